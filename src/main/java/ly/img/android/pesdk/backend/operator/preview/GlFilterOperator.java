/*
 * Keeps GlFilterOperation blocks in step with the filter settings: a change of the chosen filter
 * or of its intensity marks the block dirty, and add marks a newly added block dirty straight away
 * when changedEvents already holds either event name.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.events.$EventCall_FilterSettings_FILTER;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class GlFilterOperator extends EventAccessor implements $EventCall_FilterSettings_INTENSITY.Synchrony<GlFilterOperation>, $EventCall_FilterSettings_FILTER.Synchrony<GlFilterOperation> {
   /**
    * Every name here has a handler below, and add checks these same two names.
    */
   private static final String[] watchedEvents = new String[]{"FilterSettings.INTENSITY", "FilterSettings.FILTER"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onFilterChanged(GlFilterOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void onFilterIntensityChanged(GlFilterOperation block) {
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
      // The cast throws ClassCastException if anything other than a GlFilterOperation is added.
      GlFilterOperation block = (GlFilterOperation) object;
      super.add(block);
      if(this.changedEvents.contains("FilterSettings.FILTER") || this.changedEvents.contains("FilterSettings.INTENSITY")) {
         block.flagAsDirty();
      }

   }
}
