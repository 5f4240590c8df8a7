/*
 * Tracks one owner's RxBus subscriptions. subscribe registers a tag on the shared bus and keeps
 * both the disposable and the returned subject. unsubscribeAll disposes every subscription and
 * removes every recorded subject from the bus. BaseActivity holds one as rxSubscriptions, and
 * ProgressObserver posts through it.
 */
package com.fm.common.baserx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxSubscriptions {
	public RxBus rxBus;
	private Map<Observable<?>,String> observableMap; // 按 observable 记录，同一 tag 多次订阅也都能注销
	private io.reactivex.disposables.CompositeDisposable compositeDisposable;

	public RxSubscriptions() {
		rxBus = RxBus.getInstance();
		observableMap = new HashMap<>();
		compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
	}


	public <T> void subscribe(String tag, Consumer<T> consumer) {
		Observable<T> observable = rxBus.register(tag);
		observableMap.put(observable, tag);
		// Consumers run on the main thread; stream errors are only printed.
		compositeDisposable.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, new Consumer<Throwable>() {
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
		compositeDisposable.add(subscription);
	}

	public void unsubscribeAll() {
		// Disposing first stops delivery, and then each recorded subject is unregistered so the
		// bus drops its reference; clear keeps the composite usable for later subscribe calls.
		compositeDisposable.clear();
		for(Map.Entry<Observable<?>,String> entry : observableMap.entrySet()) {
			rxBus.unregister(entry.getValue(),entry.getKey());
		}
		observableMap.clear();
	}

	public void post(Object tag, Object content) {
		// Delivered only to subjects registered under an equal tag, so a String tag here reaches a
		// subscribe call made with the same string.
		rxBus.postTo(tag,content);

	}


}
