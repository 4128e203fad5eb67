// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.ProgressState (the export's progress and the loading indicator).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class ProgressState extends ImglyState {
    private volatile boolean shown = false;
    private volatile boolean running = false;
    private volatile float exportProgress = 0f;
    private ProgressCallback callback;

    /** Shows the loading indicator. */
    public void show() {
        shown = true;
        notifyChanged("ProgressState.LOADING_START");
    }

    /** Hides the loading indicator. */
    public void hide() {
        shown = false;
        running = false;
        notifyChanged("ProgressState.LOADING_END");
    }

    /** Whether an export is running. */
    public boolean isRunning() {
        return running;
    }

    public boolean isShown() {
        return shown;
    }

    /** Sends the export's progress to the callback too. */
    public void applyProgress(ProgressCallback callback) {
        this.callback = callback;
    }

    public void startProgress() {
        exportProgress = 0f;
        running = true;
        notifyChanged("ProgressState.EXPORT_START");
    }

    /** Progress of chunk {@code index} of {@code total}, starting at {@code start}. */
    public void setExportProgress(int start, int total, int index) {
        exportProgress = total <= 0 ? 1f : Math.min(1f, (index - start) / (float) total);
        ProgressCallback cb = callback;
        if (cb != null) {
            cb.onProgress(exportProgress);
        }
        notifyChanged("ProgressState.EXPORT_PROGRESS");
    }

    /** Progress of {@code current} within {@code start} .. {@code start + total}. */
    public void setProgress(long start, long total, long current) {
        exportProgress = total <= 0 ? 1f : Math.max(0f, Math.min(1f, (current - start) / (float) total));
        ProgressCallback cb = callback;
        if (cb != null) {
            cb.onProgress(exportProgress);
        }
        notifyChanged("ProgressState.EXPORT_PROGRESS");
    }

    public float getExportProgress() {
        return exportProgress;
    }

    public interface ProgressCallback {
        void onProgress(float progress);
    }
}
