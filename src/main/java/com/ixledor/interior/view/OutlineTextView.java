package com.ixledor.interior.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose letters get a white outline, so map marker titles stay readable on any tile.
 */
public class OutlineTextView extends AppCompatTextView {
    private static final float STROKE_WIDTH_DP = 2f;

    private boolean drawingOutline;

    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();

        // First pass: the outline as a thick stroke; second pass: the fill on top.
        drawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        setTextColor(Color.WHITE);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        drawingOutline = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw would otherwise schedule another draw each frame.
        if (!drawingOutline) {
            super.invalidate();
        }
    }
}
