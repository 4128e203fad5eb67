// Stand-in for the editor SDK's missing class ly.img.android.engine.math.IntentValues (typed intent extras).
package ly.img.android.engine.math;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class IntentValues {
    private IntentValues() {
    }

    /** Reads an extra of the given type, or null when it is absent or of another type. */
    public static Object getExtra(Intent intent, String name, KClass<?> type) {
        if (intent == null || !intent.hasExtra(name)) {
            return null;
        }
        Class<?> javaClass = JvmClassMappingKt.getJavaObjectType(type);
        Object value;
        if (Parcelable.class.isAssignableFrom(javaClass)) {
            value = intent.getParcelableExtra(name);
        } else if (Serializable.class.isAssignableFrom(javaClass)) {
            value = intent.getSerializableExtra(name);
        } else {
            value = intent.getExtras() != null ? intent.getExtras().get(name) : null;
        }
        return javaClass.isInstance(value) ? value : null;
    }

    /** Writes an extra of the given type; a null value removes it. */
    public static void putExtra(Intent intent, String name, KClass<?> type, Object value) {
        if (value == null) {
            intent.removeExtra(name);
        } else if (value instanceof Parcelable) {
            intent.putExtra(name, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(name, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Unsupported extra type " + type + " for " + name);
        }
    }
}
