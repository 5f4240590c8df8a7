/*
 * Abstract player contract that PlayerManager holds and drives, with ExoAudioPlayer as its
 * implementation here. A play list is handed over with setPlayList, after which playAt, playNext,
 * playPrevious and seekTo move within it, and release or destroy end playback. setListeners passes
 * in the list of AudioPlayViewStatusListener objects that receive status callbacks.
 */
package com.tortemex.tvfm.mediaplayer;

import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;

import java.util.List;

/**
 * player抽象
 */
public abstract class BasePlayer {
    public abstract void prepare();

    public abstract void play();

    public abstract void pause();

    public abstract void release();

    public abstract void attachMediaSource();

    public abstract boolean isPlaying();

    /**
     * In ExoAudioPlayer the position is in milliseconds within the play list's current entry, and
     * playback resumes after the seek.
     */
    public abstract void seekTo(long position);


    /**
     * position is an index into the play list, not a time; in ExoAudioPlayer an index outside the
     * list is ignored.
     */
    public abstract void playAt(int position);

    public abstract void destroy();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSpeed(float speed);

    public abstract void setStereoVolume(float left, float right);

    public abstract void setPlayList(PlayListBean playListBean);

    public abstract void playNext();

    public abstract void playPrevious();

    public abstract boolean hasNext();

    public abstract void setMuted(boolean muted);

    public abstract PlayListBean getPlayList();

    public abstract void resetState();

    /**
     * get player state.
     * @return player state.
     */
    public abstract int getState();

    public abstract void setPlayWhenReady(boolean playWhenReady);

    public abstract void clearPending();

    public abstract void setListeners(List<AudioPlayViewStatusListener> listeners);

    /**
     * Returns the play list's current entry, whose id, duration and progress the other methods
     * read and update.
     */
    public abstract IMediaSource getPlayMediaSource();

    public abstract int getCurrentIndex();

    /**
     * In ExoAudioPlayer, the entries from the one whose id equals resourceId to the end are
     * replaced by list. An empty resourceId changes nothing.
     */
    public abstract void updatePlayList(String programId, String resourceId, List<AudioPlayListBean> list);
}
