/*
 * Wraps the parsed AmountList as the result item that HistoryTransformer reorders.
 */
package com.tortemex.tvfm.recharge.history;

import com.tortemex.tvfm.base.model.ApiResult;
import com.tortemex.tvfm.recharge.model.AmountList;

public class HistoryResult extends ApiResult<AmountList> {
    public HistoryResult(AmountList result) {
        super(result);
    }
}
