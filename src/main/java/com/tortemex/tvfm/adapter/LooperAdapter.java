/*
 * Binds AudioPlayListBean titles into single-text rows of a RecyclerView, repeating the list
 * without end when it holds two or more items. getItemCount reports Integer.MAX_VALUE in that
 * case, and onBindViewHolder maps every adapter position back onto the list with the position
 * modulo the list size.
 */
package com.tortemex.tvfm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.AudioPlayListBean;

import java.util.List;

public class LooperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AudioPlayListBean> items;
    private Context context;

    public LooperAdapter(List<AudioPlayListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_looper_text_layout, parent, false);
        return new LooperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LooperViewHolder looperViewHolder = (LooperViewHolder) holder;
        // With 3 items, position 7 shows item 7 % 3 = 1; lists of 0 or 1 items report their real
        // size, so an empty list is never bound and the modulo never divides by zero.
        AudioPlayListBean item = items.get(position % items.size());
        looperViewHolder.contentText.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        else if (items.size() < 2)
            return items.size();
        // effectively endless list so the content loops
        return Integer.MAX_VALUE;
    }

    /**
     * Holds the one text view of the row, looked up once when the view is created.
     */
    static class LooperViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public LooperViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_item_looper_content);
        }
    }
}
