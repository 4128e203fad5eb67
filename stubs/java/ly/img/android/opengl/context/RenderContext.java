// Stand-in for the editor SDK's missing class ly.img.android.opengl.context.RenderContext (something bound to the GL render context).
package ly.img.android.opengl.context;

public abstract class RenderContext {
    private boolean bound = true;

    /** Called when a new GL context is there again after a release. */
    public void onRebound() {
        bound = true;
    }

    /** Called when the GL context goes away; GL objects are to be released here. */
    public void onRelease() {
        bound = false;
    }

    public boolean isBound() {
        return bound;
    }
}
