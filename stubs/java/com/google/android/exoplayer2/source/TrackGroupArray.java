// Stand-in for ExoPlayer 2.11 (not served): only the type of onTracksChanged; the stand-in player
// selects no tracks and never calls it.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
