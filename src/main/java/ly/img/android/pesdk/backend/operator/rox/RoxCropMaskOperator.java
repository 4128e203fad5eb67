/*
 * Marks RoxCropMaskOperation blocks dirty on two triggers, the start of an export and a change of
 * the transform aspect; add marks a newly added block dirty if changedEvents already holds either
 * name.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_START;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxCropMaskOperator extends EventAccessor implements $EventCall_ProgressState_EXPORT_START.Synchrony<RoxCropMaskOperation>, $EventCall_TransformSettings_ASPECT.Synchrony<RoxCropMaskOperation> {
   /**
    * Both names have a handler below that only calls flagAsDirty.
    */
   private static final String[] watchedEvents = new String[]{"ProgressState.EXPORT_START", "TransformSettings.ASPECT"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onProgressExportStart(RoxCropMaskOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onTransformAspect(RoxCropMaskOperation block) {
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
      RoxCropMaskOperation block = (RoxCropMaskOperation) object;
      super.add(block);
      // Either recorded event is enough, and the check order doesn't matter because both lead to
      // the same single call.
      if(this.changedEvents.contains("TransformSettings.ASPECT") || this.changedEvents.contains("ProgressState.EXPORT_START")) {
         block.flagAsDirty();
      }

   }
}
