/*
 * Turns activity pause and resume callbacks into app-wide APP_BACKGROUND and APP_FOREGROUND events
 * on a BehaviorSubject. Each callback cancels the pending check and posts a new one on the main
 * looper after 600 ms. Moving between activities, where a pause is quickly followed by a resume,
 * therefore emits nothing.
 */
package com.tortemex.tvfm.base.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	private static final long DELAY_MS = 600L;

	private boolean paused;
	private boolean resumed;
	private boolean backgrounded;

	private Handler handler = new Handler(Looper.getMainLooper());

	private final io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject;

	// Reports the app as backgrounded when no activity resumed within the delay after a pause
	private Runnable backgroundRunnable = new Runnable() {
		@Override
		public void run() {
			// Example: a pause at 1000 ms with no resume runs this at 1600 ms and emits
			// APP_BACKGROUND. Clearing resumed means a second run before any resume emits nothing.
			if (resumed && paused) {
				resumed = false;
				backgrounded = true;
				lifecycleSubject.onNext(LifecycleEvent.APP_BACKGROUND);
			}
		}
	};

	private Runnable foregroundRunnable = new Runnable() {
		@Override
		public void run() {
			// Emits only after a background event, so the first resume after launch sends nothing.
			// After backgrounding, a resume at 5000 ms emits APP_FOREGROUND at 5600 ms.
			if (backgrounded) {
				backgrounded = false;
				lifecycleSubject.onNext(LifecycleEvent.APP_FOREGROUND);
			}
		}
	};

	{
		lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

		boolean wasResumed = resumed;
		resumed = true;
		paused = false;
		// Removing both runnables first keeps at most one check pending, and it cancels the
		// background check posted by the activity that was just paused.
		handler.removeCallbacks(backgroundRunnable);
		handler.removeCallbacks(foregroundRunnable);
		handler.postDelayed(foregroundRunnable, DELAY_MS);

	}

	@Override
	public void onActivityPaused(Activity activity) {

		// resumed stays true here, which backgroundRunnable needs in order to emit.
		paused = true;
		handler.removeCallbacks(backgroundRunnable);
		handler.removeCallbacks(foregroundRunnable);
		handler.postDelayed(backgroundRunnable, DELAY_MS);
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	public boolean isResumed() {
		return resumed;
	}

	/**
	 * Setting this to false before a pause's delay has run suppresses that pause's APP_BACKGROUND.
	 */
	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	/**
	 * Because this is a BehaviorSubject, a new subscriber gets the last app event at once, or
	 * nothing before the first background.
	 */
	public Observable<LifecycleEvent> getLifecycleSubject() {
		return lifecycleSubject;
	}

}
