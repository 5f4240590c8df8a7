package com.tortemex.tvfm.paid.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.IPresenter;
import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.paid.bean.BalanceInfo;
import com.tortemex.tvfm.paid.bean.OrderInfo;
import com.tortemex.tvfm.paid.usecase.balance.BalanceRequest;
import com.tortemex.tvfm.paid.usecase.balance.BalanceResult;
import com.tortemex.tvfm.paid.usecase.balance.BalanceUseCase;
import com.tortemex.tvfm.paid.usecase.order.OrderRequest;
import com.tortemex.tvfm.paid.usecase.order.OrderResult;
import com.tortemex.tvfm.paid.usecase.order.OrderUseCase;
import com.tortemex.tvfm.paid.usecase.sign.SignRequest;
import com.tortemex.tvfm.paid.usecase.sign.SignUseCase;
import com.tortemex.tvfm.recharge.model.PayOrder;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.utils.UserManager;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

/**
 * Presenter for the paid screen. It starts the balance, payment-sign and order use cases and
 * routes each result to the View. setView must be called before any load method, because they use
 * view without a null check.
 */
public class PaidPresenter implements IPresenter {

    private BalanceUseCase accountUseCase;
    private SignUseCase paymentUseCase;
    private OrderUseCase orderUseCase;
    private View view;

    @Inject
    public PaidPresenter(BalanceUseCase accountUseCase, SignUseCase paymentUseCase, OrderUseCase orderUseCase) {
        this.accountUseCase = accountUseCase;
        this.paymentUseCase = paymentUseCase;
        this.orderUseCase = orderUseCase;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Shows the loading indicator. AccountObserver hides it again on both success and error.
     */
    public void loadAccount(String appId, String mid) {
        view.showLoading();
        accountUseCase.execute(new BalanceRequest(UserManager.getCurrentUid(), appId, mid), new AccountObserver());
    }

    /**
     * Uses setLoading(true) rather than showLoading. Both recharge callbacks reset it with
     * setLoading(false), whatever the outcome.
     */
    public void submitPayment(int serial, String appId, String mid, String payWay) {
        view.setLoading(true);
        paymentUseCase.execute(new SignRequest(serial, appId, mid, payWay), new RechargeObserver(appId, mid));
    }

    /**
     * No loading state is set here. The outcome reaches the view only through onPaymentSuccess or
     * showError.
     */
    public void createOrder(String appId, String mid, String goodGoodOrderNo) {
        orderUseCase.execute(new OrderRequest(appId, mid, goodGoodOrderNo),
                new PaymentObserver(mid, goodGoodOrderNo));
    }

    /**
     * Disposes all three use cases, each behind a null check.
     */
    @Override
    public void destroy() {
        if (accountUseCase != null)
            accountUseCase.dispose();
        if (paymentUseCase != null)
            paymentUseCase.dispose();
        if (orderUseCase != null)
            orderUseCase.dispose();
    }

    /**
     * The View also serves as the lifecycle owner, so this returns null until setView has been
     * called.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    protected final class AccountObserver extends DisposableObserver<BalanceResult> {
        @Override
        public void onNext(BalanceResult data) {
            onAccountLoaded(data);
        }

        @Override
        public void onError(Throwable throwable) {
            onAccountError(throwable);
        }

        @Override
        public void onComplete() {

        }
    }

    protected final class RechargeObserver extends DisposableObserver<RechargeInfoResult> {
        private String orderNo;
        private String payType;

        public RechargeObserver(String orderNo, String payType) {
            this.orderNo = orderNo;
            this.payType = payType;
        }

        @Override
        public void onNext(RechargeInfoResult data) {
            onRechargeSuccess(data, orderNo, payType);
        }

        @Override
        public void onError(Throwable throwable) {
            onRechargeError(orderNo, payType, throwable);
        }

        @Override
        public void onComplete() {

        }
    }

    protected final class PaymentObserver extends DisposableObserver<OrderResult> {
        private String orderId;
        private String payWay;

        public PaymentObserver(String orderId, String payWay) {
            this.orderId = orderId;
            this.payWay = payWay;
        }

        @Override
        public void onNext(OrderResult data) {
            onOrderCreated(data, orderId, payWay);
        }

        @Override
        public void onError(Throwable throwable) {
            onPayError(throwable);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * result.item is passed on unchecked, so a null item reaches showBalance as null.
     */
    private void onAccountLoaded(ApiResult<BalanceInfo> result) {
        view.hideLoading();
        view.showBalance(result.item);
    }

    private void onAccountError(Throwable e) {
        view.hideLoading();
        view.showToast("读取账户信息失败，请稍后再试~");
    }

    private void onRechargeSuccess(RechargeInfoResult result, String orderNo, String payType) {
        view.setLoading(false);
        view.onRechargeSuccess(result.item, orderNo, payType);
    }

    /**
     * Failure is reported through onRechargeSuccess with a null PayOrder. The view must treat a
     * null order as the error case.
     */
    private void onRechargeError(String orderNo, String payType, Throwable e) {
        view.setLoading(false);
        view.onRechargeSuccess(null, orderNo, payType);
    }

    private void onOrderCreated(OrderResult result, String orderId, String payWay) {
        view.onPaymentSuccess(result.item, orderId, payWay);
    }

    private void onPayError(Throwable error) {
        view.showError(error);
    }

    public interface View extends IPresenter.IView {

        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void onPaymentSuccess(OrderInfo result, String orderId, String payWay);

        void onRechargeSuccess(PayOrder payOrder, String orderNo, String payWay);

        void showError(Throwable error);

        void showBalance(BalanceInfo info);

        void setLoading(boolean isLoading);
    }
}
