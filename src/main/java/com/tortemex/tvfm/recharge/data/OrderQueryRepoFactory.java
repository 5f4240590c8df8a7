/*
 * Dagger factory that creates a new OrderQueryRepo on every get, createInstance or newInstance
 * call. The factory itself is a single shared instance, since the repo needs no dependencies.
 */
package com.tortemex.tvfm.recharge.data;

import dagger.internal.Factory;

public final class OrderQueryRepoFactory implements Factory<OrderQueryRepo> {
  private static final OrderQueryRepoFactory INSTANCE = new OrderQueryRepoFactory();

  @Override
  public OrderQueryRepo get() {
    return createInstance();
  }

  public OrderQueryRepo createInstance() {
    return new OrderQueryRepo();
  }

  public static OrderQueryRepoFactory getInstance() {
    return INSTANCE;
  }

  public static OrderQueryRepo newInstance() {
    return new OrderQueryRepo();
  }
}
