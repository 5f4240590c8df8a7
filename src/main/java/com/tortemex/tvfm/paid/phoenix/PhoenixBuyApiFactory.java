/*
 * Supplies PhoenixBuyApi for Dagger. The class takes no dependencies, so one shared factory
 * instance is reused, while get() and newPhoenixBuyApi() each construct a new PhoenixBuyApi.
 */
package com.tortemex.tvfm.paid.phoenix;

import dagger.internal.Factory;

public final class PhoenixBuyApiFactory implements Factory<PhoenixBuyApi> {
  private static final PhoenixBuyApiFactory INSTANCE = new PhoenixBuyApiFactory();

  @Override
  public PhoenixBuyApi get() {
    return new PhoenixBuyApi();
  }

  public static PhoenixBuyApiFactory create() {
    return INSTANCE;
  }

  /** Proxies {@link PhoenixBuyApi#PhoenixBuyApi()}. */
  public static PhoenixBuyApi newPhoenixBuyApi() {
    return new PhoenixBuyApi();
  }
}
