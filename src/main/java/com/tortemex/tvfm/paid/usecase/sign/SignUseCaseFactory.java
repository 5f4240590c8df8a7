/*
 * Dagger factory for SignUseCase: each get builds a new use case from the repository provider and
 * one scheduler provider, and the static methods create the factory or the use case from given
 * dependencies.
 */
package com.tortemex.tvfm.paid.usecase.sign;

import com.tortemex.tvfm.base.cleanmvp.baseusecase.IGetInfoRepo;
import com.tortemex.tvfm.recharge.info.RechargeInfoResult;
import com.tortemex.tvfm.recharge.model.PayOrder;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SignUseCaseFactory implements Factory<SignUseCase> {
  /**
   * The repository is bound by its full generic type, so it must match the PayOrder imported from
   * the recharge model package, not the paid bean of the same name.
   */
  private final Provider<IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult>> repoProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SignUseCaseFactory(
      Provider<IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult>> repoProvider,
      Provider<Scheduler> schedulerProvider) {
    this.repoProvider = repoProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SignUseCase get() {
    return newInstance();
  }

  /**
   * The scheduler provider is called once per scheduler argument.
   */
  public SignUseCase newInstance() {
    return new SignUseCase(
        repoProvider.get(), schedulerProvider.get(), schedulerProvider.get());
  }

  public static SignUseCaseFactory create(
      Provider<IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult>> repoProvider,
      Provider<Scheduler> schedulerProvider) {
    return new SignUseCaseFactory(repoProvider, schedulerProvider);
  }

  public static SignUseCase newInstance(
      IGetInfoRepo<PayOrder, SignRequest, RechargeInfoResult> repo,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    return new SignUseCase(repo, subscribeScheduler, observeScheduler);
  }
}
