/*
 * Callbacks a player sends to its views: progress ticks in milliseconds, a change of the playing
 * entry, and playback state changes.
 */
package com.tortemex.tvfm.mediaplayer;

import com.tortemex.tvfm.bean.IMediaSource;

public interface AudioPlayViewStatusListener {
    void onProgress(long currentPosition, long duration);

    /**
     * 音频源变化通知
     *
     * @param mediaSource 源
     */
    void onMediaSourceChanged(IMediaSource mediaSource);

    void onPaused();

    void onPlaying();

    void onBuffering();

    void onIdle();

    void onEnded();
}
