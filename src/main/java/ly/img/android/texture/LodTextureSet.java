/*
 * Keeps MAX_LOD framebuffer textures, one per level of detail, together with counters, scales, an
 * offset and a slot array that callers fill through plain setters. bindLayers is the only method
 * here that calls OpenGL: it fills layerIndices from the first getActiveCount textures and uploads
 * all eight entries to one int-array uniform, so setRequestedCount has to be called before it.
 * StepInfo is a pooled, recyclable record of a region, a resolution, pixel and relative offsets
 * and a source sample factor; its pool takes fresh instances from StepInfoFactory, and reset
 * clears an instance before reuse.
 */
package ly.img.android.texture;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.opengl.canvas.ViewportVertices;
import ly.img.android.render.core.GlFrameBuffer;
import ly.img.android.render.core.RenderContext;
import ly.img.android.opengl.programs.GlRenderer;
import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;
import ly.img.android.pesdk.backend.model.chunk.RecyclablePool;

/**
 * Contains image texture in different LODs
 */
public final class LodTextureSet extends RenderContext {
  /**
   * Holder with no members, created once through its marker constructor.
   */
  final public static Companion Companion = new Companion(null);
  /**
   * Sets the size of textures, the length of layerIndices and the count uploaded by glUniform1iv;
   * a requestedCount above it would index past both.
   */
  public static final int MAX_LOD = 8;
  private final GlRenderer quadBuffer = new GlRenderer();
  /**
   * Eight entries built in the constructor; bindLayers reads indexes 0 through getActiveCount() -
   * 1.
   */
  private final List<FrameBufferTexture> textures;
  private int layer;
  /**
   * Raw value from setRequestedCount; readers go through getActiveCount, which lifts 0 to 1.
   */
  private int requestedCount;
  /**
   * Built from FILL_VIEWPORT_VERTICES_DATA in the constructor and handed out by getViewportMesh.
   */
  private final GlFrameBuffer viewportMesh;
  private int tileCount;
  /**
   * Both scales start at 1.0 in the constructor rather than the float default of 0.
   */
  private float scaleX;
  private float scaleY;
  private int lodCount;
  private int offset;

  /**
   * 32 ints, all 0 at start; getSlots returns this same array, so callers write into it directly.
   */
  private final int[] slots;

  /**
   * Scratch array of MAX_LOD entries, reused by every bindLayers call instead of being allocated
   * per call.
   */
  private final int[] layerIndices;

  /**
   * Example with requestedCount 3: entries 0 to 2 take unitFor(textureId), unitFor(textureId + 1)
   * and unitFor(textureId + 2) from textures 0 to 2, and entries 3 to 7 copy entry 2, so the
   * uniform receives eight filled values. uSmplLocation must be the location of an int or sampler
   * array uniform of at least MAX_LOD elements in the program that is current.
   */
  public final void bindLayers(int uSmplLocation, int textureId) {
    for (int i = 0; i < getActiveCount(); ++i) {
      layerIndices[i] = textures.get(i).unitFor(textureId + i);
    }
    // Unused LOD slots repeat the last active layer
    for (int i = getActiveCount(); i < MAX_LOD; ++i) {
      layerIndices[i] = layerIndices[getActiveCount() - 1];
    }
    // Uploads all MAX_LOD entries from array offset 0, however many layers are active.
    GLES20.glUniform1iv(uSmplLocation, MAX_LOD, layerIndices, 0);
  }

  @Override
  protected void onRelease() {}

  /**
   * Contains the dimensions of the step to reach the next stage
   */
  public static final class StepInfo implements Recyclable {
    /**
     * Shared pool for every StepInfo; recycle hands instances back to it.
     */
    final public static StepInfo.StepInfoPool Companion = new StepInfo.StepInfoPool(null);
    /**
     * Held for the Recyclable contract through getSuccessor and setSuccessor; no other StepInfo
     * code reads it.
     */
    private Recyclable successor;
    public final float getSourceSample() {
      return this.sourceSample;
    }

    /**
     * Non-null when the mask constructor runs with bit 1 set, which takes MultiRect.obtainEmpty();
     * reset calls region.reset(), so it needs a non-null region.
     */
    private MultiRect region;
    private int xRes;
    private int yRes;
    private int offsetTop;
    private int offsetLeft;
    private int offsetRight;
    private int offsetBottom;
    private float relativeOffsetTop;
    private float relativeOffsetLeft;
    private float relativeOffsetRight;
    private float relativeOffsetBottom;
    /**
     * Defaults to 1.0, both in the mask constructor and after reset, unlike each other numeric
     * field, which defaults to 0.
     */
    private float sourceSample;

    public final MultiRect getRegion() {
      return this.region;
    }

    public final void setXRes(int xRes) {
      this.xRes = xRes;
    }

    public final void setYRes(int yRes) {
      this.yRes = yRes;
    }

    public final void setOffsetTop(int offsetTop) {
      this.offsetTop = offsetTop;
    }

    public final void setOffsetLeft(int offsetLeft) {
      this.offsetLeft = offsetLeft;
    }

    public final void setOffsetRight(int offsetRight) {
      this.offsetRight = offsetRight;
    }

    public final void setOffsetBottom(int offsetBottom) {
      this.offsetBottom = offsetBottom;
    }

    public final void setRelativeOffsetTop(float relativeOffsetTop) {
      this.relativeOffsetTop = relativeOffsetTop;
    }

    public final void setRelativeOffsetLeft(float relativeOffsetLeft) {
      this.relativeOffsetLeft = relativeOffsetLeft;
    }

    public final void setRelativeOffsetRight(float relativeOffsetRight) {
      this.relativeOffsetRight = relativeOffsetRight;
    }

    public final void setRelativeOffsetBottom(float relativeOffsetBottom) {
      this.relativeOffsetBottom = relativeOffsetBottom;
    }

    public final void setSourceSample(float sourceSample) {
      this.sourceSample = sourceSample;
    }

    /**
     * Clears the offsets and sets sourceSample to 1.0 for reuse; xRes and yRes are not touched, so
     * a recycled instance keeps its previous resolution until set again.
     */
    @Override
    public void reset() {
      this.region.reset();
      this.offsetTop = 0;
      this.offsetLeft = 0;
      this.offsetRight = 0;
      this.offsetBottom = 0;
      this.relativeOffsetTop = 0.0F;
      this.relativeOffsetLeft = 0.0F;
      this.relativeOffsetRight = 0.0F;
      this.relativeOffsetBottom = 0.0F;
      this.sourceSample = 1.0F;
    }

    @Override
    public void recycle() {
      Companion.recycle(this);
    }

    @Override
    public Recyclable getSuccessor() {
      return this.successor;
    }

    @Override
    public void setSuccessor(Recyclable successor) {
      this.successor = successor;
    }

    public final int getOffsetTop() {
      return this.offsetTop;
    }

    public final int getOffsetLeft() {
      return this.offsetLeft;
    }

    public final int getOffsetRight() {
      return this.offsetRight;
    }

    public final int getOffsetBottom() {
      return this.offsetBottom;
    }

    public final float getRelativeOffsetTop() {
      return this.relativeOffsetTop;
    }

    public final float getRelativeOffsetLeft() {
      return this.relativeOffsetLeft;
    }

    public final float getRelativeOffsetRight() {
      return this.relativeOffsetRight;
    }

    public final float getRelativeOffsetBottom() {
      return this.relativeOffsetBottom;
    }

    @Override
    public String toString() {
      return "StepInfo(region=" + this.region + ", xRes=" + this.xRes + ", yRes=" + this.yRes + ", offsetTop=" + this.offsetTop + ", offsetLeft=" + this.offsetLeft + ", offsetRight=" + this.offsetRight + ", offsetBottom=" + this.offsetBottom + ", relativeOffsetTop=" + this.relativeOffsetTop + ", relativeOffsetLeft=" + this.relativeOffsetLeft + ", relativeOffsetRight=" + this.relativeOffsetRight + ", relativeOffsetBottom=" + this.relativeOffsetBottom + ", sourceSample=" + this.sourceSample + ")";
    }

    /**
     * Folds every field in declaration order with the factor 31, hashing floats by their bit
     * patterns so it agrees with the Float.compare checks in equals; a null region contributes 0.
     */
    @Override
    public int hashCode() {
      int result = this.region != null?this.region.hashCode():0;
      result = ((((((((((result * 31 + this.xRes) * 31 + this.yRes) * 31 + this.offsetTop) * 31 + this.offsetLeft) * 31 + this.offsetRight) * 31 + this.offsetBottom) * 31 + Float.floatToIntBits(this.relativeOffsetTop)) * 31 + Float.floatToIntBits(this.relativeOffsetLeft)) * 31 + Float.floatToIntBits(this.relativeOffsetRight)) * 31 + Float.floatToIntBits(this.relativeOffsetBottom)) * 31 + Float.floatToIntBits(this.sourceSample);
      return result;
    }

    @Override
    public boolean equals(Object other) {
      if(this == other) {
        return true;
      } else if(!(other instanceof LodTextureSet.StepInfo)) {
        return false;
      } else {
        LodTextureSet.StepInfo stepInfo = (LodTextureSet.StepInfo)other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // floatToIntBits in hashCode; Intrinsics.areEqual accepts null on either side for region.
        return !Intrinsics.areEqual(this.region, stepInfo.region)?false:(this.xRes != stepInfo.xRes?false:(this.yRes != stepInfo.yRes?false:(this.offsetTop != stepInfo.offsetTop?false:(this.offsetLeft != stepInfo.offsetLeft?false:(this.offsetRight != stepInfo.offsetRight?false:(this.offsetBottom != stepInfo.offsetBottom?false:(Float.compare(this.relativeOffsetTop, stepInfo.relativeOffsetTop) != 0?false:(Float.compare(this.relativeOffsetLeft, stepInfo.relativeOffsetLeft) != 0?false:(Float.compare(this.relativeOffsetRight, stepInfo.relativeOffsetRight) != 0?false:(Float.compare(this.relativeOffsetBottom, stepInfo.relativeOffsetBottom) != 0?false:Float.compare(this.sourceSample, stepInfo.sourceSample) == 0))))))))));
      }
    }

    /**
     * Mask 4095 sets all twelve low bits, so every argument is replaced: an empty MultiRect from
     * obtainEmpty, zero ints and floats, and sourceSample 1.0.
     */
    public StepInfo() {
      this(null, 0, 0, 0, 0, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 4095, null);
    }

    /**
     * Stores each argument unchanged, so a caller that will later reset the instance must pass a
     * non-null region.
     */
    public StepInfo(MultiRect region, int xRes, int yRes, int offsetTop, int offsetLeft, int offsetRight, int offsetBottom, float relativeOffsetTop, float relativeOffsetLeft, float relativeOffsetRight, float relativeOffsetBottom, float sourceSample) {
      this.region = region;
      this.xRes = xRes;
      this.yRes = yRes;
      this.offsetTop = offsetTop;
      this.offsetLeft = offsetLeft;
      this.offsetRight = offsetRight;
      this.offsetBottom = offsetBottom;
      this.relativeOffsetTop = relativeOffsetTop;
      this.relativeOffsetLeft = relativeOffsetLeft;
      this.relativeOffsetRight = relativeOffsetRight;
      this.relativeOffsetBottom = relativeOffsetBottom;
      this.sourceSample = sourceSample;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public StepInfo(MultiRect region, int xRes, int yRes, int offsetTop, int offsetLeft, int offsetRight, int offsetBottom, float relativeOffsetTop, float relativeOffsetLeft, float relativeOffsetRight, float relativeOffsetBottom, float sourceSample, int mask, DefaultConstructorMarker marker) {
      // Bit values run from 1 for region up to 2048 for sourceSample; for example mask 2048 keeps
      // every given value except sourceSample, which becomes 1.0, and mask 6 zeroes only xRes and
      // yRes.
      this((mask & 1) != 0?MultiRect.obtainEmpty():region, (mask & 2) != 0?0:xRes, (mask & 4) != 0?0:yRes, (mask & 8) != 0?0:offsetTop, (mask & 16) != 0?0:offsetLeft, (mask & 32) != 0?0:offsetRight, (mask & 64) != 0?0:offsetBottom, (mask & 128) != 0?0.0F:relativeOffsetTop, (mask & 256) != 0?0.0F:relativeOffsetLeft, (mask & 512) != 0?0.0F:relativeOffsetRight, (mask & 1024) != 0?0.0F:relativeOffsetBottom, (mask & 2048) != 0?1.0F:sourceSample);
    }

    /**
     * Pool built with 16 and StepInfoFactory.INSTANCE as its RecyclablePool arguments; the private
     * constructor is reached through the public marker constructor.
     */
    public static final class StepInfoPool extends RecyclablePool<LodTextureSet.StepInfo> {
      private StepInfoPool() {
        super(16, StepInfoFactory.INSTANCE);
      }

      public StepInfoPool(DefaultConstructorMarker marker) {
        this();
      }
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static enum TextureMode {
    NATIVE_MIP_MAP,
    TEXTURE_ARRAY,
    TEXTURE_CHOICE,
    ;
    }

  public final int[] getSlots() {
    return this.slots;
  }

  public final int getOffset() {
    return this.offset;
  }

  public final GlFrameBuffer getViewportMesh() {
    return this.viewportMesh;
  }

  public final int getTileCount() {
    return this.tileCount;
  }

  public final void setTileCount(int tileCount) {
    this.tileCount = tileCount;
  }

  public final float getScaleX() {
    return this.scaleX;
  }

  public final void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  public final float getScaleY() {
    return this.scaleY;
  }

  public final void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  public final int getLodCount() {
    return this.lodCount;
  }

  public final void setLodCount(int lodCount) {
    this.lodCount = lodCount;
  }

  public final GlRenderer getQuadBuffer() {
    return this.quadBuffer;
  }

  public final List<FrameBufferTexture> getTextures() {
    return this.textures;
  }

  public final int getLayer() {
    return this.layer;
  }

  public final void setLayer(int layer) {
    this.layer = layer;
  }

  /**
   * Feeds the loop bounds in bindLayers: requestedCount 0 yields 1, so the last-active copy reads
   * index 0, and 5 yields 5.
   */
  public final int getActiveCount() {
    return MathKt.maxInt(this.requestedCount, 1);
  }

  /**
   * Fills all MAX_LOD textures up front as 1 by 1 framebuffers with linear filtering and
   * clamp-to-edge wrap, so getTextures starts with eight entries and bindLayers can index any
   * active one.
   */
  public LodTextureSet() {
    List<FrameBufferTexture> textureList = new ArrayList<>(MAX_LOD);

    for(int i = 0; i < MAX_LOD; ++i) {
      FrameBufferTexture texture = new FrameBufferTexture(1, 1);
      texture.setFilterWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
      textureList.add(texture);
    }

    this.textures = textureList;
    this.viewportMesh = new GlFrameBuffer(ViewportVertices.FILL_VIEWPORT_VERTICES_DATA, true);
    int[] slotValues = new int[32];

    for(int i = 0; i < 32; ++i) {
      slotValues[i] = 0;
    }

    this.slots = slotValues;
    int[] indices = new int[MAX_LOD];

    for(int i = 0; i < MAX_LOD; ++i) {
      indices[i] = 0;
    }

    this.layerIndices = indices;
    this.scaleX = 1.0F;
    this.scaleY = 1.0F;
  }

  /**
   * Takes effect on the next bindLayers call through getActiveCount; values above MAX_LOD are not
   * clamped here.
   */
  public final void setRequestedCount(int requestedCount) {
    this.requestedCount = requestedCount;
  }

  public final void setOffset(int offset) {
    this.offset = offset;
  }
}
