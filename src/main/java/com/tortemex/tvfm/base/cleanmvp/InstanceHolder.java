/*
 * Holds one eagerly created instance in a static field, which getInstance returns.
 */
package com.tortemex.tvfm.base.cleanmvp;

public class InstanceHolder {

	private static InstanceHolder instance = new InstanceHolder();

	public static InstanceHolder getInstance() {
		return instance;
	}

}
