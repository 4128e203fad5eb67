// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.ColorPipetteState (the colour pipette: where it points, whether it is picking, and the colour under it read back from the screen pass).
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class ColorPipetteState : ImglyState() {
    /** True while the pipette picks a colour. */
    var isActive = false

    /** True when the picking is to be dropped instead of kept. */
    var isCanceled = false

    /** Pipette position in stage pixels. */
    var pipetteX = 0f
    var pipetteY = 0f

    /** The colour under the pipette from the last read, and the colour last kept. */
    var pixelColor = 0
        private set
    var color = 0
        private set

    private var pixels = IntArray(0)

    /** The pixels read around the pipette, row by row, [width] x [height]; the middle one is its colour. */
    fun setPixels(pixels: IntArray, width: Int, height: Int) {
        this.pixels = pixels.copyOf(width * height)
        pixelColor = this.pixels[(height / 2) * width + width / 2]
    }

    /** Keeps the colour under the pipette. */
    fun commitPipette() {
        color = pixelColor
    }

    /** Ends the picking without keeping its colour. */
    fun cancelPipette() {
        isActive = false
        isCanceled = false
    }
}
