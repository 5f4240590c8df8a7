// Stand-in for ExoPlayer 2.11 (not served): the error a player reports through onPlayerError.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** A media source could not be loaded or played. */
    public static ExoPlaybackException createForSource(IOException cause) {
        // Only the cause is kept; the library also records the source type, so its getType() and
        // getSourceException() can report it.
        return new ExoPlaybackException(cause);
    }
}
