/*
 * Marks RoxLayerCombineOperation blocks dirty on five triggers: a changed layer list, a layer list
 * preview marked dirty, a new history entry, a transformation change and a canvas mode change.
 * Every handler makes the same single flagAsDirty call, so the block learns only that something
 * changed, not which event it was. add flags a newly added block when changedEvents already holds
 * any of the five names.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorShowState_CANVAS_MODE;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_TransformSettings_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxLayerCombineOperator extends EventAccessor implements $EventCall_LayerListSettings_LAYER_LIST.Synchrony<RoxLayerCombineOperation>, $EventCall_HistoryState_HISTORY_CREATED.Synchrony<RoxLayerCombineOperation>, $EventCall_LayerListSettings_PREVIEW_DIRTY.Synchrony<RoxLayerCombineOperation>, $EventCall_TransformSettings_TRANSFORMATION.Synchrony<RoxLayerCombineOperation>, $EventCall_EditorShowState_CANVAS_MODE.Synchrony<RoxLayerCombineOperation> {
   /**
    * The five names here are the same five that add checks, in a different order.
    */
   private static final String[] watchedEvents = new String[]{"LayerListSettings.LAYER_LIST", "HistoryState.HISTORY_CREATED", "LayerListSettings.PREVIEW_DIRTY", "TransformSettings.TRANSFORMATION", "EditorShowState.CANVAS_MODE"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onHistoryCreatedSync(RoxLayerCombineOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onLayerListChanged(RoxLayerCombineOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onLayerListPreviewDirty(RoxLayerCombineOperation block) {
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
   public void onTransformationChanged(RoxLayerCombineOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onCanvasMode(RoxLayerCombineOperation block) {
      block.flagAsDirty();
   }

   @Override
   public synchronized void add(Object object) {
      // The cast throws ClassCastException if anything other than a RoxLayerCombineOperation is
      // added.
      RoxLayerCombineOperation block = (RoxLayerCombineOperation) object;
      super.add(block);
      // Any one recorded name is enough, and the block is flagged once however many of them match.
      if(this.changedEvents.contains("EditorShowState.CANVAS_MODE") || this.changedEvents.contains("HistoryState.HISTORY_CREATED") || this.changedEvents.contains("LayerListSettings.LAYER_LIST") || this.changedEvents.contains("LayerListSettings.PREVIEW_DIRTY") || this.changedEvents.contains("TransformSettings.TRANSFORMATION")) {
         block.flagAsDirty();
      }

   }
}
