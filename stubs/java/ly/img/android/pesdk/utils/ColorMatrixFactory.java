// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ColorMatrixFactory (colour matrices for exposure, saturation, contrast and brightness; each amount 0 gives the identity).
package ly.img.android.pesdk.utils;

import android.graphics.ColorMatrix;

public final class ColorMatrixFactory {
    private ColorMatrixFactory() {
    }

    /** Multiplies the colour by 2^amount (amount in stops). */
    public static ColorMatrix exposureMatrix(float amount) {
        float factor = (float) Math.pow(2, amount);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(factor, factor, factor, 1f);
        return matrix;
    }

    /** Saturation 1 + amount: -1 gives grey, 0 leaves the colour. */
    public static ColorMatrix saturationMatrix(float amount) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f + amount);
        return matrix;
    }

    /** Scales the colour by 1 + amount around mid grey. */
    public static ColorMatrix contrastMatrix(float amount) {
        float scale = 1f + amount;
        float translate = (0.5f - 0.5f * scale) * 255f;
        return new ColorMatrix(new float[]{
            scale, 0, 0, 0, translate,
            0, scale, 0, 0, translate,
            0, 0, scale, 0, translate,
            0, 0, 0, 1, 0
        });
    }

    /** Adds amount (of full white) to each colour channel. */
    public static ColorMatrix brightnessMatrix(float amount) {
        float offset = amount * 255f;
        return new ColorMatrix(new float[]{
            1, 0, 0, 0, offset,
            0, 1, 0, 0, offset,
            0, 0, 1, 0, offset,
            0, 0, 0, 1, 0
        });
    }

    /** The sticker settings' names for the same matrices. */
    public static ColorMatrix createSaturationMatrix(float amount) {
        return saturationMatrix(amount);
    }

    public static ColorMatrix createContrastMatrix(float amount) {
        return contrastMatrix(amount);
    }

    public static ColorMatrix createBrightnessMatrix(float amount) {
        return brightnessMatrix(amount);
    }

    /** Scales the alpha channel by opacity. */
    public static ColorMatrix createOpacityMatrix(float opacity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, 1f, 1f, opacity);
        return matrix;
    }
}
