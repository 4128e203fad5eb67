/*
 * Renders a generated 512x512 bitmap as a GL texture, placed on a quad centered in the crop rect
 * of the requested output. initialize must create the scissor, shape, texture and renderer first.
 * The first onRequestedRender draws the bitmap with PESDK.drawSource and uploads it. Each render
 * then clips with a scissor built from the transformed crop rect and the requested crop, builds
 * the quad, maps its vertices relative to the crop and draws them as a four-vertex triangle strip.
 * The layer takes no touch input.
 */
package ly.img.android.crop.overlay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.opengl.canvas.ViewportVertices;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlShapeUtils;
import ly.img.android.opengl.programs.GlRenderer;
import ly.img.android.texture.ImageTexture;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.BaseSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.utils.UiEvent;

/**
 * Draws a generated 512x512 texture into the area of the transformed image.
 */

@SuppressLint("ViewConstructor")
public final class TexturePreviewLayer extends BaseLayer {
  private TransformSettings transformSettings;
  /**
   * Texture coordinates for the four strip corners, in the same order as the quad's vertices.
   */
  private final float[] unitQuad =
      new float[] { 0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f, };
  /**
   * Four x,y pairs each; shapeVertices keeps a copy taken before the crop mapping.
   */
  private final float[] shapeVertices = new float[8];
  private final float[] transformedVertices = new float[8];

  /**
   * The texture is generated lazily on the first draw, because the GL objects only exist after
   * initialize.
   */
  private boolean textureReady;
  private GlClearScissor scissor;
  private GlRenderer programLayerDraw;
  private ImageTexture texture;
  private GlRect layerShape;
  private final Rect rect = new Rect();
  private final RectF bounds = new RectF();

  /**
   * @param stateHandler the state handler
   */
  public TexturePreviewLayer(StateHandler stateHandler) {
    super(stateHandler);
    BaseSettings state = stateHandler.getStateModel(TransformSettings.class);
    transformSettings = (TransformSettings) state;

    // Renders are requested through invalidate, which generateTexture calls once the texture
    // exists.
    setAlwaysDirty(false);
  }

  private void generateTexture() {
    // Bitmap and source rect share the 512x512 size, so the whole bitmap is drawn; the pooled rect
    // is recycled right after.
    MultiRect sRect = MultiRect.obtain(0, 0, 512, 512);
    Bitmap bitmap = Bitmap.createBitmap(
        512,
        512,
        Bitmap.Config.ARGB_8888
    );

    PESDK.drawSource(bitmap, sRect, 0, 0);
    sRect.recycle();

    texture.setBitmap(bitmap);
    // Set before invalidate so the render it triggers does not generate the texture again.
    textureReady = true;
    invalidate();
  }

  @Override
  public void invalidate() {
    super.invalidate();
  }

  @Override
  protected void onRequestedRender(OperatorSource requested) {
    // Generated on the first render rather than in initialize.
    if (!textureReady) {
      generateTexture();
    }

    // Pooled rect recycled once the texture rect has been taken from it.
    MultiRect transformedRect = transformSettings.getCropRect(requested.getTransform());
    MultiRect crop = requested.getCrop();
    GlClearScissor scissor = this.scissor;
    scissor.setRects(
        transformedRect,
        crop
    );
    // Output stays clipped until scissor.end() after the draw.
    scissor.begin();
    MultiRect rect = generateTextureRect(transformedRect);
    rect.getShape(transformedVertices);
    rect.recycle();
    transformedRect.recycle();

    float[] vertices = transformedVertices;
    Transformation sMatrix = Transformation.obtain();
    requested.getTransform();
    sMatrix.mapPoints(vertices);
    sMatrix.recycle();

    // transformedVertices is copied before it is mapped, so the two arrays start from the same
    // corners and then get different crop mappings.
    System.arraycopy(
        transformedVertices,
        0,
        shapeVertices,
        0,
        8
    );

    GlShapeUtils.Companion shapeUtils = GlShapeUtils.Companion;
    GlShapeUtils.Companion.mapToCrop(
        shapeUtils,
        transformedVertices,
        requested.getCrop(),
        false,
        4, null
    );

    shapeUtils.mapFromCrop(
        shapeVertices,
        requested.getCrop()
    );

    GlRect gl21Shape = this.layerShape;
    gl21Shape.updateVertices(
        shapeVertices,
        unitQuad,
        transformedVertices
    );

    // Draw the shape with texture.
    this.layerShape.enable(this.programLayerDraw);
    this.programLayerDraw.setTexture(this.texture);
    // Four vertices as a triangle strip cover the quad in two triangles.
    GLES20.glDrawArrays(
        GLES20.GL_TRIANGLE_STRIP, 0, 4);
    this.layerShape.disable();
    this.scissor.end();
  }

  /**
   * Generates a 512x512 based rect centered in the given context rect.
   *
   * @param contextRect is the general available non scaled draw context.
   * @return the calculated rect.
   */
  public final MultiRect generateTextureRect(RectF contextRect) {
    // Size comes from MultiRect.generateCenteredRect with a 512x512 source and the context's width
    // and height, then the rect is recentred on the context; the caller must recycle it.
    MultiRect ret = MultiRect.obtainEmpty();
    MultiRect.generateCenteredRect(
        ret,
        512d,
        512d,
        contextRect.width(),
        contextRect.height(),
        false
    );
    ret.setCenter(
        contextRect.centerX(),
        contextRect.centerY()
    );

    return ret;
  }

  @Override public boolean isInteractive() {
    return false;
  }



  @Override
  public void onBoundsChanged(Rect rect) {
    // Both fields hold the same bounds, as integer and float rects.
    this.rect.set(rect);
    bounds.set(rect);
  }


  @Override public void onMotionEvent(UiEvent event) {
  }

  @Override public boolean hitTest(UiEvent event) {
    return false;
  }


  /**
   * Creates every GL object; it must run before onRequestedRender.
   */
  @Override public boolean initialize() {

    scissor = new GlClearScissor();
    layerShape = new GlRect(
        ViewportVertices.FILL_VIEWPORT_VERTICES_DATA,
        false
    );
    ImageTexture texture = new ImageTexture();
    // Linear filtering with clamp-to-edge keeps border pixels from wrapping when the quad is
    // sampled.
    texture.setFilterAndWrap(
        GLES20.GL_LINEAR,
        GLES20.GL_CLAMP_TO_EDGE
    );
    this.texture = texture;
    programLayerDraw = new GlRenderer();
    return true;
  }
}
