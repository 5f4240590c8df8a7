// Stand-in for ExoPlayer 2.11 (not served): only the type of onAudioAttributesChanged; the
// stand-in player keeps the platform's default attributes.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
}
