/*
 * Dagger factory for the IO scheduler. Each get() asks the held SchedulerModule for a scheduler
 * again, so nothing is cached at this level.
 */
package com.tortemex.tvfm.di.scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideIoSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return proxyProvideIoScheduler(module);
  }

  public static SchedulerModule_ProvideIoSchedulerFactory create(SchedulerModule module) {
    return new SchedulerModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler proxyProvideIoScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
