/*
 * Zero-argument function that FrameBufferTexture's lazy shader program calls. The single INSTANCE
 * is shared, and each invoke builds a new GlRenderer.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.GlRenderer;

final class ShaderProgramFactory extends Lambda<GlRenderer> implements Function0<GlRenderer> {

  public static final ShaderProgramFactory INSTANCE = new ShaderProgramFactory();

  ShaderProgramFactory() {
    super(0);
  }

  public final GlRenderer invoke() {
    return new GlRenderer();
  }
}
