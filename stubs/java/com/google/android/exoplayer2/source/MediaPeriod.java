// Stand-in for ExoPlayer 2.11 (not served): the stand-in's own shape of one playback of one item
// (the library's MediaPeriod looks different). Times are in milliseconds.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

public interface MediaPeriod {

    /** Told on the handler's looper, never from inside prepare(). */
    interface Callback {
        void onPrepared(MediaPeriod period);

        void onCompleted(MediaPeriod period);

        void onError(MediaPeriod period, IOException error);
    }

    void prepare(Context context, Handler handler, Callback callback);

    /** Only once prepared: */
    void play();

    void pause();

    void seekTo(long positionMs);

    long getPositionMs();

    long getDurationMs();

    void release();
}
