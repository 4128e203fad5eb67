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

    /** Keeps [obj] until [recycle]; an object kept already is kept once. */
    fun setRecycler(obj: Recyclable) {
        if (obj !in tracked) track(obj)
    }

    /** Hands back everything tracked, as [recycle]. */
    fun release() = recycle()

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
