/*
 * Arranges child views left to right and starts a new row when the next child would pass the
 * available width. onMeasure measures every child that is not GONE, counts the wrapped rows and
 * stores the largest child height plus vertical spacing in rowHeight. onLayout then uses that
 * rowHeight as the fixed step between rows, so it depends on a measure pass having run first. The
 * spacing after each child comes from FlowLayoutParams, which checkLayoutParams requires of every
 * child and which both passes cast to.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by onMeasure to the largest measured height plus vertical spacing over all visible
     * children; onLayout adds it to y on each wrap, so every row gets the same height even when
     * its children differ.
     */
    private int rowHeight;

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Returning false for any other params type makes ViewGroup convert them through
        // generateLayoutParams when a child is added, which keeps the casts in onMeasure and
        // onLayout from failing.
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(1, 1);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // The incoming params are not read, so any width, height or spacing they carry is replaced
        // by the one-pixel default spacing.
        return new FlowLayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // This width runs from the left edge to the right edge and still includes both paddings,
        // unlike the inner width that onMeasure wraps against.
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            // Use the child's visibility to determine if it should be included in the calculations
            if (view.getVisibility() != View.GONE) {

                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();

                // Example with paddingLeft 0, width 300 and 100-pixel children spaced 1: they sit
                // at x 0, 101 and 202, the third would end at 302, so it moves to the next row at
                // x 0.
                if (x + childWidth > width) { // wrap to next row
                    x = getPaddingLeft();
                    y += rowHeight;
                }
                view.layout(x, y, x + childWidth, y + childHeight);
                // The gap is added after every child, so the gap after the last child in a row
                // also counts in the wrap test for the next child.
                x += childWidth + params.horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both inner sizes exclude padding; widthSize is also passed unchanged to
        // setMeasuredDimension below, without the padding added back.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int childCount = getChildCount();

        int width = getPaddingLeft();
        int height = getPaddingTop();

        // Only under AT_MOST are children held to the parent's height; under EXACTLY or
        // UNSPECIFIED they get UNSPECIFIED with size 0 and choose their own height.
        int childHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED;
        int childHeightSpecSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? heightSize : 0;

        int maxHeight = 0;
        int rows = 0;

        int childWidthSpecMode = MeasureSpec.AT_MOST;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            // Use the child's visibility to determine if it should be included in the calculations
            if (view.getVisibility() != View.GONE) {
                FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();
                view.measure(
                        MeasureSpec.makeMeasureSpec(widthSize, childWidthSpecMode),
                        MeasureSpec.makeMeasureSpec(childHeightSpecSize, childHeightSpecMode)
                );
                int childWidth = view.getMeasuredWidth();
                maxHeight = Math.max(maxHeight, view.getMeasuredHeight() + params.verticalSpacing);

                // rows counts only wraps, not the first row; the last row is added back as
                // maxHeight when the height is chosen. With inner width 300 and three 100-pixel
                // children spaced 1, width reaches 101, then 202, then 302 > 300, so rows becomes
                // 1.
                if (width + childWidth > widthSize) { // wrap to next row

                    width = getPaddingLeft();
                    rows++;

                }
                width += (childWidth + params.horizontalSpacing);

            }
        }
        // With 50-pixel children and spacing 1, maxHeight is 51 and one wrap gives paddingTop + 51
        // here.
        height += rows * maxHeight;
        rowHeight = maxHeight;
        int desiredWidth = widthSize;
        int desiredHeight;

        // UNSPECIFIED takes the full content height (102 in the example with no top padding).
        // AT_MOST takes the content height only if it is below the limit, otherwise the limit.
        // EXACTLY uses the inner height as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            desiredHeight = height + maxHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (height + maxHeight < heightSize) {
                desiredHeight = height + maxHeight;
            } else {
                desiredHeight = heightSize;
            }
        } else {
            desiredHeight = heightSize;
        }

        setMeasuredDimension(desiredWidth, desiredHeight);

    }

    public static class FlowLayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        /**
         * @param horizontalSpacing Pixels between items, horizontally
         * @param verticalSpacing   Pixels between items, vertically
         */
        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            // The base width and height are 0; onMeasure builds the child specs itself and never
            // reads them.
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }
}
