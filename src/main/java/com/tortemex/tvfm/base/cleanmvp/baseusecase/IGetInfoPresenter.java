/*
 * Declares a presenter contract: requestInfo takes a K, and attachView binds a view whose showInfo
 * receives a V and which can show or hide loading.
 */
package com.tortemex.tvfm.base.cleanmvp.baseusecase;

import com.tortemex.tvfm.base.cleanmvp.IPresenter;

public interface IGetInfoPresenter<K, V> extends IPresenter {

	void requestInfo(K param);

	interface IView<T> extends IPresenter.IView {

		void showInfo(T info);

		void showLoading();

		void hideLoading();

	}

	void attachView(IView<V> view);

}
