/*
 * Static helpers that turn a lifecycle event stream into a signal that fails at an end event;
 * LifecycleTransformer uses them.
 */
package com.tortemex.tvfm.base.rxlifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class LifecycleUtils {


	/**
	 * A null event gives an empty stream, which makes combineLifecycle fall back to DESTROY.
	 */
	public static Observable<LifecycleEvent> fromEvent(LifecycleEvent event) {
		return (event != null) ? Observable.just(event) : Observable.empty();
	}

	private static final Function<LifecycleEvent, LifecycleEvent> destroyMapper = new Function<LifecycleEvent, LifecycleEvent>() {
		@Override
		public LifecycleEvent apply(LifecycleEvent lifecycleEvent) throws Exception {
			return LifecycleEvent.DESTROY;
		}
	};

	private static Observable<LifecycleEvent> takeFirstEvent(Observable<LifecycleEvent> lifecycle) {
		// Whatever the first event is, it becomes DESTROY, which serves as the default end event
		// once the lifecycle emits anything.
		return lifecycle.take(1).map(destroyMapper);
	}

	/**
	 * Fails with {@link DisposeDueToReachEndLifecycleEventException} once the lifecycle reaches
	 * the end event: the one given by {@code activation}, otherwise DESTROY.
	 */
	public static Observable<Boolean> combineLifecycle(
			Observable<LifecycleEvent> lifecycle,
			Observable<LifecycleEvent> activation) {
		// concat tries activation first and take(1) keeps only its first value, so a given end
		// event wins and DESTROY is used otherwise. Example: with end event PAUSE and the
		// lifecycle at RESUME, the result is false; a later PAUSE gives true, the filter lets it
		// through and flatMap turns it into the error. With a BehaviorSubject source, a lifecycle
		// already at its end event fails at once.
		return Observable.combineLatest(
				Observable.concat(activation, takeFirstEvent(lifecycle)).take(1),
				lifecycle,
				new BiFunction<LifecycleEvent, LifecycleEvent, Boolean>() {
					@Override
					public Boolean apply(LifecycleEvent endEvent, LifecycleEvent event) throws Exception {
						return (endEvent == event);
					}
				}
		)
				.filter(identityFilter)
				.flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
					@Override
					public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
						return Observable.error(new DisposeDueToReachEndLifecycleEventException());
					}
				});
	}

	private static final Predicate<Boolean> identityFilter = new Predicate<Boolean>() {
		@Override
		public boolean test(Boolean aBoolean) throws Exception {
			return aBoolean;
		}
	};

	/**
	 * Maps an event to its closing counterpart: CREATE to DESTROY, START to STOP, RESUME to PAUSE,
	 * and anything else to DESTROY.
	 */
	private static final Function<LifecycleEvent, LifecycleEvent> correspondingEventMapper = new Function<LifecycleEvent, LifecycleEvent>() {
		@Override
		public LifecycleEvent apply(LifecycleEvent event) throws Exception {
			LifecycleEvent result;
			switch (event) {
				case CREATE:
					result = LifecycleEvent.DESTROY;
					break;
				case START:
					result = LifecycleEvent.STOP;
					break;
				case RESUME:
					result = LifecycleEvent.PAUSE;
					break;
				default:
					result = LifecycleEvent.DESTROY;
			}
			return result;
		}
	};

	/**
	 * Emits a single 0 after 600 ms, the same delay AppLifecycleTracker uses, then completes.
	 */
	public static Observable<Long> createTimer() {
		return Observable.timer(600, TimeUnit.MILLISECONDS);
	}

	private static final String TAG = "LifecycleEventUtils";
}
