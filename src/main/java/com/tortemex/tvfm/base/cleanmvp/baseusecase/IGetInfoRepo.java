/*
 * Declares the source BaseUseCase fetches from, turning one request into an Observable of
 * ApiResult responses.
 */
package com.tortemex.tvfm.base.cleanmvp.baseusecase;

import com.tortemex.tvfm.base.model.ApiResult;

import io.reactivex.Observable;

public interface IGetInfoRepo<Item, Request, Response extends ApiResult<Item>> {

	Observable<Response> fetch(Request request);

}
