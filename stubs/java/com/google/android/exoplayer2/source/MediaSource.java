// Stand-in for ExoPlayer 2.11 (not served): what a player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {

    /** The tag given to the source's factory, or null. */
    default Object getTag() {
        return null;
    }
}
