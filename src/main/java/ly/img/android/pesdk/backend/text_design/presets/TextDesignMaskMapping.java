/*
 * Maps each MaskType ordinal to a case number: masked to 1, noMask to 2, and any other constant to
 * 0.
 */
package ly.img.android.pesdk.backend.text_design.presets;

/**
 * Switch mapping for {@link BlockTextDesign.MaskType}.
 */
public final class TextDesignMaskMapping {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BlockTextDesign.MaskType.values().length];

    static {
        $EnumSwitchMapping$0[BlockTextDesign.MaskType.masked.ordinal()] = 1;
        $EnumSwitchMapping$0[BlockTextDesign.MaskType.noMask.ordinal()] = 2;
    }
}
