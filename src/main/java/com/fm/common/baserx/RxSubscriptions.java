package com.fm.common.baserx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxSubscriptions {
	public RxBus rxBus;
	private Map<String,Observable<?>> observableMap;
	private io.reactivex.disposables.a compositeDisposable;

	public RxSubscriptions() {
		rxBus = RxBus.getInstance();
		observableMap = new HashMap<>();
		compositeDisposable = new io.reactivex.disposables.a();
	}


	public <T> void subscribe3(String tag, Consumer<T> consumer) {
		Observable<T> observable = rxBus.register(tag);
		observableMap.put(tag, observable);
		compositeDisposable.a(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				logError(throwable);
			}

			protected void logError(Throwable error) {
				error.printStackTrace();
			}
		}));
	}

	public void add(Disposable subscription) {
		compositeDisposable.a(subscription);
	}

	public void unsubscribeAll() {
		compositeDisposable.a();
		for(Map.Entry<String,Observable<?>> entry : observableMap.entrySet()) {
			rxBus.unregister(entry.getKey(),entry.getValue());
		}
	}

	public void post(Object tag, Object content) {
		rxBus.postTo(tag,content);

	}


}
