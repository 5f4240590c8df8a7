/*
 * A checked exception that ends a lifecycle-bound stream when its end event arrives.
 */
package com.tortemex.tvfm.base.rxlifecycle;

public class DisposeDueToReachEndLifecycleEventException extends Exception {

	private static final long serialVersionUID = 2315708506753939619L;
}
