/*
 * Marks RoxScreenOperation blocks dirty whenever the editor preview is reported dirty, both for
 * the live event and, in add, for a newly added block when changedEvents already holds that event
 * name.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxScreenOperator extends EventAccessor implements $EventCall_EditorShowState_PREVIEW_DIRTY.Synchrony<RoxScreenOperation> {
   /**
    * Single watched event, the same name that add checks.
    */
   private static final String[] watchedEvents = new String[]{"EditorShowState.PREVIEW_DIRTY"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onPreviewDirty(RoxScreenOperation block) {
      block.flagAsDirty();
   }

   @Override
   public String[] getWatchedEvents() {
      return watchedEvents;
   }

   @Override
   public String[] getNoEvents() {
      return noEvents;
   }

   @Override
   public synchronized void add(Object object) {
      // The cast throws ClassCastException if anything other than a RoxScreenOperation is added.
      RoxScreenOperation block = (RoxScreenOperation) object;
      super.add(block);
      if(this.changedEvents.contains("EditorShowState.PREVIEW_DIRTY")) {
         block.flagAsDirty();
      }

   }
}
