/*
 * Dagger factory that builds a new BalanceUseCase on each get, pulling the repository and
 * schedulers from providers; the static newInstance skips providers when the caller already has
 * the dependencies.
 */
package com.tortemex.tvfm.paid.usecase.balance;

import com.tortemex.tvfm.paid.price.BuyPriceRepo;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BalanceUseCaseFactory implements Factory<BalanceUseCase> {
  private final Provider<BuyPriceRepo> repoProvider;

  private final Provider<Scheduler> schedulerProvider;

  public BalanceUseCaseFactory(
      Provider<BuyPriceRepo> repoProvider, Provider<Scheduler> schedulerProvider) {
    this.repoProvider = repoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BalanceUseCase get() {
    return newInstance();
  }

  /**
   * The same scheduler provider is asked twice, once for the subscribe scheduler and once for the
   * observe scheduler, so both come from one binding.
   */
  public BalanceUseCase newInstance() {
    return new BalanceUseCase(
        repoProvider.get(), schedulerProvider.get(), schedulerProvider.get());
  }

  public static BalanceUseCaseFactory create(
      Provider<BuyPriceRepo> repoProvider, Provider<Scheduler> schedulerProvider) {
    return new BalanceUseCaseFactory(repoProvider, schedulerProvider);
  }

  public static BalanceUseCase newInstance(
      BuyPriceRepo repo, Scheduler subscribeScheduler, Scheduler observeScheduler) {
    return new BalanceUseCase(repo, subscribeScheduler, observeScheduler);
  }
}
