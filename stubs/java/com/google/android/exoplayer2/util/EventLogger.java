// Stand-in for ExoPlayer 2.11 (not served): writes the player's events to the log (tag
// "EventLogger") as "event [time since creation, position, window, detail]".
package com.google.android.exoplayer2.util;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.Locale;

public class EventLogger implements AnalyticsListener {
    private static final String TAG = "EventLogger";
    private static final String[] STATES = {"?", "IDLE", "BUFFERING", "READY", "ENDED"};

    private final long startTimeMs = SystemClock.elapsedRealtime();

    /** The stand-in selects no tracks, so the selector has nothing to log. */
    public EventLogger(MappingTrackSelector trackSelector) {
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        log(eventTime, "state", playWhenReady + ", " + STATES[playbackState]);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        log(eventTime, "isPlaying", String.valueOf(isPlaying));
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        log(eventTime, "timeline", reason == Player.TIMELINE_CHANGE_REASON_PREPARED ? "PREPARED" : "DYNAMIC");
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        log(eventTime, "positionDiscontinuity", reason == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION
                ? "PERIOD_TRANSITION" : reason == Player.DISCONTINUITY_REASON_SEEK ? "SEEK" : "INTERNAL");
    }

    @Override
    public void onSeekProcessed(EventTime eventTime) {
        log(eventTime, "seekProcessed", "");
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        Log.e(TAG, text(eventTime, "playerFailed", ""), error);
    }

    private void log(EventTime eventTime, String event, String detail) {
        Log.d(TAG, text(eventTime, event, detail));
    }

    private String text(EventTime eventTime, String event, String detail) {
        return String.format(Locale.US, "%s [%.2f, %.2f, window=%d, %s]", event,
                (eventTime.realtimeMs - startTimeMs) / 1000f,
                eventTime.currentPlaybackPositionMs / 1000f, eventTime.windowIndex, detail);
    }
}
