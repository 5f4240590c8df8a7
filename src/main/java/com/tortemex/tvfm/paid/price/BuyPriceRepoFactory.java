/*
 * Builds BuyPriceRepo for Dagger from a BuyPriceApi provider, asking it for an API on every get()
 * call. newBuyPriceRepo constructs the repo directly from an API the caller already holds,
 * bypassing the provider.
 */
package com.tortemex.tvfm.paid.price;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyPriceRepoFactory implements Factory<BuyPriceRepo> {
  private final Provider<BuyPriceApi> buyPriceApiProvider;

  public BuyPriceRepoFactory(Provider<BuyPriceApi> buyPriceApiProvider) {
    this.buyPriceApiProvider = buyPriceApiProvider;
  }

  @Override
  public BuyPriceRepo get() {
    return new BuyPriceRepo(buyPriceApiProvider.get());
  }

  public static BuyPriceRepoFactory create(Provider<BuyPriceApi> buyPriceApiProvider) {
    return new BuyPriceRepoFactory(buyPriceApiProvider);
  }

  /** Proxies {@link BuyPriceRepo#BuyPriceRepo(BuyPriceApi)}. */
  public static BuyPriceRepo newBuyPriceRepo(BuyPriceApi buyPriceApi) {
    return new BuyPriceRepo(buyPriceApi);
  }
}
