/*
 * Wraps one item of type Item in a public, mutable field.
 */
package com.tortemex.tvfm.base.model;

public class ApiResult<Item> {

	public Item item;

	public ApiResult(Item item) {
		this.item = item;
	}
}
