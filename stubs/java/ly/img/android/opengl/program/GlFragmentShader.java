// Stand-in for the editor SDK's missing class ly.img.android.opengl.program.GlFragmentShader: a fragment shader from a raw resource.
package ly.img.android.opengl.program;

public class GlFragmentShader extends GlShader {
    public GlFragmentShader(int sourceResId) {
        super(sourceResId);
    }
}
