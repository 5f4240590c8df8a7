/*
 * Builds PaidPresenter instances for Dagger. get() constructs a new presenter on every call,
 * pulling one value from each of the three use-case providers at that moment, so whether use cases
 * are shared depends on those providers. The static create overloads either wrap providers in a
 * new factory or build a presenter straight from ready use cases, skipping providers.
 */
package com.tortemex.tvfm.paid.presentation;

import com.tortemex.tvfm.paid.usecase.balance.BalanceUseCase;
import com.tortemex.tvfm.paid.usecase.order.OrderUseCase;
import com.tortemex.tvfm.paid.usecase.sign.SignUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaidPresenter_Factory implements Factory<PaidPresenter> {

    /**
     * Providers are held, not resolved, so each presenter gets the results of its own
     * provider.get() calls.
     */
    private final Provider<BalanceUseCase> accountUseCaseProvider;
    private final Provider<SignUseCase> paymentUseCaseProvider;
    private final Provider<OrderUseCase> orderUseCaseProvider;

    public PaidPresenter_Factory(Provider<BalanceUseCase> accountUseCaseProvider,
                                 Provider<SignUseCase> paymentUseCaseProvider,
                                 Provider<OrderUseCase> orderUseCaseProvider) {
        this.accountUseCaseProvider = accountUseCaseProvider;
        this.paymentUseCaseProvider = paymentUseCaseProvider;
        this.orderUseCaseProvider = orderUseCaseProvider;
    }

    @Override
    public PaidPresenter get() {
        return createPresenter();
    }

    /**
     * The provider order matches the constructor: balance, sign, then order.
     */
    public PaidPresenter createPresenter() {
        return new PaidPresenter(accountUseCaseProvider.get(), paymentUseCaseProvider.get(), orderUseCaseProvider.get());
    }

    public static PaidPresenter_Factory create(Provider<BalanceUseCase> accountUseCaseProvider,
                                               Provider<SignUseCase> paymentUseCaseProvider,
                                               Provider<OrderUseCase> orderUseCaseProvider) {
        return new PaidPresenter_Factory(accountUseCaseProvider, paymentUseCaseProvider, orderUseCaseProvider);
    }

    public static PaidPresenter create(BalanceUseCase accountUseCase, SignUseCase paymentUseCase, OrderUseCase orderUseCase) {
        return new PaidPresenter(accountUseCase, paymentUseCase,orderUseCase);
    }
}
