// Stand-in for ExoPlayer 2.11 (not served): an item of silence that "plays" for its duration on the
// player looper's clock (SystemClock.uptimeMillis).
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

public final class SilenceMediaSource extends BaseMediaSource {
    private final long durationMs;

    private SilenceMediaSource(long durationUs, Object tag) {
        super(tag);
        // Integer division drops parts of a millisecond (1,999 µs gives 1 ms), unlike the library,
        // which keeps the duration in microseconds.
        this.durationMs = durationUs / 1000;
    }

    public static final class Factory {
        private long durationUs;
        private Object tag;

        public Factory setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public Factory setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public SilenceMediaSource createMediaSource() {
            return new SilenceMediaSource(durationUs, tag);
        }
    }

    @Override
    public MediaPeriod createPeriod() {
        return new MediaPeriod() {
            private Handler handler;
            private Callback callback;
            private long positionMs;
            // uptime when play() started, -1 while paused
            private long startedAt = -1;
            private final Runnable end = () -> {
                positionMs = durationMs;
                startedAt = -1;
                callback.onCompleted(this);
            };
            private final Runnable prepared = () -> callback.onPrepared(this);

            @Override
            public void prepare(Context context, Handler handler, Callback callback) {
                this.handler = handler;
                this.callback = callback;
                handler.post(prepared);
            }

            @Override
            public void play() {
                if (startedAt < 0) {
                    startedAt = SystemClock.uptimeMillis();
                    handler.postAtTime(end, startedAt + durationMs - positionMs);
                }
            }

            @Override
            public void pause() {
                positionMs = getPositionMs();
                startedAt = -1;
                handler.removeCallbacks(end);
            }

            @Override
            public void seekTo(long position) {
                boolean playing = startedAt >= 0;
                pause();
                positionMs = Math.max(0, Math.min(position, durationMs));
                if (playing) {
                    play();
                }
            }

            @Override
            public long getPositionMs() {
                return startedAt < 0 ? positionMs
                        : Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - startedAt);
            }

            @Override
            public long getDurationMs() {
                return durationMs;
            }

            @Override
            public void release() {
                handler.removeCallbacks(prepared);
                handler.removeCallbacks(end);
            }
        };
    }
}
