/*
 * Supplies BuyPriceApi for Dagger. Since BuyPriceApi needs no dependencies, one shared factory is
 * reused, and get() or newBuyPriceApi() each return a fresh BuyPriceApi.
 */
package com.tortemex.tvfm.paid.price;

import dagger.internal.Factory;

public final class BuyPriceApiFactory implements Factory<BuyPriceApi> {
  private static final BuyPriceApiFactory INSTANCE = new BuyPriceApiFactory();

  @Override
  public BuyPriceApi get() {
    return new BuyPriceApi();
  }

  public static BuyPriceApiFactory create() {
    return INSTANCE;
  }

  /**
   * Proxies {@link BuyPriceApi#BuyPriceApi()}.
   */
  public static BuyPriceApi newBuyPriceApi() {
    return new BuyPriceApi();
  }
}
