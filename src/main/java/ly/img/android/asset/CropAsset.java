/*
 * Describes a crop option: either the shared free crop with no ratio, or a fixed width-to-height
 * shape whose ratio is precomputed as a BigDecimal. Display settings such as background color,
 * stroke width, grid and rotation are fixed at construction, and these constructors always leave
 * rotation and grid off. Instances travel through a Parcel with the ratio serialized and booleans
 * stored as bytes, read back in the same order.
 */
package ly.img.android.asset;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.PESDK;
import ly.img.android.R;

public class CropAsset extends Asset {

    public static final String FREE_CROP_ID = "imgly_crop_free";
    public static final String RESET_CROP_ID = "imgly_crop_reset";
    public static final String MASK_CROP_ID = "imgly_crop_1_1_mask";

    // Must be initialized before FREE_CROP, which reads it in its constructor.
    private static final int defaultBackgroundColor = PESDK.getAppResources().getColor(R.color.imgly_background_color);
    public static final CropAsset FREE_CROP = new CropAsset();
    private final BigDecimal ratio;
    private final int width;
    private final int height;
    private final int backgroundColor;
    private final float strokeWidth;
    private final boolean fixedRatio;
    private final boolean rotatable;
    private final boolean showGrid;

    /**
     * The free crop has no ratio and a width and height of -1; isFreeRatio keys off the null
     * ratio.
     */
    private CropAsset() {
        super(FREE_CROP_ID);
        ratio = null;
        width = -1;
        height = -1;
        fixedRatio = false;
        rotatable = false;
        backgroundColor = defaultBackgroundColor;
        strokeWidth = 0.5f;
        showGrid = false;
    }

    public CropAsset(String id, int width, int height, boolean fixedRatio) {
        super(id);
        // Ratio is width divided by height rounded to seven significant digits, so 16 and 9 give
        // 1.777778; a height of 0 makes divide throw ArithmeticException.
        this.ratio = new BigDecimal(width).divide(new BigDecimal(height), MathContext.DECIMAL32);

        this.width = width;
        this.height = height;
        this.fixedRatio = fixedRatio;
        this.rotatable = false;
        backgroundColor = defaultBackgroundColor;
        strokeWidth = 0.5f;
        showGrid = false;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final Class<? extends Asset> getType() {
        return CropAsset.class;
    }

    @Override
    public int hashCode() {
        // Combines ratio, width and height; the id is not part of this hash.
        int result = ratio != null ? ratio.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    /**
     * Returns ZERO for the free crop so callers never get null; use isFreeRatio to tell the free
     * crop apart.
     */
    public BigDecimal getRatio() {
        return ratio == null ? BigDecimal.ZERO : ratio;
    }

    public int getHeight() {
        return height;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFreeRatio() {
        return ratio == null;
    }

    public boolean isFixedRatio() {
        return fixedRatio;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null ratio from the free crop is written as null and restored as null by
        // readSerializable.
        dest.writeSerializable(this.ratio);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.fixedRatio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rotatable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.backgroundColor);
        dest.writeFloat(this.strokeWidth);
        dest.writeByte(this.showGrid ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the base class has
     * consumed its own.
     */
    protected CropAsset(Parcel in) {
        super(in);
        this.ratio = (BigDecimal) in.readSerializable();
        this.width = in.readInt();
        this.height = in.readInt();
        this.fixedRatio = in.readByte() != 0;
        this.rotatable = in.readByte() != 0;
        this.backgroundColor = in.readInt();
        this.strokeWidth = in.readFloat();
        this.showGrid = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CropAsset> CREATOR = new Parcelable.Creator<CropAsset>() {
        @Override
        public CropAsset createFromParcel(Parcel source) {
            return new CropAsset(source);
        }

        @Override
        public CropAsset[] newArray(int size) {
            return new CropAsset[size];
        }
    };

    public boolean isShowGrid() {
        return showGrid;
    }
}
