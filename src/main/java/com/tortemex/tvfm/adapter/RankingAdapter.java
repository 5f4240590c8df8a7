/*
 * Shows RankingBean entries in a RecyclerView with one row layout for the whole adapter, chosen
 * from the listType string given at construction rather than per item. "hotResourceList" and
 * "praiseList" use the hot layout with picture, title, program name tag and a playing indicator;
 * every other value uses a layout with only a picture and the program name. Row widths are derived
 * from the host RecyclerView's height, measured at bind time and cached in cellSize. The playing
 * indicator follows the shared PlayerManager, matching the current media source id against the
 * ranking's id.
 */
package com.tortemex.tvfm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fm.common.commonutils.ImageLoader;
import com.fm.common.commonutils.ScreenUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.RankingBean;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.widgets.StartPlayView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RankingBean> rankings;
    private Context context;
    private RecyclerView recyclerView;
    private int cellSize;
    /**
     * Fixed for the adapter's lifetime; getItemViewType is not overridden, so onCreateViewHolder
     * decides the layout from this value alone.
     */
    private String listType;

    public RankingAdapter(List<RankingBean> rankings, Context context, RecyclerView recyclerView, String listType) {
        this.rankings = rankings;
        this.context = context;
        this.recyclerView = recyclerView;
        this.listType = listType;
        // Stable ids come from getItemId, which returns the position, so an id follows the slot
        // rather than the ranking.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if ("hotResourceList".equals(listType) || "praiseList".equals(listType)) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_hot_ranking_layout, parent, false);
            return new HotRankingViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rangking_new_up_and_sub_layout, parent, false);
            return new RankingSubViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Measured while cellSize is zero or negative, so a bind before layout, where height 0
        // gives a negative value, is measured again on the next bind.
        if (cellSize <= 0) {
            cellSize = recyclerView.getHeight() - ScreenUtils.dpToPx(16.0F);
        }
        RankingBean ranking = rankings.get(position);
        if (holder instanceof HotRankingViewHolder) {
            HotRankingViewHolder rankingViewHolder = (HotRankingViewHolder) holder;
            // item is 3.34 times as wide as its picture
            holder.itemView.getLayoutParams().width = (int) ((cellSize - ScreenUtils.dpToPx(32.0F)) /3 * 3.34);
            rankingViewHolder.picContainer.getLayoutParams().width = ((cellSize - ScreenUtils.dpToPx(32.0F)) /3);
            // Hot rows load img130_130 while the other layout loads img370_370.
            ImageLoader.loadImage(context, rankingViewHolder.picture, ranking.getImg130_130());
            rankingViewHolder.titleView.setText(ranking.getTitle());
            rankingViewHolder.tagView.setText(ranking.getProgramName());

            // Each null check runs before the call that would dereference it; the indicator shows
            // only while the matching source is actually playing.
            if (PlayerManager.getInstance().getCurrentPlayer() != null
                    && PlayerManager.getInstance().getCurrentPlayer().isPlaying() &&
                    PlayerManager.getInstance().getCurrentMediaSource() != null &&
                    PlayerManager.getInstance().getCurrentMediaSource().getMediaSourceId().equals(ranking.getId())) {

                rankingViewHolder.playView.setVisibility(View.VISIBLE);
                rankingViewHolder.playView.setPlaying(true);
            } else {
                rankingViewHolder.playView.setPlaying(false);
                rankingViewHolder.playView.setVisibility(View.GONE);
            }
        } else if (holder instanceof RankingSubViewHolder) {
            RankingSubViewHolder rankingViewHolder = (RankingSubViewHolder) holder;
            // Two rows fit in one cellSize with a 16 dp gap: with cellSize 268 and 16 dp equal to
            // 32 px, each row is (268 - 32) / 2 = 118 px wide; only the width is set, the height
            // comes from the layout.
            holder.itemView.getLayoutParams().width = (cellSize - ScreenUtils.dpToPx(16.0F)) / 2;
            ImageLoader.loadImage(context, rankingViewHolder.picture, ranking.getImg370_370());
            rankingViewHolder.titleView.setText(ranking.getProgramName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens.
        if (rankings == null)
            return 0;
        return rankings.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for the non-hot layout: title text and picture only, looked up once when the view is
     * created.
     */
    static class RankingSubViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RoundedImageView picture;

        public RankingSubViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_tv_ranking_new_sub_title);
            picture = itemView.findViewById(R.id.item_iv_ranking_new_sub_pic);
        }
    }

    /**
     * Holder for the hot layout; picContainer is kept separately so its width can be set to one
     * third of the available space.
     */
    static class HotRankingViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout picContainer;
        private RoundedImageView picture;
        private TextView titleView;
        private TextView tagView;
        private StartPlayView playView;

        public HotRankingViewHolder(View itemView) {
            super(itemView);
            picContainer = itemView.findViewById(R.id.rl_item_pic);
            picture = itemView.findViewById(R.id.iv_item_hot_ranking_pic);
            titleView = itemView.findViewById(R.id.tv_item_hot_title);
            tagView = itemView.findViewById(R.id.tv_item_hot_tag);
            playView = itemView.findViewById(R.id.item_start_playing_view);
        }
    }
}
