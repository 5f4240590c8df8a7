/*
 * Serves program details from a single-entry cache keyed by program id and falls back to
 * ProgramDetailsApi on a miss. Each fetched response overwrites the cache as it passes through
 * doOnNext, so the cache always holds the program emitted most recently.
 */
package com.tortemex.tvfm.details.program;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.bean.ProgramDetailsBean;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsParams;
import com.tortemex.tvfm.details.programinfo.ProgramDetailsResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class ProgramDetailsRepository implements IGetInfoRepo<ProgramDetailsBean,
        ProgramDetailsParams, ProgramDetailsResponse> {

    ProgramDetailsApi api;

    /**
     * Holds at most one program; stays null until the first successful fetch emits.
     */
    private ProgramDetailsBean cachedProgram = null;


    public ProgramDetailsRepository(ProgramDetailsApi api) {
        this.api = api;
    }

    @Override
    public Observable<ProgramDetailsResponse> fetch(ProgramDetailsParams params) {
        // The match ignores case and ignores the audio id. Example: after caching program "ab12",
        // a request for "AB12" with any audio id returns the cached item without a network call.
        if(cachedProgram != null &&
                params.getProgramId().equalsIgnoreCase(cachedProgram.getId())){
            return Observable.just(new ProgramDetailsResponse(cachedProgram));
        }else {
            return api.fetchProgramDetails(params.getProgramId(), params.getAudioId())
                    .doOnNext(new Consumer<ProgramDetailsResponse>() {
                        @Override
                        public void accept(ProgramDetailsResponse programDetailsResponse) throws Exception {
                            cacheResponse(programDetailsResponse);
                        }

                        public void cacheResponse(ProgramDetailsResponse response) throws Exception {
                            // Runs only when the API emits a value, so an error leaves the
                            // previous cache entry in place.
                            cachedProgram = response.item;
                        }
                    });
        }
    }

}
