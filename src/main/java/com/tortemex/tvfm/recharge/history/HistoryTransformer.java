/*
 * Edits each result's amount list in place and passes the same result object on. For example, the
 * list 10, 50, 100 with query 50 becomes 50, 10, 100, and a query that is not in the list is
 * prepended, making the list one entry longer.
 */
package com.tortemex.tvfm.recharge.history;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * Puts the queried shortfall first in the amount list, so the amount shown selected is the order's
 * starting price.
 */
public class HistoryTransformer<T extends HistoryResult> implements ObservableTransformer<T, T> {
    private String query;

    public HistoryTransformer(String query) {
        this.query = query;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.map(result -> {
            if (!TextUtils.isEmpty(query)) {
                List<String> amounts = result.item.getAmounts();
                // Only the first equal entry is removed, so a duplicated amount keeps its later
                // copies.
                amounts.remove(query);
                amounts.add(0, query);
            }
            return result;
        });
    }
}
