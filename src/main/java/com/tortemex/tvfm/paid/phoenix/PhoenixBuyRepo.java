/*
 * Repository for program purchases that hands each OrderRequest unchanged to PhoenixBuyApi. The
 * returned Observable keeps that API's signals: one OrderResult on success, or an error carrying
 * either the server's message or a fixed message.
 */
package com.tortemex.tvfm.paid.phoenix;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.paid.bean.OrderInfo;
import com.tortemex.tvfm.paid.usecase.order.OrderRequest;
import com.tortemex.tvfm.paid.usecase.order.OrderResult;

import io.reactivex.Observable;

import javax.inject.Inject;

public class PhoenixBuyRepo implements IGetInfoRepo<OrderInfo, OrderRequest, OrderResult> {

    private PhoenixBuyApi phoenixBuyApi;

    @Inject
    public PhoenixBuyRepo(PhoenixBuyApi phoenixBuyApi) {
        this.phoenixBuyApi = phoenixBuyApi;
    }

    @Override
    public Observable<OrderResult> fetch(OrderRequest request) {
        return phoenixBuyApi.buyWithPhoenix2(request);
    }
}
