package com.ixledor.interior;

import android.os.Handler;
import android.os.Looper;
import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * On a device a Filter runs performFiltering on its own worker thread and publishResults on the
 * main thread; Robolectric's shadow runs both on the calling thread, where a filter that waits for
 * a Play services task is refused. This one keeps the device's threads.
 */
@Implements(Filter.class)
public class FilterShadow {
    private static final Class<Object> RESULTS = cast(ReflectionHelpers.loadClass(Filter.class.getClassLoader(), "android.widget.Filter$FilterResults"));

    @SuppressWarnings("unchecked")
    private static Class<Object> cast(Class<?> type) {
        return (Class<Object>) type;
    }

    @RealObject
    private Filter filter;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            Object results = ReflectionHelpers.callInstanceMethod(Filter.class, filter, "performFiltering",
                    ClassParameter.from(CharSequence.class, constraint));
            main.post(() -> {
                ReflectionHelpers.callInstanceMethod(Filter.class, filter, "publishResults",
                        ClassParameter.from(CharSequence.class, constraint), new ClassParameter<>(RESULTS, results));
                if (listener != null) listener.onFilterComplete(results == null ? -1 : ReflectionHelpers.<Integer>getField(results, "count"));
            });
        }, "Filter");
        worker.start();
    }
}
