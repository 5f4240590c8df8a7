/*
 * Runs a request through an Rx pipeline that a subclass builds. buildObservable supplies the
 * stream, and execute subscribes it on one scheduler and delivers results on another. Each
 * subscription goes into one shared CompositeDisposable, so a single dispose call cancels every
 * pending call.
 */
package com.tortemex.tvfm.base.cleanmvp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRxPresenter<Request, Response> {

	protected Scheduler subscribeScheduler;
	protected Scheduler observeScheduler;

	private final CompositeDisposable disposables = new CompositeDisposable();

	public BaseRxPresenter(Scheduler subscribeScheduler, Scheduler observeScheduler) {
		// A null scheduler falls back to Schedulers.io for the work and to the Android main thread
		// for delivery.
		this.subscribeScheduler = (subscribeScheduler == null) ? Schedulers.io() : subscribeScheduler;
		this.observeScheduler = (observeScheduler == null) ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : observeScheduler;
	}

	public abstract Observable<Response> buildObservable(Request request);

	public void execute(Request request, io.reactivex.observers.DisposableObserver<Response> observer) {
		// onTerminateDetach drops the references to the upstream and the observer once the stream
		// ends or is disposed.
		final Disposable disposable = this.buildObservable(request)
				.subscribeOn(this.subscribeScheduler)
				.observeOn(this.observeScheduler)
				.onTerminateDetach()
				.subscribeWith(observer);
		// After dispose has run, the composite disposes anything added to it right away, so a
		// later execute is cancelled as soon as it subscribes.
		addDisposable(disposable);
	}

	public void execute(Request request) {
		this.execute(request, new BaseObserver<Response>());
	}

	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	public void dispose() {
		if (!disposables.isDisposed())
			disposables.dispose();
	}

	public boolean isDisposed () {
		return disposables.isDisposed();
	}


}
