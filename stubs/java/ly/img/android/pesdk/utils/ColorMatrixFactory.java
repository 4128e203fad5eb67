// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ColorMatrixFactory (colour matrices for the adjustments; 0 leaves the colours as they are, opacity 1 too).
package ly.img.android.pesdk.utils;

import android.graphics.ColorMatrix;

public final class ColorMatrixFactory {
    private ColorMatrixFactory() {
    }

    /** Saturation -1 is grey, 0 unchanged, 1 twice as saturated. */
    public static ColorMatrix createSaturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation + 1f);
        return matrix;
    }

    /** Scales the colours by contrast + 1 around the middle grey. */
    public static ColorMatrix createContrastMatrix(float contrast) {
        float scale = contrast + 1f;
        float offset = (1f - scale) * 127.5f;
        return new ColorMatrix(new float[]{
            scale, 0f, 0f, 0f, offset,
            0f, scale, 0f, 0f, offset,
            0f, 0f, scale, 0f, offset,
            0f, 0f, 0f, 1f, 0f
        });
    }

    /** Adds brightness * 255 to each colour channel. */
    public static ColorMatrix createBrightnessMatrix(float brightness) {
        float offset = brightness * 255f;
        return new ColorMatrix(new float[]{
            1f, 0f, 0f, 0f, offset,
            0f, 1f, 0f, 0f, offset,
            0f, 0f, 1f, 0f, offset,
            0f, 0f, 0f, 1f, 0f
        });
    }

    /** Scales the alpha channel by opacity. */
    public static ColorMatrix createOpacityMatrix(float opacity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, 1f, 1f, opacity);
        return matrix;
    }

    /** Scales the colour channels by 2^exposure. */
    public static ColorMatrix exposureMatrix(float exposure) {
        float scale = (float) Math.pow(2, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1f);
        return matrix;
    }

    public static ColorMatrix saturationMatrix(float saturation) {
        return createSaturationMatrix(saturation);
    }

    public static ColorMatrix contrastMatrix(float contrast) {
        return createContrastMatrix(contrast);
    }

    public static ColorMatrix brightnessMatrix(float brightness) {
        return createBrightnessMatrix(brightness);
    }
}
