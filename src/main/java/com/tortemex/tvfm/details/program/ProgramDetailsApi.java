/*
 * Wraps the program details call on service 2 in an Observable of ProgramDetailsResponse. On
 * subscribe it calls getProgramDetailsData with the program and audio ids. When the server reports
 * success it emits one response and completes; otherwise it emits an error, and transport errors
 * pass through unchanged. Disposing the returned Observable disposes the underlying request.
 */
package com.tortemex.tvfm.details.program;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class ProgramDetailsApi {

    /**
     * Both ids are captured by the anonymous subscriber and read only when something subscribes.
     */
    public Observable<ProgramDetailsResponse> fetchProgramDetails(String programId, String audioId) {
        return Observable.create(new ObservableOnSubscribe<ProgramDetailsResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<ProgramDetailsResponse> emitter) throws Exception {
                emitter.setDisposable(Api.getService(2, FMApiService.class)
                        .getProgramDetailsData(programId, audioId)
                        .subscribe(new Consumer<BaseRespose<ProgramDetailsBean>>() {
                            @Override
                            public void accept(BaseRespose<ProgramDetailsBean> programDetailsBeanBaseRespose) throws Exception {
                                handleResponse(programDetailsBeanBaseRespose);
                            }

                            public void handleResponse(BaseRespose<ProgramDetailsBean> response) throws Exception {
                                // Only the success flag is checked; the payload is wrapped exactly
                                // as getData returns it.
                                if(response.success()){
                                    emitter.onNext(new ProgramDetailsResponse(response.getData()));
                                    emitter.onComplete();
                                }else{
                                    // A server-side failure becomes this fixed message, while
                                    // transport failures keep their own Throwable below.
                                    emitter.onError(new Throwable("无法读取专辑信息"));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                emitter.onError(throwable);
                            }

                        }));
            }
        });
    }

}
