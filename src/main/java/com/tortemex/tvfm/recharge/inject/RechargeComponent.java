/*
 * Dagger interface for the recharge screen; DaggerRechargeComponent implements it directly, and
 * its create() is how an instance is obtained.
 */
package com.tortemex.tvfm.recharge.inject;

import com.tortemex.tvfm.di.scheduler.SchedulerModule;
import com.tortemex.tvfm.paid.inject.PaidRepoModule;
import com.tortemex.tvfm.recharge.presentation.RechargeActivity;

import dagger.Component;

@Component(modules = {PaidRepoModule.class, SchedulerModule.class})
public interface RechargeComponent {
    // Fills both the base-class QR presenter and RechargeActivity's own presenter.
    void inject(RechargeActivity rechargeActivity);
}
