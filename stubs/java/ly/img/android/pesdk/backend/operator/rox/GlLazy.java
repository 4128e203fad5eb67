// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.GlLazy (holds a GL object of a render step, made on first use).
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;

public final class GlLazy {
    private GlLazy() {
    }

    /** `by GlLazy.Delegate { ... }`: the object is made on first read. */
    public static class Delegate<T> extends RoxGlOperation.DelegateProperty<T> {
        public Delegate(Function0<? extends T> factory) {
            super(factory);
        }
    }
}
