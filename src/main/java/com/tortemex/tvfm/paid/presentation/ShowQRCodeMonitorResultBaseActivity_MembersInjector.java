/*
 * Dagger injector for the base activity's single field. It stores the QRCodePresenter provider
 * itself in qrCodePresenterProvider, so presenters are requested later from showRechargeDialog
 * rather than at injection time. PaidActivity_MembersInjector also calls the static
 * injectQrCodePresenter, so subclass injection fills this field the same way.
 */
package com.tortemex.tvfm.paid.presentation;

import com.tortemex.tvfm.recharge.presentation.QRCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowQRCodeMonitorResultBaseActivity_MembersInjector implements MembersInjector<ShowQRCodeMonitorResultBaseActivity> {

    private final Provider<QRCodePresenter> qrCodePresenterProvider;

    public ShowQRCodeMonitorResultBaseActivity_MembersInjector(Provider<QRCodePresenter> qrCodePresenterProvider) {
        this.qrCodePresenterProvider = qrCodePresenterProvider;
    }

    public static MembersInjector<ShowQRCodeMonitorResultBaseActivity> create(Provider<QRCodePresenter> qrCodePresenterProvider) {
        return new ShowQRCodeMonitorResultBaseActivity_MembersInjector(qrCodePresenterProvider);
    }

    @Override
    public void injectMembers(ShowQRCodeMonitorResultBaseActivity instance) {
        injectFields(instance);
    }

    public void injectFields(ShowQRCodeMonitorResultBaseActivity instance) {
        injectQrCodePresenter(instance, qrCodePresenterProvider);
    }

    public static void injectQrCodePresenter(ShowQRCodeMonitorResultBaseActivity instance, Provider<QRCodePresenter> presenter) {
        instance.qrCodePresenterProvider = presenter;
    }
}
