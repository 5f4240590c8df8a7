/*
 * Parsed list of recharge amount strings; the list is returned by reference, so HistoryTransformer
 * reorders this same list.
 */
package com.tortemex.tvfm.recharge.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选的充值金额
 */
public class AmountList {
    private List<String> amounts = new ArrayList<>();

    public List<String> getAmounts() {
        return amounts;
    }

    /**
     * Reads {"list": ["amount", ...]}; bad JSON returns null.
     */
    public static AmountList parse(String response) {
        AmountList res = new AmountList();
        try {
            JSONArray list = new JSONObject(response).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                res.amounts.add(list.getString(i));
            }
        } catch (JSONException e) {
            // Any JSON failure, such as a missing list key, drops the partly filled object, so
            // callers get null rather than half a list.
            res = null;
        }
        return res;
    }
}
