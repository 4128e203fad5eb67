// Stand-in for the editor SDK's missing base of its GL shaders (ly.img.android.opengl.program): the shader source named by a raw resource id; compiled by GL on a device, only kept here.
package ly.img.android.opengl.program;

public abstract class GlShader {
    private final int sourceResId;

    protected GlShader(int sourceResId) {
        this.sourceResId = sourceResId;
    }

    /** The raw resource that holds the shader's source. */
    public int getSourceResId() {
        return sourceResId;
    }
}
