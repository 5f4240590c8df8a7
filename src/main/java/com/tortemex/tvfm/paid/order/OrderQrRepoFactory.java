/*
 * Builds OrderQrRepo for Dagger from two providers and asks each provider for a dependency on
 * every get() call. Whether repos share their CreateOrderApi and QrCodeApi therefore depends on
 * how those providers are scoped.
 */
package com.tortemex.tvfm.paid.order;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderQrRepoFactory implements Factory<OrderQrRepo> {
  private final Provider<CreateOrderApi> createOrderApiProvider;

  private final Provider<QrCodeApi> qrCodeApiProvider;

  public OrderQrRepoFactory(
      Provider<CreateOrderApi> createOrderApiProvider, Provider<QrCodeApi> qrCodeApiProvider) {
    this.createOrderApiProvider = createOrderApiProvider;
    this.qrCodeApiProvider = qrCodeApiProvider;
  }

  @Override
  public OrderQrRepo get() {
    return new OrderQrRepo(createOrderApiProvider.get(), qrCodeApiProvider.get());
  }

  public static OrderQrRepoFactory create(
      Provider<CreateOrderApi> createOrderApiProvider, Provider<QrCodeApi> qrCodeApiProvider) {
    return new OrderQrRepoFactory(createOrderApiProvider, qrCodeApiProvider);
  }

  /** Proxies {@link OrderQrRepo#OrderQrRepo(CreateOrderApi, QrCodeApi)}. */
  public static OrderQrRepo newOrderQrRepo(CreateOrderApi createOrderApi, QrCodeApi qrCodeApi) {
    // Direct construction path that bypasses the providers, for callers that already hold both
    // APIs.
    return new OrderQrRepo(createOrderApi, qrCodeApi);
  }
}
