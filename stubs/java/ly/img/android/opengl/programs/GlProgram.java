// Stand-in for the editor SDK's missing base of its GL shader programs (ly.img.android.opengl.programs): a renderer stand-in that runs without a GL context; uniform setters store their values, use() and draw() return.
package ly.img.android.opengl.programs;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.texture.GlTexture;

public abstract class GlProgram {
    private final Map<String, Object> uniforms = new HashMap<>();

    /** Makes this the program that draws; nothing to switch without GL. */
    public void use() {
    }

    /** Draws with the set uniforms; draws nothing here. */
    public void draw() {
    }

    /** Stores a uniform's value under its shader name. */
    protected final void setUniform(String name, Object value) {
        uniforms.put(name, value);
    }

    /** The value last set for a uniform, or null. */
    public final Object getUniformValue(String name) {
        return uniforms.get(name);
    }

    public void setSourceTexture(GlTexture texture) {
        setUniform("u_image", texture);
    }
}
