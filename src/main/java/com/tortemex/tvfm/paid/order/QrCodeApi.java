/*
 * Requests the payment QR data for an existing order and wraps it as a RechargeInfoResult. The
 * request map is filled when getQrCodeUrl is called, and the server call happens on each
 * subscribe. A success flag, a parsed order and non-empty pay info are all required before one
 * result is emitted and the stream completes.
 */
package com.tortemex.tvfm.paid.order;

import android.text.TextUtils;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.recharge.model.PayOrder;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class QrCodeApi {

    @Inject
    public QrCodeApi() {

    }


    /**
     * 获取订单之后, 根据订单号调用此接口,获取支付二维码
     *
     * @param orderId 支付订单号
     * @param payWay  支付方式
     */
    public Observable<RechargeInfoResult> getQrCodeUrl(final String orderId, final int payWay) {
        final Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The pay way goes over the wire as decimal text, so 2 is sent as "2".
        params.put("payWay", String.valueOf(payWay));
        return Observable.create(new ObservableOnSubscribe<RechargeInfoResult>() {
            @Override
            public void subscribe(final ObservableEmitter<RechargeInfoResult> e) throws Exception {
                Api.getService(2, FMApiService.class).getQrCodeUrlForOrder(params).subscribe(new Consumer<BaseRespose<String>>() {
                    @Override
                    public void accept(BaseRespose<String> respose) throws Exception {
                        if (respose.success()) {
                            PayOrder rechargeInfo = PayOrder.parse(respose.getData(), 1);
                            if (rechargeInfo != null
                                && !TextUtils.isEmpty(rechargeInfo.getPayInfo())) {
                                // The parsed order takes its pay type from the payWay argument, so
                                // the result carries the pay way the caller asked for.
                                rechargeInfo.setPayType(payWay);
                                e.onNext(new RechargeInfoResult(rechargeInfo));
                                e.onComplete();
                                return;
                            }
                        }
                        // A failed flag, an unparsable body or empty pay info all end here with
                        // one generic error, while transport errors pass through unchanged below.
                        e.onError(new Throwable("failed to create order"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        e.onError(throwable);
                    }
                });
            }
        });
    }

}
