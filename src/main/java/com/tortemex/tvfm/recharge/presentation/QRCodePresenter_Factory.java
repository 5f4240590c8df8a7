/*
 * Builds QRCodePresenter instances for Dagger from a Provider of OrderUseCase. get asks the
 * provider for a use case on each call, while newInstance takes one directly.
 */
package com.tortemex.tvfm.recharge.presentation;

import dagger.internal.Factory;

import com.tortemex.tvfm.recharge.order.OrderUseCase;

import javax.inject.Provider;

public final class QRCodePresenter_Factory implements Factory<QRCodePresenter> {
    private final Provider<OrderUseCase> provider;

    public QRCodePresenter_Factory(Provider<OrderUseCase> provider) {
        this.provider = provider;
    }

    @Override
    public QRCodePresenter get() {
        return new QRCodePresenter(provider.get());
    }

    public static QRCodePresenter_Factory create(Provider<OrderUseCase> provider) {
        return new QRCodePresenter_Factory(provider);
    }

    public static QRCodePresenter newInstance(
            OrderUseCase useCase) {
        return new QRCodePresenter(useCase);
    }
}
