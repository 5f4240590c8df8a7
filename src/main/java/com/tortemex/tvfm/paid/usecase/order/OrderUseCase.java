/*
 * Use case that runs the order check through a generic IGetInfoRepo, taking an OrderRequest and
 * yielding OrderInfo wrapped in OrderResult.
 */
package com.tortemex.tvfm.paid.usecase.order;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.Nullable;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.paid.bean.OrderInfo;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 下单校验
 */
public class OrderUseCase extends BaseUseCase<OrderInfo,OrderRequest,OrderResult> {
    public OrderUseCase(IGetInfoRepo<OrderInfo, OrderRequest, OrderResult> repo, LifecycleOwner owner, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(repo, owner, subscribeScheduler, observeScheduler);
    }

    /**
     * Injected constructor whose schedulers carry the NullScheduler qualifier and may be null.
     */
    @Inject
    public OrderUseCase(IGetInfoRepo<OrderInfo, OrderRequest, OrderResult> repo, @NullScheduler @Nullable Scheduler subscribeScheduler, @NullScheduler @Nullable Scheduler observeScheduler) {
        super(repo, subscribeScheduler, observeScheduler);
    }
}
