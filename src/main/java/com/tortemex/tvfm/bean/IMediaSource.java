/*
 * Declares what a playable item exposes: an id, an address, names, images, a free flag and two
 * durations; only the id, address and durations have setters. PlayListBean passes each
 * implementation to ExoAudioPlayer.buildMediaSource.
 */
package com.tortemex.tvfm.bean;

public interface IMediaSource {
    /**
     * 资源的id
     */
    String getMediaSourceId();
    void setMediaSourceId(String id);

    /**
     * 是否免费
     */
    String getIsFree();

    /**
     * 资源的地址
     */
    String getMediaSourceUrl();
    void setMediaSourceUrl(String url);

    /**
     * 标题/资源的名称
     */
    String getContent();

    /**
     * 专辑的名称
     */
    String getProgramName();

    String getLargeImageUrl();
    String getSmallImageUrl();

    /**
     * 资源的总长度时长
     */
    long getDuration();
    void setDuration(long duration);

    /**
     * 已经播放的时间
     */
    long getAlreadyPlayDuration();
    void setAlreadyPlayDuration(long alreadyPlayDuration);

    String getProgramId();
}
