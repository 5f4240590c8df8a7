/*
 * Presents MenuItem title and icon pairs in a RecyclerView that never ends: getItemCount always
 * returns Integer.MAX_VALUE and binding wraps the position onto the list with modulo its size.
 * onCreateViewHolder and onBindViewHolder only delegate to the public createMenuViewHolder and
 * bindMenuViewHolder, which do the inflation and binding.
 */
package com.tortemex.tvfm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.tvfm.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MenuItem> menuItems;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMenuViewHolder is the only place this adapter creates
        // holders.
        bindMenuViewHolder((MenuViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    public MenuAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @NonNull
    public MenuViewHolder createMenuViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_tab_layout, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindMenuViewHolder(@NonNull MenuViewHolder holder, int position) {
        // With 4 items, position 9 shows item 9 % 4 = 1; the list must be non-empty, because the
        // item count does not depend on it and modulo by zero throws.
        holder.titleView.setText(menuItems.get(position % menuItems.size()).title);
        holder.iconView.setImageResource(menuItems.get(position % menuItems.size()).iconRes);
    }

    @Override
    public int getItemCount() {
        // Fixed count independent of menuItems, so binding is requested even when the list is
        // empty.
        return Integer.MAX_VALUE;
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_menu_title);
            iconView = itemView.findViewById(R.id.iv_item_menu_icon);
        }
    }

    /**
     * Pairs a title with a drawable resource id; the fields are package-private so
     * bindMenuViewHolder reads them directly, and only the title has a getter.
     */
    public static class MenuItem {
        String title;
        int iconRes;

        public MenuItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }
    }
}
