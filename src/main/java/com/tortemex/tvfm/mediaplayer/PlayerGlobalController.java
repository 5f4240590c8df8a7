/*
 * A listener that PlayerManager puts first in its shared list. It finds the player through
 * PlayerWrapper when a callback arrives. Its one action is to pause the player when the newly
 * reported entry has an empty url, which ExoAudioPlayer plays as silence. All other callbacks do
 * nothing.
 */
package com.tortemex.tvfm.mediaplayer;

import android.text.TextUtils;

import com.tortemex.tvfm.bean.IMediaSource;

/**
 * 全局播放控制，负责处理跨界面的播放状态
 */
public class PlayerGlobalController implements AudioPlayViewStatusListener {
    PlayerWrapper playerWrapper;

    public PlayerGlobalController(PlayerWrapper wrapper) {
        this.playerWrapper = wrapper;
    }

    @Override
    public void onMediaSourceChanged(IMediaSource mediaSource) {
        // Does nothing for a null entry, a missing wrapper, or when no player is current.
        if (mediaSource != null && playerWrapper != null && playerWrapper.getPlayer() != null) {
            if (TextUtils.isEmpty(mediaSource.getMediaSourceUrl())) {
                playerWrapper.getPlayer().pause();
            }
        }
    }

    @Override
    public void onProgress(long currentPosition, long duration) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onIdle() {

    }


    @Override
    public void onEnded() {

    }

    /**
     * Lets the controller look up the current player at callback time instead of keeping one, so
     * it follows setPlayer and destroy swaps.
     */
    public interface PlayerWrapper {
        BasePlayer getPlayer();
    }
}
