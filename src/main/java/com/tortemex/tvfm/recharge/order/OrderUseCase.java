/*
 * Binds BaseUseCase to order-status polling, so the repo answers each OrderParams query with an
 * OrderResult. OrderUseCaseFactory builds these and passes the same scheduler provider for both
 * scheduler slots.
 */
package com.tortemex.tvfm.recharge.order;

import android.support.annotation.Nullable;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.recharge.model.OrderStatus;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 轮询订单支付状态
 */
public class OrderUseCase extends BaseUseCase<OrderStatus, OrderParams, OrderResult> {
    @Inject
    public OrderUseCase(IGetInfoRepo<OrderStatus, OrderParams, OrderResult> repo, @NullScheduler @Nullable Scheduler subscribeScheduler, @NullScheduler @Nullable Scheduler observeScheduler) {
        super(repo, subscribeScheduler, observeScheduler);
    }
}
