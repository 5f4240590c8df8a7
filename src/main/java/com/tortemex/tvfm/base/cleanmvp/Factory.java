/*
 * Its static create returns a new Factory on every call, and the class holds no state.
 */
package com.tortemex.tvfm.base.cleanmvp;

public class Factory {

	public static Factory create () {
		return new Factory();
	}
}
