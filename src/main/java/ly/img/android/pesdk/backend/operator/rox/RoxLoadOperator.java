/*
 * Maps editor, trim and video playback events onto RoxLoadOperation calls. Unlike the other
 * operators, most events trigger distinct actions: trim changes push the current TrimSettings into
 * the block, playback and seek events start, stop, pause or resume video, a pause releases the
 * texture, a resume updates the size, and only an image rect change marks the block dirty. add
 * replays just the pause, resume, image rect and trim events from changedEvents onto a newly added
 * block; playback, seek, next-frame and export events are not replayed.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START;
import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.events.$EventCall_EditorShowState_PAUSE;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_VideoState_REQUEST_NEXT_FRAME;
import ly.img.android.events.$EventCall_VideoState_REQUEST_SEEK;
import ly.img.android.events.$EventCall_VideoState_SEEK_START;
import ly.img.android.events.$EventCall_VideoState_SEEK_STOP;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

@Deprecated
public class RoxLoadOperator extends EventAccessor implements $EventCall_VideoState_SEEK_START.Synchrony<RoxLoadOperation>, $EventCall_VideoState_VIDEO_START.Synchrony<RoxLoadOperation>, $EventCall_TrimSettings_END_TIME.Synchrony<RoxLoadOperation>, $EventCall_EditorSaveState_EXPORT_START.Synchrony<RoxLoadOperation>, $EventCall_EditorShowState_RESUME.Synchrony<RoxLoadOperation>, $EventCall_VideoState_REQUEST_NEXT_FRAME.Synchrony<RoxLoadOperation>, $EventCall_EditorShowState_PAUSE.Synchrony<RoxLoadOperation>, $EventCall_EditorShowState_IMAGE_RECT.Synchrony<RoxLoadOperation>, $EventCall_VideoState_REQUEST_SEEK.Synchrony<RoxLoadOperation>, $EventCall_TrimSettings_START_TIME.Synchrony<RoxLoadOperation>, $EventCall_VideoState_SEEK_STOP.Synchrony<RoxLoadOperation>, $EventCall_VideoState_VIDEO_STOP.Synchrony<RoxLoadOperation> {
   private static final String[] watchedEvents = new String[]{"VideoState.SEEK_START", "VideoState.VIDEO_START", "TrimSettings.END_TIME", "EditorSaveState.EXPORT_START", "EditorShowState.RESUME", "VideoState.REQUEST_NEXT_FRAME", "EditorShowState.PAUSE", "EditorShowState.IMAGE_RECT", "VideoState.REQUEST_SEEK", "TrimSettings.START_TIME", "VideoState.SEEK_STOP", "VideoState.VIDEO_STOP"};
   private static final String[] noEvents = new String[0];

   @Override
   public void onTrimEndTime(RoxLoadOperation block) {
      // Both trim handlers pass the whole TrimSettings model, so the same call serves a change of
      // either bound.
      block.setTrimRange(this.getStateModel(TrimSettings.class));
   }

   @Override
   public void prepareVideoStart(RoxLoadOperation block) {
      block.startPlayback();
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
   public void onTrimStartTime(RoxLoadOperation block) {
      block.setTrimRange(this.getStateModel(TrimSettings.class));
   }

   @Override
   public void onExportStart(RoxLoadOperation block) {
      // At export start the block gets a trim position update from the current TrimSettings, not a
      // new trim range.
      block.updateTrimPosition(this.getStateModel(TrimSettings.class));
   }

   @Override
   public void onResume(RoxLoadOperation block) {
      block.updateSize();
   }

   @Override
   public void prepareRequestNextFrame(RoxLoadOperation block) {
      block.requestReload();
   }

   @Override
   public void onPause(RoxLoadOperation block) {
      block.releaseTexture();
   }

   @Override
   public void onImageRect(RoxLoadOperation block) {
      block.flagAsDirty();
   }

   @Override
   public void prepareRequestSeek(RoxLoadOperation block) {
      // A seek request clears the stored video time; it is a separate event from seek start and
      // stop, which pause and resume the video.
      block.clearVideoTime();
   }

   @Override
   public void prepareSeekStart(RoxLoadOperation block) {
      block.pauseVideo();
   }

   @Override
   public void prepareVideoStop(RoxLoadOperation block) {
      block.stopPlayback();
   }

   @Override
   public void prepareSeekStop(RoxLoadOperation block) {
      block.resumeVideo();
   }

   @Override
   public synchronized void add(Object object) {
      // The cast throws ClassCastException if anything other than a RoxLoadOperation is added.
      RoxLoadOperation block = (RoxLoadOperation) object;
      super.add(block);
      // Checked in this order, so if changedEvents holds both pause and resume, the texture is
      // released before the size update runs.
      if(this.changedEvents.contains("EditorShowState.PAUSE")) {
         block.releaseTexture();
      }

      if(this.changedEvents.contains("EditorShowState.RESUME")) {
         block.updateSize();
      }

      if(this.changedEvents.contains("EditorShowState.IMAGE_RECT")) {
         block.flagAsDirty();
      }

      // Either trim bound leads to a single setTrimRange call with the full model.
      if(this.changedEvents.contains("TrimSettings.START_TIME") || this.changedEvents.contains("TrimSettings.END_TIME")) {
         block.setTrimRange(this.getStateModel(TrimSettings.class));
      }

   }
}
