/*
 * Extends the four-corner frame with two short touch lines, turned upright and centered on its
 * left and right sides. The constructor creates both lines, gives them the same adjust id and
 * raises the minimum height by one line length. updateBounds first lets the parent place the
 * corners and edges, then centers each side line vertically.
 */
package ly.img.android.pesdk.ui.handles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DualLineFrame extends EdgeFrame {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by both side lines, so a hit on either one reports the same adjust id.
     */
    public static final int ELEMENT_ADJUST = LayerGroup.Companion.nextId();
    public static float LINE_LENGTH_IN_DP = 28.0f;
    private final List<LineHandle> sideLines;

    public DualLineFrame() {
        ArrayList lines = new ArrayList(2);
        for (int i = 0; i < 2; i++) {
            LineHandle lineHandle = new LineHandle(CornerEdge.EDGE_COLOR, EdgeFrame.Companion.getLineWidth() * 2.0f);
            lineHandle.setContentWidth(LINE_LENGTH_IN_DP * getDensity());
            lineHandle.setTouchable(true);
            lineHandle.setVisible(true);
            float[] pivot = getPivot();
            pivot[0] = 0.5f;
            pivot[1] = 0.5f;
            lineHandle.setRotation(90.0f);
            lines.add(lineHandle);
        }
        alsoAddAll(lines, getChildren());
        this.sideLines = lines;
        // The extra line length keeps room for the centered side lines. At density 2 the minimum
        // height grows by 56 px.
        setMinHeight(getMinHeight() + (LINE_LENGTH_IN_DP * getDensity()));
        this.sideLines.get(0).setAdjust(ELEMENT_ADJUST);
        this.sideLines.get(1).setAdjust(ELEMENT_ADJUST);
    }


    @Override
    protected void updateBounds(float width, float height) {
        super.updateBounds(width, height);
        LineHandle firstLine = this.sideLines.get(0);
        firstLine.setX(EdgeFrame.Companion.getLineWidth() / 2.0f);
        // Centers the line along the height using its own length. For a height of 200 and a 56 px
        // line, y is 100 - 28 = 72.
        firstLine.setY((height / 2.0f) - (firstLine.getScaledWidth() / 2.0f));
        LineHandle secondLine = this.sideLines.get(1);
        secondLine.setX((EdgeFrame.Companion.getLineWidth() / 2.0f) + width);
        secondLine.setY((height / 2.0f) - (secondLine.getScaledWidth() / 2.0f));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
