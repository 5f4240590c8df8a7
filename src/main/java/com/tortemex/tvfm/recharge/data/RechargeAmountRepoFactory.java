/*
 * Dagger factory for RechargeAmountRepo that takes a RechargeAmountLoader from the given provider
 * each time it builds a repo, so each get yields a new repo. create wraps a provider, and
 * newInstance skips the provider and takes a loader directly.
 */
package com.tortemex.tvfm.recharge.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargeAmountRepoFactory implements Factory<RechargeAmountRepo> {
  private final Provider<RechargeAmountLoader> loaderProvider;

  @Override
  public RechargeAmountRepo get() {
    return createInstance();
  }

  public RechargeAmountRepoFactory(Provider<RechargeAmountLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public RechargeAmountRepo createInstance() {
    return new RechargeAmountRepo(loaderProvider.get());
  }

  public static RechargeAmountRepoFactory create(
      Provider<RechargeAmountLoader> loaderProvider) {
    return new RechargeAmountRepoFactory(loaderProvider);
  }

  public static RechargeAmountRepo newInstance(RechargeAmountLoader loader) {
    return new RechargeAmountRepo(loader);
  }
}
