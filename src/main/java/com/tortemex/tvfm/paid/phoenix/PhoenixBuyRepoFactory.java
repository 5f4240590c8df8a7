/*
 * Builds PhoenixBuyRepo for Dagger, taking a PhoenixBuyApi from the held provider on every get()
 * call. newPhoenixBuyRepo skips the provider for callers that already have the API instance.
 */
package com.tortemex.tvfm.paid.phoenix;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoenixBuyRepoFactory implements Factory<PhoenixBuyRepo> {
  private final Provider<PhoenixBuyApi> phoenixBuyApiProvider;

  public PhoenixBuyRepoFactory(Provider<PhoenixBuyApi> phoenixBuyApiProvider) {
    this.phoenixBuyApiProvider = phoenixBuyApiProvider;
  }

  @Override
  public PhoenixBuyRepo get() {
    // Each call yields a new repo. Whether repos share one API depends on the provider's scope.
    return new PhoenixBuyRepo(phoenixBuyApiProvider.get());
  }

  public static PhoenixBuyRepoFactory create(Provider<PhoenixBuyApi> phoenixBuyApiProvider) {
    return new PhoenixBuyRepoFactory(phoenixBuyApiProvider);
  }

  /** Proxies {@link PhoenixBuyRepo#PhoenixBuyRepo(PhoenixBuyApi)}. */
  public static PhoenixBuyRepo newPhoenixBuyRepo(PhoenixBuyApi phoenixBuyApi) {
    return new PhoenixBuyRepo(phoenixBuyApi);
  }
}
