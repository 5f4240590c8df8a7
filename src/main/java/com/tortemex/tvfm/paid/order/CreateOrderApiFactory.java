/*
 * Supplies CreateOrderApi instances for Dagger. The class has no dependencies, so one shared
 * factory instance serves all callers, while get() and newCreateOrderApi() each build a fresh
 * CreateOrderApi.
 */
package com.tortemex.tvfm.paid.order;

import dagger.internal.Factory;

public final class CreateOrderApiFactory implements Factory<CreateOrderApi> {
  private static final CreateOrderApiFactory INSTANCE = new CreateOrderApiFactory();

  @Override
  public CreateOrderApi get() {
    return new CreateOrderApi();
  }

  public static CreateOrderApiFactory create() {
    return INSTANCE;
  }

  /** Proxies {@link CreateOrderApi#CreateOrderApi()}. */
  public static CreateOrderApi newCreateOrderApi() {
    return new CreateOrderApi();
  }
}
