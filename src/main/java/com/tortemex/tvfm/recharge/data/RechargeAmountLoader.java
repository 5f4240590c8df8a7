/*
 * Fetches the list of recharge amounts from the API and emits it wrapped in a HistoryResult. The
 * request itself takes no parameters. A successful, parsable response emits once; any other reply
 * or a network error goes to onError.
 */
package com.tortemex.tvfm.recharge.data;

import android.support.annotation.Nullable;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.recharge.history.HistoryResult;
import com.tortemex.tvfm.recharge.model.AmountList;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class RechargeAmountLoader {

    @Inject
    public RechargeAmountLoader() {
    }

    /**
     * Accepts null, which is what RechargeAmountRepo passes.
     */
    public Observable<HistoryResult> load(@Nullable String uId) {
        return Observable.create(emitter -> {
            Api.getService(2, FMApiService.class)
                    .getRechargeAmount()
                    .subscribe(new Consumer<BaseRespose<String>>() {
                        @Override
                        public void accept(BaseRespose<String> response) throws Exception {
                            // Parsed data is emitted once. A failed response, or data AmountList
                            // cannot parse, goes to the error path below.
                            if (response.success()) {
                                AmountList amountList = AmountList.parse(response.getData());
                                if (amountList != null) {
                                    HistoryResult result = new HistoryResult(amountList);
                                    emitter.onNext(result);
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
                    });
        });

    }

}
