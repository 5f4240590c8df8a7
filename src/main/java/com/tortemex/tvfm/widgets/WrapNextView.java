/*
 * A ViewGroup that places its visible children in wrapping rows. Both measuring and layout go
 * through place(), which walks the children with the same rules, so the rows that are laid out
 * match the rows that were measured. The measure pass measures every child first, then calls
 * place() without laying out, which records the total row height in rowsHeight. onMeasure then
 * reads that field, so place() must always run before it is read.
 */
package com.tortemex.tvfm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting the next row when a child no longer fits.
 */
public class WrapNextView extends ViewGroup {
    /** gap between children, 10dp across and down */
    private final int gap;

    public WrapNextView(Context context) {
        this(context, null);
    }

    public WrapNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10dp to pixels for the current screen, for example 20px at density 2, truncated
        // toward zero.
        gap = (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the wrap test never fires, so all children sit on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = place(maxWidth, false);
        // rowsHeight was set by the place() call just above; the padding is added back because
        // place() leaves it out.
        int height = getPaddingTop() + getPaddingBottom() + rowsHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given to the view, which may differ from the width measured, so
        // the wrap points follow the final width.
        place(r - l, true);
    }

    private int rowsHeight;

    /** Walks the children row by row; returns the widest row, sets rowsHeight, lays them out if asked. */
    private int place(int maxWidth, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A child that starts a row never wraps, even when it is wider than maxWidth. Example
            // with no padding, a 20px gap, maxWidth 300 and three 100px children: they go at x=0
            // and x=120, and the third at x=240 fails 340 > 300, so it moves to x=0 on the next
            // row. Its y becomes the first row's height plus 20.
            if (x > getPaddingLeft() && x + w + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            widest = Math.max(widest, x + w + getPaddingRight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // The height of the rows alone, from the top of the first row to the bottom of the last,
        // without padding. It is 0 when no child is visible.
        rowsHeight = y + rowHeight - getPaddingTop();
        return widest;
    }
}
