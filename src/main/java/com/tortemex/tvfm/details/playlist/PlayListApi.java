/*
 * Sends the program playlist request to service 2 and turns its callback-style subscription into
 * an Observable of PlaylistResponse. The query carries the program, resource and user ids from the
 * request, plus fixed num, type and include values. A successful reply whose data parses through
 * ProgramPlayInfo.fromJson is emitted once and the stream completes. When the request asks for it,
 * the same list is also handed to PlayerManager on the main thread. Every failure, including
 * transport errors, ends in onError.
 */
package com.tortemex.tvfm.details.playlist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.details.model.ProgramPlayInfo;
import com.tortemex.tvfm.details.playlist2.PlayListRequest;
import com.tortemex.tvfm.details.playlist2.PlaylistResponse;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayListApi {

    public Observable<PlaylistResponse> fetchPlayList(final PlayListRequest request) {
        // The parameter map is built when fetchPlayList is called, not on subscribe, so each
        // subscription to the returned Observable sends the same values.
        final Map<String , String> params = new HashMap<>();
        params.put("pid", request.getProgramId());
        params.put("num", String.valueOf(20));
        params.put("rid", request.getResourceId());
        params.put("type", String.valueOf(1));
        params.put("userId", request.getUserId());
        params.put("include", String.valueOf(1));
        return Observable.create(new ObservableOnSubscribe<PlaylistResponse>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(final ObservableEmitter<PlaylistResponse> emitter) throws Exception {
                // Giving the emitter the inner disposable means disposing the returned Observable
                // also disposes the network subscription.
                emitter.setDisposable(Api.getService(2, FMApiService.class)
                        .getProPlayList(params)
                        .subscribe(new Consumer<BaseRespose<String>>() {
                            @Override
                            public void accept(BaseRespose<String> respose) throws Exception {
                                handleResponse(respose);
                            }

                            public void handleResponse(BaseRespose<String> response) throws Exception {
                                // There are three failure branches: server failure, empty data and
                                // unparseable data. The first two share one message, so the
                                // message alone cannot tell them apart.
                                if (response.success()) {
                                    String data = response.getData();
                                    if (!TextUtils.isEmpty(data)) {
                                        final ProgramPlayInfo info = ProgramPlayInfo.fromJson(data);
                                        if (info != null) {
                                            // The player update is posted to the main looper, so
                                            // it runs there whichever thread delivers this
                                            // callback. It is only queued, so it typically runs
                                            // after onNext and onComplete below have fired.
                                            if (request.shouldUpdatePlayer()) {
                                                // Hand the new list to the player on the main thread
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        updatePlayer(info);
                                                    }
                                                });
                                            }
                                            // The subscriber gets the parsed info whether or not
                                            // the player update was requested.
                                            emitter.onNext(new PlaylistResponse(info));
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Throwable("数据出错~"));
                                        }
                                    }
                                    else {
                                        emitter.onError(new Throwable("无法获得数据"));
                                    }
                                }else{
                                    emitter.onError(new Throwable("无法获得数据"));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                // Transport and conversion errors reach the subscriber unchanged
                                // rather than wrapped in a new message.
                                emitter.onError(throwable);
                            }
                        }));
            }
        });
    }

    /**
     * Converts each parsed entry to an IMediaSource through UserManager.toAudioMediaEntity,
     * keeping the server's order. The result goes to the player in a PlayListBean built with 0 as
     * its second argument.
     */
    private void updatePlayer(ProgramPlayInfo programPlayInfo) {
        List<AudioPlayListBean> list = programPlayInfo.getPlayList();
        List<IMediaSource> newList = new ArrayList<>();
        for (AudioPlayListBean audio : list) {
            newList.add(UserManager.toAudioMediaEntity(audio));
        }
        PlayerManager.getInstance().playList(new PlayListBean(newList, 0));
    }


}
