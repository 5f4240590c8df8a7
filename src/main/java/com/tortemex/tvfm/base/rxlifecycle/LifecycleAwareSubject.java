/*
 * Bridges an Android Lifecycle to Rx. Once registered with addObserver, it pushes the matching
 * LifecycleEvent into a BehaviorSubject for each lifecycle callback. LifecyclePresenter reads the
 * stream through asObservable.
 */
package com.tortemex.tvfm.base.rxlifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;

public class LifecycleAwareSubject implements LifecycleObserver {

	/**
	 * A BehaviorSubject replays the latest event, so a stream subscribed mid-lifecycle is compared
	 * against the current state immediately.
	 */
	private final io.reactivex.subjects.BehaviorSubject<LifecycleEvent> subject;

	public LifecycleAwareSubject() {
		subject = io.reactivex.subjects.BehaviorSubject.create();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	public void create() {
		subject.onNext(LifecycleEvent.CREATE);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void start() {
		subject.onNext(LifecycleEvent.START);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void resume() {
		subject.onNext(LifecycleEvent.RESUME);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void pause() {
		subject.onNext(LifecycleEvent.PAUSE);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void stop() {
		subject.onNext(LifecycleEvent.STOP);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void destroy() {
		subject.onNext(LifecycleEvent.DESTROY);
	}

	public Observable<LifecycleEvent> asObservable() {
		return subject;
	}
}
