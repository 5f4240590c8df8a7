/*
 * Turns a signed request into payment QR data in two network steps: CreateOrderApi creates the
 * order, then QrCodeApi fetches the QR payload for that order id and the request's pay way. The
 * calls run strictly in sequence, because the second needs the order id returned by the first.
 */
package com.tortemex.tvfm.paid.order;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.paid.bean.PayOrder;
import com.tortemex.tvfm.paid.usecase.sign.SignRequest;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class OrderQrRepo implements IGetInfoRepo<com.tortemex.tvfm.recharge.model.PayOrder, SignRequest, RechargeInfoResult> {

    CreateOrderApi createOrderApi;
    QrCodeApi qrCodeApi;

    @Inject
    public OrderQrRepo(CreateOrderApi createOrderApi, QrCodeApi qrCodeApi) {
        this.createOrderApi = createOrderApi;
        this.qrCodeApi = qrCodeApi;
    }

    @Override
    public Observable<RechargeInfoResult> fetch(final SignRequest request) {
        // flatMap starts the QR lookup only after createOrder2 emits, which it does at most once,
        // so one order yields one QR request. An error from order creation skips the lookup and
        // reaches the subscriber directly.
        return createOrderApi.createOrder2(request.toSignedParams()).flatMap(new
                                                                                     Function<PayOrder, ObservableSource<RechargeInfoResult>>() {
            @Override
            public ObservableSource<RechargeInfoResult> apply(PayOrder payOrder) throws
                                                                                 Exception {
                return queryQrCode(payOrder);
            }

            public ObservableSource<RechargeInfoResult> queryQrCode(PayOrder payOrder) throws
                                                                                        Exception {
                return qrCodeApi.getQrCodeUrl(payOrder.getOrderId(), request.getPayWay());
            }
        });
    }

}
