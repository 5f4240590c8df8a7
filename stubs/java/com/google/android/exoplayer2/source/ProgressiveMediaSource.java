// Stand-in for ExoPlayer 2.11 (not served): an item at a URI, played through
// android.media.MediaPlayer (under Robolectric, its shadow plays a registered URI on the clock).
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.Map;

public final class ProgressiveMediaSource extends BaseMediaSource {
    private final Uri uri;
    private final Map<String, String> headers;

    private ProgressiveMediaSource(Uri uri, Map<String, String> headers, Object tag) {
        super(tag);
        this.uri = uri;
        this.headers = headers;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private Object tag;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setTag(Object tag) {
            // This stub lets the tag change between sources, unlike the library's factory, which
            // throws IllegalStateException once createMediaSource has been called.
            this.tag = tag;
            return this;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            // The factory is used only here, for its request headers; the library's
            // ProgressiveMediaSource instead asks the factory for a DataSource to read the media.
            return new ProgressiveMediaSource(uri, dataSourceFactory.getRequestHeaders(), tag);
        }
    }

    @Override
    public MediaPeriod createPeriod() {
        return new Period();
    }

    private final class Period implements MediaPeriod, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        // built on the player's looper, so MediaPlayer calls back there
        private final MediaPlayer player = new MediaPlayer();
        private Callback callback;
        private boolean started;

        @Override
        public void prepare(Context context, Handler handler, Callback callback) {
            this.callback = callback;
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            try {
                player.setDataSource(context, uri, headers);
                player.prepareAsync();
            } catch (IOException | RuntimeException e) {
                // an unknown or unreadable URI is reported like a failed load, later
                IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                handler.post(() -> callback.onError(this, error));
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            callback.onPrepared(this);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            started = false;
            callback.onCompleted(this);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            started = false;
            callback.onError(this, new IOException("MediaPlayer error " + what + ", " + extra + ": " + uri));
            return true;
        }

        @Override
        public void play() {
            if (!started) {
                started = true;
                player.start();
            }
        }

        @Override
        public void pause() {
            if (started) {
                started = false;
                player.pause();
            }
        }

        @Override
        public void seekTo(long positionMs) {
            // The cast to int wraps any position over 2,147,483,647 ms (about 24.8 days) to a
            // negative value, where the library takes the long as it is.
            player.seekTo((int) positionMs);
        }

        @Override
        public long getPositionMs() {
            return player.getCurrentPosition();
        }

        @Override
        public long getDurationMs() {
            int duration = player.getDuration();
            return duration < 0 ? C.TIME_UNSET : duration;
        }

        @Override
        public void release() {
            player.release();
        }
    }
}
