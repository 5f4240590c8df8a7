// Stand-in for ExoPlayer 2.11 (not served): only the members this app calls, playing through
// android.media.MediaPlayer. It walks the items of a ConcatenatingMediaSource one after another: a
// progressive item plays through MediaPlayer, a silence item runs on the looper clock. When an item
// ends the next one is opened, and playback moves on to it (onPositionDiscontinuity) once it is
// ready. Listeners are told on the thread that calls the player (the looper it was built on), in
// order: what a listener causes by calling back into the player is told after the current event.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SimpleExoPlayer implements Player {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final Handler handler;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Runnable> events = new ArrayDeque<>();
    private boolean telling;
    private ConcatenatingMediaSource mediaSource;
    // the items as last seen, and the timeline made of them
    private final List<MediaSource> items = new ArrayList<>();
    private Timeline timeline = Timeline.EMPTY;
    private int windowIndex;
    // the position while no item is open (before prepare, after stop or an error)
    private long positionMs;
    private Item current;
    // the item after current, opened when current ended
    private Item next;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean playing;

    private SimpleExoPlayer(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    /** Volume, audio attributes and session are the platform's own here: nothing to tell. */
    public void addAudioListener(AudioListener listener) {
    }

    /**
     * Like addAudioListener, this stub drops the listener: nothing here reports an audio session
     * id or a volume change, unlike the library's SimpleExoPlayer, which tells its audio listeners
     * of both.
     */
    public void removeAudioListener(AudioListener listener) {
    }

    /** Starts over with the items of mediaSource (a ConcatenatingMediaSource or one item). */
    public void prepare(MediaSource mediaSource) {
        closeItems();
        if (this.mediaSource != null) {
            this.mediaSource.setOnChangedListener(null);
        }
        this.mediaSource = mediaSource instanceof ConcatenatingMediaSource
                ? (ConcatenatingMediaSource) mediaSource : new ConcatenatingMediaSource(mediaSource);
        this.mediaSource.setOnChangedListener(this::onItemsChanged);
        readItems();
        tellTimeline(TIMELINE_CHANGE_REASON_PREPARED);
        windowIndex = 0;
        positionMs = 0;
        if (items.isEmpty()) {
            setState(STATE_ENDED);
        } else {
            open(0, 0);
        }
        tell();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            tellState();
        }
        updatePlaying();
        tell();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    public void seekTo(int windowIndex, long positionMs) {
        tellDiscontinuity(DISCONTINUITY_REASON_SEEK);
        dropNext();
        if (playbackState == STATE_IDLE) {
            // kept for the next prepare
            this.windowIndex = windowIndex;
            this.positionMs = positionMs;
        } else if (windowIndex == this.windowIndex && current != null && current.prepared) {
            current.period.seekTo(positionMs);
            current.ended = false;
            setState(STATE_READY);
        } else {
            // A window index outside the list fails here with IndexOutOfBoundsException from
            // items.get, after the seek discontinuity is already queued; the library checks first
            // and throws IllegalSeekPositionException.
            open(windowIndex, positionMs);
        }
        post(Player.EventListener::onSeekProcessed, AnalyticsListener::onSeekProcessed);
        tell();
    }

    /** Stops playing and loading; the position is kept, prepare() starts again. */
    public void stop() {
        positionMs = getCurrentPosition();
        closeItems();
        setState(STATE_IDLE);
        tell();
    }

    /** Frees the items; the player is not used any more and tells nothing. */
    public void release() {
        closeItems();
        if (mediaSource != null) {
            mediaSource.setOnChangedListener(null);
            mediaSource = null;
        }
        events.clear();
        playbackState = STATE_IDLE;
        playing = false;
    }

    public long getCurrentPosition() {
        return current != null && current.prepared ? current.period.getPositionMs() : positionMs;
    }

    /** The current item's duration, C.TIME_UNSET until it is known. */
    public long getDuration() {
        return current != null && current.prepared ? current.period.getDurationMs() : C.TIME_UNSET;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** One period per window. */
    public int getCurrentPeriodIndex() {
        return windowIndex;
    }

    public int getNextWindowIndex() {
        // Only the list order counts: this stub has no repeat or shuffle mode and behaves as if
        // both were off, while the library's player also applies them (with repeat all, the last
        // window's next is the first).
        return windowIndex + 1 < items.size() ? windowIndex + 1 : C.INDEX_UNSET;
    }

    public int getPreviousWindowIndex() {
        return windowIndex > 0 ? windowIndex - 1 : C.INDEX_UNSET;
    }

    public boolean hasNext() {
        return getNextWindowIndex() != C.INDEX_UNSET;
    }

    public boolean hasPrevious() {
        return getPreviousWindowIndex() != C.INDEX_UNSET;
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    /** The current item's tag, null without one. */
    public Object getCurrentTag() {
        return windowIndex < items.size() ? items.get(windowIndex).getTag() : null;
    }

    private void readItems() {
        items.clear();
        for (int i = 0; i < mediaSource.getSize(); i++) {
            items.add(mediaSource.getMediaSource(i));
        }
        timeline = new Timeline(items.size());
    }

    /** The list changed: follow the open item, or the first item left after it. */
    private void onItemsChanged() {
        List<MediaSource> old = new ArrayList<>(items);
        readItems();
        tellTimeline(TIMELINE_CHANGE_REASON_DYNAMIC);
        if (next != null && !items.contains(next.source)) {
            dropNext();
        }
        if (current != null) {
            int index = items.indexOf(current.source);
            if (index >= 0) {
                windowIndex = index;
            } else {
                index = 0;
                for (int i = 0; i < windowIndex; i++) {
                    if (items.contains(old.get(i))) {
                        index++;
                    }
                }
                tellDiscontinuity(DISCONTINUITY_REASON_INTERNAL);
                if (index < items.size()) {
                    open(index, 0);
                } else {
                    closeItems();
                    windowIndex = Math.max(0, items.size() - 1);
                    positionMs = 0;
                    setState(STATE_ENDED);
                }
            }
        }
        // an item came after the one that had ended
        if (current != null && current.ended && next == null) {
            advance();
        }
        tell();
    }

    private void open(int index, long startMs) {
        closeItems();
        windowIndex = index;
        positionMs = startMs;
        current = new Item(items.get(index), startMs);
        setState(STATE_BUFFERING);
    }

    /** The current item ended: open the next one, or end. */
    private void advance() {
        if (windowIndex + 1 < items.size()) {
            next = new Item(items.get(windowIndex + 1), 0);
            setState(STATE_BUFFERING);
        } else {
            setState(STATE_ENDED);
        }
    }

    private void dropNext() {
        if (next != null) {
            next.period.release();
            next = null;
        }
    }

    private void closeItems() {
        dropNext();
        if (current != null) {
            current.period.release();
            current = null;
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            tellState();
        }
        updatePlaying();
    }

    /** Tells an isPlaying change, and lets the open item play or pause to match. */
    private void updatePlaying() {
        boolean isPlaying = isPlaying();
        if (playing != isPlaying) {
            playing = isPlaying;
            post(l -> l.onIsPlayingChanged(isPlaying), (a, t) -> a.onIsPlayingChanged(t, isPlaying));
        }
        if (current != null && current.prepared) {
            if (isPlaying) {
                current.period.play();
            } else {
                current.period.pause();
            }
        }
    }

    private void tellState() {
        boolean playWhenReady = this.playWhenReady;
        int state = playbackState;
        post(l -> l.onPlayerStateChanged(playWhenReady, state),
                (a, t) -> a.onPlayerStateChanged(t, playWhenReady, state));
    }

    private void tellTimeline(int reason) {
        Timeline timeline = this.timeline;
        post(l -> l.onTimelineChanged(timeline, reason), (a, t) -> a.onTimelineChanged(t, reason));
    }

    private void tellDiscontinuity(int reason) {
        post(l -> l.onPositionDiscontinuity(reason), (a, t) -> a.onPositionDiscontinuity(t, reason));
    }

    private void post(Consumer<Player.EventListener> event,
                      BiConsumer<AnalyticsListener, AnalyticsListener.EventTime> analyticsEvent) {
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(
                SystemClock.elapsedRealtime(), windowIndex, getCurrentPosition());
        events.add(() -> {
            for (Player.EventListener listener : listeners) {
                event.accept(listener);
            }
            for (AnalyticsListener listener : analyticsListeners) {
                analyticsEvent.accept(listener, time);
            }
        });
    }

    /** Tells the queued events; a call from inside a listener leaves them to the outer one. */
    private void tell() {
        if (telling) {
            return;
        }
        telling = true;
        try {
            while (!events.isEmpty()) {
                events.poll().run();
            }
        } finally {
            telling = false;
        }
    }

    /** One open item: the current one, or the next one while it gets ready. */
    private final class Item implements MediaPeriod.Callback {
        final MediaSource source;
        final MediaPeriod period;
        final long startMs;
        boolean prepared;
        boolean ended;

        Item(MediaSource source, long startMs) {
            this.source = source;
            this.startMs = startMs;
            // Every item must be a BaseMediaSource, so a ConcatenatingMediaSource nested inside
            // the list throws ClassCastException here, while the library plays nested lists.
            period = ((BaseMediaSource) source).createPeriod();
            period.prepare(context, handler, this);
        }

        @Override
        public void onPrepared(MediaPeriod period) {
            if (this != current && this != next) {
                return;
            }
            prepared = true;
            if (startMs > 0) {
                period.seekTo(startMs);
            }
            // its duration is known now
            tellTimeline(TIMELINE_CHANGE_REASON_DYNAMIC);
            if (this == next) {
                current.period.release();
                current = this;
                next = null;
                windowIndex = items.indexOf(source);
                tellDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            setState(STATE_READY);
            tell();
        }

        @Override
        public void onCompleted(MediaPeriod period) {
            if (this != current) {
                return;
            }
            ended = true;
            advance();
            tell();
        }

        @Override
        public void onError(MediaPeriod period, IOException e) {
            if (this != current && this != next) {
                return;
            }
            positionMs = getCurrentPosition();
            closeItems();
            ExoPlaybackException error = ExoPlaybackException.createForSource(e);
            post(l -> l.onPlayerError(error), (a, t) -> a.onPlayerError(t, error));
            setState(STATE_IDLE);
            tell();
        }
    }
}
