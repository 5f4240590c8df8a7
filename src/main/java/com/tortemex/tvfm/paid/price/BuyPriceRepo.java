package com.tortemex.tvfm.paid.price;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.paid.bean.BalanceInfo;
import com.tortemex.tvfm.paid.usecase.balance.BalanceRequest;
import com.tortemex.tvfm.paid.usecase.balance.BalanceResult;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Price repository that passes a BalanceRequest's program id, resource ids and user id straight to
 * BuyPriceApi, with no caching or retry here.
 */
public class BuyPriceRepo implements IGetInfoRepo<BalanceInfo, BalanceRequest, BalanceResult> {

    private BuyPriceApi buyPriceApi;

    @Inject
    public BuyPriceRepo(BuyPriceApi buyPriceApi) {
        this.buyPriceApi = buyPriceApi;
    }

    @Override
    public Observable<BalanceResult> fetch(BalanceRequest request) {
        return buyPriceApi.getBuyOrderPrice(request.getProgramId(), request.getResourceIds(), request.getUserId());
    }
}
