/*
 * Marks RoxFocusOperation blocks dirty whenever any of four focus settings changes: intensity,
 * mode, position or gradient radius. Each event has its own handler, but all four make the same
 * flagAsDirty call, and add flags a newly added block when changedEvents already holds any of the
 * four names.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS;
import ly.img.android.events.$EventCall_FocusSettings_INTENSITY;
import ly.img.android.events.$EventCall_FocusSettings_MODE;
import ly.img.android.events.$EventCall_FocusSettings_POSITION;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxFocusOperator extends EventAccessor implements $EventCall_FocusSettings_INTENSITY.Synchrony<RoxFocusOperation>, $EventCall_FocusSettings_MODE.Synchrony<RoxFocusOperation>, $EventCall_FocusSettings_POSITION.Synchrony<RoxFocusOperation>, $EventCall_FocusSettings_GRADIENT_RADIUS.Synchrony<RoxFocusOperation> {
   /**
    * add checks these same four names in a different order; since any one match flags the block,
    * the order has no effect.
    */
   private static final String[] watchedEvents = new String[]{"FocusSettings.INTENSITY", "FocusSettings.MODE", "FocusSettings.POSITION", "FocusSettings.GRADIENT_RADIUS"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onFocusGradientRadius(RoxFocusOperation block) {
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
   public void onFocusIntensity(RoxFocusOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onFocusMode(RoxFocusOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onFocusPosition(RoxFocusOperation block) {
      block.flagAsDirty();
   }

   @Override
   public synchronized void add(Object object) {
      // The cast throws ClassCastException if anything other than a RoxFocusOperation is added.
      RoxFocusOperation block = (RoxFocusOperation) object;
      super.add(block);
      // The block is flagged at most once here, even when several focus events are recorded.
      if(this.changedEvents.contains("FocusSettings.GRADIENT_RADIUS") || this.changedEvents.contains("FocusSettings.INTENSITY") || this.changedEvents.contains("FocusSettings.POSITION") || this.changedEvents.contains("FocusSettings.MODE")) {
         block.flagAsDirty();
      }

   }
}
