// Stand-in for ExoPlayer 2.11 (not served): the selector this app builds for its EventLogger. The
// stand-in player plays each item's one audio track, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector extends MappingTrackSelector {

    public DefaultTrackSelector(Context context) {
    }
}
