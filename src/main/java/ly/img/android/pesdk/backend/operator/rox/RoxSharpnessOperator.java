/*
 * Marks RoxSharpnessOperation blocks dirty when the sharpness setting changes, for the live event
 * through onSynchronousSharpness and in add for a newly added block when changedEvents already
 * holds the sharpness name.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_SHARPNESS;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxSharpnessOperator extends EventAccessor implements $EventCall_ColorAdjustmentSettings_SHARPNESS.Synchrony<RoxSharpnessOperation> {
   /**
    * Single watched event, the same name that add checks.
    */
   private static final String[] watchedEvents = new String[]{"ColorAdjustmentSettings.SHARPNESS"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onSynchronousSharpness(RoxSharpnessOperation block) {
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
      // The cast throws ClassCastException if anything other than a RoxSharpnessOperation is
      // added.
      RoxSharpnessOperation block = (RoxSharpnessOperation) object;
      super.add(block);
      if(this.changedEvents.contains("ColorAdjustmentSettings.SHARPNESS")) {
         block.flagAsDirty();
      }

   }
}
