/*
 * Builds RechargePresenter instances for Dagger, holding one provider for each use case. get pulls
 * a HistoryUseCase and a RechargeInfoUseCase from the providers on every call and builds a new
 * presenter, so two calls give two presenters. newInstance skips the providers and takes the use
 * cases directly, and create is the static way to obtain a factory.
 */
package com.tortemex.tvfm.recharge.presentation;

import dagger.internal.Factory;

import com.tortemex.tvfm.recharge.history.HistoryUseCase;
import com.tortemex.tvfm.recharge.info.RechargeInfoUseCase;

import javax.inject.Provider;

public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
    private final Provider<HistoryUseCase> useCaseProvider;

    private final Provider<RechargeInfoUseCase> orderUseCaseProvider;

    public RechargePresenter_Factory(Provider<HistoryUseCase> useCaseProvider, Provider<RechargeInfoUseCase> orderUseCaseProvider) {
        this.useCaseProvider = useCaseProvider;
        this.orderUseCaseProvider = orderUseCaseProvider;
    }

    @Override
    public RechargePresenter get() {
        // The history use case goes first and the order use case second, which is the order the
        // constructor expects.
        return new RechargePresenter(useCaseProvider.get(), orderUseCaseProvider.get());
    }

    public static RechargePresenter_Factory create(Provider<HistoryUseCase> useCaseProvider, Provider<RechargeInfoUseCase> orderUseCaseProvider) {
        return new RechargePresenter_Factory(useCaseProvider, orderUseCaseProvider);
    }

    public static RechargePresenter newInstance(
            HistoryUseCase useCase,
            RechargeInfoUseCase orderUseCase) {
        return new RechargePresenter(useCase, orderUseCase);
    }
}
