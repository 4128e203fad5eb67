/*
 * Lets callers draw into this texture's surface through an Android Canvas. acquireCanvas takes a
 * fair lock and locks the surface canvas. releaseCanvas posts the canvas, unlocks, and signals a
 * new frame. Each non-null acquire must be paired with a release on the same thread, because a
 * ReentrantLock can only be unlocked by its holder.
 */
package ly.img.android.texture;

import android.graphics.Canvas;
import android.view.Surface;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * External texture that is drawn through a locked canvas of its surface.
 */
public class CanvasTexture extends ExternalTexture {
  /**
   * Fair mode hands the lock to waiting threads in arrival order.
   */
  private ReentrantLock lock = new ReentrantLock(true);
  private Canvas canvas;

  public CanvasTexture() {
    this(0, 0, 3, null);
  }

  public CanvasTexture(int width,int height) {
    super(width, height);
  }

  /**
   * Mask bit 1 replaces the width with 1 and bit 2 replaces the height with 1, so the no-argument
   * constructor's mask 3 gives a 1x1 texture.
   */
  public CanvasTexture(int width, int height, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 1 : width, (mask & 2) != 0 ? 1 : height);
  }

  /**
   * acquire canvas.
   */
  public Canvas acquireCanvas() {
    // Stays locked after this method returns a canvas. Only releaseCanvas unlocks it.
    lock.lock();
    try {
      Surface surface = getSurface();
      this.canvas = surface != null ? surface.lockCanvas(null) : null;
      // With no canvas the caller gets null and must not call release, so the lock is dropped
      // here.
      if (this.canvas == null) {
        lock.unlock();
      }
      return this.canvas;
    } catch (Exception e) {
      e.printStackTrace();
      this.canvas = null;
      lock.unlock();
      return null;
    }
  }

  /**
   * release canvas.
   */
  public void releaseCanvas() {
    Canvas current = this.canvas;
    // Without a held canvas nothing is posted or unlocked, so an unmatched release does nothing.
    if (current != null) {
      Surface surface = getSurface();
      if (surface != null) {
        surface.unlockCanvasAndPost(current);
      }

      this.canvas = null;
      this.lock.unlock();
      notifyFrameAvailable();
    }
  }
}
