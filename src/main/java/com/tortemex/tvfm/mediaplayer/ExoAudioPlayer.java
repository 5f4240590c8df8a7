/*
 * Plays a PlayListBean through one ExoPlayer fed by a ConcatenatingMediaSource, keeping the bean's
 * play index in step with the player's window. Whenever playback leaves an entry (playAt,
 * playNext, playPrevious, release, or an automatic transition) its progress is saved through
 * PlayRecordUtil and a play event is logged with elapsedSeconds, which is then reset. On entering
 * an entry, its saved progress is read back and the player seeks there. Player callbacks are
 * passed on to the shared listener list, and while audio plays a Handler runnable reports progress
 * once a second. After destroy the fields are null, so the instance cannot be used again.
 */
package com.tortemex.tvfm.mediaplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.commonutils.LogUtils;
import com.fm.common.commonutils.ToastUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.utils.PlayEventLogger;
import com.tortemex.tvfm.utils.UserManager;
import com.tortemex.tvfm.db.PlayRecordUtil;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;

import java.util.List;

/**
 * ExoPlayer
 */
public class ExoAudioPlayer extends BasePlayer implements Player.EventListener, AudioListener {
    /**
     * Created in prepare and set to null in destroy.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Static, so every instance and the static buildMediaSource share one HTTP factory, created
     * lazily by whichever runs first.
     */
    private static HttpDataSource.Factory dataSourceFactory;
    /**
     * Kept by reference, not copied; null until setListeners and again after destroy, which is why
     * each callback loop checks for null.
     */
    private List<AudioPlayViewStatusListener> listeners;
    /**
     * Null until the first setPlayList; most methods dereference it, so they require a play list
     * to have been set.
     */
    private PlayListBean playList;
    /**
     * The application context, used to build the player and the track selector.
     */
    private Context context = FMTvApplication.getAppContext();
    /**
     * Same object as the play list's concatenated source; updatePlayList edits it in place so the
     * player's windows stay aligned with the list's entries.
     */
    private ConcatenatingMediaSource mediaSource;
    private Handler handler;
    private Runnable progressRunnable;
    // seconds played since the last play log
    private int elapsedSeconds;

    /**
     * Calls prepare, so the ExoPlayer exists as soon as the object is built.
     */
    public ExoAudioPlayer(Context context) {
        prepare();
    }


    @Override
    public void prepare() {
        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.addAnalyticsListener(
                new EventLogger(new DefaultTrackSelector(context)));
        // Registers this object for audio and player events; destroy removes both registrations
        // before releasing the player.
        exoPlayer.addAudioListener(this);
        exoPlayer.addListener(this);
        if (dataSourceFactory == null) {
            dataSourceFactory = createDataSourceFactory();
        }

        // A Handler made with no arguments is bound to the calling thread's Looper, so the
        // progress runnable runs on the thread that built this player.
        handler = new Handler();
        // Reposts itself every 1000 ms only while the player reports playing. When playback stops
        // the chain ends, and onIsPlayingChanged starts it again. Each tick adds one to
        // elapsedSeconds, so 90 ticks log 90 seconds.
        progressRunnable = () -> {
            if (exoPlayer.isPlaying()) {
                if (null != listeners) {
                    for (AudioPlayViewStatusListener listener : listeners) {
                        // The entry's duration is stored in seconds, so it is scaled back to
                        // milliseconds to match the position; 245 becomes 245000.
                        listener.onProgress(exoPlayer.getCurrentPosition(), playList.getPlayMediaSource().getDuration() * 1000L);
                    }
                }
                elapsedSeconds++;
                handler.postDelayed(progressRunnable, 1000);
            }
        };

    }


    /**
     * Uses the package name in the user agent, connect and read timeouts of 8000 ms, and allows
     * cross-protocol redirects (the final true).
     */
    private static HttpDataSource.Factory createDataSourceFactory() {
        String userAgent = Util.getUserAgent(FMTvApplication.getAppContext(),
                FMTvApplication.getAppContext().getPackageName());
        return new DefaultHttpDataSourceFactory(
                userAgent, null, 8000, 8000, true);
    }

    /**
     * Create the media source of an entry; without a url a silent source is used.
     *
     * @param iMediaSource media source
     */
    public static MediaSource buildMediaSource(IMediaSource iMediaSource) {
        // Static and callable before any player instance exists, so it creates the shared factory
        // itself if needed.
        if (dataSourceFactory == null) {
            dataSourceFactory = createDataSourceFactory();
        }

        // A null entry becomes 2000 * 10000 = 20,000,000 microseconds, which is 20 seconds of
        // silence, tagged "nullEntity".
        if (iMediaSource == null) {
            return new SilenceMediaSource.Factory().setDurationUs(2000 * 10000).setTag("nullEntity").createMediaSource();
        }

        if (!TextUtils.isEmpty(iMediaSource.getMediaSourceUrl())) {
            // The tag is the entry's media source id. Later callbacks compare that tag with
            // exoPlayer.getCurrentTag().
            return new ProgressiveMediaSource.Factory(dataSourceFactory).setTag(iMediaSource.getMediaSourceId())
                    .createMediaSource(Uri.parse(iMediaSource.getMediaSourceUrl()));
        } else {
            // An entry with no url still gets a window of its own, so window indices keep matching
            // list indices; its duration in seconds is scaled to microseconds, so 180 becomes
            // 180,000,000.
            return new SilenceMediaSource.Factory().setTag(iMediaSource.getMediaSourceId()).setDurationUs(iMediaSource.getDuration() * 1000L * 1000L).createMediaSource();
        }
    }


    @Override
    public void play() {
        // Only requests playback; audio starts when the player is ready, and onIsPlayingChanged
        // then reports it.
        if (!exoPlayer.isPlaying()) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (exoPlayer.isPlaying())
            exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void release() {
        // Stops the player but keeps it and the play list. It saves the current entry's position
        // and logs its listened seconds. The current entry must be an AudioMediaEntity for the
        // cast.
        exoPlayer.stop();

        // add record.
        PlayRecordUtil.savePlayProgress((AudioMediaEntity) playList.getPlayMediaSource(), exoPlayer.getCurrentPosition());

        //add log.
        PlayEventLogger.logPlayEvent(playList.getPlayMediaSource().getProgramId(), playList.getPlayMediaSource().getMediaSourceId(), elapsedSeconds);
        // Reset so the next entry's log counts from zero.
        elapsedSeconds = 0;
    }

    @Override
    public void attachMediaSource() {
        // Before the first setPlayList there is no source to load.
        if (mediaSource == null) return;
        // Loads the source from its start; callers follow with seekTo to reach the saved position.
        exoPlayer.prepare(mediaSource);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {

    }

    @Override
    public void seekTo(long position) {
        // Seeks within the window at the play list's index, not the player's current window, so
        // callers set the play index first; play() then resumes playback.
        exoPlayer.seekTo(playList.getPlayIndex(), position);
        play();
    }

    @Override
    public void playAt(int position) {
        // Indices outside 0..size-1 are ignored, with no record or log written.
        if (position >= playList.getiMediaSources().size() || position < 0) {
            return;
        }

        // add record.
        PlayRecordUtil.savePlayProgress((AudioMediaEntity) playList.getPlayMediaSource(), exoPlayer.getCurrentPosition());

        //add log.
        PlayEventLogger.logPlayEvent(playList.getPlayMediaSource().getProgramId(), playList.getPlayMediaSource().getMediaSourceId(), elapsedSeconds);
        elapsedSeconds = 0;

        // Switches the index before reading progress, so the saved progress is looked up for the
        // new entry. The first element is taken as seconds: 90 is stored as already played and the
        // seek goes to 90000 ms.
        playList.setPlayIndex(position);
        long progress = PlayRecordUtil.getPlayProgress(playList.getPlayMediaSource().getMediaSourceId())[0];
        playList.getPlayMediaSource().setAlreadyPlayDuration(progress);
        seekTo(progress * 1000);
    }

    @Override
    public void destroy() {
        release();
        // Stores the current entry as JSON under "last_play_audio_key"; this must run before
        // playList is cleared below.
        DefaultPreferences.putString("last_play_audio_key", JSON.toJSONString(playList.getPlayMediaSource()));
        exoPlayer.removeAudioListener(this);
        exoPlayer.removeListener(this);
        exoPlayer.release();
        mediaSource.clear();
        // The list is PlayerManager's (PlayerGlobalController first), so it is only let go.
        listeners = null;
        // With these cleared, only hasNext and getCurrentIndex still respond; PlayerManager drops
        // the instance after destroy.
        mediaSource = null;
        playList = null;
        exoPlayer = null;
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setStereoVolume(float left, float right) {

    }

    @Override
    public void setPlayList(PlayListBean playListBean) {
        // First list: load the source, restore the current entry's saved position, and start
        // playing.
        if (playList == null) {
            playList = playListBean;
            mediaSource = playListBean.getConcatenatingMediaSource();
            attachMediaSource();
            long progress = PlayRecordUtil.getPlayProgress(playList.getPlayMediaSource().getMediaSourceId())[0];
            playList.getPlayMediaSource().setAlreadyPlayDuration(progress);
            seekTo(progress * 1000);
            play();
        } else {
            // Same current entry id and the same list size count as the same list, so a repeated
            // call toggles between pause and play.
            if (playListBean.getPlayMediaSource().getMediaSourceId().equals(playList.getPlayMediaSource().getMediaSourceId())
                    && playList.getiMediaSources().size() == playListBean.getiMediaSources().size()) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }

            } else {
                // A different list: release first so the old entry's progress and log are written,
                // then load the new list the same way as the first time.
                release();
                playList = playListBean;
                mediaSource = playListBean.getConcatenatingMediaSource();
                attachMediaSource();
                long progress = PlayRecordUtil.getPlayProgress(playList.getPlayMediaSource().getMediaSourceId())[0];
                playList.getPlayMediaSource().setAlreadyPlayDuration(progress);
                seekTo(progress * 1000);
                play();
            }
        }
    }

    @Override
    public void playNext() {
        // With no next window, a toast is shown and nothing changes. The target index is the
        // player's next window, which then becomes the play list index so that seekTo uses it.
        if (playList == null) return;
        if (!exoPlayer.hasNext()) {
            ToastUtils.showSafeToastRes(R.string.no_next);
            return;
        }
        if (exoPlayer.getCurrentTimeline().isEmpty()) return;
        int index = exoPlayer.getNextWindowIndex();
        if (index != C.INDEX_UNSET) {
            // add record.
            PlayRecordUtil.savePlayProgress((AudioMediaEntity) playList.getPlayMediaSource(), exoPlayer.getCurrentPosition());

            // add log.
            PlayEventLogger.logPlayEvent(playList.getPlayMediaSource().getProgramId(), playList.getPlayMediaSource().getMediaSourceId(), elapsedSeconds);
            elapsedSeconds = 0;

            playList.setPlayIndex(index);
            long progress = PlayRecordUtil.getPlayProgress(playList.getPlayMediaSource().getMediaSourceId())[0];
            playList.getPlayMediaSource().setAlreadyPlayDuration(progress);
            seekTo(progress * 1000);
        }
    }

    @Override
    public void playPrevious() {
        // Mirror of playNext that uses the previous window.
        if (playList == null) return;
        if (!exoPlayer.hasPrevious()) {
            ToastUtils.showSafeToastRes(R.string.no_previous);
            return;
        }
        if (exoPlayer.getCurrentTimeline().isEmpty()) return;
        int index = exoPlayer.getPreviousWindowIndex();
        if (index != C.INDEX_UNSET) {

            // add record.
            PlayRecordUtil.savePlayProgress((AudioMediaEntity) playList.getPlayMediaSource(), exoPlayer.getCurrentPosition());

            // add log.
            PlayEventLogger.logPlayEvent(playList.getPlayMediaSource().getProgramId(), playList.getPlayMediaSource().getMediaSourceId(), elapsedSeconds);
            elapsedSeconds = 0;

            playList.setPlayIndex(index);
            long progress = PlayRecordUtil.getPlayProgress(playList.getPlayMediaSource().getMediaSourceId())[0];
            playList.getPlayMediaSource().setAlreadyPlayDuration(progress);
            seekTo(progress * 1000);
        }
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void setListeners(List<AudioPlayViewStatusListener> listeners) {
        // Stored by reference, so listeners added to PlayerManager later also get callbacks.
        this.listeners = listeners;
    }

    @Override
    public IMediaSource getPlayMediaSource() {
        // Requires a play list; after destroy playList is null.
        return playList.getPlayMediaSource();
    }

    @Override
    public PlayListBean getPlayList() {
        return playList;
    }

    @Override
    public boolean hasNext() {
        // Returns false once destroy has cleared the player.
        if (exoPlayer != null) {
            return exoPlayer.hasNext();
        }
        return false;
    }

    @Override
    public int getCurrentIndex() {
        if (exoPlayer != null) {
            // Returns the player's period index, or 0 after destroy.
            return exoPlayer.getCurrentPeriodIndex();
        }
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void clearPending() {

    }

    @Override
    public void resetState() {

    }


    /***********************EventLister********************************************/

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LogUtils.logErrorWithTag("onPlayerStateChanged", "int=" + playbackState);
        // Each state is passed on to every listener. ENDED and READY also update the current
        // entry, so a play list must be set by then.
        switch (playbackState) {
            case Player.STATE_IDLE:
                if (listeners != null) {
                    for (AudioPlayViewStatusListener listener : listeners) {
                        listener.onIdle();
                    }
                }
                LogUtils.logErrorWithTag("onPlayerStateChanged", playbackState + "STATE_IDLE" + exoPlayer.getDuration() / 1000 / 60);
                break;

            case Player.STATE_ENDED:
                LogUtils.logErrorWithTag("onPlayerStateChanged", playbackState + "STATE_ENDED");
                ToastUtils.showSafeToast("没有更多内容了");
                if (listeners != null) {
                    for (AudioPlayViewStatusListener listener : listeners) {
                        listener.onEnded();
                    }
                }
                // Marks the entry as fully played by setting its played duration equal to its
                // whole duration.
                playList.getPlayMediaSource().setAlreadyPlayDuration(playList.getPlayMediaSource().getDuration());
                break;

            case Player.STATE_BUFFERING:
                LogUtils.logErrorWithTag("onPlayerStateChanged", playbackState + "STATE_BUFFERING");
                if (listeners != null) {
                    for (AudioPlayViewStatusListener listener : listeners) {
                        listener.onBuffering();
                    }
                }
                break;

            case Player.STATE_READY:
                // Player milliseconds are stored as seconds, with integer division: 245300 becomes
                // 245.
                playList.getPlayMediaSource().setDuration(exoPlayer.getDuration() / 1000);
                // Only announces the entry when playback is requested, so becoming ready while
                // paused sends no onMediaSourceChanged.
                if (playWhenReady) {
                    if (listeners != null) {
                        for (AudioPlayViewStatusListener listener : listeners) {
                            listener.onMediaSourceChanged(playList.getPlayMediaSource());
                        }
                    }
                }
                LogUtils.logErrorWithTag("onPlayerStateChanged", exoPlayer.getCurrentTag().toString());
                LogUtils.logErrorWithTag("onPlayerStateChanged", playbackState + "STATE_READY" + exoPlayer.getDuration() / 1000 / 60);
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only shows a toast; the player state and play list are left as they are.
        ToastUtils.showSafeToast("播放错误，换一个节目播放");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        LogUtils.logErrorWithTag("onTimelineChanged", "---" + exoPlayer.getCurrentWindowIndex() + "  " + reason + "---" + exoPlayer.getDuration());
        // Duration is refreshed only for dynamic timeline changes, and only when the current
        // entry's id equals exoPlayer.getCurrentTag().
        if (timeline != null && reason == Player.TIMELINE_CHANGE_REASON_DYNAMIC) {
            // Updates the duration only when the player's current window carries the tag of the
            // list's current entry.
            if (playList.getPlayMediaSource().getMediaSourceId().equals(exoPlayer.getCurrentTag())) {
                LogUtils.logErrorWithTag("onTimelineChanged111", exoPlayer.getCurrentTag() + "---" + exoPlayer.getCurrentWindowIndex() + "  " + reason + "---" + exoPlayer.getDuration());
                playList.getPlayMediaSource().setDuration(exoPlayer.getDuration() / 1000);
            }
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        LogUtils.logErrorWithTag("onTracksChanged", "---");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogUtils.logErrorWithTag("onLoadingChanged", isLoading + "");
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        LogUtils.logErrorWithTag("onPlaybackS", playbackSuppressionReason + "");
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        LogUtils.logErrorWithTag("onIsPlayingChanged", isPlaying + "");
        // This pairing drives the progress ticks: posting when playing starts and removing when it
        // stops means elapsedSeconds grows only during actual playback.
        if (isPlaying) {
            handler.post(progressRunnable);
        } else {
            handler.removeCallbacks(progressRunnable);
        }

        if (listeners != null) {
            for (AudioPlayViewStatusListener listener : listeners) {
                if (isPlaying) {
                    listener.onPlaying();
                } else {
                    listener.onPaused();
                }
            }

        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        LogUtils.logErrorWithTag("onRepeatModeChanged", repeatMode + "");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        LogUtils.logErrorWithTag("onRepeatModeChanged", shuffleModeEnabled + "");

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        LogUtils.logErrorWithTag("onPositionDiscontinuity", "" + reason + exoPlayer.getCurrentTag());
        // Runs only on DISCONTINUITY_REASON_PERIOD_TRANSITION, and only when
        // exoPlayer.getCurrentTag() gives a non-empty string.
        if (!TextUtils.isEmpty((String) exoPlayer.getCurrentTag()) && reason == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION) {

            // A period transition means the player has moved to an adjacent window by itself, as
            // when one entry finishes and the next starts.
            LogUtils.logErrorWithTag("onPositionDiscontinuity", "" + reason + exoPlayer.getCurrentWindowIndex() + "---" + exoPlayer.getDuration());
            // Relative to the new current window, the previous window is the entry that just
            // finished.
            int index = exoPlayer.getPreviousWindowIndex();
            if (index != C.INDEX_UNSET) {

                // add record.
                AudioMediaEntity entity = (AudioMediaEntity) playList.getPlayMediaSourceByIndex(index);
                // The finished entry is saved as fully played, its duration in seconds scaled to
                // milliseconds: 300 becomes 300000.
                PlayRecordUtil.savePlayProgress(entity, entity.getDuration() * 1000L);

                // add log.
                PlayEventLogger.logPlayEvent(playList.getPlayMediaSourceByIndex(index).getProgramId(), playList.getPlayMediaSourceByIndex(index).getMediaSourceId(), elapsedSeconds);
                // Reset so the counter starts again for the entry that now plays.
                elapsedSeconds = 0;
            }

            // The play list index follows exoPlayer.getCurrentWindowIndex(), then resumes from that
            // entry's saved progress.
            playList.setPlayIndex(exoPlayer.getCurrentWindowIndex());
            // Records the new entry's duration in seconds, then restores and seeks to its saved
            // position as playAt does.
            playList.getPlayMediaSource().setDuration(exoPlayer.getDuration() / 1000);
            long progress = PlayRecordUtil.getPlayProgress(playList.getPlayMediaSource().getMediaSourceId())[0];
            playList.getPlayMediaSource().setAlreadyPlayDuration(progress);
            seekTo(progress * 1000);
            // When the new entry is the last window, UserManager.loadPlayList is called with the
            // current program and entry ids.
            if (!exoPlayer.hasNext()) {
                UserManager.loadPlayList(playList.getPlayMediaSource().getProgramId(), playList.getPlayMediaSource().getMediaSourceId());
            }
            // Tells listeners about the new entry whether or not playback was requested, unlike
            // the READY branch.
            if (listeners != null) {
                for (AudioPlayViewStatusListener listener : listeners) {
                    listener.onMediaSourceChanged(playList.getPlayMediaSource());
                }
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        LogUtils.logErrorWithTag("onPlaybackParameters", "");
    }

    @Override
    public void onSeekProcessed() {
        LogUtils.logErrorWithTag("onSeekProcessed", "00000");
    }

    @Override
    public void onVolumeChanged(float volume) {
        LogUtils.logErrorWithTag("onVolumeChanged", volume + "");
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onAudioSessionId(int audioSessionId) {

    }

    @Override
    public void updatePlayList(String programId, String resourceId, List<AudioPlayListBean> list) {

        // Returns without change when resourceId is empty or no entry id matches it, ignoring case.
        if (TextUtils.isEmpty(resourceId))
            return;

        // The list from the bean is edited in place, so the play list and this.mediaSource change
        // together.
        List<IMediaSource> iMediaSources = playList.getiMediaSources();

        int matchIndex = -1;

        for (int i = 0; i < iMediaSources.size(); i++) {
            if (resourceId.equalsIgnoreCase(iMediaSources.get(i).getMediaSourceId())) {
                matchIndex = i;
                break;
            }
        }

        if (matchIndex < 0)
            return;

        // The old size is kept before appending so that the removal below covers only old entries.
        // Example: 5 entries, a match at index 3 and 4 new beans give 9 entries; removing [3, 5)
        // leaves the 3 earlier old entries followed by the 4 new ones.
        int sizeOldMediaSources = iMediaSources.size();
        AudioMediaEntity entity;
        for (AudioPlayListBean bean : list) {

            entity = UserManager.toAudioMediaEntity(bean);
            iMediaSources.add(entity);
            // Each new entry is appended to the list and the concatenated source in the same
            // order, keeping list indices and window indices aligned.
            this.mediaSource.addMediaSource(buildMediaSource(entity));
        }

        // drop the entries from the matched one up to the old end
        iMediaSources.subList(matchIndex, sizeOldMediaSources).clear();
        // The same bounds go to this.mediaSource.removeMediaSourceRange.
        this.mediaSource.removeMediaSourceRange(matchIndex, sizeOldMediaSources);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        // This older overload only forwards to the interface default; the two-argument overload
        // above holds the real handling.
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);

    }
}
