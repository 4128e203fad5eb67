// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.chunk.ObjectPool (collects recyclable objects and hands them all back at once).
package ly.img.android.pesdk.backend.model.chunk

class ObjectPool private constructor() : Recyclable {
    private val tracked = ArrayList<Recyclable>()

    /** Keeps [obj] until [recycle]. */
    fun <T : Recyclable> track(obj: T): T {
        tracked.add(obj)
        return obj
    }

    /** The pool that recycles what is tracked: this one. */
    val recycler: ObjectPool get() = this

    /** Keeps [obj] until [recycle], like [track]. */
    fun <T : Recyclable> add(obj: T): T = track(obj)

    /** A rect that goes back with the pool. */
    val rect: MultiRect
        get() = track(MultiRect.obtain())

    /** Recycles every tracked object, then this pool. */
    override fun recycle() {
        for (obj in tracked) {
            obj.recycle()
        }
        tracked.clear()
    }

    companion object {
        @JvmStatic
        fun obtain(): ObjectPool = ObjectPool()

        @JvmStatic
        fun getInstance(): ObjectPool = obtain()
    }
}
