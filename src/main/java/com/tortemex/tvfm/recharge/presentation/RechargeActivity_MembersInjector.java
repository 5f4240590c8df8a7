/*
 * Injects Dagger dependencies into RechargeActivity. It fills the QR-code presenter declared on
 * ShowQRCodeMonitorResultBaseActivity through that class's injector, then sets the activity's own
 * presenter field. Both values come from providers, so what each injection receives depends on how
 * those providers are bound.
 */
package com.tortemex.tvfm.recharge.presentation;

import com.tortemex.tvfm.paid.presentation.ShowQRCodeMonitorResultBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
    private final Provider<QRCodePresenter> qrCodePresenterProvider;

    private final Provider<RechargePresenter> rechargePresenterProvider;


    public RechargeActivity_MembersInjector(
            Provider<QRCodePresenter> qrCodePresenterProvider,
            Provider<RechargePresenter> rechargePresenterProvider) {
        this.qrCodePresenterProvider = qrCodePresenterProvider;
        this.rechargePresenterProvider = rechargePresenterProvider;
    }

    public static MembersInjector<RechargeActivity> create(
            Provider<QRCodePresenter> qrCodePresenterProvider,
            Provider<RechargePresenter> rechargePresenterProvider) {
        return new RechargeActivity_MembersInjector(qrCodePresenterProvider, rechargePresenterProvider);
    }

    @Override
    public void injectMembers(RechargeActivity instance) {
        injectFields(instance);
    }

    public void injectFields(RechargeActivity instance) {
        // The base-class field is filled first and is handed the provider itself rather than an
        // instance.
        ShowQRCodeMonitorResultBaseActivity_MembersInjector.injectQrCodePresenter(instance, qrCodePresenterProvider);
        injectPresenter(instance, rechargePresenterProvider.get());
    }

    public static void injectPresenter(RechargeActivity instance, RechargePresenter presenter) {
        // Assigns the field directly, so RechargeActivity's presenter field needs at least package
        // access and cannot be private.
        instance.presenter = presenter;
    }
}
