/*
 * Preview view for the editor that marks the shared show state ready on creation and forwards
 * activation, pause and shutdown to it.
 */
package ly.img.android.pesdk.backend.views

import android.content.Context
import android.util.AttributeSet

class EditorPreview(context: Context, attrs: AttributeSet?) : PreviewView(context, attrs) {
  init {
    showState.markReady()
  }

  fun activatePreview() {
    showState.onResume()
  }

  fun deactivatePreview() {
    showState.notifyPause()
  }

  fun releasePreview() {
    showState.notifyShutdown()
  }

  /**
   * Publishes the view's on-screen position and new size as the stage rectangle, then marks the
   * preview dirty so it is drawn again.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    val coords = intArrayOf(0, 0)
    getLocationOnScreen(coords)
    showState.setStageRect(coords[0], coords[1], w, h)
    showState.notifyPreviewDirty()
  }
}
