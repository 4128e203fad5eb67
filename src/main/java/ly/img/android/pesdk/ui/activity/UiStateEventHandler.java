/*
 * Maps editor state events onto an EditorActivity, turning each event into a single activity call
 * such as toggling the toolbar, updating the menu title, starting export or closing the editor.
 * Two name arrays tell the binder which events arrive on the main thread and which arrive
 * synchronously, and the matching callbacks perform the action. When an activity is attached, add
 * replays events already recorded in calledEvents so that a late activity reaches the same UI
 * state. Main-thread actions are posted through ThreadUtils.runOnMainThread, while the save-click
 * export runs directly on the caller's thread.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND;
import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.events.$EventCall_LoadState_SOURCE_IS_BROKEN;
import ly.img.android.events.$EventCall_LoadState_SOURCE_IS_UNSUPPORTED;
import ly.img.android.events.$EventCall_UiStateMenu_ACCEPT_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_CANCEL_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_CLOSE_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_ENTER_GROUND;
import ly.img.android.events.$EventCall_UiStateMenu_SAVE_CLICKED;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Handles the UI state events for an {@link EditorActivity}.
 */
@Deprecated
public class UiStateEventHandler extends StateEventBinder implements
    $EventCall_UiStateMenu_ACCEPT_CLICKED.MainThread<EditorActivity>,
    $EventCall_LoadState_SOURCE_IS_UNSUPPORTED.MainThread<EditorActivity>,
    $EventCall_LoadState_SOURCE_IS_BROKEN.MainThread<EditorActivity>,
    $EventCall_UiStateMenu_ENTER_GROUND.MainThread<EditorActivity>,
    $EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND.MainThread<EditorActivity>,
    $EventCall_UiStateMenu_CLOSE_CLICKED.MainThread<EditorActivity>,
    $EventCall_EditorShowState_IMAGE_RECT.MainThread<EditorActivity>,
    $EventCall_UiStateMenu_SAVE_CLICKED.Synchrony<EditorActivity>,
    $EventCall_UiStateMenu_CANCEL_CLICKED.MainThread<EditorActivity> {

  /**
   * Event names returned by getMainThreadEvents; each entry pairs with a MainThread interface
   * implemented above and with a replay branch in add.
   */
  private final static String[] handledEvents = {
      "UiStateMenu.ACCEPT_CLICKED",
      "LoadState.SOURCE_IS_UNSUPPORTED",
      "LoadState.SOURCE_IS_BROKEN",
      "UiStateMenu.ENTER_GROUND",
      "EditorSaveState.EXPORT_START_IN_BACKGROUND",
      "UiStateMenu.CLOSE_CLICKED",
      "EditorShowState.IMAGE_RECT",
      "UiStateMenu.CANCEL_CLICKED"
  };

  /**
   * Kept apart from handledEvents because SAVE_CLICKED is implemented as Synchrony, so export
   * starts on the thread that raised the event.
   */
  private final static String[] saveClickedEvents = {
      "UiStateMenu.SAVE_CLICKED"
  };

  @Override
  public void handleOnMainThread(final EditorActivity a) {
    // The same cancel-confirm dialog is shown by onSourceErrorMainThread and by the replay of
    // either LoadState error in add.
    a.showCancelConfirmDialog();
  }

  @Override
  public void prepareSaveClicked(final EditorActivity activity) {
    // Runs synchronously, so export has started before the event call returns.
    activity.startExport();
  }

  @Override
  public void onExportStartInBackgroundMainThread(EditorActivity a) {
    // Closes the editor once export continues in the background.
    a.closeEditor();
  }

  /**
   * Synchronized so that a replay cannot interleave with another add on the same binder.
   */
  @Override
  public synchronized void add(Object clientData) {
    // The cast fails with ClassCastException for any client that is not an EditorActivity, before
    // anything is registered.
    super.add((EditorActivity) clientData);
    final EditorActivity activity = (EditorActivity) clientData;

    // Dispatch the events already contained in calledEvents to the added activity
    if (calledEvents.contains("LoadState.SOURCE_IS_BROKEN") || calledEvents.contains("LoadState.SOURCE_IS_UNSUPPORTED")) {
      // Either load error, or both, posts a single dialog request.
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          activity.showCancelConfirmDialog();
        }
      });
    }
    if (calledEvents.contains("EditorShowState.IMAGE_RECT")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          activity.updateMenuTitle();
        }
      });
    }
    if (calledEvents.contains("UiStateMenu.ENTER_GROUND")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          // The LayerListSettings model is looked up when the runnable executes, not when add is
          // called.
          activity.clearLayerListSettings(getStateModel(LayerListSettings.class));
        }
      });
    }
    if (calledEvents.contains("UiStateMenu.ACCEPT_CLICKED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          activity.hideToolbar();
        }
      });
    }
    if (calledEvents.contains("UiStateMenu.CANCEL_CLICKED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          activity.showToolbar();
        }
      });
    }
    if (calledEvents.contains("UiStateMenu.CLOSE_CLICKED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          activity.confirmCancel();
        }
      });
    }
    if (calledEvents.contains("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
          activity.closeEditor();
        }
      });
    }
    // Unlike the branches above, this one is not posted, which matches prepareSaveClicked's
    // synchronous delivery.
    if (calledEvents.contains("UiStateMenu.SAVE_CLICKED")) {
      // func is put into the current Thread (synchrony)
      activity.startExport();
    }
  }

  @Override
  public void onImageRectMainThread(EditorActivity a) {
    a.updateMenuTitle();
  }

  @Override
  public void onSourceErrorMainThread(EditorActivity a) {
    a.showCancelConfirmDialog();
  }

  @Override
  public void onAcceptClickedMainThread(EditorActivity a) {
    a.hideToolbar();
  }

  @Override
  public void onCancelClickedMainThread(EditorActivity a) {
    a.showToolbar();
  }

  @Override
  public void onCloseClickedMainThread(EditorActivity a) {
    a.confirmCancel();
  }

  @Override
  public void onEnterGroundMainThread(EditorActivity a) {
    a.clearLayerListSettings(getStateModel(LayerListSettings.class));
  }

  @Override
  public String[] getMainThreadEvents() {
    return handledEvents;
  }

  @Override
  public String[] getSynchronyEvents() {
    // Only SAVE_CLICKED is delivered synchronously; every other handled event goes through
    // getMainThreadEvents.
    return saveClickedEvents;
  }
}
