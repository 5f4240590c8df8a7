/*
 * Binds nine views of the album details screen onto fields of the activity and clears them again.
 * The constructor looks each one up by its layout id in a source view, and unbind sets them back
 * to null. The one-argument constructor searches the window's decor view, so it must run only
 * after the activity's content view is set. Because target is cleared first, a second unbind call
 * throws.
 */
package com.tortemex.tvfm.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class AlbumDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and then uses that null to detect a repeated
   * call.
   */
  private AlbumDetailsActivity target;

  @UiThread
  public AlbumDetailsActivity_ViewBinding(AlbumDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDetailsActivity_ViewBinding(AlbumDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name appears in that error. Layout ids and field types
    // must therefore stay in step.
    target.roundAlbumImg = Utils.findRequiredViewAsType(source, R.id.round_album_img, "field 'roundAlbumImg'", RoundedImageView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.tvAlbumIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_album_introduce, "field 'tvAlbumIntroduce'", TextView.class);
    target.tvAlbumPlay = Utils.findRequiredViewAsType(source, R.id.tv_album_play, "field 'tvAlbumPlay'", TextView.class);
    target.tvAlbumSub = Utils.findRequiredViewAsType(source, R.id.tv_album_sub, "field 'tvAlbumSub'", TextView.class);
    target.rvAlbumView = Utils.findRequiredViewAsType(source, R.id.rv_album_details_list, "field 'rvAlbumView'", TvRecyclerView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingTip'", LoadingTip.class);
    target.tvPriceNum = Utils.findRequiredViewAsType(source, R.id.tv_album_price_num, "field 'tvPriceNum'", TextView.class);
    target.tvNowBuy = Utils.findRequiredViewAsType(source, R.id.tv_album_now_buy, "field 'tvNowBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailsActivity target = this.target;
    // Copying into a local before clearing this.target lets the fields below still be reached
    // after the binding is marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundAlbumImg = null;
    target.tvAlbumTitle = null;
    target.tvAlbumIntroduce = null;
    target.tvAlbumPlay = null;
    target.tvAlbumSub = null;
    target.rvAlbumView = null;
    target.loadingTip = null;
    target.tvPriceNum = null;
    target.tvNowBuy = null;
  }
}
