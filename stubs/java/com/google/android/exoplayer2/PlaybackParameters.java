// Stand-in for ExoPlayer 2.11 (not served): only the type of onPlaybackParametersChanged; the
// stand-in plays at normal speed and never changes them.
package com.google.android.exoplayer2;

/**
 * Empty here, unlike the library's class, which carries speed and pitch.
 */
public final class PlaybackParameters {
}
