/*
 * Use case that fetches the account balance through BuyPriceRepo, with BalanceRequest as input and
 * BalanceResult as output.
 */
package com.tortemex.tvfm.paid.usecase.balance;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.Nullable;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.BaseUseCase;
import com.tortemex.tvfm.di.annotation.NullScheduler;
import com.tortemex.tvfm.paid.bean.BalanceInfo;
import com.tortemex.tvfm.paid.price.BuyPriceRepo;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 账户余额用例
 */
public class BalanceUseCase extends BaseUseCase<BalanceInfo,BalanceRequest,BalanceResult>{
    public BalanceUseCase(BuyPriceRepo repo, LifecycleOwner owner, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(repo, owner, subscribeScheduler, observeScheduler);
    }

    /**
     * Constructor Dagger calls; both schedulers are qualified by NullScheduler and may be null.
     */
    @Inject
    public BalanceUseCase(BuyPriceRepo repo,@NullScheduler @Nullable Scheduler subscribeScheduler, @NullScheduler @Nullable Scheduler observeScheduler) {
        super(repo, subscribeScheduler, observeScheduler);
    }
}
