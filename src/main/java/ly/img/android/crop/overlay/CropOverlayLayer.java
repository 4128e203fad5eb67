/*
 * Draws the crop frame over the editor and turns touch gestures into crop-rect changes. Each
 * frame, onDrawUI gets a screen-space rect from getTouchRect, dims everything outside it
 * (optionally cutting a circular hole), then draws corner brackets, a thirds grid and side lines.
 * On input, a single-pointer press near a corner starts a corner drag, which moveTouchPoint and
 * moveEdge clamp against visibleRect in untransformed space; any other press pans or pinches the
 * whole rect; release hands the final rect to the show state. Press and move events share matrix,
 * anchorX/anchorY, startRect, startScale and touchedEdge. transformSettings comes from
 * onAttachedToUI and visibleRect from onVisibleRectChanged, so both must arrive before drawing or
 * input.
 */
package ly.img.android.crop.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.layer.base.CanvasLayerBase;
import ly.img.android.pesdk.backend.model.constant.RectAnchor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.LineUtils;
import ly.img.android.pesdk.utils.UiEvent;

/**
 * Manage and display the CropRect. Supports zoom and translate to specific point.
 */
public class CropOverlayLayer extends CanvasLayerBase {
    //region stylings
    public static float TOUCH_OFFSET = 40;
    /**
     * getTouchRect multiplies this by uiDensity and passes the result to setMinSize.
     */
    public static float MIN_CROP_RECT_SIZE = 40;
    public static float BORDER_THICKNESS = 2;
    public static float EDGE_THICKNESS = 2;
    public static float EDGE_WIDTH = 14;
    public static float EDGE_HEIGHT = 14;
    /**
     * Side lines in drawCornerMarks start this far from each corner, 2 units past the 14-unit
     * brackets; at uiDensity 2 the brackets span 28 px and the lines begin 32 px from the corner.
     */
    public static float LINE_WIDTH_OFFSET = EDGE_WIDTH + 2;
    public static float LINE_HEIGHT_OFFSET = EDGE_HEIGHT + 2;
    public static float CENTER_LINE_THICKNESS = 1;
    public static int OUTER_RANGE_COLOR = 0xaa000000;
    public static int LINE_COLOR = 0x99ffffff;
    public static int EDGE_COLOR = 0xffffffff;
    public static int OUTER_LINE_COLOR = 0x66ffffff;
    //endregion
    /**
     * Generic edge
     */
    private enum EdgeSide {
        /**
         * isBeyond tests one side of visibleRect. clampTo computes the other coordinate with
         * LineUtils before overwriting the clamped one, so LineUtils still gets the unclamped pos;
         * callers fill pos with two points, the moving one first.
         */
        TOP {
            boolean isBeyond(float[] pos, Rect visibleRect) {
                return pos[1] < visibleRect.top;
            }

            void clampTo(float[] pos, Rect visibleRect) {
                pos[0] = LineUtils.xAtY(pos, visibleRect.top);
                pos[1] = visibleRect.top;
            }
        },
        BOTTOM {
            boolean isBeyond(float[] pos, Rect visibleRect) {
                return pos[1] > visibleRect.bottom;
            }

            void clampTo(float[] pos, Rect visibleRect) {
                pos[0] = LineUtils.xAtY(pos, visibleRect.bottom);
                pos[1] = visibleRect.bottom;
            }
        },
        LEFT {
            boolean isBeyond(float[] pos, Rect visibleRect) {
                return pos[0] < visibleRect.left;
            }

            void clampTo(float[] pos, Rect visibleRect) {
                pos[1] = LineUtils.yAtX(pos, visibleRect.left);
                pos[0] = visibleRect.left;
            }
        },
        RIGHT {
            boolean isBeyond(float[] pos, Rect visibleRect) {
                return pos[0] > visibleRect.right;
            }

            void clampTo(float[] pos, Rect visibleRect) {
                pos[1] = LineUtils.yAtX(pos, visibleRect.right);
                pos[0] = visibleRect.right;
            }
        },
        ;

        /**
         * Returns true if the passed pos is outside the visibleRect
         */
        abstract boolean isBeyond(float[] pos, Rect visibleRect);

        /**
         * This snap the passed float values to the given edge in the RectF
         */
        abstract void clampTo(float[] pos, Rect visibleRect);
    }

    /**
     * Copy of the layer transformation taken on press; move events map through this copy, not the
     * live transformation, so one gesture keeps the frame it started in.
     */
    private Transformation matrix = Transformation.permanent();
    private Paint linePaint;
    private Paint clearPaint;
    private Paint borderPaint;
    private float[] touchPoints = new float[]{0, 0};
    /**
     * Crop rect at press time; each pan or pinch move starts again from it, so scale and offset do
     * not compound between events.
     */
    private MultiRect startRect = MultiRect.permanent();
    /**
     * Set on press: the touched corner in screen coordinates, or the crop rect's center in
     * crop-rect coordinates when the whole rect moves.
     */
    private float anchorX;
    private float anchorY;
    /**
     * Null means the gesture moves the whole rect rather than one corner.
     */
    private RectAnchor touchedEdge = null;
    /**
     * Makes the first onInputStarted call pass invalidate as false; later calls pass true.
     */
    private boolean firstDraw = true;
    /**
     * Null until onVisibleRectChanged; updateTransform returns early while it is null or empty.
     */
    private Rect visibleRect;
    /**
     * Show-state scale at the moment a corner was grabbed. applyScaleTransformation starts from it on every
     * move, so zoom does not compound.
     */
    private float startScale = 1;
    /**
     * Scratch copy used by moveTouchPoint, so touchRect only changes once the result is known to
     * be finite.
     */
    private MultiRect tempRect = MultiRect.permanent();

    private TransformSettings transformSettings;

    /**
     * Creates the crop overlay layer.
     * @param stateHandler the state handler
     */
    public CropOverlayLayer(StateHandler stateHandler) {
        super(stateHandler);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(OUTER_LINE_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border stroke is one unit scaled by uiDensity.
        borderPaint.setStrokeWidth(uiDensity);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // CLEAR erases the pixels it covers, letting drawCircleMask punch a transparent circle
        // through the dimming.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    protected void onInputStarted() {
        if (firstDraw) {
            firstDraw = false;
            // Animation follows isEnabled on every call; only the invalidate flag differs between
            // the first call and later ones.
            updateTransform(isEnabled, false);
        } else {
            updateTransform(isEnabled, true);
        }

        invalidateUi();
    }

    protected void onInputUpdated() {
        invalidateUi();
    }

    /**
     * Draw method. Draw the layer content
     *
     * @param canvas is the canvas to draw
     */
    @Override
    public void onDrawUI(Canvas canvas) {
        if (isEnabled) {
            if (getShowState().isBorderVisible()) {
                canvas.save();
                // visibleRect is kept in untransformed coordinates (moveTouchPoint compares
                // inverse-mapped points against it), so the canvas takes the layer transformation
                // before drawing it.
                canvas.concat(transformation);
                canvas.drawRect(visibleRect, borderPaint);
                canvas.restore();
            }

            // Pooled rect in screen coordinates; it is recycled once all drawing below is done.
            MultiRect touchRect = getTouchRect(transformation);

            // The aspect config's grid flag selects only the circular mask; drawGridLines runs in
            // every case.
            if (transformSettings.getAspectConfig().isShowGrid()) {
                drawCircleMask(canvas, touchRect);
            }

            // Drawn after the mask, so the rect's surroundings get this dimming on top of the
            // mask's.
            drawOuterRange(canvas, touchRect);
            drawEdge(canvas, touchRect, RectAnchor.TOP_LEFT);
            drawEdge(canvas, touchRect, RectAnchor.TOP_RIGHT);
            drawEdge(canvas, touchRect, RectAnchor.BOTTOM_RIGHT);
            drawEdge(canvas, touchRect, RectAnchor.BOTTOM_LEFT);
            drawGridLines(canvas, touchRect);
            drawCornerMarks(canvas, touchRect);
            touchRect.recycle();
        }
    }

    /**
     * Fills the range outside of the crop rect.
     *
     * @param canvas             is the canvas to draw on
     * @param touchRect is the crop
     */
    private void drawOuterRange(Canvas canvas, RectF touchRect) {
        linePaint.setColor(OUTER_RANGE_COLOR);
        linePaint.setStyle(Paint.Style.FILL);
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // Four non-overlapping bands: full width above, left and right strips beside, full width
        // below, so the dimming is even. With a 1000x800 canvas and rect 200..800 x 100..700: top
        // 0..1000 x 0..100, left 0..200, right 800..1000, bottom 700..800.
        canvas.drawRect(0.0f, 0.0f, w, touchRect.top, linePaint);
        canvas.drawRect(0.0f, touchRect.top, touchRect.left, touchRect.bottom, linePaint);
        canvas.drawRect(touchRect.right, touchRect.top, w, touchRect.bottom, linePaint);
        canvas.drawRect(0.0f, touchRect.bottom, w, h, linePaint);
    }

    private void drawCircleMask(Canvas canvas, RectF touchRect) {
        // Half the width less one border stroke, floored, so the circle sits inside the border
        // line; width 500 at uiDensity 2 gives (500 - 4) / 2 = 248. Only the width is used, so for
        // a non-square rect the circle follows the width.
        float radius = (float) Math.floor((touchRect.width() - uiDensity * BORDER_THICKNESS) / 2f);
        // Darkens the whole canvas; the circle drawn with clearPaint then erases a hole over the
        // crop center.
        canvas.drawColor(Color.parseColor("#99000000"));
        canvas.drawCircle(touchRect.centerX(), touchRect.centerY(), radius, clearPaint);
    }

    /**
     * Draws the grid lines. Grid lines are 3x3 squares inside of the crop rect
     *
     * @param canvas             canvas to draw on
     * @param touchRect is the center crop
     */
    private void drawGridLines(Canvas canvas, RectF touchRect) {
        linePaint.setColor(LINE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(uiDensity * CENTER_LINE_THICKNESS);

        // Two horizontal lines at one and two thirds of the height, then two vertical ones at one
        // and two thirds of the width; for top 100 and height 300 the horizontals sit at y 200 and
        // 300.
        canvas.drawLines(new float[]{
                touchRect.left, touchRect.top + touchRect.height() * 1f / 3f,
                touchRect.right, touchRect.top + touchRect.height() * 1f / 3f,
                touchRect.left, touchRect.top + touchRect.height() * 2f / 3f,
                touchRect.right, touchRect.top + touchRect.height() * 2f / 3f,

                touchRect.left + touchRect.width() * 1f / 3f, touchRect.top,
                touchRect.left + touchRect.width() * 1f / 3f, touchRect.bottom,
                touchRect.left + touchRect.width() * 2f / 3f, touchRect.top,
                touchRect.left + touchRect.width() * 2f / 3f, touchRect.bottom
        }, linePaint);
    }

    /**
     * Reused by every drawEdge call and reset each time, so no Path is allocated per frame.
     */
    private Path edgePath = new Path();

    /**
     * Draw a edge on the side
     *
     * @param canvas             the canvas to draw on
     * @param touchRect is the crop
     * @param anchor             is the anchor to draw the edge on
     */
    private void drawEdge(Canvas canvas, MultiRect touchRect, RectAnchor anchor) {
        linePaint.setColor(EDGE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(uiDensity * EDGE_THICKNESS);

        edgePath.reset();
        // The bracket is built at the origin as a vertical arm, the corner, then a horizontal arm,
        // with signs pointing into the rect; at uiDensity 2, TOP_LEFT is (0,28) to (0,0) to
        // (28,0). Bottom anchors use a negative y arm and right anchors a negative x arm; the path
        // is then shifted onto the corner.
        switch (anchor) {
            case TOP_LEFT:
            case BOTTOM_LEFT:
                edgePath.moveTo(0, anchor == RectAnchor.TOP_LEFT ? uiDensity * EDGE_HEIGHT : -uiDensity * EDGE_HEIGHT);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(uiDensity * EDGE_WIDTH, 0);
                break;
            case TOP_RIGHT:
            case BOTTOM_RIGHT:
                edgePath.moveTo(0, anchor == RectAnchor.TOP_RIGHT ? uiDensity * EDGE_HEIGHT : -uiDensity * EDGE_HEIGHT);
                edgePath.lineTo(0, 0);
                edgePath.lineTo(-uiDensity * EDGE_WIDTH, 0);
                break;
            default:
                // Only the four corner anchors have a bracket shape.
                throw new RuntimeException("EDGE unknown");
        }

        float[] pos = touchRect.getPoint(anchor);
        edgePath.offset(pos[0], pos[1]);
        canvas.drawPath(edgePath, linePaint);
    }

    /**
     * Draws the border lines of the crop rect between the corner edges
     *
     * @param rectF the crop to draw the lines around
     */
    private void drawCornerMarks(Canvas canvas, RectF rectF) {
        linePaint.setColor(LINE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(uiDensity * BORDER_THICKNESS);
        float lX = LINE_WIDTH_OFFSET * uiDensity;
        float lY = LINE_HEIGHT_OFFSET * uiDensity;
        float[] cornerMarks = {
                rectF.left + lX, rectF.top, rectF.right - lX, rectF.top,
                rectF.left, rectF.top + lY, rectF.left, rectF.bottom - lY,
                rectF.right, rectF.top + lY, rectF.right, rectF.bottom - lY,
                rectF.left + lX, rectF.bottom, rectF.right - lX, rectF.bottom
        };

        canvas.drawLines(cornerMarks, linePaint);
    }

    /**
     * Finds the corner of the crop rect nearest to {@code xy} within the touch offset.
     *
     * @return which RectAnchor was fitting and null if no one fit.
     */
    public RectAnchor findTouchedEdge(MultiRect rectF, float[] xy) {
        RectAnchor returnAnchor = null;
        // At uiDensity 2 a corner must lie within 80 px of the touch.
        float nearest = TOUCH_OFFSET * uiDensity;
        float distance;
        for (RectAnchor a : RectAnchor.EDGES) {
            distance = distance(xy, rectF.getPoint(a));
            // Strictly less, so a touch exactly on the radius matches nothing, and on a tie the
            // corner that comes first in RectAnchor.EDGES wins.
            if (distance < nearest) {
                nearest = distance;
                returnAnchor = a;
            }
        }

        return returnAnchor;
    }

    private float distance(float[] aPos, float[] bPos) {
        float x = aPos[0] - bPos[0];
        float y = aPos[1] - bPos[1];
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean doRespondOnClick(UiEvent event) {
        return false;
    }

    /**
     * Moves the crop rect or one of its corners by the touch input.
     *
     * @param event the current touch event
     */
    @Override
    public void onMotionEvent(UiEvent event) {
        super.onMotionEvent(event);

        // Corner drags read positions and differences from this screen event; pan and pinch read
        // the difference from the event itself.
        UiEvent subEvent = event.getScreenEvent();
        if (isEnabled) {
            MultiRect mRect = transformSettings.getCropRect();

            if (event.isRelease()) {
                MultiRect cropRect = transformSettings.getCropRect();
                // On release the crop rect is applied to the show state with animation.
                applyRect(cropRect, true, true);
                cropRect.recycle();
            } else {

                MultiRect touchRect;
                if (event.hasClickedDown()) {
                    matrix.set(transformation);
                    touchRect = getTouchRect(matrix);
                    // Only a single-pointer press can grab a corner; a multi-touch press always
                    // moves the whole rect.
                    touchedEdge = event.getPointerCount() == 1 ? findTouchedEdge(touchRect, subEvent.getPosition(0)) : null;

                    if (touchedEdge != null) {
                        float[] touchPoints = touchRect.getPoint(touchedEdge);
                        anchorX = touchPoints[0];
                        anchorY = touchPoints[1];
                        // Saved so applyScaleTransformation starts from the press-time scale on
                        // each move.
                        startScale = getShowState().getScale();
                        matrix.set(transformation);
                    } else {
                        anchorX = mRect.centerX();
                        anchorY = mRect.centerY();
                    }
                    startRect.setFrom(mRect);
                } else {
                    // Rebuilt from the press-time matrix, so the drag is computed in the frame of
                    // the gesture's start.
                    touchRect = getTouchRect(matrix);
                    if (touchedEdge != null) {

                        UiEvent.TransformDiff trans = subEvent.obtainTransformDifference();

                        // The new corner is the corner position at press plus the difference
                        // reported by the screen event.
                        float[] touchPoints = {anchorX + trans.xDiff, anchorY + trans.yDiff};

                        trans.recycle();
                        // Updates touchRect in place; the bounce mode, which moves along a line to
                        // another corner, is used only when the aspect is fixed.
                        boolean hasMovedOnEdge = moveTouchPoint(
                                matrix,
                                touchRect,
                                touchPoints,
                                transformSettings.isAspectFixed()
                        );

                        // Writes the moved rect back through the press-time matrix before any zoom
                        // is applied.
                        applyMatrix(matrix, touchRect);

                        // With a fixed aspect, zoom follows only when the corner was clamped to
                        // the visible rect; with a free aspect, always. The corner is mapped back
                        // through the inverted matrix into GL space. applyScaleTransformation then places
                        // that image point under the finger.
                        if ((!transformSettings.isAspectFixed() || hasMovedOnEdge)) {
                            float[] corner = touchRect.getPoint(touchedEdge);

                            Transformation toOutput = matrix.obtainInverted();

                            toOutput.mapPoints(corner);

                            toOutput.recycle();

                            Transformation screenToOpenGL = transformSettings.filterTransformationMatrix();

                            screenToOpenGL.mapPoints(corner);
                            screenToOpenGL.recycle();


                            getShowState().applyScaleTransformation(startScale, corner, touchPoints);
                        }
                    } else {
                        UiEvent.TransformDiff trans = event.obtainTransformDifference();
                        // Restores the press-time rect, shrinks it by the pinch scale and moves it
                        // against the finger offset. With startRect 400x300, scale 2 and xDiff 50
                        // from center x 500, the result is 200x150 centered at x 450.
                        mRect.setFrom(startRect);
                        mRect.scaleSize(1f / trans.scale);
                        mRect.setCenter(anchorX - trans.xDiff, anchorY - trans.yDiff);

                        trans.recycle();

                        setTouchRect(mRect);

                        // The stored rect is re-read and applied without animation, so the view
                        // follows the finger directly.
                        MultiRect cropRect = transformSettings.getCropRect();

                        applyRect(cropRect, true, false);
                        cropRect.recycle();
                    }
                }
                touchRect.recycle();
            }

            // mRect is pooled and recycled on every path once this event is handled.
            mRect.recycle();
            invalidateUi();
        }
    }

    /**
     * Update the crop rect of the current {link TransformSettings} settings
     *
     * @param mRect the new crop rect compatible to {@link TransformSettings#setCropRect(MultiRect)}
     */
    protected void setTouchRect(MultiRect mRect) {
        // Hook for the whole-rect gesture; it passes the rect straight to the settings.
        transformSettings.setCropRect(mRect);
    }

    /**
     * Apply the given matrix to the current transformSettings
     *
     * @param matrix    the new matrix
     * @param touchRect the crop rect at the new matrix
     */
    protected void applyMatrix(Transformation matrix, MultiRect touchRect) {
        // Hook for corner drags; the settings receive both the matrix and the screen-space rect.
        transformSettings.setCropRect(matrix, touchRect);
    }

    /**
     * Snap a touch to the edge of visible rect where it is nearest
     */
    private boolean moveTouchPoint(Transformation matrix, MultiRect touchRect, float[] touchPoints, boolean bounce) {
        // Returns true when a clamp against visibleRect moved the corner; returns false, leaving
        // touchRect untouched, when the resulting corner is not finite.
        boolean hasChangedTouchPoint = false;
        tempRect.setFrom(touchRect);

        if (bounce) {
            Transformation invertedMatrix = matrix.obtainInverted();

            float[] tmp = new float[4];

            boolean hasMoved = false;

            // Each pass tests the raw finger point, inverse-mapped, against one side; a clamp
            // moves the current tempRect corner along the line to
            // touchedEdge.getSecondNeighbour(), so clamps on several sides build on each other.
            for (EdgeSide s : EdgeSide.values()) {
                tmp[0] = touchPoints[0];
                tmp[1] = touchPoints[1];
                invertedMatrix.mapPoints(tmp);

                if (s.isBeyond(tmp, visibleRect)) {
                    float[] before = tempRect.getPoint(touchedEdge);
                    float[] after = tempRect.getPoint(touchedEdge.getSecondNeighbour());

                    tmp[0] = before[0];
                    tmp[1] = before[1];
                    tmp[2] = after[0];
                    tmp[3] = after[1];

                    invertedMatrix.mapPoints(tmp);

                    s.clampTo(tmp, visibleRect);

                    if (isFinite(tmp[0]) && isFinite(tmp[1])) {
                        matrix.mapPoints(tmp);
                        tempRect.setEdgePosition(touchedEdge, tmp[0], tmp[1]);
                        hasChangedTouchPoint = true;
                        hasMoved = true;
                    }
                }
            }
            // If no side was crossed, the corner simply follows the finger.
            if (!hasMoved) {
                tempRect.setEdgePoint(touchedEdge, touchPoints);

            }
            invertedMatrix.recycle();


        } else {
            tempRect.setEdgePoint(touchedEdge, touchPoints);

            // Free aspect: the corner first takes the finger position, then each call clamps its
            // first anchor along the line to its second. The first two cover the neighbouring
            // corners; the last covers the dragged corner against
            // touchedEdge.getSecondNeighbour().
            hasChangedTouchPoint |= moveEdge(matrix, touchedEdge.getFirstNeighbour(), touchedEdge.getFirstNeighbour().getThirdNeighbour(), tempRect);
            hasChangedTouchPoint |= moveEdge(matrix, touchedEdge.getThirdNeighbour(), touchedEdge.getThirdNeighbour().getFirstNeighbour(), tempRect);
            hasChangedTouchPoint |= moveEdge(matrix, touchedEdge, touchedEdge.getSecondNeighbour(), tempRect);
        }


        // Only the dragged corner is copied from tempRect into touchRect, and only when both
        // coordinates are finite.
        float[] tmpTouch = tempRect.getPoint(touchedEdge);
        if (isFinite(tmpTouch[0]) && isFinite(tmpTouch[1])) {
            touchRect.setEdgePoint(touchedEdge, tmpTouch);
            return hasChangedTouchPoint;
        }

        return false;
    }

    /**
     * Clamps rectA into visibleRect along the line through rectA and rectB, testing all four sides
     * in turn, and returns whether any clamp applied; results that are not finite are skipped.
     */
    public boolean moveEdge(Transformation matrix, RectAnchor rectA, RectAnchor rectB, MultiRect touchRect) {
        float[] tmp = new float[4];


        Transformation invertedMatrix = matrix.obtainInverted();
        boolean hasChangedTouchPoint = false;

        for (EdgeSide s : EdgeSide.values()) {
            // Read anew on each pass so a clamp from one side is seen when testing the next.
            float[] pA = touchRect.getPoint(rectA);
            float[] pB = touchRect.getPoint(rectB);
            tmp[0] = pA[0];
            tmp[1] = pA[1];
            tmp[2] = pB[0];
            tmp[3] = pB[1];
            invertedMatrix.mapPoints(tmp);

            if (s.isBeyond(tmp, visibleRect)) {
                s.clampTo(tmp, visibleRect);
                if (isFinite(tmp[0]) && isFinite(tmp[1])) {
                    // Maps the clamped point back to screen space before it is stored in
                    // touchRect.
                    matrix.mapPoints(tmp);
                    touchRect.setEdgePosition(rectA, tmp[0], tmp[1]);
                    hasChangedTouchPoint = true;
                }
            }
        }
        invertedMatrix.recycle();

        return hasChangedTouchPoint;
    }

    public static boolean isFinite(float value) {
        // NaN fails value == value, and the infinities fail the bound, so 1f passes while 1f/0f
        // and 0f/0f do not.
        return value == value && Math.abs(value) <= Float.MAX_VALUE;
    }

    /**
     * Get the touch rect transformed back into screen coordinates
     */
    private MultiRect getTouchRect(Transformation inMatrix) {
        TransformSettings mSettings = transformSettings;
        // Pooled rect the caller must recycle.
        MultiRect returnRect = MultiRect.obtainEmpty();

        mSettings.getCropRect(returnRect, inMatrix);

        // With a fixed aspect the ratio is forced again, so rounding in the mapped rect cannot
        // break it.
        if (mSettings.isAspectFixed()) {
            returnRect.setFixedAspectRatio(mSettings.getAspectRatio());
            returnRect.applyAspectRatio(mSettings.getAspectRatio());
        }
        returnRect.setMinSize(MIN_CROP_RECT_SIZE * uiDensity);

        return returnRect;
    }

    /**
     * Applies the current crop rect to the view, if the visible rect and the stage have a size.
     */
    private void updateTransform(boolean animated, boolean invalidate) {
        // Until layout gives both rects a positive size this does nothing, so an early call leaves
        // the crop untouched.
        if (visibleRect == null || visibleRect.width() <= 0 || visibleRect.height() <= 0) {
            return;
        }

        if (stageRect.width() <= 0 || stageRect.height() <= 0) {
            return;
        }

        touchPoints[0] = 0;
        touchPoints[1] = 0;

        MultiRect baseRect = transformSettings.getCropRect();
        applyRect(baseRect, animated, invalidate);
        baseRect.recycle();
        // Listeners are told about the crop rect even though it was only re-applied, not changed.
        transformSettings.notifyCropRectChanged();
    }

    private void applyRect(MultiRect rect, boolean animated, boolean invalidate) {
        // Only the animated flag reaches the show state.
        getShowState().applyCropRect(rect, animated);
    }

    @Override
    public void onVisibleRectChanged(Rect visibleRect) {
        this.visibleRect = visibleRect;
    }

    @Override
    public boolean equals(Object o) {
        // Every instance of exactly this class equals every other one; subclasses never compare
        // equal to it.
        return o != null && CropOverlayLayer.class == o.getClass();
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // Must run before drawing or input, since both read transformSettings.
        transformSettings = stateHandler.getSettingsModel(TransformSettings.class);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    protected void onStateChanged(EditorShowState config) {
        super.onStateChanged(config);
    }

    @Override
    public void onReset() {
        super.onReset();
        // Notifies first, then re-applies the rect without animation.
        transformSettings.notifyCropRectChanged();
        updateTransform(false, true);
        invalidateUi();
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Activation re-applies the crop rect with animation.
        updateTransform(true, true);
        invalidateUi();
    }
}
