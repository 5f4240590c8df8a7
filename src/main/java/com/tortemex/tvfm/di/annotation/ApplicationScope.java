/*
 * Runtime-retained javax.inject scope: a binding marked with it gets one instance per component
 * that carries the same scope.
 */
package com.tortemex.tvfm.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
