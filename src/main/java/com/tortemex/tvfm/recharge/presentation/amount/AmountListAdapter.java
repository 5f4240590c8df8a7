/*
 * Shows a list of amount strings as a grid of equally sized cells, one of which is selected. The
 * constructor makes the first amount the selection and wraps the caller's listener. A click on any
 * cell goes through that wrapper, which updates the selection, redraws every cell and then tells
 * the caller. bindItem marks a cell as selected when its amount matches the stored one, ignoring
 * case.
 */
package com.tortemex.tvfm.recharge.presentation.amount;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.tvfm.R;

import java.util.List;

public class AmountListAdapter extends RecyclerView.Adapter<AmountItemVH> {
    public interface OnItemClickListener {
        void onItemClick(String amount);
    }

    private List<String> amounts;
    private String selectedAmount;
    private int spacing;

    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull AmountItemVH holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public AmountItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildItemHolder(parent, viewType);
    }

    public AmountListAdapter(List<String> amounts, int spacing, OnItemClickListener listener) {
        this.amounts = amounts;
        // The list must be non-empty, because the first amount becomes the initial selection.
        this.selectedAmount = amounts.get(0);
        this.spacing = spacing;
        this.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull String amount) {
                // Empty amounts are ignored, and clicking the amount that is already selected
                // returns early, so the caller hears only of real changes.
                if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(selectedAmount)) {
                    return;
                }
                if (amount.equalsIgnoreCase(selectedAmount)) {
                    return;
                }
                selectedAmount = amount;
                // Redraws every cell, so the old mark disappears and the new one appears before
                // the caller reacts.
                notifyDataSetChanged();
                listener.onItemClick(amount);
            }
        };
    }

    @NonNull
    public AmountItemVH buildItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge_amount, parent, false);
        // Splits the parent into three columns and two rows, less the gaps between them. A parent
        // 1000 px wide with spacing 20 gives (1000 - 40) / 3 = 320 px per cell. A parent 500 px
        // high gives (500 - 20) / 2 = 240 px.
        view.getLayoutParams().width = (parent.getWidth() - spacing * (3- 1)) / 3;
        view.getLayoutParams().height = (parent.getHeight() - spacing * (2- 1)) / 2;
        return new AmountItemVH(view);
    }

    public void bindItem(@NonNull AmountItemVH holder, int position) {
        holder.bind(this.amounts.get(position),
                this.amounts.get(position).equalsIgnoreCase(selectedAmount),
                itemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.amounts.size();
    }

    private void updateSelection(String amount) {
        int preSelectedIndex = -1;
        int currentSelectedIndex = -1;
        for (int i = 0; i < amounts.size(); i++) {
            if (selectedAmount.equalsIgnoreCase(amounts.get(i))) {
                preSelectedIndex = i;
            }
            if (amount.equalsIgnoreCase(amounts.get(i))) {
                currentSelectedIndex = i;
            }
            if (preSelectedIndex >= 0 && currentSelectedIndex >= 0) {
                break;
            }
        }
        selectedAmount = amount;

        notifyItemChanged(preSelectedIndex);
        notifyItemChanged(currentSelectedIndex);
    }
}
