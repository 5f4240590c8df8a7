/*
 * Binds BaseUseCase to placing an order: a RechargeInfoParams request goes to the repo and comes
 * back as a RechargeInfoResult wrapping the PayOrder. Its scheduler arguments are nullable, like
 * those of the other recharge use cases.
 */
package com.tortemex.tvfm.recharge.info;

import android.support.annotation.Nullable;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.recharge.model.PayOrder;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 充值下单, 获取支付二维码
 */
public class RechargeInfoUseCase extends BaseUseCase<PayOrder, RechargeInfoParams, RechargeInfoResult> {
    @Inject
    public RechargeInfoUseCase(IGetInfoRepo<PayOrder, RechargeInfoParams, RechargeInfoResult> repo, @NullScheduler @Nullable Scheduler subscribeScheduler, @NullScheduler @Nullable Scheduler observeScheduler) {
        super(repo, subscribeScheduler, observeScheduler);
    }
}
