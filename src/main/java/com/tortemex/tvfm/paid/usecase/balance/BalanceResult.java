/*
 * Wraps a parsed BalanceInfo as the ApiResult type that the balance use case produces.
 */
package com.tortemex.tvfm.paid.usecase.balance;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.paid.bean.BalanceInfo;

/**
 * 账户余额返回结果
 */
public class BalanceResult extends ApiResult<BalanceInfo> {
    public BalanceResult(BalanceInfo result) {
        super(result);
    }
}
