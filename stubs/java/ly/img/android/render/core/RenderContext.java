// Stand-in for the editor SDK's missing class ly.img.android.render.core.RenderContext (something that holds GL objects of the render context and releases them when the context goes away).
package ly.img.android.render.core;

public abstract class RenderContext {
    /** Called when the GL context goes away; GL objects are to be released here. */
    protected abstract void onRelease();
}
