/*
 * Builds a use case's stream by fetching from an IGetInfoRepo and passing the result through a
 * chain of transformers. LifecyclePresenter then schedules the stream and cuts it off by
 * lifecycle. The repo must be set, by a constructor or by setRepo, before execute calls
 * buildObservable.
 */
package com.tortemex.tvfm.base.cleanmvp.baseusecase;

import android.arch.lifecycle.LifecycleOwner;

import com.tortemex.tvfm.base.cleanmvp.lifecycle.LifecyclePresenter;
import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.base.model.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseUseCase<Item, Request extends BaseRequest, Response extends ApiResult<Item>> extends LifecyclePresenter<Request, Response> {


	/**
	 * Null until a transformer is first added or set; the iteration order is the order in which
	 * transformers are composed.
	 */
	private Set<ObservableTransformer<Response, Response>> transformers;
	private IGetInfoRepo<Item, Request, Response> repo;


	public BaseUseCase(IGetInfoRepo<Item, Request, Response> repo, LifecycleOwner lifecycleOwner, Scheduler subScheduler, Scheduler obScheduler) {
		super(lifecycleOwner, subScheduler, obScheduler);
		this.repo = repo;
	}

	public BaseUseCase(IGetInfoRepo<Item, Request, Response> repo, Scheduler subScheduler, Scheduler obScheduler) {
		super(subScheduler, obScheduler);
		this.repo = repo;
	}


	public void setRepo(IGetInfoRepo repo) {
		this.repo = repo;
	}

	/**
	 * A LinkedHashSet keeps insertion order and ignores a transformer that is already present.
	 */
	public void addTransformer(ObservableTransformer<Response, Response> transformer) {
		if (transformers == null) {
			transformers = new LinkedHashSet<>();
		}
		transformers.add(transformer);
	}

	/**
	 * The given set is stored as is, so later addTransformer calls add to that same set; null
	 * empties the chain.
	 */
	public void setTransformers(Set<ObservableTransformer<Response, Response>> transformers) {
		this.transformers = transformers;
	}

	@Override
	public Observable<Response> buildObservable(Request request) {
		Observable<Response> observable = repo.fetch(request);
		if (transformers != null && !transformers.isEmpty()) {
			for (ObservableTransformer<Response, Response> transformer : transformers) {
				// Each compose wraps the previous result. With A added before B, the stream is
				// fetch(request).compose(A).compose(B), so B sees A's output.
				observable = observable.compose(transformer);
			}
		}
		return observable;
	}
}
