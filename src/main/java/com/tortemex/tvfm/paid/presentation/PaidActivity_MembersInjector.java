/*
 * Fills the injected fields of a PaidActivity for Dagger. injectMembers goes straight to
 * injectPresenters. That method first reuses the base-class injector to store the QR-code
 * presenter provider itself, so the activity can ask it for a presenter later. It then takes one
 * PaidPresenter from its provider right away and assigns it to the activity's presenter field.
 */
package com.tortemex.tvfm.paid.presentation;

import com.tortemex.tvfm.recharge.presentation.QRCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaidActivity_MembersInjector implements MembersInjector<PaidActivity> {

    private final Provider<QRCodePresenter> qrCodePresenterProvider;
    private final Provider<PaidPresenter> paidPresenterProvider;

    public PaidActivity_MembersInjector(Provider<QRCodePresenter> qrCodePresenterProvider,
                                        Provider<PaidPresenter> paidPresenterProvider) {
        this.qrCodePresenterProvider = qrCodePresenterProvider;
        this.paidPresenterProvider = paidPresenterProvider;
    }

    public static MembersInjector<PaidActivity> create(Provider<QRCodePresenter> qrCodePresenterProvider,
                                                       Provider<PaidPresenter> paidPresenterProvider) {
        return new PaidActivity_MembersInjector(qrCodePresenterProvider, paidPresenterProvider);
    }

    @Override
    public void injectMembers(PaidActivity instance) {
        injectPresenters(instance);
    }

    public void injectPresenters(PaidActivity instance) {
        // The base-class field is filled through the injector that owns it, since that field is
        // declared on ShowQRCodeMonitorResultBaseActivity.
        ShowQRCodeMonitorResultBaseActivity_MembersInjector.injectQrCodePresenter(instance, qrCodePresenterProvider);
        injectPaidPresenter(instance, paidPresenterProvider.get());
    }

    public static void injectPaidPresenter(PaidActivity instance, PaidPresenter presenter) {
        instance.presenter = presenter;
    }
}
