/*
 * Marks RoxAdjustOperation blocks dirty whenever the color adjustment preview is reported dirty;
 * add does the same for a newly added block if changedEvents already holds that event name.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxAdjustOperator extends EventAccessor implements $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY.Synchrony<RoxAdjustOperation> {
   /**
    * Single watched event; getNoEvents returns a shared empty array.
    */
   private static final String[] watchedEvents = new String[]{"ColorAdjustmentSettings.PREVIEW_DIRTY"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onSynchronousPreviewDirty(RoxAdjustOperation block) {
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
      // The cast throws ClassCastException if anything other than a RoxAdjustOperation is added.
      RoxAdjustOperation block = (RoxAdjustOperation) object;
      super.add(block);
      if(this.changedEvents.contains("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
         block.flagAsDirty();
      }

   }
}
