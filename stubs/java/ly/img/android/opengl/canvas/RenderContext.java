// Stand-in for the editor SDK's missing class ly.img.android.opengl.canvas.RenderContext (per-render-thread values and GL error state).
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class RenderContext {
    public static final Companion Companion = new Companion();

    private RenderContext() {
    }

    /** A value held per thread, made by the factory on first read. */
    public static final class DelegateProperty<T> {
        private final ThreadLocal<T> value;

        public DelegateProperty(final Function0<? extends T> factory) {
            this.value = new ThreadLocal<T>() {
                @Override
                protected T initialValue() {
                    return factory.invoke();
                }
            };
        }

        public T getValue(Object thisRef, KProperty<?> property) {
            return value.get();
        }

        public void setValue(Object thisRef, KProperty<?> property, T newValue) {
            value.set(newValue);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean hasGlError() {
            return GLES20.glGetError() != GLES20.GL_NO_ERROR;
        }
    }
}
