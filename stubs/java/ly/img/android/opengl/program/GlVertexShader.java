// Stand-in for the editor SDK's vertex shader class ly.img.android.opengl.program.GlVertexShader (used by ly.img.android.gl.colorfilter): a vertex shader from a raw resource.
package ly.img.android.opengl.program;

public class GlVertexShader extends GlShader {
    public GlVertexShader(int sourceResId) {
        super(sourceResId);
    }
}
