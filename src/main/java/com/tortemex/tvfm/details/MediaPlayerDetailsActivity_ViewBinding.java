/*
 * Looks up fifteen views of the media player details screen by layout id, stores them in the
 * activity's fields, and sets them all back to null on unbind. The one-argument constructor uses
 * the window's decor view as the search root, so the layout must already be inflated. The
 * two-argument form lets a caller supply another root view. unbind clears target before the
 * fields, so a second call fails with IllegalStateException.
 */
package com.tortemex.tvfm.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MediaPlayerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what marks the bindings
   * as cleared.
   */
  private MediaPlayerDetailsActivity target;

  @UiThread
  public MediaPlayerDetailsActivity_ViewBinding(MediaPlayerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayerDetailsActivity_ViewBinding(MediaPlayerDetailsActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw, with the quoted field
    // name in the message. The layout and the field types in the activity must match for
    // construction to succeed.
    target.ivBgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", ImageView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.round_details_img, "field 'roundedImageView'", RoundedImageView.class);
    target.ivSelectImg = Utils.findRequiredViewAsType(source, R.id.program_selected, "field 'ivSelectImg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_details_tag, "field 'tvTag'", TextView.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.iv_details_buy, "field 'ivBuy'", ImageView.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_details_previous, "field 'ivPrevious'", ImageView.class);
    target.ivPlayOrPause = Utils.findRequiredViewAsType(source, R.id.iv_details_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_details_next, "field 'ivNext'", ImageView.class);
    target.ivList = Utils.findRequiredViewAsType(source, R.id.iv_details_list, "field 'ivList'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_play_list, "field 'rvPlayList'", TvRecyclerView.class);
    // This progress field is a RelativeLayout bound from R.id.progress, separate from the
    // ProgressBar bound from R.id.progress_bar above. Each id-to-field pair is looked up on its
    // own.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.progress_txt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progress_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayerDetailsActivity target = this.target;
    // Reusing a binding after unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. The activity must not read
    // these fields after unbind.
    target.ivBgImg = null;
    target.roundedImageView = null;
    target.ivSelectImg = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.ivBuy = null;
    target.ivPrevious = null;
    target.ivPlayOrPause = null;
    target.ivNext = null;
    target.ivList = null;
    target.tvProgress = null;
    target.rvPlayList = null;
    target.progress = null;
    target.progress_txt = null;
  }
}
