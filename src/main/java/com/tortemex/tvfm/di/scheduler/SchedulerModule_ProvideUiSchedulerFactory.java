/*
 * Dagger factory for the UI scheduler. Each get() asks the held SchedulerModule for the
 * main-thread scheduler again, with no caching here.
 */
package com.tortemex.tvfm.di.scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideUiSchedulerFactory implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideUiSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return proxyProvideUiScheduler(module);
  }

  public static SchedulerModule_ProvideUiSchedulerFactory create(SchedulerModule module) {
    return new SchedulerModule_ProvideUiSchedulerFactory(module);
  }

  public static Scheduler proxyProvideUiScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
