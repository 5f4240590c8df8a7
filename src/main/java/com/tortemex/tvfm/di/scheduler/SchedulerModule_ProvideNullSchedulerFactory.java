/*
 * Dagger factory for the NullScheduler binding: get() delegates to provideNullScheduler on the
 * held module each time.
 */
package com.tortemex.tvfm.di.scheduler;

import android.support.annotation.Nullable;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideNullSchedulerFactory implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideNullSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Nullable
  @Override
  public Scheduler get() {
    return proxyProvideNullScheduler(module);
  }

  public static SchedulerModule_ProvideNullSchedulerFactory create(SchedulerModule module) {
    return new SchedulerModule_ProvideNullSchedulerFactory(module);
  }

  @Nullable
  public static Scheduler proxyProvideNullScheduler(SchedulerModule instance) {
    return instance.provideNullScheduler();
  }
}
