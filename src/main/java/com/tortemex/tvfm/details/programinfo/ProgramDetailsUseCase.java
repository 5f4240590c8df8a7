/*
 * Binds BaseUseCase to program details. ProgramDetailsParams go in, and a ProgramDetailsResponse
 * holding a ProgramDetailsBean comes out, fetched through the given repository.
 */
package com.tortemex.tvfm.details.programinfo;

import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.bean.ProgramDetailsBean;

import io.reactivex.Scheduler;

public class ProgramDetailsUseCase extends BaseUseCase<ProgramDetailsBean, ProgramDetailsParams, ProgramDetailsResponse> {
    /**
     * Lifecycle-aware variant: the owner and both schedulers are passed to the base class
     * unchanged.
     */
    public ProgramDetailsUseCase(IGetInfoRepo<ProgramDetailsBean, ProgramDetailsParams, ProgramDetailsResponse> repo, LifecycleOwner lifecycleOwner, Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        super(repo, lifecycleOwner, subscribeOnScheduler, observeOnScheduler);
    }

    /**
     * Variant with no lifecycle owner, for callers that dispose the use case themselves, as the
     * presenter's destroy does.
     */
    public ProgramDetailsUseCase(IGetInfoRepo<ProgramDetailsBean, ProgramDetailsParams, ProgramDetailsResponse> repo, Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        super(repo, subscribeOnScheduler, observeOnScheduler);
    }
}
