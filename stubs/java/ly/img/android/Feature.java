// Stand-in for the editor SDK's missing class ly.img.android.Feature (the features a licence can cover).
package ly.img.android;

public enum Feature {
    TRIM, TRANSFORM, FILTER, ADJUSTMENTS, FOCUS, STICKER, TEXT, TEXT_DESIGN, OVERLAY, FRAME, BRUSH,
    ALLOW_CUSTOM_ASSET
}
