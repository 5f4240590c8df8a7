/*
 * Binds the generic BaseUseCase to playlist types. A PlayListRequest goes in, a PlaylistResponse
 * carrying a ProgramPlayInfo comes out, and the given repository does the fetch.
 */
package com.tortemex.tvfm.details.playlist2;

import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.details.model.ProgramPlayInfo;

import io.reactivex.Scheduler;

public class PlaylistUseCase extends BaseUseCase<ProgramPlayInfo, PlayListRequest, PlaylistResponse> {
    /**
     * Lifecycle-aware variant: the owner and both schedulers are handed to the base class
     * unchanged.
     */
    public PlaylistUseCase(IGetInfoRepo<ProgramPlayInfo, PlayListRequest, PlaylistResponse> repo, LifecycleOwner lifecycleOwner, Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        super(repo, lifecycleOwner, subscribeOnScheduler, observeOnScheduler);
    }

    /**
     * Variant with no lifecycle owner, for callers that dispose the use case themselves.
     */
    public PlaylistUseCase(IGetInfoRepo<ProgramPlayInfo, PlayListRequest, PlaylistResponse> repo, Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        super(repo, subscribeOnScheduler, observeOnScheduler);
    }
}
