/*
 * Thin bar that fills from the left in proportion to a percentage.
 */
package com.fm.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页顶部的细进度条
 */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    public HorizontalProgressBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FF00A4B2"));
    }

    public void setProgress(int progress) {
        // invalidate schedules onDraw so the new width is shown.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps partial widths: a width of 800 at progress 25 fills pixels 0 to
        // 200.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
