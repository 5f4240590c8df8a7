/*
 * Makes RecyclerView smooth scrolls slower and tunable. smoothScrollToPosition hands every request
 * to a private LinearSmoothScroller whose speed comes from a single constant, and that scroller
 * asks the manager for the scroll direction.
 */
package com.tortemex.tvfm.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * 滚动速度可控
 */

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollSpeedLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each request because a smooth scroller runs only once.
        RecyclerView.SmoothScroller linearSmoothScroller = new SpeedSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class SpeedSmoothScroller extends LinearSmoothScroller {
        /**
         * Milliseconds per density-independent pixel once divided by density; a larger value gives
         * a slower scroll.
         */
        private static final float MILLI_SECONDS_PER_INCH = 6f;

        SpeedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        @Nullable
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to LinearLayoutManager so the scroller moves toward the target in the
            // manager's orientation and direction.
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. With density 2.0 this is 6 / 2 = 3 ms, so scrolling a 500 px
            // page takes about 1500 ms.
            return MILLI_SECONDS_PER_INCH / displayMetrics.density;
        }
    }
}
