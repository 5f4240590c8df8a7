/*
 * Requests a recharge payment QR code from the API and turns the reply into a RechargeInfoResult
 * wrapping a PayOrder. The network subscription becomes the emitter's disposable, so disposing the
 * returned Observable cancels the request.
 */
package com.tortemex.tvfm.recharge.data;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.recharge.model.PayOrder;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import javax.inject.Inject;

public class QrCodeLoader {

    @Inject
    public QrCodeLoader() {
    }

    public Observable<RechargeInfoResult> load(Map<String, String> params) {
        return Observable.create(emitter -> {
            emitter.setDisposable(Api.getService(2, FMApiService.class)
                    .getRechargeQrCodeUrl(params)
                    .subscribe(new Consumer<BaseRespose<String>>() {
                        @Override
                        public void accept(BaseRespose<String> response) throws Exception {
                            if (response.success()) {
                                // Pay type 2 makes PayOrder.parse read the order id from the
                                // tradeId field.
                                PayOrder payOrder = PayOrder.parse(response.getData(), 2);
                                // A parsed order is emitted once and the stream completes. A
                                // failed response, or data PayOrder cannot parse, falls through to
                                // the error call below.
                                if (payOrder != null) {
                                    RechargeInfoResult result = new RechargeInfoResult(payOrder);
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                    return;
                                }
                            }
                            emitter.onError(null);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            emitter.onError(throwable);
                        }
                    }));
        });

    }

}
