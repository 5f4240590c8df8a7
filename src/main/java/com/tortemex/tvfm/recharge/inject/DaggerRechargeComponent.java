/*
 * Builds the recharge screen's object graph by hand. create() makes one SchedulerModule, and the
 * constructor wires a QRCodePresenter provider over an OrderUseCaseFactory. Every inject call
 * fills RechargeActivity with that provider and with a freshly built RechargePresenter, whose two
 * use cases, one for the amount list and one for placing the order, each sit over their own new
 * repo and loader.
 */
package com.tortemex.tvfm.recharge.inject;

import com.tortemex.tvfm.di.scheduler.SchedulerModule;
import com.tortemex.tvfm.di.scheduler.SchedulerModule_ProvideNullSchedulerFactory;
import com.tortemex.tvfm.paid.presentation.ShowQRCodeMonitorResultBaseActivity_MembersInjector;
import com.tortemex.tvfm.recharge.data.OrderQueryRepoFactory;
import com.tortemex.tvfm.recharge.data.QrCodeLoader;
import com.tortemex.tvfm.recharge.data.RechargeAmountLoader;
import com.tortemex.tvfm.recharge.data.RechargeAmountRepo;
import com.tortemex.tvfm.recharge.data.RechargeQrCodeRepo;
import com.tortemex.tvfm.recharge.history.HistoryUseCase;
import com.tortemex.tvfm.recharge.info.RechargeInfoUseCase;
import com.tortemex.tvfm.recharge.order.OrderUseCaseFactory;
import com.tortemex.tvfm.recharge.presentation.QRCodePresenter;
import com.tortemex.tvfm.recharge.presentation.QRCodePresenter_Factory;
import com.tortemex.tvfm.recharge.presentation.RechargeActivity;
import com.tortemex.tvfm.recharge.presentation.RechargeActivity_MembersInjector;
import com.tortemex.tvfm.recharge.presentation.RechargePresenter;

import javax.inject.Provider;

/**
 * Hand-kept like PaidComponentImpl: each inject builds a new recharge presenter; the QR presenter
 * provider is built once per component.
 */
public final class DaggerRechargeComponent implements RechargeComponent {
    private final SchedulerModule schedulerModule;

    private final Provider<QRCodePresenter> qrCodePresenterProvider;

    private DaggerRechargeComponent(SchedulerModule schedulerModule) {
        this.schedulerModule = schedulerModule;
        // The raw Provider cast lets the OrderQueryRepoFactory instance stand in for the
        // generically typed repo provider that the factory expects.
        this.qrCodePresenterProvider = QRCodePresenter_Factory.create(OrderUseCaseFactory.create((Provider) OrderQueryRepoFactory.getInstance(),
                SchedulerModule_ProvideNullSchedulerFactory.create(schedulerModule)));
    }

    public static RechargeComponent create() {
        return new DaggerRechargeComponent(new SchedulerModule());
    }

    private RechargePresenter getRechargePresenter() {
        // Nothing here is cached, so two injections get two presenters with separate repos and
        // loaders; every scheduler slot receives the module's null scheduler.
        return new RechargePresenter(
                new HistoryUseCase(new RechargeAmountRepo(new RechargeAmountLoader()),
                        SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule),
                        SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule)),
                new RechargeInfoUseCase(new RechargeQrCodeRepo(new QrCodeLoader()),
                        SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule),
                        SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule)));
    }

    @Override
    public void inject(RechargeActivity instance) {
        // The base-class QR presenter is set before RechargeActivity's own presenter, and both
        // come from this component's one scheduler module.
        ShowQRCodeMonitorResultBaseActivity_MembersInjector.injectQrCodePresenter(instance, qrCodePresenterProvider);
        RechargeActivity_MembersInjector.injectPresenter(instance, getRechargePresenter());
    }
}
