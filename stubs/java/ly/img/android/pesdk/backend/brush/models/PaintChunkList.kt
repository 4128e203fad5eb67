// Stand-in for the editor SDK's missing list of paint chunks of a Painting (a list guarded by a read/write lock).
package ly.img.android.pesdk.backend.brush.models

import java.util.concurrent.locks.ReentrantReadWriteLock
import ly.img.android.pesdk.backend.brush.drawing.PaintChunk

class PaintChunkList : ArrayList<PaintChunk>() {
    private val lock = ReentrantReadWriteLock(true)

    fun readLock() {
        lock.readLock().lock()
    }

    fun readUnlock() {
        lock.readLock().unlock()
    }

    /** Starts a change of the list; other threads can't read until [endUpdate]. */
    fun beginUpdate() {
        lock.writeLock().lock()
    }

    fun endUpdate() {
        lock.writeLock().unlock()
    }
}
