/*
 * Draws an equaliser-like mark of vertical bars with random heights on a rounded background,
 * redrawn about every 300 ms while playing. setPlaying starts or stops invalidateRunnable, which
 * calls invalidate and posts itself again. Each onDraw picks fresh heights inside a 25×20 dp box
 * centred in the measured view size.
 */
package com.tortemex.tvfm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fm.common.commonutils.ScreenUtils;
import com.tortemex.tvfm.R;

import java.util.Random;

/**
 * 用于播放界面正在播放标识
 */

public class StartPlayView extends View {
    /**
     * Number of bars; with the 5 dp step the last of the four stands 15 dp from the first, inside
     * the 25 dp box.
     */
    private int barCount = 4;
    private Paint paint;
    private RectF bounds;
    private boolean playing;
    private int viewWidth;
    private int viewHeight;

    private Random random;

    public StartPlayView(Context context) {
        this(context, null);
    }

    public StartPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_shape_conner_playing);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_4a90e2));
        paint.setStrokeWidth(ScreenUtils.dpToPx(2.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        bounds = new RectF(0, 0, ScreenUtils.dpToPx(25.0f), ScreenUtils.dpToPx(20.0f));
        random = new Random();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the bottom-left corner of the centred box, so bars grow upward by
        // drawing to negative y.
        canvas.translate((viewWidth - bounds.width()) / 2.0f, (viewHeight + bounds.height()) / 2.0f);
        for (int i = 0; i < barCount; i++) {
            // Random height from 0 up to just under the box height in pixels, raised to at least
            // 10 px so no bar vanishes.
            int h = random.nextInt((int) bounds.height());
            if (h < 10) h = 10;
            // Bars are spaced 5 dp apart: 0, 5, 10 and 15 dp for the four bars.
            float startX = i * ScreenUtils.dpToPx(5.0f);
            canvas.drawLine(startX, 0, startX, -h, paint);
        }
        canvas.restore();
    }


    /**
     * Posts the redraw loop once on start; removeCallbacks on stop drops the pending post, and the
     * playing check inside the runnable ends the loop if a call is already running.
     */
    synchronized public void setPlaying(boolean play) {
        if (!playing && play ) {
            post(invalidateRunnable);
            playing = true;
        } else if (playing && !play) {
            removeCallbacks(invalidateRunnable);
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Each run redraws with new random heights and schedules the next one, about 3 frames per
     * second.
     */
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                invalidate();
                postDelayed(this, 300);
            }
        }
    };
}
