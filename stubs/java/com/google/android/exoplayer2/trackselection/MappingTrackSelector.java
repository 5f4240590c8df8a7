// Stand-in for ExoPlayer 2.11 (not served): the type EventLogger takes. The stand-in player plays
// each item's one audio track through MediaPlayer, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector {
}
