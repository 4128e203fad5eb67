/*
 * Builds a rectangular frame from four CornerEdge children and four LineHandle edges between them.
 * The constructor creates the corners with distinct adjust ids, then the lines, and fixes a
 * maximum size. updateBounds moves three corners out to the frame's width and height. It then
 * stretches each line between the bounds of two neighbouring corners, inset by a padding.
 * Subclasses call super.updateBounds first and then place their own extra children, and the
 * reported bounded size is padded beyond the laid-out size.
 */
package ly.img.android.pesdk.ui.handles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public class EdgeFrame extends LayerGroup {
    public static final Companion Companion = new Companion(null);
    private static final float EXTRA_SIZE = 8.0f;
    /**
     * Gap in dp between a corner marker and the line that starts beside it.
     */
    private static final float LINE_PADDING = 5.0f;
    private static final float LINE_WIDTH = 2.0f;
    /**
     * Four distinct ids, drawn in order from LayerGroup's generator in the static block. There is
     * one per corner, so a touched element's adjust value identifies its corner.
     */
    private static final int TOP_LEFT_ADJUST;
    private static final int TOP_RIGHT_ADJUST;
    private static final int BOTTOM_LEFT_ADJUST;
    private static final int BOTTOM_RIGHT_ADJUST;
    /**
     * Edge lines in a fixed order of top, bottom, left, right, which updateBounds relies on.
     */
    private final List<LineHandle> lines;
    private final TouchableElement topLeft;
    private final TouchableElement topRight;
    private final TouchableElement bottomLeft;
    private final TouchableElement bottomRight;

    public EdgeFrame() {
        TouchableElement topLeftElement = new CornerEdge(CornerEdge.Corner.TOP_LEFT);
        topLeftElement.setAdjust(TOP_LEFT_ADJUST);
        alsoAdd(topLeftElement, getChildren());
        this.topLeft = topLeftElement;
        TouchableElement topRightElement = new CornerEdge(CornerEdge.Corner.TOP_RIGHT);
        topRightElement.setAdjust(TOP_RIGHT_ADJUST);
        alsoAdd(topRightElement, getChildren());
        this.topRight = topRightElement;
        TouchableElement bottomLeftElement = new CornerEdge(CornerEdge.Corner.BOTTOM_LEFT);
        bottomLeftElement.setAdjust(BOTTOM_LEFT_ADJUST);
        alsoAdd(bottomLeftElement, getChildren());
        this.bottomLeft = bottomLeftElement;
        TouchableElement bottomRightElement = new CornerEdge(CornerEdge.Corner.BOTTOM_RIGHT);
        bottomRightElement.setAdjust(BOTTOM_RIGHT_ADJUST);
        alsoAdd(bottomRightElement, getChildren());
        this.bottomRight = bottomRightElement;
        ArrayList lineList = new ArrayList(4);
        for (int i = 0; i < 4; i++) {
            // Mask 1 takes the themed line color while keeping the given width from getLineWidth,
            // 2 dp.
            lineList.add(new LineHandle(0, Companion.getLineWidth(), 1, (DefaultConstructorMarker) null));
        }
        alsoAddAll(lineList, getChildren());
        this.lines = lineList;
        // Two corner legs plus two paddings give (14 * 2 + 5 * 2) = 38 dp in each direction, for
        // example 76 px at density 2.
        setMaxWidth(((CornerEdge.EDGE_WIDTH_IN_DP * 2.0f) + (LINE_PADDING * 2.0f)) * getDensity());
        setMaxHeight(((CornerEdge.EDGE_HEIGHT_IN_DP * 2.0f) + (LINE_PADDING * 2.0f)) * getDensity());
        float[] pivot = getPivot();
        pivot[0] = 0.5f;
        pivot[1] = 0.5f;
    }

    @Override
    protected void updateBounds(float width, float height) {
        // The top-left corner is not moved here. The other three are placed at the width and
        // height relative to the origin.
        TransformableLayer topRightLayer = this.topRight;
        topRightLayer.setX(width);
        topRightLayer.setY(0.0f);
        TransformableLayer bottomRightLayer = this.bottomRight;
        bottomRightLayer.setX(width);
        bottomRightLayer.setY(height);
        TransformableLayer bottomLeftLayer = this.bottomLeft;
        bottomLeftLayer.setX(0.0f);
        bottomLeftLayer.setY(height);
        // At density 2 this inset is 10 px, so the top and bottom lines stop 10 px inside the
        // corner bounds at both ends.
        float lineOffset = getDensity() * LINE_PADDING;
        LineHandle topLine = this.lines.get(0);
        MultiRect topLeftBounds = this.topLeft.getBounds();
        MultiRect topRightBounds = this.topRight.getBounds();
        topLine.placeLine(topLeftBounds.getLeft() + lineOffset, topLeftBounds.getTop(), topRightBounds.getRight() - lineOffset, topRightBounds.getTop(), LineHandle.LineAnchor.TOP);
        // getBounds hands out pooled rects, so each one is recycled right after use, and fresh
        // bounds are fetched for the next line.
        topLeftBounds.recycle();
        topRightBounds.recycle();
        LineHandle bottomLine = this.lines.get(1);
        MultiRect bottomLeftBounds = this.bottomLeft.getBounds();
        MultiRect bottomRightBounds = this.bottomRight.getBounds();
        // The top and bottom lines run along the corners' outer edges. The side lines run along
        // inner edges: the left line on the corners' right sides and the right line on their left
        // sides.
        bottomLine.placeLine(bottomLeftBounds.getLeft() + lineOffset, bottomLeftBounds.getBottom(), bottomRightBounds.getRight() - lineOffset, bottomRightBounds.getBottom(), LineHandle.LineAnchor.TOP);
        bottomLeftBounds.recycle();
        bottomRightBounds.recycle();
        LineHandle leftLine = this.lines.get(2);
        MultiRect topLeftBounds2 = this.topLeft.getBounds();
        MultiRect bottomLeftBounds2 = this.bottomLeft.getBounds();
        leftLine.placeLine(topLeftBounds2.getRight(), topLeftBounds2.getBottom() + lineOffset, bottomLeftBounds2.getRight(), bottomLeftBounds2.getTop() - lineOffset, LineHandle.LineAnchor.TOP);
        topLeftBounds2.recycle();
        bottomLeftBounds2.recycle();
        LineHandle rightLine = this.lines.get(3);
        MultiRect bottomRightBounds2 = this.bottomRight.getBounds();
        MultiRect topRightBounds2 = this.topRight.getBounds();
        // Runs from the bottom-right corner up to the top-right corner, the opposite direction
        // from the left line.
        rightLine.placeLine(bottomRightBounds2.getLeft(), bottomRightBounds2.getTop() - lineOffset, topRightBounds2.getLeft(), topRightBounds2.getBottom() + lineOffset, LineHandle.LineAnchor.TOP);
        bottomRightBounds2.recycle();
        topRightBounds2.recycle();
    }

    @Override
    public float getBoundedHeight() {
        // Adds the padding on both sides. At density 2 that is 8 * 2 * 2 = 32 px on top of the
        // parent's height.
        return super.getBoundedHeight() + (EXTRA_SIZE * getDensity() * 2.0f);
    }

    @Override
    public float getBoundedWidth() {
        return super.getBoundedWidth() + (EXTRA_SIZE * getDensity() * 2.0f);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final float getLineWidth() {
            return EdgeFrame.LINE_WIDTH;
        }
    }

    static {
        LayerGroup.IdGenerator idGenerator = LayerGroup.Companion;
        TOP_LEFT_ADJUST = idGenerator.nextId();
        TOP_RIGHT_ADJUST = idGenerator.nextId();
        BOTTOM_LEFT_ADJUST = idGenerator.nextId();
        BOTTOM_RIGHT_ADJUST = idGenerator.nextId();
    }
}
