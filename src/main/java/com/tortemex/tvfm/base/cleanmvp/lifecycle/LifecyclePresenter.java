/*
 * Extends BaseRxPresenter so that each executed stream ends when a bound lifecycle reaches a
 * chosen event. A LifecycleAwareSubject observes the owner's Lifecycle and feeds a
 * LifecycleTransformer, built fresh on each execute call. When that event arrives, the stream
 * fails with DisposeDueToReachEndLifecycleEventException.
 */
package com.tortemex.tvfm.base.cleanmvp.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.BaseRxPresenter;
import com.tortemex.tvfm.base.rxlifecycle.LifecycleAwareSubject;
import com.tortemex.tvfm.base.rxlifecycle.LifecycleEvent;
import com.tortemex.tvfm.base.rxlifecycle.LifecycleTransformer;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public abstract class LifecyclePresenter<Request, Response> extends BaseRxPresenter<Request, Response> {

	/**
	 * The end event for streams started from now on; null means DESTROY. It is read when execute
	 * builds the transformer, so changing it does not affect streams already running.
	 */
	private LifecycleEvent lifecycleEvent;

	private final LifecycleAwareSubject lifecycleSubject = new LifecycleAwareSubject();

	public LifecyclePresenter(LifecycleOwner lifecycleOwner, Scheduler subscribeScheduler, Scheduler observeScheduler) {
		super(subscribeScheduler, observeScheduler);
		if (lifecycleOwner != null) {
			Lifecycle lifecycle = lifecycleOwner.getLifecycle();
			lifecycle.addObserver(lifecycleSubject);
		}
	}

	/**
	 * Without an owner here, and without a later bindLifecycle, the subject never emits and
	 * streams are never cut by lifecycle.
	 */
	public LifecyclePresenter(Scheduler subscribeScheduler, Scheduler observeScheduler) {
		super(subscribeScheduler, observeScheduler);
	}

	public void setLifecycleEvent(LifecycleEvent lifecycleEvent) {
		this.lifecycleEvent = lifecycleEvent;
	}

	/**
	 * Binding another owner makes the events of both lifecycles feed the same subject.
	 */
	public void bindLifecycle(LifecycleOwner lifecycleOwner) {
		if (lifecycleOwner != null) {
			Lifecycle lifecycle = lifecycleOwner.getLifecycle();
			lifecycle.addObserver(lifecycleSubject);
		}
	}

	@Override
	public void execute(Request request, io.reactivex.observers.DisposableObserver<Response> observer) {
		// The transformer is composed before the schedulers, so its error reaches the observer
		// through observeOn, on the observe scheduler.
		final LifecycleTransformer<Response> transformer = new LifecycleTransformer<>(lifecycleSubject.asObservable(), lifecycleEvent);
		Disposable disposable = buildObservable(request)
				.compose(transformer)
				.subscribeOn(this.subscribeScheduler)
				.observeOn(this.observeScheduler)
				.subscribeWith(observer);
		addDisposable(disposable);
	}


}
