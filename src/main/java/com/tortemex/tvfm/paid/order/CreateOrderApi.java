/*
 * Creates a payment order on the server and exposes it as an Observable that emits one PayOrder
 * with a non-empty order id, then completes. The reply is checked only after it has been held
 * back. A failed flag, an unparsable body or a blank order id all end the stream with the same
 * error.
 */
package com.tortemex.tvfm.paid.order;

import android.text.TextUtils;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.paid.bean.PayOrder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CreateOrderApi {

    @Inject
    public CreateOrderApi() {

    }

    /**
     * 获取订单, 结果延迟3秒后下发
     */
    public Observable<PayOrder> createOrder2(final Map<String, String> params) {
        return Observable.create(new ObservableOnSubscribe<PayOrder>() {
            @Override
            public void subscribe(final ObservableEmitter<PayOrder> e) throws Exception {
                // Storing the request's Disposable on the emitter means disposing the returned
                // Observable also cancels the network call. delay(3, SECONDS) holds back only
                // items, so a transport error reaches the error consumer without waiting. The
                // delayed callback runs on RxJava's computation scheduler.
                e.setDisposable(Api.getService(2, FMApiService.class).createOrder(params).delay(3, TimeUnit.SECONDS).subscribe(new Consumer<BaseRespose<String>>() {
                    @Override
                    public void accept(BaseRespose<String> respose) throws Exception {
                        if (respose.success()) {
                            PayOrder rechargeInfo = PayOrder.parse(respose.getData());
                            if (rechargeInfo != null
                                && !TextUtils.isEmpty(rechargeInfo.getOrderId())) {
                                e.onNext(rechargeInfo);
                                e.onComplete();
                                return;
                            }
                        }
                        e.onError(new Throwable("failed to create order"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        e.onError(throwable);
                    }
                }));
            }
        });
    }

}
