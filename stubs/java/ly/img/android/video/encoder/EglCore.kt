// Stand-in for the editor SDK's missing class ly.img.android.video.encoder.EglCore (the EGL window on the encoder's input surface; this stand-in has no EGL context, so frames drawn to it reach nothing).
package ly.img.android.video.encoder

import android.view.Surface

class EglCore(private var surface: Surface?) {
    /** Time stamp of the frame that is drawn next. */
    var presentationTime: Long = 0
        private set

    fun makeCurrent() {
    }

    fun setPresentationTime(time: Long) {
        presentationTime = time
    }

    fun swapBuffers() {
    }

    fun presentFrame() {
    }

    fun release() {
        surface?.release()
        surface = null
    }
}
