/*
 * Adapts RechargeAmountLoader to the IGetInfoRepo interface. It applies a HistoryTransformer,
 * built from the query's value, to the loaded stream.
 */
package com.tortemex.tvfm.recharge.data;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.recharge.history.HistoryQuery;
import com.tortemex.tvfm.recharge.history.HistoryResult;
import com.tortemex.tvfm.recharge.history.HistoryTransformer;
import com.tortemex.tvfm.recharge.model.AmountList;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RechargeAmountRepo implements IGetInfoRepo<AmountList, HistoryQuery, HistoryResult> {


    RechargeAmountLoader loader;

    @Inject
    public RechargeAmountRepo(RechargeAmountLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<HistoryResult> fetch(HistoryQuery data) {
        // The loader is called with a null user id. Only the query from data shapes the result,
        // through the transformer.
        return loader.load(null).compose(new HistoryTransformer<>(data.getQuery()));
    }
}
