// Stand-in for the editor SDK's SnapHelper: while a sticker is dragged, its centre or its sides snap
// to the centre and sides of the visible image when they come within a range, its rotation snaps to
// the given angles, and the guides of an active snap are drawn.
package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.utils.PooledVector;

public class SnapHelper {
    private final float range;
    /** Rotation snaps within this share of 90 degrees of a snap angle. */
    private final float rotationThreshold;
    private final float scaleThreshold;
    private final float positionThreshold;
    private final float cropThreshold;
    private final boolean snapVertical;
    private final boolean snapHorizontal;
    private final float[] rotationSnapPoints;
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean snappingX;
    private boolean snappingY;
    private float snapX;
    private float snapY;
    private float guideX;
    private float guideY;

    public SnapHelper(float rangeInDp, float rotationThreshold, float scaleThreshold, float positionThreshold, float cropThreshold,
            boolean snapVertical, boolean snapHorizontal, float[] rotationSnapPoints) {
        this.range = rangeInDp * PESDK.getAppResources().getDisplayMetrics().density;
        this.rotationThreshold = rotationThreshold;
        this.scaleThreshold = scaleThreshold;
        this.positionThreshold = positionThreshold;
        this.cropThreshold = cropThreshold;
        this.snapVertical = snapVertical;
        this.snapHorizontal = snapHorizontal;
        this.rotationSnapPoints = rotationSnapPoints;
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(PESDK.getAppResources().getDisplayMetrics().density);
        guidePaint.setColor(0xFFFFFFFF);
    }

    public float snapStartX(float x, MultiRect editRect, MultiRect stickerRect) {
        return x;
    }

    public float snapStartY(float y, MultiRect editRect, MultiRect stickerRect) {
        return y;
    }

    public float snapStartRotation(float angle, float gestureRotation) {
        return angle;
    }

    /** The sticker centre x after snapping its centre or a side to the image's centre or sides. */
    public float snapMoveX(float x, MultiRect editRect, MultiRect stickerRect) {
        snappingX = false;
        snapX = 0f;
        if (!snapHorizontal) {
            return x;
        }
        float half = stickerRect.width() / 2f;
        float[] targets = {editRect.centerX(), editRect.left + half, editRect.right - half};
        float[] guides = {editRect.centerX(), editRect.left, editRect.right};
        int best = nearest(x, targets);
        if (best >= 0) {
            snappingX = true;
            snapX = targets[best] - x;
            guideX = guides[best];
            return targets[best];
        }
        return x;
    }

    /** The sticker centre y after snapping its centre or a side to the image's centre or sides. */
    public float snapMoveY(float y, MultiRect editRect, MultiRect stickerRect) {
        snappingY = false;
        snapY = 0f;
        if (!snapVertical) {
            return y;
        }
        float half = stickerRect.height() / 2f;
        float[] targets = {editRect.centerY(), editRect.top + half, editRect.bottom - half};
        float[] guides = {editRect.centerY(), editRect.top, editRect.bottom};
        int best = nearest(y, targets);
        if (best >= 0) {
            snappingY = true;
            snapY = targets[best] - y;
            guideY = guides[best];
            return targets[best];
        }
        return y;
    }

    private int nearest(float value, float[] targets) {
        int best = -1;
        float bestDistance = range;
        for (int i = 0; i < targets.length; i++) {
            float distance = Math.abs(targets[i] - value);
            if (distance <= bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** The rotation angle, snapped to the nearest snap angle within the threshold when enabled. */
    public float snapMoveScale(float angle, float gestureRotation, boolean enabled) {
        if (!enabled || rotationSnapPoints == null) {
            return angle;
        }
        float turns = (float) Math.floor(angle / 360f) * 360f;
        float inTurn = angle - turns;
        float window = rotationThreshold * 90f;
        for (float point : rotationSnapPoints) {
            if (Math.abs(inTurn - point) <= window) {
                return turns + point;
            }
        }
        return angle;
    }

    public boolean isSnapping() {
        return snappingX || snappingY;
    }

    public float getSnapX() {
        return snapX;
    }

    public float getSnapY() {
        return snapY;
    }

    public void reset() {
        snappingX = false;
        snappingY = false;
        snapX = 0f;
        snapY = 0f;
    }

    /** Lines across the image where the sticker snapped. */
    public void drawGuides(Canvas canvas, PooledVector sticker, MultiRect stickerRect, MultiRect rotatedStickerRect, MultiRect editRect) {
        if (snappingX) {
            canvas.drawLine(guideX, editRect.top, guideX, editRect.bottom, guidePaint);
        }
        if (snappingY) {
            canvas.drawLine(editRect.left, guideY, editRect.right, guideY, guidePaint);
        }
    }
}
