/*
 * Drives the paid-content screen: it loads the account balance, sends a sign request for a payment
 * and creates an order, each through its own use case, and passes every result back to one View.
 * Each public action starts its use case with an inner observer. The observer forwards onNext and
 * onError to a private handler, which updates the view. setView must be called before loadAccount,
 * submitPayment or createOrder, because the actions or their handlers call the view directly.
 * destroy disposes all three use cases.
 */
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

public class PaidPresenter implements IPresenter {

    private BalanceUseCase accountUseCase;
    private SignUseCase paymentUseCase;
    private OrderUseCase orderUseCase;
    /**
     * Also returned as the lifecycle owner, so the view given here decides that lifecycle.
     */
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

    public void loadAccount(String programId, String resourceIds) {
        view.showLoading();
        // The balance request takes its uid from UserManager.getCurrentUid(), whereas
        // submitPayment and createOrder take the user id as an argument.
        accountUseCase.execute(new BalanceRequest(UserManager.getCurrentUid(), programId, resourceIds), new AccountObserver());
    }

    public void submitPayment(int payWay, String programId, String resourceIds, String userId) {
        // Uses setLoading(true) rather than showLoading; onRechargeSuccess and onRechargeError
        // switch it back with setLoading(false).
        view.setLoading(true);
        paymentUseCase.execute(new SignRequest(payWay, programId, resourceIds, userId), new RechargeObserver(programId, resourceIds));
    }

    /**
     * Shows no loading state, unlike the other two actions; the result goes straight to
     * onPaymentSuccess or showError.
     */
    public void createOrder(String userId, String programId, String resourceIds) {
        orderUseCase.execute(new OrderRequest(userId, programId, resourceIds),
                new PaymentObserver(programId, resourceIds));
    }

    @Override
    public void destroy() {
        // Each use case is checked for null before disposal, so a null one is skipped instead of
        // throwing.
        if (accountUseCase != null)
            accountUseCase.dispose();
        if (paymentUseCase != null)
            paymentUseCase.dispose();
        if (orderUseCase != null)
            orderUseCase.dispose();
    }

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

    /**
     * Receives the sign result from submitPayment and keeps that call's programId and resourceIds,
     * so the view gets them back with the outcome.
     */
    protected final class RechargeObserver extends DisposableObserver<RechargeInfoResult> {
        private String programId;
        private String resourceIds;

        public RechargeObserver(String programId, String resourceIds) {
            this.programId = programId;
            this.resourceIds = resourceIds;
        }

        @Override
        public void onNext(RechargeInfoResult data) {
            onRechargeSuccess(data, programId, resourceIds);
        }

        @Override
        public void onError(Throwable throwable) {
            onRechargeError(programId, resourceIds, throwable);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Receives the createOrder result and carries that call's programId and resourceIds through to
     * onPaymentSuccess; on error they are dropped and only the throwable is passed on.
     */
    protected final class PaymentObserver extends DisposableObserver<OrderResult> {
        private String programId;
        private String resourceIds;

        public PaymentObserver(String programId, String resourceIds) {
            this.programId = programId;
            this.resourceIds = resourceIds;
        }

        @Override
        public void onNext(OrderResult data) {
            onOrderCreated(data, programId, resourceIds);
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
     * Hides the spinner before showing data, pairing with showLoading in loadAccount.
     */
    private void onAccountLoaded(ApiResult<BalanceInfo> result) {
        view.hideLoading();
        view.showBalance(result.item);
    }

    /**
     * The throwable is not shown; the user gets a fixed retry message instead.
     */
    private void onAccountError(Throwable e) {
        view.hideLoading();
        view.showToast("读取账户信息失败，请稍后再试~");
    }

    private void onRechargeSuccess(RechargeInfoResult result, String programId, String resourceIds) {
        view.setLoading(false);
        view.onRechargeSuccess(result.item, programId, resourceIds);
    }

    /**
     * A sign failure is reported through the same onRechargeSuccess callback with a null order, so
     * that callback must accept null.
     */
    private void onRechargeError(String programId, String resourceIds, Throwable e) {
        view.setLoading(false);
        view.onRechargeSuccess(null, programId, resourceIds);
    }

    private void onOrderCreated(OrderResult result, String programId, String resourceIds) {
        view.onPaymentSuccess(result.item, programId, resourceIds);
    }

    /**
     * There is no loading state to clear here, since createOrder never set one.
     */
    private void onPayError(Throwable error) {
        view.showError(error);
    }

    /**
     * Because getLifecycleOwner returns the view, implementations are also lifecycle owners
     * through IPresenter.IView.
     */
    public interface View extends IPresenter.IView {

        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void onPaymentSuccess(OrderInfo result, String programId, String resourceIds);

        void onRechargeSuccess(PayOrder payOrder, String programId, String resourceIds);

        void showError(Throwable error);

        void showBalance(BalanceInfo info);

        void setLoading(boolean isLoading);
    }
}
