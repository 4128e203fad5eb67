/*
 * Two scaling choices, FIT and CENTER, for callers to select between.
 */
package ly.img.android.engine.math;

public enum ScaleMode {
    FIT, CENTER;
}
