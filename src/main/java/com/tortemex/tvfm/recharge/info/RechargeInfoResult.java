/*
 * Wraps the PayOrder that the recharge order request returns as the result item.
 */
package com.tortemex.tvfm.recharge.info;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.recharge.model.PayOrder;

public class RechargeInfoResult extends ApiResult<PayOrder> {
    public RechargeInfoResult(PayOrder result) {
        super(result);
    }
}
