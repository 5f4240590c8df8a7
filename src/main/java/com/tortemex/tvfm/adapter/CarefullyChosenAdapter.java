/*
 * Shows a list of CarefullyChosenBean entries in a RecyclerView as square cells of two sizes: a
 * large cell with program name and title text, and a small cell whose side is half the large side
 * minus a gap. getItemViewType picks a layout from each item's showType, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder sizes the cell from the host RecyclerView's
 * height and fills in the views. Both holders show a charge icon, a pause icon for "resource"
 * items and a playing indicator when the shared PlayerManager is playing a source whose id equals
 * the item's id. The large side is measured at the first bind and cached in itemSize, so the
 * RecyclerView should already be laid out when binding starts.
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

import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.CarefullyChosenBean;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.widgets.StartPlayView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CarefullyChosenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; only the fact
     * that they differ matters to this code.
     */
    public static final int TYPE_SMALL = 273;
    public static final int TYPE_LARGE = 546;
    private Context context;
    private List<CarefullyChosenBean> items;
    /**
     * Host RecyclerView, kept only so onBindViewHolder can read its height when sizing cells.
     */
    private RecyclerView recyclerView;
    /**
     * Side length in pixels of a large cell, or 0 while not yet measured; once nonzero it is never
     * recomputed, so later height changes of the RecyclerView don't resize cells.
     */
    private int itemSize;

    public CarefullyChosenAdapter(Context context, List<CarefullyChosenBean> items, RecyclerView view) {
        this.context = context;
        this.items = items;
        this.recyclerView = view;
        // Stable ids come from getItemId, which returns the position, so an id follows the slot
        // rather than the item in it.
        setHasStableIds(true);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_LARGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_carefullychosen_large, parent, false);
            return new LargeViewHolder(view);
        } else if (viewType == TYPE_SMALL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_carefully_chosen_layout, parent, false);
            return new SmallViewHolder(view);
        }
        // Any view type other than the two constants falls back to the small layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_carefully_chosen_layout, parent, false);
        return new SmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Re-measures only while itemSize is exactly 0; for example a 300 px tall RecyclerView
        // with 16 dp equal to 32 px gives itemSize 268.
        if (itemSize == 0)
            itemSize = recyclerView.getHeight() - ScreenUtils.dpToPx(16.0F);
        CarefullyChosenBean item = items.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        if (holder instanceof LargeViewHolder) {
            // Large cells are square with side itemSize.
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            LargeViewHolder largeHolder = (LargeViewHolder) holder;
            largeHolder.fromText.setText(item.getProgramName());
            largeHolder.titleText.setText(item.getTitle());
            // Shown only when isFree is exactly the string "2"; calling equals on the literal
            // means a null isFree hides the icon instead of throwing.
            largeHolder.chargeIcon.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);
            ImageLoader.loadImage(context, largeHolder.picture, item.getPic());
            // The pause icon marks a playable audio item.
            if ("resource".equals(item.getType())) {
                largeHolder.pauseIcon.setVisibility(View.VISIBLE);
            } else {
                largeHolder.pauseIcon.setVisibility(View.GONE);
            }
            // Each null check runs before the call that would dereference it, so the indicator
            // shows only when a player exists, is playing, has a media source and that source's id
            // matches this item; a matching but paused source hides it.
            if (PlayerManager.getInstance().getCurrentPlayer() != null
                    && PlayerManager.getInstance().getCurrentPlayer().isPlaying() &&
                    PlayerManager.getInstance().getCurrentMediaSource() != null &&
                    PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(item.getId())) {

                largeHolder.playView.setVisibility(View.VISIBLE);
                largeHolder.playView.setPlaying(true);
            } else {
                largeHolder.playView.setVisibility(View.GONE);
                largeHolder.playView.setPlaying(false);
            }
        } else if (holder instanceof SmallViewHolder) {
            // Two small cells fit across one large side with a 16 dp gap: with itemSize 268 and 16
            // dp equal to 32 px, each side is (268 - 32) / 2 = 118 px.
            layoutParams.height = (int) ((itemSize - ScreenUtils.dpToPx(16.0F)) / 2f);
            layoutParams.width = (int) ((itemSize - ScreenUtils.dpToPx(16.0F)) / 2f);
            SmallViewHolder smallHolder = (SmallViewHolder) holder;
            smallHolder.chargeIcon.setVisibility("2".equals(item.getIsFree()) ? View.VISIBLE : View.GONE);
            ImageLoader.loadImage(context, smallHolder.picture, item.getPic());

            if (PlayerManager.getInstance().getCurrentPlayer() != null
                    && PlayerManager.getInstance().getCurrentPlayer().isPlaying() &&
                    PlayerManager.getInstance().getCurrentMediaSource() != null &&
                    PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(item.getId())) {
                smallHolder.playView.setVisibility(View.VISIBLE);
                smallHolder.playView.setPlaying(true);
            } else {
                smallHolder.playView.setPlaying(false);
                smallHolder.playView.setVisibility(View.GONE);
            }

            // Same rule as for large cells: only type "resource" shows the pause icon, null or any
            // other type hides it.
            if ("resource".equals(item.getType())) {
                smallHolder.pauseIcon.setVisibility(View.VISIBLE);
            } else {
                smallHolder.pauseIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no bind is attempted.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showType "2" gives a small cell; "1", null and every other value give a large cell, so
        // the last return has the same effect as the "1" branch.
        if ("2".equals(items.get(position).getShowType())) {
            return TYPE_SMALL;
        } else if ("1".equals(items.get(position).getShowType())) {
            return TYPE_LARGE;
        }
        return TYPE_LARGE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for the small layout: picture, charge icon, pause icon and playing indicator, looked
     * up once when the view is created.
     */
    static class SmallViewHolder extends RecyclerView.ViewHolder {
        ImageView chargeIcon;
        RoundedImageView picture;
        ImageView pauseIcon;
        StartPlayView playView;

        public SmallViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_item_small_pic);
            playView = itemView.findViewById(R.id.small_start_view);
            pauseIcon = itemView.findViewById(R.id.iv_item_small_pause);
            chargeIcon = itemView.findViewById(R.id.iv_small_charge_icon);
        }
    }

    /**
     * Holder for the large layout, which adds the program name and title text views to the small
     * holder's set.
     */
    static class LargeViewHolder extends RecyclerView.ViewHolder {
        TextView fromText;
        TextView titleText;
        RoundedImageView picture;
        StartPlayView playView;
        ImageView pauseIcon;
        ImageView chargeIcon;

        public LargeViewHolder(@NonNull View itemView) {
            super(itemView);
            fromText = itemView.findViewById(R.id.tv_item_large_from);
            titleText = itemView.findViewById(R.id.tv_item_large_title);
            picture = itemView.findViewById(R.id.iv_item_large_pic);
            playView = itemView.findViewById(R.id.large_start_view);
            pauseIcon = itemView.findViewById(R.id.iv_item_large_pause);
            chargeIcon = itemView.findViewById(R.id.iv_large_charge_icon);

        }
    }
}
