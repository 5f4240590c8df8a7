/*
 * Factory for OrderUseCase that holds a repo provider and a scheduler provider and asks both again
 * on each get(); create() is the static entry that DaggerRechargeComponent uses.
 */
package com.tortemex.tvfm.recharge.order;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.recharge.model.OrderStatus;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Each get() builds a new OrderUseCase, so every QR dialog polls with its own use case.
 */
public final class OrderUseCaseFactory implements Factory<OrderUseCase> {
  private final Provider<IGetInfoRepo<OrderStatus, OrderParams, OrderResult>> repoProvider;

  private final Provider<Scheduler> schedulerProvider;

  public OrderUseCaseFactory(
      Provider<IGetInfoRepo<OrderStatus, OrderParams, OrderResult>> repoProvider,
      Provider<Scheduler> schedulerProvider) {
    this.repoProvider = repoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OrderUseCase get() {
    // The scheduler provider is queried twice, once for the subscribe slot and once for the
    // observe slot, so a provider that returns fresh objects supplies two.
    return new OrderUseCase(repoProvider.get(), schedulerProvider.get(), schedulerProvider.get());
  }

  public static OrderUseCaseFactory create(
      Provider<IGetInfoRepo<OrderStatus, OrderParams, OrderResult>> repoProvider,
      Provider<Scheduler> schedulerProvider) {
    return new OrderUseCaseFactory(repoProvider, schedulerProvider);
  }
}
