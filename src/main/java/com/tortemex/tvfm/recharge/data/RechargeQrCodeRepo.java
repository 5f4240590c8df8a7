/*
 * Exposes QrCodeLoader through the IGetInfoRepo interface. It passes the request map from
 * RechargeInfoParams straight to the loader and returns the loader's stream unchanged.
 */
package com.tortemex.tvfm.recharge.data;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.recharge.info.RechargeInfoParams;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.recharge.model.PayOrder;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RechargeQrCodeRepo implements IGetInfoRepo<PayOrder, RechargeInfoParams, RechargeInfoResult> {

    QrCodeLoader loader;

    @Inject
    public RechargeQrCodeRepo(QrCodeLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<RechargeInfoResult> fetch(RechargeInfoParams params) {
        return loader.load(params.getParams());
    }
}
