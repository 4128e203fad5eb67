// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.brush.models.Painting (the brush strokes painted on the image; saved in and restored from the undo history).
package ly.img.android.pesdk.backend.brush.models

import ly.img.android.pesdk.backend.brush.drawing.PaintChunk
import ly.img.android.pesdk.backend.model.state.manager.Revertible

class Painting : Revertible {
    val paintChunks = PaintChunkList()

    /** A copy of the current strokes. */
    override fun createRevertible(): Any {
        paintChunks.readLock()
        try {
            return ArrayList<PaintChunk>(paintChunks)
        } finally {
            paintChunks.readUnlock()
        }
    }

    /** Puts back the strokes of a copy made by [createRevertible]. */
    override fun restore(value: Any?) {
        paintChunks.beginUpdate()
        try {
            paintChunks.clear()
            (value as? List<*>)?.forEach {
                if (it is PaintChunk) paintChunks.add(it)
            }
        } finally {
            paintChunks.endUpdate()
        }
    }
}
