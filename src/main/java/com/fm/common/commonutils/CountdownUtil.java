/*
 * Drives a one-second countdown on a TextView. start() records the view's current text and posts
 * this object to a Handler. Each run() then disables the view, shows the formatted remaining
 * count, notifies the listener and reschedules itself one second later. When the count reaches
 * zero, stop() re-enables the view, restores the recorded text and reports finish. The view is
 * either fixed at construction or fetched through a getter, and an optional listener hears start,
 * each tick and finish.
 */
package com.fm.common.commonutils;

import android.os.Handler;
import android.widget.TextView;

/**
 * 倒计时
 */
public class CountdownUtil implements Runnable {
    private Handler handler;
    private String format;
    private int remaining;
    private TextView textView;
    private String originalText;
    private int totalSeconds;
    private boolean running;
    private CountdownListener listener;
    private TextViewGetListener textViewGetter;

    public CountdownUtil(TextViewGetListener textViewGetter, String format, int timeSec) {
        this.textViewGetter = textViewGetter;
        this.format = format;
        this.totalSeconds = timeSec;
        // A Handler built without a Looper binds to the creating thread's looper, so run()
        // executes on that thread; create this on the UI thread, since it touches views.
        handler = new Handler();
    }

    public CountdownUtil(TextViewGetListener textViewGetter, String format) {
        this(textViewGetter, format, 60);
    }

    public CountdownUtil(TextView textView, String format, int timeSec) {
        this.textView = textView;
        this.format = format;
        this.totalSeconds = timeSec;
        handler = new Handler();
    }

    public CountdownUtil(TextView textView, String format) {
        this(textView, format, 60);
    }

    /**
     * A fixed view takes precedence over the getter, and the getter is asked again on every call
     * rather than cached.
     */
    private TextView getTextView() {
        if (null != textView)
            return textView;
        else if (null != textViewGetter) {
            return textViewGetter.getTextView();
        } else {
            return null;
        }
    }

    public void run() {
        if (remaining > 0) {
            getTextView().setEnabled(false);
            getTextView().setText(String.format(format, remaining));
            if (null != listener) listener.onTick(remaining);
            // The value is shown before it is decremented, so with 60 seconds the view shows 60
            // down to 1, and stop() runs on the following tick, about 60 seconds after start.
            remaining--;
            handler.postDelayed(this, 1000);
        } else {
            stop();
        }
    }

    public void start() {
        // The text is captured only when not already running, so restarting mid-countdown keeps
        // the real label instead of a countdown string.
        if (!running) originalText = getTextView().getText().toString();
        remaining = totalSeconds;
        // Removing pending posts first keeps a restart from running two chains of ticks at once.
        handler.removeCallbacks(this);
        handler.post(this);
        if (null != listener) listener.onStart();
        running = true;
    }

    public void stop() {
        getTextView().setEnabled(true);
        getTextView().setText(originalText);
        handler.removeCallbacks(this);
        if (null != listener) listener.onFinish();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Takes effect on the next tick, but start() overwrites it with totalSeconds.
     */
    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onStart();

        void onTick(int remaining);

        void onFinish();
    }

    public interface TextViewGetListener {
        TextView getTextView();
    }
}
