// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.output.RequestScope (what a render step asks of the step before it: an area, premultiplied or not, an opacity).
package ly.img.android.pesdk.backend.operator.rox.output

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.pesdk.backend.model.chunk.Recyclable

class RequestScope private constructor() : Recyclable {
    /** The requested area in image coordinates. */
    var source: MultiRect? = null
    var isPremultipliedOutput: Boolean = true
    var opacity: Float = 1f

    override fun recycle() {
        source = null
        isPremultipliedOutput = true
        opacity = 1f
    }

    companion object {
        /** A scope that is recycled together with [pool]. */
        @JvmStatic
        fun obtain(pool: ObjectPool): RequestScope = pool.track(RequestScope())
    }
}
