// Stand-in for the editor SDK's GL program that fills the area around an inverted text design with
// one colour. A renderer stand-in: it runs without a GL context, keeps the colour and draws nothing.
package ly.img.android.engine.render.shaders.programs;

public class InvertCutProgram {
    private final float[] color = new float[4];

    /** RGBA, each 0..1. */
    public void setColor(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    public float[] getColor() {
        return color;
    }
}
