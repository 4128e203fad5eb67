package ly.img.android.geometry;

/**
 * Listener for changes of a result state list
 */
public interface ResultListener {
    /**
     * Called when a result is added
     */
    void onAdded(ResultStateList resultList);

    /**
     * Called when a result is removed
     */
    void onRemoved(ResultStateList resultList);
}
