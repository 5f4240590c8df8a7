/*
 * Use case that sends a SignRequest through a generic repository and yields a PayOrder from the
 * recharge model package, wrapped in RechargeInfoResult.
 */
package com.tortemex.tvfm.paid.usecase.sign;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.Nullable;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.recharge.model.PayOrder;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 签名
 */
public class SignUseCase extends BaseUseCase<PayOrder,SignRequest,RechargeInfoResult> {
    public SignUseCase(IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult> repo, LifecycleOwner owner, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(repo, owner,subscribeScheduler,observeScheduler);
    }

    /**
     * Injected constructor; both schedulers carry the NullScheduler qualifier and may be null.
     */
    @Inject
    public SignUseCase(IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult> repo, @NullScheduler @Nullable Scheduler subscribeScheduler, @NullScheduler @Nullable Scheduler observeScheduler) {
        super(repo,subscribeScheduler,observeScheduler);
    }
}
