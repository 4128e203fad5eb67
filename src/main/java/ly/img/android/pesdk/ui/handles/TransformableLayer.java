/*
 * Keeps a layer's position, rotation, pivot, content size and size limits, and turns them into
 * canvas matrices for drawing and bounds. Positions live in parent space, and getScreenPosition
 * maps them through the optional parent Transformation. That result is cached until a setter marks
 * the state dirty, which also calls the onTransformChanged hook. draw applies the screen-space
 * local matrix, decides whether the shared paint inverts colors for highlighting, and then calls
 * drawContent. Scaled size is content size raised to the minimum; bounded size is scaled size
 * mapped by the parent's scale and raised to at least the max field.
 */
package ly.img.android.pesdk.ui.handles;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.utils.PooledVector;

public abstract class TransformableLayer {
  public static final Factory Companion = new Factory();
  // Inverts the RGB channels and keeps alpha.
  protected static final ColorMatrixColorFilter invertColorFilter = new ColorMatrixColorFilter(
      new ColorMatrix(
          new float[] {
              -1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f,
              0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f,
              255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
  private boolean highlighted;
  private int highlightColor;
  private float maxWidth;
  private float maxHeight;
  private float minWidth;
  private float minHeight;
  /**
   * Copy of the last parent transform, recycled and replaced on each setParentTransform; mapping
   * reads parentTransform itself.
   */
  private Transformation parentTransformCopy;
  private float contentWidth;
  private float contentHeight;
  private Transformation parentTransform;
  private float rotation;
  private final float density;
  private final Paint paint;
  private final int defaultColor;
  private boolean visible;
  private final float[] pivot;
  /**
   * The float[] and Transformation fields here are reused buffers: each getter overwrites and
   * returns the same object, so read results before the next call.
   */
  private final float[] sizeBuffer;
  private final float[] positionBuffer;
  private Transformation translationMatrix;
  private Transformation inverseMatrix;
  private final float[] position;
  private boolean dirty;
  private final float[] screenPositionBuffer;
  private Transformation localMatrix;
  private Transformation baseTransform;

  public TransformableLayer() {
    Resources resources = PESDK.getAppResource();
    // Needs the SDK's app resources at construction; density is read once and kept.
    this.density = resources.getDisplayMetrics().density;

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    this.paint = paint;
    // Captures the new Paint's initial color; shouldApplyFilter compares the highlight luminance
    // against it.
    this.defaultColor = this.paint.getColor();
    this.visible = true;
    this.pivot = new float[] {0.0f, 0.0f};
    this.sizeBuffer = new float[] {0.0f, 0.0f};
    this.positionBuffer = new float[] {0.0f, 0.0f};
    this.localMatrix = Transformation.permanent();
    this.baseTransform = Transformation.permanent();
    this.translationMatrix = Transformation.permanent();
    this.inverseMatrix = Transformation.permanent();
    this.position = new float[] {0.0f, 0.0f};
    this.dirty = true;
    this.screenPositionBuffer = new float[] {0.0f, 0.0f};
  }

  public abstract void drawContent(Canvas canvas);

  public void hide() {
    // Only clears highlighting; the visible flag is unchanged, so the layer still draws.
    setHighlighted(false);
  }

  protected void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  protected void setContentHeight(float value) {
    this.contentHeight = value;
  }

  public final void setMinHeight(float value) {
    this.minHeight = value;
  }

  public final void setMaxHeight(float value) {
    this.maxHeight = value;
  }

  public final void setMaxWidth(float value) {
    this.maxWidth = value;
  }

  public void setPosition(float x, float y) {
    setX(x);
    // Each setter marks dirty on its own, so onTransformChanged fires twice per setPosition.
    setY(y);
  }

  public void setRotation(float rotation) {
    // Rotation is read directly when matrices are built, so nothing is marked dirty here and
    // onTransformChanged is not called.
    this.rotation = rotation;
  }

  public void setContentSize(float width, float height) {
    setContentWidth(width);
    setContentHeight(height);
  }

  public final void setVisible(boolean value) {
    this.visible = value;
  }

  protected void setContentWidth(float value) {
    this.contentWidth = value;
  }

  public void setParentTransform(Transformation transformation) {
    this.parentTransform = transformation;
    Transformation oldCopy = this.parentTransformCopy;
    if (oldCopy != null) {
      oldCopy.recycle();
    }
    // The previous copy is recycled first; a null transform leaves no copy and makes rotation and
    // radius mapping pass values through.
    this.parentTransformCopy = transformation != null ? transformation.copy() : null;
    markDirty();
  }

  public void setX(float x) {
    getPosition()[0] = x;
    markDirty();
  }

  public void setY(float y) {
    getPosition()[1] = y;
    markDirty();
  }

  private final void markDirty() {
    this.dirty = true;
    // Subclasses hook in here to refresh state derived from the position or the parent transform.
    onTransformChanged();
  }

  public void onTransformChanged() {
  }

  public final void draw(Canvas canvas) {
    if (this.visible) {
      canvas.save();
      canvas.concat(getLocalMatrix());
      Paint paint = this.paint;
      ColorMatrixColorFilter colorMatrixColorFilter = invertColorFilter;
      if (!shouldApplyFilter()) {
        colorMatrixColorFilter = null;
      }
      // Set on every draw, so an inverted state is cleared once highlighting ends; drawContent has
      // to paint with getPaint for the filter to apply.
      paint.setColorFilter(colorMatrixColorFilter);
      drawContent(canvas);
      canvas.restore();
    }
  }

  // Inverts the colors when the highlight color is too close in luminance to the paint color.
  protected boolean shouldApplyFilter() {
    // Example: with a black default color (luminance 0), a highlight of luminance 0.2 differs by
    // 0.2 < 0.3 and triggers inversion, while white (1.0) does not; a default color of 0 disables
    // the check.
    return this.highlighted && getDefaultColor() != 0
        && Math.abs(ColorUtils.calculateLuminance(getDefaultColor())
            - ColorUtils.calculateLuminance(this.highlightColor)) < 0.3d;
  }

  protected float getScaledHeight() {
    return MathKt.maxFloat(this.contentHeight, this.minHeight);
  }

  protected final Transformation getInverseTransform() {
    Transformation transformation = this.inverseMatrix;
    // Rebuilds the forward transform, then inverts it into inverseMatrix, overwriting both
    // buffers.
    getTransform().invert(transformation);
    return transformation;
  }

  protected final Transformation getTransform() {
    Transformation transformation = this.translationMatrix;
    transformation.reset();
    // Shifts the content so its pivot point lands on the position, then rotates about that point.
    // Example: position (100, 50), scaled size 40x20 and pivot 0.5 give a shift of (80, 40), which
    // puts content point (20, 10) at (100, 50).
    transformation.postTranslate(getPosition()[0] - getScaledSize()[0], getPosition()[1] - getScaledSize()[1]);
    transformation.postRotate(getRotation(), getPosition()[0], getPosition()[1]);
    return transformation;
  }

  protected int getDefaultColor() {
    return this.defaultColor;
  }

  public final float getMinHeight() {
    return this.minHeight;
  }

  protected final Paint getPaint() {
    return this.paint;
  }

  protected final float[] getScaledSize() {
    float[] pivotSize = this.sizeBuffer;
    pivotSize[0] = getScaledWidth() * this.pivot[0];
    pivotSize[1] = getScaledHeight() * this.pivot[1];
    return pivotSize;
  }

  protected float[] getPosition() {
    return this.position;
  }

  protected final float[] getPivot() {
    return this.pivot;
  }

  public float getRotation() {
    return this.rotation;
  }

  protected final Transformation getLocalMatrix() {
    Transformation transformation = this.localMatrix;
    transformation.reset();
    // Screen-space counterpart of getTransform, built from the mapped position, bounded size and
    // parent-mapped rotation.
    transformation.postTranslate(getX() - getPivotOffset()[0], getY() - getPivotOffset()[1]);
    transformation.postRotate(getScreenRotation(), getX(), getY());
    return transformation;
  }

  protected final float getDensity() {
    return this.density;
  }

  protected float getScaledWidth() {
    return MathKt.maxFloat(this.contentWidth, this.minWidth);
  }

  public float getBoundedHeight() {
    // Example: scaled height 30 under a parent scale of 2 maps to 60; with maxHeight 50 the result
    // is 60, and with 80 it is 80.
    return MathKt.maxFloat(mapRadius(getScaledHeight()), this.maxHeight);
  }

  public MultiRect getBounds() {
    // The rectangle comes from MultiRect's pool and is mapped through the parent-space transform.
    MultiRect bounds = MultiRect.obtain(0.0f, 0.0f, getBoundedWidth(), getBoundedHeight());
    getTransform().mapRect(bounds);
    return bounds;
  }

  protected final float[] getPivotOffset() {
    float[] pivotOffset = this.positionBuffer;
    pivotOffset[0] = getBoundedWidth() * this.pivot[0];
    pivotOffset[1] = getBoundedHeight() * this.pivot[1];
    return pivotOffset;
  }

  protected float[] getScreenPosition() {
    float[] screenPositionBuffer = getScreenPositionBuffer();
    // Recomputed only after markDirty, so edits made inside the parent Transformation object are
    // not seen until a setter marks dirty again.
    if (this.dirty) {
      this.dirty = false;
      screenPositionBuffer[0] = getPosition()[0];
      screenPositionBuffer[1] = getPosition()[1];
      Transformation parentTransform = getParentTransform();
      if (parentTransform != null) {
        parentTransform.mapPoints(screenPositionBuffer);
      }
    }
    return screenPositionBuffer;
  }

  protected float[] getScreenPositionBuffer() {
    return this.screenPositionBuffer;
  }

  public float getScreenRotation() {
    return mapRotation(getRotation());
  }

  public Transformation getParentTransform() {
    return this.parentTransform;
  }

  public float getBoundedWidth() {
    return MathKt.maxFloat(mapRadius(getScaledWidth()), this.maxWidth);
  }

  public float getX() {
    return getScreenPosition()[0];
  }

  protected final float mapRotation(float value) {
    Transformation parentTransform = getParentTransform();
    return parentTransform != null ? parentTransform.mapRotation(value) : value;
  }

  protected final float mapRadius(float value) {
    Transformation parentTransform = getParentTransform();
    return parentTransform != null ? parentTransform.mapRadius(value) : value;
  }

  public float getY() {
    return getScreenPosition()[1];
  }

  public final PooledVector obtainScreenVector() {
    // A pooled vector bound to the local matrix; the caller recycles it, as LayerGroup.findChildAt
    // does.
    PooledVector pooledVector = PooledVector.Companion.obtain();
    pooledVector.setTransformation(getLocalMatrix(), 1, 1);
    return pooledVector;
  }

  public void highlight(int color) {
    setHighlighted(true);
    // The color is kept for the luminance check on the next draw.
    this.highlightColor = color;
  }

  public static final class Factory {
    private Factory() {
    }
  }
}
