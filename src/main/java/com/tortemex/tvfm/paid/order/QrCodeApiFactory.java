/*
 * Supplies QrCodeApi for Dagger. With no dependencies, a single shared factory is reused, and both
 * get() and newQrCodeApi() return a new QrCodeApi each time.
 */
package com.tortemex.tvfm.paid.order;

import dagger.internal.Factory;

public final class QrCodeApiFactory implements Factory<QrCodeApi> {
  private static final QrCodeApiFactory INSTANCE = new QrCodeApiFactory();

  @Override
  public QrCodeApi get() {
    return new QrCodeApi();
  }

  public static QrCodeApiFactory create() {
    return INSTANCE;
  }

  /** Proxies {@link QrCodeApi#QrCodeApi()}. */
  public static QrCodeApi newQrCodeApi() {
    return new QrCodeApi();
  }
}
