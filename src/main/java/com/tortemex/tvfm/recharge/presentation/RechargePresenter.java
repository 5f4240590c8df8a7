/*
 * Drives the recharge screen in two steps: loadAmounts fetches the amount list through
 * HistoryUseCase, and createOrder submits order parameters through RechargeInfoUseCase. Each call
 * passes its own observer, whose callbacks route to private handlers that hide the matching
 * progress indicator and forward results to the View. setView must come before either call,
 * because both use the view at once. destroy disposes both use cases, while pause disposes
 * nothing.
 */
package com.tortemex.tvfm.recharge.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.IPresenter;
import com.tortemex.tvfm.recharge.history.HistoryQuery;
import com.tortemex.tvfm.recharge.history.HistoryResult;
import com.tortemex.tvfm.recharge.history.HistoryUseCase;
import com.tortemex.tvfm.recharge.info.RechargeInfoParams;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.recharge.info.RechargeInfoUseCase;
import com.tortemex.tvfm.recharge.model.AmountList;
import com.tortemex.tvfm.recharge.model.PayOrder;

import java.util.Map;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class RechargePresenter  implements IPresenter {

    /**
     * There are two loading styles: showLoading and hideProgress bracket the amount request, and
     * setLoading(true) and setLoading(false) bracket the order request.
     */
    public interface View extends IView {

        void showAmounts(AmountList list);

        void showLoading();

        void hideProgress();

        void setLoading(boolean loading);

        void showPaymentResult(PayOrder payOrder, String programId, String resourceIds);
    }


    private View view;
    private HistoryUseCase amountUseCase;
    private RechargeInfoUseCase orderUseCase;

    @Inject
    public RechargePresenter(HistoryUseCase amountUseCase, RechargeInfoUseCase orderUseCase) {
        this.amountUseCase = amountUseCase;
        this.orderUseCase = orderUseCase;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        if(amountUseCase!=null){
            amountUseCase.dispose();
        }
        if(orderUseCase!=null){
            orderUseCase.dispose();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    public void loadAmounts(String price){
        // Progress is shown before the request starts; the success and error handlers both hide it
        // again.
        view.showLoading();
        amountUseCase.execute(new HistoryQuery(price), new AmountObserver());
    }

    public void createOrder(Map<String, String> params, int payType){
        view.setLoading(true);
        // The pay type is held by the observer and written onto the result's PayOrder when the
        // result arrives.
        orderUseCase.execute(new RechargeInfoParams(params), new OrderObserver(payType));
    }

    private void onAmountsLoaded(HistoryResult result){
        view.hideProgress();
        view.showAmounts(result.item);
    }

    private void onAmountsError(Throwable th){
        // On failure only the progress is hidden; no amounts are shown and the error is not passed
        // to the view.
        view.hideProgress();
    }

    /**
     * Program and resource ids are always passed as null here; only the pay order carries data.
     */
    private void onOrderCreated(RechargeInfoResult result){
        view.setLoading(false);
        view.showPaymentResult(result.item, null, null);
    }

    private void onOrderError(Throwable th){
        view.setLoading(false);
        // A failed order reaches the view through the same callback as a success, with a null
        // PayOrder.
        view.showPaymentResult(null, null, null);
    }


    protected final class AmountObserver extends DisposableObserver<HistoryResult> {
        @Override
        public void onNext(HistoryResult value) {
            onAmountsResult(value);
        }

        public void onAmountsResult(HistoryResult historyResult) {
            onAmountsLoaded(historyResult);
        }

        @Override
        public void onError(Throwable th) {
            onAmountsError(th);
        }

        @Override
        public void onComplete() {

        }
    }


    protected final class OrderObserver extends DisposableObserver<RechargeInfoResult> {

        /**
         * Pay type chosen when this order was requested. Each createOrder call builds its own
         * observer, so two orders in flight keep separate types.
         */
        int payType;

        public OrderObserver(int payType){
            this.payType = payType;
        }

        @Override
        public void onNext(RechargeInfoResult value) {
            onOrderResult(value);
        }

        public void onOrderResult(RechargeInfoResult result) {
            // A null item is passed on without a pay type, and onOrderCreated forwards that null
            // to the view.
            if(result.item!=null){
                result.item.setPayType(payType);
            }
            onOrderCreated(result);
        }

        @Override
        public void onError(Throwable th) {
            onOrderError(th);
        }

        @Override
        public void onComplete() {

        }
    }
}
