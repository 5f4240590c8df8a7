/*
 * Binds BaseUseCase to the recharge amount types, so the repo answers a HistoryQuery with a
 * HistoryResult. Both schedulers may be null; DaggerRechargeComponent passes the null-scheduler
 * provider's value for each.
 */
package com.tortemex.tvfm.recharge.history;

import android.support.annotation.Nullable;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.recharge.model.AmountList;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 充值金额列表
 */
public class HistoryUseCase extends BaseUseCase<AmountList, HistoryQuery, HistoryResult> {
    @Inject
    public HistoryUseCase(IGetInfoRepo<AmountList, HistoryQuery, HistoryResult> repo, @NullScheduler @Nullable Scheduler subscribeScheduler, @NullScheduler @Nullable Scheduler observeScheduler) {
        super(repo, subscribeScheduler, observeScheduler);
    }
}
