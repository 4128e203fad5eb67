/*
 * Marks RoxClarityOperation blocks dirty when the clarity setting changes, through
 * deliverSynchronously for the live event and through add when changedEvents already holds the
 * clarity event name.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_CLARITY;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxClarityOperator extends EventAccessor implements $EventCall_ColorAdjustmentSettings_CLARITY.Synchrony<RoxClarityOperation> {
   /**
    * Single watched event, and the same name add looks for.
    */
   private static final String[] watchedEvents = new String[]{"ColorAdjustmentSettings.CLARITY"};
   private static final String[] noEvents = new String[0];

   @Override
   public void deliverSynchronously(RoxClarityOperation block) {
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
      // The cast throws ClassCastException if anything other than a RoxClarityOperation is added.
      RoxClarityOperation block = (RoxClarityOperation) object;
      super.add(block);
      if(this.changedEvents.contains("ColorAdjustmentSettings.CLARITY")) {
         block.flagAsDirty();
      }

   }
}
