/*
 * Keeps a playlist as two parallel sequences plus playIndex, the position to play. One sequence is
 * the IMediaSource list; the other is an ExoPlayer ConcatenatingMediaSource built from it, so item
 * i of the list matches child i of the concatenation. The constructor builds the concatenation in
 * list order, and addIMediaSources appends to both, keeping them aligned. The setters replace one
 * side without touching the other.
 */
package com.tortemex.tvfm.bean;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.tortemex.tvfm.mediaplayer.ExoAudioPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayListBean implements Serializable {

    private List<IMediaSource> iMediaSources;
    private ConcatenatingMediaSource concatenatingMediaSource;
    private int playIndex;

    public PlayListBean(List<IMediaSource> iMediaSources, int playIndex) {
        this.iMediaSources = iMediaSources;

        // Each source is built and appended in list order, which is what makes list indexes and
        // playIndex valid positions in the concatenation too.
        concatenatingMediaSource = new ConcatenatingMediaSource();
        for (IMediaSource mediaSourceBean : iMediaSources) {
            concatenatingMediaSource.addMediaSource(ExoAudioPlayer.buildMediaSource(mediaSourceBean));
        }

        this.playIndex = playIndex;
    }

    public List<IMediaSource> getiMediaSources() {
        return iMediaSources;
    }

    public void setiMediaSources(List<IMediaSource> iMediaSources) {
        this.iMediaSources = iMediaSources;
    }

    public ConcatenatingMediaSource getConcatenatingMediaSource() {
        return concatenatingMediaSource;
    }

    public void setConcatenatingMediaSource(ConcatenatingMediaSource concatenatingMediaSource) {
        this.concatenatingMediaSource = concatenatingMediaSource;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public IMediaSource getPlayMediaSource() {
        // Throws IndexOutOfBoundsException when playIndex is outside 0 to size-1, for example 3 on
        // a three-item list.
        return iMediaSources.get(playIndex);
    }

    public IMediaSource getPlayMediaSourceByIndex(int index) {
        return iMediaSources.get(index);
    }

    public IMediaSource getLastPlayMediaSource() {
        // Throws on an empty list, where size() - 1 is -1.
        return iMediaSources.get(iMediaSources.size() - 1);
    }

    /**
     * 追加节目单的列表
     */
    public void addIMediaSources(List<IMediaSource> mediaSources) {
        if (iMediaSources == null) {
            iMediaSources = new ArrayList<>();
        }

        // The list is stored by reference, so addAll also grows the list that was passed to the
        // constructor or setter.
        iMediaSources.addAll(mediaSources);
        for (IMediaSource mediaSourceBean : mediaSources) {
            concatenatingMediaSource.addMediaSource(ExoAudioPlayer.buildMediaSource(mediaSourceBean));
        }
    }
}
