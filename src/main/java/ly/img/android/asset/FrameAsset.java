/*
 * Describes a frame drawn around the image, made of an optional frame config, frame and mask image
 * sources, an optional crop and a scale. Image bounds and frame bounds are computed lazily from
 * the frame source's size and cached on the instance. The ratio logic feeds matchesCrop, which
 * decides whether a crop option fits this frame within FRAME_THRESHOLD. Equality compares the
 * stored hash, both sources, scale and config but not the id, and hashCode returns the stored
 * hash.
 */
package ly.img.android.asset;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.FrameConfig;
import ly.img.android.pesdk.utils.BigDecimalUtils;
import ly.img.android.geometry.ImageSize;
import ly.img.android.sdk.backend.model.geometry.RectFactory;

public class FrameAsset extends Asset {
    private FrameConfig frame;
    private Rect imageBounds;
    private final CropAsset crop;
    private final boolean mirrored;
    private final boolean locked;
    private final float scale;
    private final int hash;
    private Rect frameBounds;

    public static final String NONE_FRAME_ID = "imgly_frame_none";
    /**
     * Has no config and no frame source, so isEmpty and isValid are both true for it.
     */
    public static final FrameAsset NONE_FRAME = new FrameAsset(NONE_FRAME_ID, null, 1);
    /**
     * Largest ratio difference that still counts as a match in matchesCrop.
     */
    public static double FRAME_THRESHOLD = 0.001;
    private final ImageSource frameSource;
    private final ImageSource maskSource;


    /**
     * Reads fields in the same order writeToParcel writes them; locked is an int here while the
     * other flags are bytes.
     */
    protected FrameAsset(Parcel in) {
        super(in);
        this.mirrored = in.readByte() != 0;
        this.frameSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.maskSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.crop = in.readParcelable(CropAsset.class.getClassLoader());
        this.imageBounds = in.readParcelable(Rect.class.getClassLoader());
        this.hash = in.readInt();
        this.frame = in.readParcelable(FrameConfig.class.getClassLoader());
        this.scale = in.readFloat();
        this.locked = in.readInt() != 0;
        this.frameBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public FrameAsset(String id, FrameConfig frame, float scale) {
        this(id, frame, scale, false);
    }

    public FrameAsset(String id, FrameConfig frame, float scale, boolean withoutHashGeneration) {
        super(id);
        this.frame = frame;
        // The withoutHashGeneration flag is kept as locked and read back through isLocked.
        locked = withoutHashGeneration;
        this.scale = scale;
        mirrored = false;
        frameSource = null;
        maskSource = null;
        imageBounds = null;
        crop = null;
        // Every instance from these constructors gets Integer.MIN_VALUE, so they share one
        // hashCode and equals decides on the remaining fields.
        hash = Integer.MIN_VALUE;
    }

    public Rect getImageBounds() {
        // Cached after first use; an instance without a frame source gets a 0 by 0 rectangle.
        if (imageBounds == null) {
            imageBounds = computeFrameBounds();
        }
        return imageBounds;
    }

    public boolean matchesCrop(CropAsset otherCrop) {
        // Identical references, including both null, match at once; otherwise a null crop never
        // matches.
        if (crop != otherCrop) {
            if (otherCrop != null) {
                BigDecimal cropRatio = otherCrop.getRatio();
                BigDecimal frameRatio = getRatio();
                // Without a frame ratio the crop's own ratio is used, giving a difference of 0 and
                // a match. For ratios 1.777778 and 1.7775 the difference 0.000278 is under 0.001,
                // so they match.
                frameRatio = frameRatio != null ? frameRatio : otherCrop.getRatio();

                return BigDecimalUtils.of(cropRatio.subtract(frameRatio).abs()).lessThan(new BigDecimal(FRAME_THRESHOLD));
            }
            return false;
        }
        return true;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public boolean isValid() {
        // Valid means a config is present or the frame is empty.
        return frame != null || isEmpty();
    }

    public boolean isFreeCrop() {
        return crop == null || crop.isFreeRatio();
    }

    public boolean isEmpty() {
        return frameSource == null && frame == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Class<? extends Asset> getType() {
        return FrameAsset.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact FrameAsset class, so subclass instances never compare equal to it.
        if (o == null || FrameAsset.class != o.getClass()) {
            return false;
        }

        FrameAsset combiFrame = (FrameAsset) o;
        if (hash != combiFrame.hash) {
            return false;
        } else if (frameSource != null && !frameSource.equals(combiFrame.frameSource) ||
                frameSource == null && combiFrame.frameSource != null) {
            return false;
        } else if (maskSource != null && !maskSource.equals(combiFrame.maskSource) ||
                maskSource == null && combiFrame.maskSource != null) {
            return false;
        } else if (scale != combiFrame.scale) {
            return false;
        }

        // Configs must be equal; two null configs count as a
        // match.
        return frame != null ? frame.equals(combiFrame.frame) : combiFrame.frame == null;

    }

    @Override
    public int hashCode() {
        return hash;
    }

    public BigDecimal getRatio() {
        // Valid frames return null; otherwise a fixed crop ratio is preferred and the image bounds
        // ratio is the fallback.
        return isValid() ? null : crop != null && !crop.isFreeRatio() ? crop.getRatio() : getImageRatio();
    }

    public final float getScale() {
        return scale;
    }

    public BigDecimal getImageRatio() {
        // Width over height to seven significant digits; zero-height bounds, as from a missing
        // frame source, make divide throw ArithmeticException.
        return new BigDecimal(getImageBounds().width()).divide(new BigDecimal(getImageBounds().height()), MathContext.DECIMAL32);
    }

    public final FrameConfig getFrame() {
        return frame;
    }

    public Rect computeFrameBounds() {
        if (frameBounds == null) {
            // A missing source or an unknown size falls back to ImageSize.ZERO.
            ImageSize size = frameSource != null ? frameSource.getSize() : null;
            if (size == null) {
                size = ImageSize.ZERO;
            }
            frameBounds = RectFactory.create(0, 0, size.width, size.height);
        }

        return frameBounds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.mirrored ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.frameSource, flags);
        dest.writeParcelable(this.maskSource, flags);
        dest.writeParcelable(this.crop, flags);
        dest.writeParcelable(this.imageBounds, flags);
        dest.writeInt(this.hash);
        dest.writeParcelable(this.frame, flags);
        dest.writeFloat(this.scale);
        dest.writeInt(this.locked ? 1 : 0);
        dest.writeParcelable(this.frameBounds, flags);
    }

    public static final Parcelable.Creator<FrameAsset> CREATOR = new Parcelable.Creator<FrameAsset>() {
        @Override
        public FrameAsset createFromParcel(Parcel source) {
            return new FrameAsset(source);
        }

        @Override
        public FrameAsset[] newArray(int size) {
            return new FrameAsset[size];
        }
    };

    public static final FrameAsset.FrameAssetCompanion Companion = new FrameAsset.FrameAssetCompanion();

    public final ImageSource getMaskSource() {
        return maskSource;
    }

    public final ImageSource getFrameSource() {
        return frameSource;
    }

    public final int getHash() {
        return hash;
    }

    public final static class FrameAssetCompanion {
        private FrameAssetCompanion() {
        }
    }
}
