/*
 * Fetches the price of buying a program's resources for a user and emits it as a BalanceResult.
 * Program id, resource ids and user id travel as the pId, rIds and userId parameters. Only a
 * successful reply with a parsable body yields the result, followed by completion.
 */
package com.tortemex.tvfm.paid.price;

import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.paid.bean.BalanceInfo;
import com.tortemex.tvfm.paid.usecase.balance.BalanceResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class BuyPriceApi {

    @Inject
    public BuyPriceApi() {

    }

    /**
     * 获取节目购买金额
     */
    public Observable<BalanceResult> getBuyOrderPrice(final String programId, final String resourceIds, final String userId) {

        // The parameters are fixed when this method is called, not on subscribe, so resubscribing
        // sends the same user id.
        final Map<String, String> params = new HashMap<>();
        params.put("pId", programId);
        params.put("rIds", resourceIds);
        params.put("userId", userId);

        return Observable.create(new ObservableOnSubscribe<BalanceResult>() {

            @Override
            public void subscribe(final ObservableEmitter<BalanceResult> e) throws Exception {
                FMApiService service = Api.getService(2, FMApiService.class);
                // The server call runs on each subscription, so a retry or a second subscriber
                // sends a new request with the same parameters.
                service.getBuyOrderPrice_710(params).subscribe(new Consumer<BaseRespose<String>>() {
                    @Override
                    public void accept(BaseRespose<String> respose) throws Exception {
                        if (respose.success()) {
                            BalanceInfo balanceInfo = BalanceInfo.parse(respose.getData());
                            if (balanceInfo != null)  {
                                BalanceResult balanceResult = new BalanceResult(balanceInfo);
                                e.onNext(balanceResult);
                                e.onComplete();
                                return;
                            }
                        }
                        // A failed flag and an unparsable body both end the stream through
                        // onError, without the server's message.
                        e.onError(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors pass through unchanged, unlike the response-level
                        // failure above.
                        e.onError(throwable);
                    }
                });
            }
        });

    }

}
