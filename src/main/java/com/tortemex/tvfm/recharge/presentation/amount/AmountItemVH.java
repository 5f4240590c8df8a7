/*
 * Holds one recharge-amount cell. The constructor caches the cell's text and mark views, and bind
 * fills them for the adapter's current row.
 */
package com.tortemex.tvfm.recharge.presentation.amount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tortemex.tvfm.R;

public class AmountItemVH extends BaseViewHolder {
    private View rootView;
    private TextView amountText;
    private ImageView selectedIcon;

    public AmountItemVH(View itemView) {
        super(itemView);
        this.rootView = itemView;
        amountText = itemView.findViewById(R.id.recharge_amount);
        selectedIcon = itemView.findViewById(R.id.recharge_selected);
    }

    public void bind(String amount, boolean isSelected, AmountListAdapter.OnItemClickListener listener) {
        // A fixed suffix is appended to the raw amount. The mark uses INVISIBLE rather than GONE,
        // so it keeps its space and the text does not shift.
        amountText.setText(amount + "凤凰币");
        selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the raw amount string, without the suffix.
                listener.onItemClick(amount);
            }
        });
    }
}
