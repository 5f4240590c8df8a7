/*
 * Dagger factory for OrderUseCase: get and the instance newInstance build a fresh use case from
 * the repository and scheduler providers, while the static newInstance takes ready dependencies.
 */
package com.tortemex.tvfm.paid.usecase.order;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.paid.bean.OrderInfo;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class OrderUseCaseFactory implements Factory<OrderUseCase> {
  /**
   * Provider of a generic repository, so whichever IGetInfoRepo binding matches these exact type
   * arguments decides how orders are fetched.
   */
  private final Provider<IGetInfoRepo<OrderInfo, OrderRequest, OrderResult>> repoProvider;

  private final Provider<Scheduler> schedulerProvider;

  public OrderUseCaseFactory(
      Provider<IGetInfoRepo<OrderInfo, OrderRequest, OrderResult>> repoProvider,
      Provider<Scheduler> schedulerProvider) {
    this.repoProvider = repoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OrderUseCase get() {
    return newInstance();
  }

  /**
   * One scheduler provider fills both scheduler slots and is called once for each.
   */
  public OrderUseCase newInstance() {
    return new OrderUseCase(
        repoProvider.get(), schedulerProvider.get(), schedulerProvider.get());
  }

  public static OrderUseCaseFactory create(
      Provider<IGetInfoRepo<OrderInfo, OrderRequest, OrderResult>> repoProvider,
      Provider<Scheduler> schedulerProvider) {
    return new OrderUseCaseFactory(repoProvider, schedulerProvider);
  }

  public static OrderUseCase newInstance(
      IGetInfoRepo<OrderInfo, OrderRequest, OrderResult> repo,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new OrderUseCase(repo, subscribeScheduler, observeScheduler);
  }
}
