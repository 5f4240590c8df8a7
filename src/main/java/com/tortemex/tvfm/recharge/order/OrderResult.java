/*
 * Wraps the OrderStatus of one order-status poll as the result item.
 */
package com.tortemex.tvfm.recharge.order;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.recharge.model.OrderStatus;

public class OrderResult extends ApiResult<OrderStatus> {
    public OrderResult(OrderStatus result) {
        super(result);
    }
}
