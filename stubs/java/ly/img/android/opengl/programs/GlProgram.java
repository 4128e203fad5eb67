// Stand-in for the editor SDK's missing base of its GL shader programs (ly.img.android.opengl.programs): a renderer stand-in that runs without a GL context; uniform setters store their values, use() and draw() return.
package ly.img.android.opengl.programs;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.opengl.program.GlFragmentShader;
import ly.img.android.opengl.program.GlVertexShader;
import ly.img.android.texture.GlTexture;

public abstract class GlProgram {
    private final Map<String, Object> uniforms = new HashMap<>();
    private final Map<String, Integer> locations = new HashMap<>();
    private final GlVertexShader vertexShader;
    private final GlFragmentShader fragmentShader;

    protected GlProgram() {
        this(null, null);
    }

    /** A program linked from the two shaders. */
    protected GlProgram(GlVertexShader vertexShader, GlFragmentShader fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public GlVertexShader getVertexShader() {
        return vertexShader;
    }

    public GlFragmentShader getFragmentShader() {
        return fragmentShader;
    }

    /**
     * The location of a uniform of this program: each name gets its own, in the order first asked
     * for, and keeps it until the program is linked again.
     */
    public int getUniformLocation(String name) {
        Integer location = locations.get(name);
        if (location == null) {
            location = locations.size();
            locations.put(name, location);
        }
        return location;
    }

    /** Called when the program is linked again; cached locations are to be dropped. */
    public void resetLocations() {
    }

    /** Links the program again (after the GL context was lost): the locations are asked anew. */
    public void relink() {
        locations.clear();
        resetLocations();
    }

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
