/*
 * Unwraps the server's BaseRespose envelope inside an Observable chain. handleResult is applied
 * with compose, and each response becomes either its data item or a ServerException error.
 */
package com.fm.common.baserx;

import com.alibaba.fastjson.JSON;
import com.fm.common.basebean.BaseRespose;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxResultHelper {

    /**
     * 判断code：成功时发射数据，否则发射 ServerException
     */
    public static <T> ObservableTransformer<BaseRespose<T>, T> handleResult(){
        return new ObservableTransformer<BaseRespose<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseRespose<T>> upstream) {
                return upstream.flatMap(new Function<BaseRespose<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final BaseRespose<T> result) {
                        // On failure, the ServerException carries the message, the code and a
                        // cause whose message is the whole response serialized to JSON, which
                        // ProgressObserver forwards to onErrorDetail.
                        if(result.success()){
                            return createData(result.getData());
                        }else {
                            return Observable.error(new ServerException(result.getMsg(), result.getCode(), new Throwable(JSON.toJSONString(result))));
                        }
                    }
                });
            }
        };
    }

    /**
     * Emits the single value and then completes. In RxJava 2 a null value makes onNext signal a
     * NullPointerException error instead, so a successful response with no data still reaches the
     * subscriber's onError.
     */
    public static <T> Observable<T> createData(final T data){
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
