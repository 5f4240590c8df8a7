/*
 * Qualifier that picks the Schedulers.io() binding from SchedulerModule out of the other Scheduler
 * bindings.
 */
package com.tortemex.tvfm.di.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface IO {
}
