// Stand-in for ExoPlayer 2.11 (not served): a single playable item, with the tag its factory gave.
package com.google.android.exoplayer2.source;

public abstract class BaseMediaSource implements MediaSource {
    private final Object tag;

    protected BaseMediaSource(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /** Stand-in hook (not the library's shape): a new playback of this item for the player. */
    public abstract MediaPeriod createPeriod();
}
