/*
 * Wraps a parsed OrderInfo as the ApiResult type the order use case produces.
 */
package com.tortemex.tvfm.paid.usecase.order;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.paid.bean.OrderInfo;

public class OrderResult extends ApiResult<OrderInfo>{
    public OrderResult(OrderInfo result) {
        super(result);
    }
}
