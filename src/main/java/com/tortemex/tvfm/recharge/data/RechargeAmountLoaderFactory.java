/*
 * Dagger factory that creates a new RechargeAmountLoader on every get, createInstance or
 * newInstance call. The factory is a single shared instance, because the loader has no constructor
 * dependencies.
 */
package com.tortemex.tvfm.recharge.data;

import dagger.internal.Factory;

public final class RechargeAmountLoaderFactory implements Factory<RechargeAmountLoader> {
  private static final RechargeAmountLoaderFactory INSTANCE = new RechargeAmountLoaderFactory();

  @Override
  public RechargeAmountLoader get() {
    return createInstance();
  }

  public RechargeAmountLoader createInstance() {
    return new RechargeAmountLoader();
  }

  public static RechargeAmountLoaderFactory getInstance() {
    return INSTANCE;
  }

  public static RechargeAmountLoader newInstance() {
    return new RechargeAmountLoader();
  }
}
