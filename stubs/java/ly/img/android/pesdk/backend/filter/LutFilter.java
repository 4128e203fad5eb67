// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.filter.LutFilter (a filter given by a lookup-table image).
package ly.img.android.pesdk.backend.filter;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class LutFilter extends FilterAsset {
    private final ImageSource lut;
    private final int horizontalTileCount;
    private final int verticalTileCount;
    private final int textureSize;

    public LutFilter(String id, ImageSource lut, int horizontalTileCount, int verticalTileCount, int textureSize) {
        super(id);
        this.lut = lut;
        this.horizontalTileCount = horizontalTileCount;
        this.verticalTileCount = verticalTileCount;
        this.textureSize = textureSize;
    }

    public ImageSource getLut() {
        return lut;
    }

    public int getHorizontalTileCount() {
        return horizontalTileCount;
    }

    public int getVerticalTileCount() {
        return verticalTileCount;
    }

    public int getTextureSize() {
        return textureSize;
    }

    /** Strength of the lookup, 1 = full. */
    public float getIntensity() {
        return 1f;
    }

    /** Offset of the lookup, 0 = none. */
    public float getOffset() {
        return 0f;
    }

    /** Blend of the lookup with the source, 1 = lookup only. */
    public float getBlend() {
        return 1f;
    }
}
