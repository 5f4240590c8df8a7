/*
 * Dagger factory that creates a new QrCodeLoader on every get, createInstance or newInstance call.
 * One shared factory instance is enough, since the loader needs no dependencies.
 */
package com.tortemex.tvfm.recharge.data;

import dagger.internal.Factory;

public final class QrCodeLoaderFactory implements Factory<QrCodeLoader> {
  private static final QrCodeLoaderFactory INSTANCE = new QrCodeLoaderFactory();

  @Override
  public QrCodeLoader get() {
    return createInstance();
  }

  public QrCodeLoader createInstance() {
    return new QrCodeLoader();
  }

  public static QrCodeLoaderFactory getInstance() {
    return INSTANCE;
  }

  public static QrCodeLoader newInstance() {
    return new QrCodeLoader();
  }
}
