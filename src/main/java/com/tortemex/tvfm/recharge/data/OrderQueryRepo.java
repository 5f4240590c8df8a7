/*
 * Polls the server for one recharge order until it reports paid, then emits a single OrderResult.
 * fetch wraps an inner request chain in an Observable and hands the chain's disposable to the
 * outer emitter, so disposing the subscriber stops polling. Three outcomes all become a
 * RetryException: a non-zero code, unparsable data, or an unpaid status. On such a failure,
 * retryWhen waits three seconds and resubscribes while OrderParams' counter allows it.
 */
package com.tortemex.tvfm.recharge.data;

import com.fm.common.api.Api;
import com.fm.common.baserx.RetryException;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.recharge.model.OrderStatus;
import com.tortemex.tvfm.recharge.order.OrderParams;
import com.tortemex.tvfm.recharge.order.OrderResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OrderQueryRepo implements IGetInfoRepo<OrderStatus, OrderParams, OrderResult> {

    @Inject
    public OrderQueryRepo() {
    }

    @Override
    public Observable<OrderResult> fetch(OrderParams params) {
        return Observable.create(emitter -> {
            // Taken once per fetch and reused on every poll. The last request argument, by
            // contrast, is read anew on each attempt.
            String timestamp = String.valueOf(System.currentTimeMillis());
            // defer makes each resubscription from retryWhen build and send a new network call
            // rather than replay the first response.
            emitter.setDisposable(Observable.defer(() -> Api.getService(2, FMApiService.class)
                    .queryOrderInfo(params.getUserId(), params.getTradeId(), params.getAppId(), params.getToken(),
                            params.sign(), timestamp, String.valueOf(System.currentTimeMillis())))
                    .flatMap(response -> {
                        // Success needs code "0" and a parsed status of "2". Anything else,
                        // including a null parse result, falls through to the retry error.
                        if (response.getCode().equals("0")) {
                            OrderStatus result = OrderStatus.parse(response.getData());
                            if (result != null && result.isSuccess()) {
                                return Observable.<OrderResult>create(emitter1 -> {
                                    emitter1.onNext(new OrderResult(result));
                                    emitter1.onComplete();
                                });
                            }
                        }
                        return Observable.<OrderResult>create(emitter1 -> emitter1.onError(new RetryException("还未购买，等待中")));
                    })
                    // poll again every 3 seconds until paid, disposed or the retry count runs out
                    .retryWhen(throwableObservable -> throwableObservable.flatMap(error -> {
                        // Once the outer subscriber is gone, the error is passed on to end the
                        // chain instead of scheduling another poll.
                        if (emitter.isDisposed()) {
                            return Observable.error(error);
                        } else {
                            boolean isRetryException = error instanceof RetryException;
                            // The counter in params is lowered on each failed attempt. When
                            // decrementCount returns 0, the last error goes downstream instead of
                            // a wait.
                            if (params.decrementCount() == 0) {
                                return Observable.error(error);
                            }
                            return Observable.timer(3L, TimeUnit.SECONDS);
                        }
                    }))
                    .subscribe(new Consumer<OrderResult>() {
                        @Override
                        public void accept(OrderResult orderResult) throws Exception {
                            // After disposal, a late result or error is dropped rather than
                            // delivered.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(orderResult);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!emitter.isDisposed()) {
                                emitter.onError(throwable);
                            }
                        }
                    }));
        });
    }
}
