// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.brush.models.Painting (the brush strokes painted on the image; saved in and restored from the undo history).
package ly.img.android.pesdk.backend.brush.models

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.brush.drawing.PaintChunk
import ly.img.android.pesdk.backend.model.state.manager.Revertible

class Painting() : Revertible, Parcelable {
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

    private constructor(parcel: Parcel) : this() {
        val count = parcel.readInt()
        for (i in 0 until count) {
            val brush = Brush(parcel.readFloat(), parcel.readFloat(), parcel.readInt())
            paintChunks.add(PaintChunk(brush, parcel.createFloatArray() ?: FloatArray(0)))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        paintChunks.readLock()
        try {
            dest.writeInt(paintChunks.size)
            for (chunk in paintChunks) {
                dest.writeFloat(chunk.brush.size)
                dest.writeFloat(chunk.brush.hardness)
                dest.writeInt(chunk.brush.color)
                dest.writeFloatArray(chunk.points)
            }
        } finally {
            paintChunks.readUnlock()
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Painting> {
            override fun createFromParcel(source: Parcel) = Painting(source)
            override fun newArray(size: Int) = arrayOfNulls<Painting>(size)
        }
    }
}
