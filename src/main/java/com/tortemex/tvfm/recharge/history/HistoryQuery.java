/*
 * The query is kept as given; an empty one, when handed to HistoryTransformer, leaves the amount
 * list unchanged.
 */
package com.tortemex.tvfm.recharge.history;

import com.tortemex.tvfm.base.model.BaseRequest;

/**
 * The query is the shortfall price the amount list starts with.
 */
public class HistoryQuery extends BaseRequest {
    private String query;

    public HistoryQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
