/*
 * Buys a program through the server's buyWithPhoenix endpoint and reports the parsed order as an
 * OrderResult. The request's map form is sent on each subscribe. A successful reply with a
 * parsable body produces the result, and a rejected or unparsable reply fails with the server's
 * message.
 */
package com.tortemex.tvfm.paid.phoenix;

import android.annotation.SuppressLint;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.paid.bean.OrderInfo;
import com.tortemex.tvfm.paid.usecase.order.OrderRequest;
import com.tortemex.tvfm.paid.usecase.order.OrderResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class PhoenixBuyApi {

    @Inject
    public PhoenixBuyApi() {

    }

    /**
     * 购买节目
     */
    public Observable<OrderResult> buyWithPhoenix2(final OrderRequest request) {
        return Observable.create(new ObservableOnSubscribe<OrderResult>() {
            // The lint suppression covers the Disposable returned by the subscribe call below.
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(final ObservableEmitter<OrderResult> e) throws Exception {
                FMApiService service = Api.getService(2, FMApiService.class);
                service.buyWithPhoenix(request.toMap()).subscribe(new Consumer<BaseRespose<String>>() {
                    @Override
                    public void accept(BaseRespose<String> respose) throws Exception {
                        if (respose.success()) {
                            OrderInfo orderInfo = OrderInfo.parse(respose.getData());
                            if (orderInfo != null)  {
                                OrderResult orderResult = new OrderResult(orderInfo);
                                // On success, onNext is the only signal and no onComplete follows,
                                // so subscribers should act on the item rather than on completion.
                                e.onNext(orderResult);
                                return;
                            }
                        }
                        e.onError(new Throwable(respose.getMsg()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport failures are replaced with a fixed message, so the original
                        // cause does not reach the subscriber.
                        e.onError(new Throwable("底层错误"));
                    }
                });
            }
        });
    }
}
