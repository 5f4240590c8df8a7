/*
 * Wires the payment screen's objects by hand and injects them into a PaidActivity. Builder
 * produces an instance holding one SchedulerModule, and the constructor runs initialize, which
 * builds the chain from scheduler to order use case to QR code presenter once per component. Each
 * inject call first hands the base class that QR presenter provider, then a newly built
 * PaidPresenter. Each of that presenter's three use cases gets new repository and API objects plus
 * two schedulers taken from the module. Repositories are created directly with new, not looked up
 * through PaidRepoModule's bindings.
 */
package com.tortemex.tvfm.paid.inject;

import com.tortemex.tvfm.di.scheduler.SchedulerModule;
import com.tortemex.tvfm.di.scheduler.SchedulerModule_ProvideNullSchedulerFactory;
import com.tortemex.tvfm.paid.order.CreateOrderApi;
import com.tortemex.tvfm.paid.order.OrderQrRepo;
import com.tortemex.tvfm.paid.order.QrCodeApi;
import com.tortemex.tvfm.paid.phoenix.PhoenixBuyApi;
import com.tortemex.tvfm.paid.phoenix.PhoenixBuyRepo;
import com.tortemex.tvfm.paid.price.BuyPriceApi;
import com.tortemex.tvfm.paid.price.BuyPriceRepo;
import com.tortemex.tvfm.paid.presentation.PaidActivity;
import com.tortemex.tvfm.paid.presentation.PaidActivity_MembersInjector;
import com.tortemex.tvfm.paid.presentation.PaidPresenter;
import com.tortemex.tvfm.paid.presentation.ShowQRCodeMonitorResultBaseActivity_MembersInjector;
import com.tortemex.tvfm.paid.usecase.balance.BalanceUseCase;
import com.tortemex.tvfm.paid.usecase.sign.SignUseCase;
import com.tortemex.tvfm.recharge.data.OrderQueryRepoFactory;
import com.tortemex.tvfm.recharge.presentation.QRCodePresenter;
import com.tortemex.tvfm.recharge.presentation.QRCodePresenter_Factory;
import com.tortemex.tvfm.recharge.order.OrderUseCase;
import com.tortemex.tvfm.recharge.order.OrderUseCaseFactory;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PaidComponentImpl implements PaidComponent {
    /**
     * The three providers are built once in initialize and reused by every inject call, while the
     * get helpers below build new objects on each call.
     */
    private Provider<Scheduler> schedulerProvider;

    private Provider<OrderUseCase> orderUseCaseProvider;

    private Provider<QRCodePresenter> qrCodePresenterProvider;

    /**
     * Kept so the get helpers can ask the module for schedulers after construction; initialize
     * receives this same instance.
     */
    private final SchedulerModule schedulerModule;

    /**
     * Private and reached only through Builder.build, which substitutes a default module, so
     * schedulerModule is never null here.
     */
    private PaidComponentImpl(SchedulerModule schedulerModule) {
        this.schedulerModule = schedulerModule;
        initialize(schedulerModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build() with no module set, so a default SchedulerModule is created.
     */
    public static PaidComponent create() {
        return new Builder().build();
    }

    /**
     * A new repository and API object on every call; nothing here is cached.
     */
    private BuyPriceRepo getBuyPriceRepo() {
        return new BuyPriceRepo(new BuyPriceApi());
    }

    private BalanceUseCase getBalanceUseCase() {
        // The two scheduler arguments come from two separate proxyProvideNullScheduler calls on
        // the same module, and BalanceUseCase's parameter order decides which role each one fills.
        return new BalanceUseCase(getBuyPriceRepo(), SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule),SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule));
    }

    private OrderQrRepo getOrderQrRepo() {
        return new OrderQrRepo(new CreateOrderApi(), new QrCodeApi());
    }

    private SignUseCase getSignUseCase() {
        return new SignUseCase(getOrderQrRepo(), SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule),SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule));
    }

    private PhoenixBuyRepo getPhoenixBuyRepo() {
        return new PhoenixBuyRepo(new PhoenixBuyApi());
    }

    /**
     * Fully qualified because the imported OrderUseCase from the recharge package, used by
     * orderUseCaseProvider, is a different class.
     */
    private com.tortemex.tvfm.paid.usecase.order.OrderUseCase getOrderUseCase() {
        return new com.tortemex.tvfm.paid.usecase.order.OrderUseCase(getPhoenixBuyRepo(), SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule),SchedulerModule_ProvideNullSchedulerFactory.proxyProvideNullScheduler(schedulerModule));
    }

    /**
     * One call builds a complete new chain: three use cases, three repositories and four API
     * objects.
     */
    private PaidPresenter getPaidPresenter() {
        return new PaidPresenter(getBalanceUseCase(), getSignUseCase(),getOrderUseCase());
    }

    /**
     * The order matters. schedulerProvider must exist before OrderUseCaseFactory takes it, and
     * orderUseCaseProvider must exist before QRCodePresenter_Factory. Swapping the lines would pass
     * null providers.
     */
    private void initialize(final SchedulerModule schedulerModule) {
        this.schedulerProvider = SchedulerModule_ProvideNullSchedulerFactory.create(schedulerModule);
        // The raw Provider cast lets the repository factory's singleton fit create's parameter
        // without a generic type check.
        this.orderUseCaseProvider = OrderUseCaseFactory.create((Provider) OrderQueryRepoFactory.getInstance(), schedulerProvider);
        this.qrCodePresenterProvider = QRCodePresenter_Factory.create(orderUseCaseProvider);
    }

    @Override
    public void inject(PaidActivity paidActivity) {
        // Calling inject again on the same activity gives it a new PaidPresenter but the same QR
        // presenter provider.
        injectPaidActivity(paidActivity);
    }

    private PaidActivity injectPaidActivity(PaidActivity instance) {
        // The inherited QR presenter field is filled before the subclass's presenter, and both are
        // set before PaidActivity.onCreate uses presenter right after inject returns.
        ShowQRCodeMonitorResultBaseActivity_MembersInjector.injectQrCodePresenter(instance, qrCodePresenterProvider);
        PaidActivity_MembersInjector.injectPaidPresenter(instance, getPaidPresenter());
        return instance;
    }

    public static final class Builder {
        private SchedulerModule schedulerModule;

        private Builder() {
        }

        public Builder setSchedulerModule(SchedulerModule schedulerModule) {
            // checkNotNull throws on null, so build's fallback only covers a setter that was never
            // called.
            this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
            return this;
        }

        public PaidComponent build() {
            // An unset module falls back to a default SchedulerModule.
            if (schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            return new PaidComponentImpl(schedulerModule);
        }
    }
}
