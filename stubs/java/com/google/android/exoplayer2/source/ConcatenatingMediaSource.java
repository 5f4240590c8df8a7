// Stand-in for ExoPlayer 2.11 (not served): a list of items played one after another. Changes
// reach the player that was prepared with it at once, on the caller's thread.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources;
    private Runnable onChanged;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
    }

    public void addMediaSource(MediaSource mediaSource) {
        mediaSources.add(mediaSource);
        changed();
    }

    /** Removes the items from fromIndex (inclusive) to toIndex (exclusive). */
    public void removeMediaSourceRange(int fromIndex, int toIndex) {
        mediaSources.subList(fromIndex, toIndex).clear();
        changed();
    }

    public void clear() {
        mediaSources.clear();
        changed();
    }

    public int getSize() {
        return mediaSources.size();
    }

    public MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }

    /** Stand-in hook (not the library's shape): the player to tell of changes, or null. */
    public void setOnChangedListener(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void changed() {
        if (onChanged != null) {
            // The player updates inside this call, so its timeline is current once the change
            // returns; the library applies list changes on its playback thread and reports them
            // later.
            onChanged.run();
        }
    }
}
