package ly.img.android.events;

import ly.img.android.geometry.ResultListener;
import ly.img.android.geometry.ResultStateList;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Delivers the events queued under "AbstractSaveSettings.OUTPUT_URI" to {@link Synchrony} in
 * {@link #onAdded(ResultStateList)} and to {@link MainThread} in {@link #onRemoved(ResultStateList)}.
 */
public class $EventCall_AbstractSaveSettings_OUTPUT_URI implements ResultListener {

    static {
        // This instance is registered only when the class is initialized, and not before.
        ImglyEventDispatcher.eventInterfaces.put("AbstractSaveSettings.OUTPUT_URI", new $EventCall_AbstractSaveSettings_OUTPUT_URI());
    }

    /**
     * The queue itself must implement Synchrony, or the first non-null event throws
     * ClassCastException.
     */
    @Override
    public void onAdded(ResultStateList queue) {
        int i = 0;
        // An empty queue returns here without clear() being called.
        if (queue.isEmpty()) {
            return;
        }
        // The finally block clears the queue even if a delivery throws, so events not yet
        // delivered are dropped.
        try {
            // Events are read until the queue returns null.
            for (; ; i++) {
                Object event = queue.get(i);
                if (event == null) {
                    break;
                }
                ((Synchrony) queue).deliverSynchronously(event);
            }
        } finally {
            queue.clear();
        }
    }

    /**
     * The queue must implement MainThread. This code calls deliverOnMainThread on the current
     * thread and makes no thread switch.
     */
    @Override
    public void onRemoved(ResultStateList queue) {
        int i = 0;
        if (queue.isEmpty()) {
            return;
        }
        try {
            // Events are read until the queue returns null.
            for (; ; i++) {
                Object event = queue.get(i);
                if (event == null) {
                    break;
                }
                ((MainThread) queue).deliverOnMainThread(event);
            }
        } finally {
            queue.clear();
        }
    }

    /**
     * Receives the events delivered by {@link ResultListener#onAdded(ResultStateList)}.
     */
    public interface Synchrony<T> {
        void deliverSynchronously(T event);
    }

    /**
     * Receives the events delivered by {@link ResultListener#onRemoved(ResultStateList)}.
     */
    public interface MainThread<T> {
        void deliverOnMainThread(T event);
    }
}
