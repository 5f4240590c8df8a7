/*
 * Requests a payment order for a given order id and the current user's uid through an
 * OrderUseCase, and passes the outcome to a View. generateQRCode starts the request with a
 * PayObserver. A successful item goes to showQRCode, and every other outcome becomes a
 * payment-failure message tagged code 1, 2 or 3. setView must be called before generateQRCode,
 * because the observer calls the view without a null check.
 */
package com.tortemex.tvfm.recharge.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.fm.common.baserx.RetryException;
import com.tortemex.tvfm.base.cleanmvp.IPresenter;
import com.tortemex.tvfm.recharge.order.OrderParams;
import com.tortemex.tvfm.recharge.order.OrderResult;
import com.tortemex.tvfm.recharge.order.OrderUseCase;
import com.tortemex.tvfm.recharge.model.OrderStatus;
import com.tortemex.tvfm.utils.UserManager;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class QRCodePresenter implements IPresenter {

    public interface View extends IView {

        void showQRCode(OrderStatus payOrder);

        void showError(String error);
    }

    private View view;
    private OrderUseCase useCase;

    @Inject
    public QRCodePresenter(OrderUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
        if(useCase!=null) {
            useCase.dispose();
        }
    }

    @Override
    public void destroy() {
        if(useCase!=null){
            useCase.dispose();
        }
    }

    public void generateQRCode(String orderId){
        // The uid is read when this runs, so the order is tied to whichever user is current at
        // that moment. getCurrentUser must not return null here, since it is dereferenced at once.
        useCase.execute(new OrderParams(orderId, UserManager.getCurrentUser().getUid()), new PayObserver());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    /**
     * The observer has no type parameter, so onNext receives Object and casts it to OrderResult; a
     * value of any other type would throw ClassCastException.
     */
    protected final class PayObserver extends DisposableObserver {
        @Override
        public void onNext(Object value) {
            handleResponse((OrderResult) value);
        }

        public void handleResponse(OrderResult orderResult) {
            // A missing item and an item whose isSuccess is false both end up here and show the
            // same code 1 message.
            if (orderResult.item != null && orderResult.item.isSuccess()) {
                view.showQRCode(orderResult.item);
            } else {
                view.showError("支付失败，原因code=1");
            }
        }

        @Override
        public void onError(Throwable th) {
            // A RetryException is reported as code 2, and any other error as code 3.
            if (th instanceof RetryException) {
                view.showError("支付失败，原因code=2");
            } else {
                view.showError("支付失败，原因code=3");
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
