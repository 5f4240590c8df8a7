// Stand-in for ExoPlayer 2.11 (not served): the audio listener this app implements. The stand-in
// player sets no volume or attributes of its own and tells these listeners nothing.
package com.google.android.exoplayer2.audio;

public interface AudioListener {

    default void onAudioSessionId(int audioSessionId) {
    }

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    default void onVolumeChanged(float volume) {
    }
}
