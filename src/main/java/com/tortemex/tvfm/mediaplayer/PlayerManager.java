/*
 * A process-wide singleton that owns at most one BasePlayer and one listener list. Calls are
 * forwarded to the player when one exists; without a player they do nothing, or return false or
 * null. The player is created as an ExoAudioPlayer on the first playList, or supplied through
 * setPlayer. Either way it is given the same listener list, so listeners added here reach
 * whichever player is current.
 */
package com.tortemex.tvfm.mediaplayer;

import android.content.Context;

import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayerManager. 负责播放实例管理
 */
public class PlayerManager implements PlayerGlobalController.PlayerWrapper {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile PlayerManager instance;
    private Context appContext;
    private BasePlayer player;
    private List<AudioPlayViewStatusListener> listeners;

    /**
     * The list starts with a PlayerGlobalController that refers back to this manager; it is never
     * null afterwards.
     */
    private PlayerManager(Context context) {
        appContext = context;
        listeners = new ArrayList<>();
        listeners.add(new PlayerGlobalController(this));
    }

    @Override
    public BasePlayer getPlayer() {
        return getCurrentPlayer();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads from each creating one.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager(FMTvApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * An existing player is reused, and its setPlayList decides whether the call toggles play and
     * pause or switches lists.
     */
    public void playList(PlayListBean playListBean) {
        if (player == null) {
            player = new ExoAudioPlayer(appContext);
            player.setListeners(listeners);
        }
        player.setPlayList(playListBean);
    }

    public void play() {
        if (player != null)
            player.play();
    }

    /**
     * Stops playback but keeps the player, unlike destroy.
     */
    public void release() {
        if (player != null)
            player.release();
    }

    public void togglePlayPause() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    public void playNext() {
        if (player != null)
            player.playNext();
    }

    public void playPrevious() {
        if (player != null)
            player.playPrevious();
    }

    public void attachMediaSource() {
        if (player != null)
            player.attachMediaSource();
    }

    /**
     * ExoAudioPlayer.destroy() lets go of the shared listener list but keeps it intact. The next
     * playList() builds a fresh player with the same list.
     */
    public void destroy() {
        if (player != null)
            player.destroy();
        // Cleared even when there was no player, so the next playList builds a new one.
        player = null;
    }

    public boolean hasNext() {
        if (player != null)
            return player.hasNext();
        return false;
    }

    /**
     * The old player is destroyed before the swap. The new player is given the shared listener
     * list.
     */
    public void setPlayer(BasePlayer player) {
        if (this.player != null) {
            this.player.destroy();
            this.player = null;
        }
        this.player = player;
        if (player != null) player.setListeners(listeners);
    }

    /**
     * Entries also reach a running player, since the player holds this same list.
     */
    public void addListener(AudioPlayViewStatusListener listener) {
        if (listeners != null) listeners.add(listener);
    }

    public void removeListener(AudioPlayViewStatusListener listener) {
        if (listeners != null) listeners.remove(listener);
    }

    public BasePlayer getCurrentPlayer() {
        return player;
    }

    /**
     * position is a play list index.
     */
    public void playAt(int position) {
        if (player == null) return;
        player.playAt(position);
    }

    public IMediaSource getCurrentMediaSource() {
        if (player == null) return null;
        return player.getPlayMediaSource();
    }

    public boolean isPlaying() {
        if (player == null) return false;
        return player.isPlaying();
    }

    public PlayListBean getCurrentPlayList() {
        if (player == null) return null;
        return player.getPlayList();
    }

    /**
     * Without a player the update is dropped.
     */
    public void updatePlayList(String programId, String resourceId, List<AudioPlayListBean> list) {
        if (player != null) {
            player.updatePlayList(programId, resourceId, list);
        }
    }


}
