/*
 * Ends any stream it is composed onto once a lifecycle signal reaches an end event, by applying
 * takeUntil with LifecycleUtils.combineLifecycle.
 */
package com.tortemex.tvfm.base.rxlifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {


	private final Observable<LifecycleEvent> lifecycleSignal;

	/**
	 * Null leaves combineLifecycle to use DESTROY as the end event.
	 */
	private LifecycleEvent untilEvent;

	public LifecycleTransformer(Observable<LifecycleEvent> lifecycleSignal) {
		this.lifecycleSignal = lifecycleSignal;
		lifecycleSignal.share();
	}

	public LifecycleTransformer(Observable<LifecycleEvent> lifecycleSignal, LifecycleEvent untilEvent) {
		this.lifecycleSignal = lifecycleSignal;
		this.untilEvent = untilEvent;
		lifecycleSignal.share();
	}

	@Override
	public ObservableSource<T> apply(Observable<T> upstream) {
		// takeUntil passes the other source's error on, so the stream ends with
		// DisposeDueToReachEndLifecycleEventException rather than completing.
		return upstream.takeUntil(LifecycleUtils.combineLifecycle(lifecycleSignal, LifecycleUtils.fromEvent(untilEvent)));
	}
}
