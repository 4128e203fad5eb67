/*
 * Zero-argument function that returns null. It seeds the current frame buffer holder, so no buffer
 * counts as bound at the start.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullFrameBufferFactory extends Lambda<FrameBufferTexture> implements Function0<FrameBufferTexture> {

  public static final NullFrameBufferFactory INSTANCE = new NullFrameBufferFactory();

  NullFrameBufferFactory() {
    super(0);
  }

  public final FrameBufferTexture invoke() {
    return null;
  }
}
