/*
 * Dagger factory for RechargeQrCodeRepo that takes a QrCodeLoader from the given provider each
 * time it builds a repo, so each get yields a new repo. create wraps a provider, and newInstance
 * takes a loader directly.
 */
package com.tortemex.tvfm.recharge.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargeQrCodeRepoFactory implements Factory<RechargeQrCodeRepo> {
  private final Provider<QrCodeLoader> loaderProvider;

  @Override
  public RechargeQrCodeRepo get() {
    return createInstance();
  }

  public RechargeQrCodeRepoFactory(Provider<QrCodeLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  public RechargeQrCodeRepo createInstance() {
    return new RechargeQrCodeRepo(loaderProvider.get());
  }

  public static RechargeQrCodeRepoFactory create(
      Provider<QrCodeLoader> loaderProvider) {
    return new RechargeQrCodeRepoFactory(loaderProvider);
  }

  public static RechargeQrCodeRepo newInstance(QrCodeLoader loader) {
    return new RechargeQrCodeRepo(loader);
  }
}
