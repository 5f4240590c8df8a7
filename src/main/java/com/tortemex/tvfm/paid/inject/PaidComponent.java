/*
 * Dagger component that injects a PaidActivity using the paid repository bindings and the
 * scheduler module.
 */
package com.tortemex.tvfm.paid.inject;

import com.tortemex.tvfm.di.scheduler.SchedulerModule;
import com.tortemex.tvfm.paid.presentation.PaidActivity;

import dagger.Component;

@Component(modules = {PaidRepoModule.class, SchedulerModule.class})
public interface PaidComponent {
    void inject(PaidActivity paidActivity);
}
