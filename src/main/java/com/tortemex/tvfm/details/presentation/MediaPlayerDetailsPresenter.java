/*
 * Drives a details screen through two independent fetches: program details and the program's
 * playlist. Each fetch runs through its own use case with an inner observer that carries the
 * call's arguments (the media source, or the program and audio ids) through to the result handler.
 * The View set by setView is both the display target and the LifecycleOwner. It must be set before
 * either load, because the handlers dereference it directly. destroy disposes both use cases.
 */
package com.tortemex.tvfm.details.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.IPresenter;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.details.playlist2.PlayListRequest;
import com.tortemex.tvfm.details.playlist2.PlaylistResponse;
import com.tortemex.tvfm.details.playlist2.PlaylistUseCase;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsParams;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsResponse;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsUseCase;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class MediaPlayerDetailsPresenter implements IPresenter {

    /**
     * Supplied by the constructor; destroy is the only place that checks these for null.
     */
    ProgramDetailsUseCase programDetailsUseCase;
    PlaylistUseCase playlistUseCase;
    View view;

    public MediaPlayerDetailsPresenter(ProgramDetailsUseCase programDetailsUseCase, PlaylistUseCase playlistUseCase) {
        this.programDetailsUseCase = programDetailsUseCase;
        this.playlistUseCase = playlistUseCase;
    }

    @Override
    public void create() {

    }

    /**
     * Must be called before loadProgramDetails or loadPlaylist, since both paths call the view
     * without a null check.
     */
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Disposes whichever use cases are present, ending their pending work with the presenter.
     */
    @Override
    public void destroy() {
        if (programDetailsUseCase != null) {
            programDetailsUseCase.dispose();
        }
        if (playlistUseCase != null) {
            playlistUseCase.dispose();
        }
    }

    /**
     * The view doubles as the lifecycle owner, so this returns null until setView has run. Every
     * View implementation must therefore also be a LifecycleOwner.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    /**
     * Turns loading on before the request. The observer keeps mediaSource so the result handler
     * can pass it on when the program is not sold as a whole.
     */
    public void loadProgramDetails(String programId, IMediaSource mediaSource, String audioId) {
        view.showLoading(true);
        programDetailsUseCase.execute(new ProgramDetailsParams(programId, audioId), new ProgramDetailsObserver(mediaSource));

    }

    /**
     * Hides loading, then picks one of four outcomes. A null response and a null item each show a
     * different error message. Otherwise saleAsWhole() decides whether the view gets the details
     * alone or the details plus the media source.
     */
    private void handleDetailsResult(ProgramDetailsResponse response, IMediaSource mediaSource) {
        view.showLoading(false);
        if (response != null) {
            if (response.item != null) {
                if (response.item.saleAsWhole()){
                    view.showProgramDetails(response.item);
                }else {
                    view.showProgramDetailsWithSource(response.item,mediaSource);
                }
            } else {
                view.showError("获取节目信息出错");
            }
        } else {
            view.showError("无法获取节目信息");
        }

    }

    /**
     * Only clears the loading indicator, so it does not stay visible after a failed request.
     */
    private void handleDetailsError(Throwable throwable) {
        view.showLoading(false);
    }


    /**
     * The two boolean flags are always true and false here. Unlike the details load, no loading
     * indicator is toggled.
     */
    public void loadPlaylist(String programId, String audioId, String userId) {
        playlistUseCase.execute(new PlayListRequest(programId, audioId, userId, true, false), new PlaylistObserver(programId, audioId));

    }

    /**
     * Keeps the program and audio ids of its own request, so showPlaylist reports which item the
     * list belongs to even if another load starts later.
     */
    protected final class PlaylistObserver extends DisposableObserver<PlaylistResponse> {

        String programId;
        String audioId;

        public PlaylistObserver(String programId, String audioId) {
            this.programId = programId;
            this.audioId = audioId;
        }

        @Override
        public void onNext(PlaylistResponse value) {
            handlePlaylistResult(value);
        }

        @Override
        public void onError(Throwable e) {

        }

        /**
         * Forwards only a non-empty playlist. A null response, a null item or an empty list leaves
         * the view unchanged.
         */
        public void handlePlaylistResult(PlaylistResponse response) {
            if (response != null){
                if (response.item != null) {
                    List<AudioPlayListBean> lists = response.item.getPlayList();
                    if (!lists.isEmpty()) {
                        view.showPlaylist(programId,audioId,lists);
                    }
                }
            }
        }

        @Override
        public void onComplete() {

        }

    }

    /**
     * Carries the media source from loadProgramDetails to handleDetailsResult. Failures go to
     * handleDetailsError.
     */
    protected final class ProgramDetailsObserver extends DisposableObserver<ProgramDetailsResponse> {

        private IMediaSource mediaSource;

        public ProgramDetailsObserver(IMediaSource mediaSource) {
            this.mediaSource = mediaSource;
        }

        public void onDetailsResult(ProgramDetailsResponse response) {
            handleDetailsResult(response,mediaSource);
        }

        @Override
        public void onError(Throwable t) {
            handleDetailsError(t);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(ProgramDetailsResponse value) {
            onDetailsResult(value);
        }
    }


    /**
     * Implemented by the details screen. Since getLifecycleOwner returns it as a LifecycleOwner,
     * implementations are lifecycle owners too.
     */
    public interface View extends IPresenter.IView {
        void showProgramDetails(ProgramDetailsBean details);

        void showProgramDetailsWithSource(ProgramDetailsBean details, IMediaSource mediaSource);

        /**
         * resourceId receives the audio id that the playlist was requested for.
         */
        void showPlaylist(String programId, String resourceId, List<AudioPlayListBean> playlist);

        void showLoading(boolean loading);

        void showError(String message);

    }
}
