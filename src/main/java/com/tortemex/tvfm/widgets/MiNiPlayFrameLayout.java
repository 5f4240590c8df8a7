/*
 * Shows a compact player bar for TV with a cover icon, program name, content text, and play/pause
 * and next icons, all driven by the shared PlayerManager. At construction it inflates its layout,
 * binds the views with ButterKnife and picks a media source: the player's current one, or else the
 * last played entry stored as JSON in preferences. With neither, only a default text is shown.
 * Remote keys on the bar and on the two icons start playback, toggle it, skip, or open the player
 * details screen. While attached, it listens to PlayerManager, and each state callback swaps the
 * play/pause drawable and starts or ends a slow spin of the icon.
 */
package com.tortemex.tvfm.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.DefaultPreferences;
import com.fm.common.commonutils.ImageLoader;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.details.MediaPlayerDetailsActivity;
import com.tortemex.tvfm.mediaplayer.AudioPlayViewStatusListener;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.utils.UserManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MiNiPlayFrameLayout extends FrameLayout implements AudioPlayViewStatusListener {

    /**
     * The bound view fields are filled by ButterKnife.bind in initView and stay null until that
     * call.
     */
    @BindView(R.id.tv_mini_play_default_content)
    TextView tvMiniPlayDefaultContent;
    @BindView(R.id.rl_mini_play_root)
    RelativeLayout rlMiNiPlayRoot;
    @BindView(R.id.iv_mini_play_icon)
    RoundedImageView ivMiniPlayIcon;
    @BindView(R.id.iv_mini_play_start_or_pause)
    ImageView ivMiNiPlayStartOrPause;
    @BindView(R.id.iv_mini_play_next)
    ImageView ivMiNiPlayNext;
    @BindView(R.id.tv_mini_play_form)
    TextView tvMiniPlayProgram;
    @BindView(R.id.tv_mini_play_content)
    TextView tvMiniPlayContent;
    /**
     * The item the bar shows. It stays null until a source is found, and onMediaSourceChanged
     * never sets it back to null.
     */
    private IMediaSource mediaSource;
    /**
     * Created on the first start of the spin and reused afterwards.
     */
    private ObjectAnimator rotationAnimator;

    /**
     * The shorter constructors chain into the three-argument one, so initView runs once per
     * instance.
     */
    public MiNiPlayFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MiNiPlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiNiPlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, then bound by ButterKnife and added as a child
        // of this view.
        View view = View.inflate(getContext(), R.layout.include_mini_play_controller_view, null);
        ButterKnife.bind(this, view);
        addView(view);
        // The live player's source wins; the saved preference JSON is read only when the player
        // has none, and is parsed as an AudioMediaEntity.
        if (PlayerManager.getInstance().getCurrentMediaSource() != null) {
            mediaSource = PlayerManager.getInstance().getCurrentMediaSource();
        } else if (!TextUtils.isEmpty(DefaultPreferences.getString("last_play_audio_key"))) {
            mediaSource = JSON.parseObject(DefaultPreferences.getString(
                    "last_play_audio_key"), AudioMediaEntity.class);
        }
        if (mediaSource != null) {
            if (PlayerManager.getInstance().isPlaying()) {
                ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_playing_icon);
                startIconRotation();
            } else {
                ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_pause_icon);
            }
            tvMiniPlayContent.setText(mediaSource.getContent());
            tvMiniPlayProgram.setText(mediaSource.getProgramName());
            ImageLoader.loadImage(getContext(), ivMiniPlayIcon, mediaSource.getSmallImageUrl());
        } else {
            // Empty state: only the default text is visible. onMediaSourceChanged reverses this
            // once a source arrives.
            tvMiniPlayDefaultContent.setVisibility(VISIBLE);
            tvMiniPlayContent.setVisibility(GONE);
            tvMiniPlayProgram.setVisibility(GONE);
            ivMiNiPlayStartOrPause.setVisibility(GONE);
            ivMiniPlayIcon.setVisibility(GONE);
            ivMiNiPlayNext.setVisibility(GONE);
        }

        // Pressing right on the bar moves focus to the play/pause icon.
        setNextFocusRightId(R.id.iv_mini_play_start_or_pause);

        // Pressing left or up on the play/pause icon hands focus back to the bar itself.
        ivMiNiPlayStartOrPause.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    requestFocus();
                    return true;
                } else if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                    // With no player yet, a one-item list holding the shown source starts at index
                    // 0, and UserManager is asked for the playlist by program and source id.
                    if (PlayerManager.getInstance().getCurrentPlayer() == null) {
                        List<IMediaSource> sources = new ArrayList<>();
                        sources.add(mediaSource);
                        PlayListBean listBean = new PlayListBean(sources, 0);
                        PlayerManager.getInstance().playList(listBean);
                        UserManager.loadPlayList(mediaSource.getProgramId(), mediaSource.getMediaSourceId());
                    } else {
                        // A source with an empty URL opens the details screen instead of toggling
                        // playback.
                        if (mediaSource != null && TextUtils.isEmpty(mediaSource
                                .getMediaSourceUrl())) {
                            openPlayerDetails();
                        } else {
                            PlayerManager.getInstance().togglePlayPause();
                        }
                    }
                    // The analytics event is sent for every enter press handled here, whichever
                    // branch ran.
                    MobclickAgent.onEvent(getContext(), "miniplayer_playpause");
                    return true;
                }
            }
            return false;
        });

        // Pressing right or up on the next icon returns focus to the bar.
        ivMiNiPlayNext.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    requestFocus();
                    return true;
                } else if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                    // With a player that has a next item, playback advances. In every other case
                    // UserManager is asked for the playlist of the shown program.
                    if (PlayerManager.getInstance().getCurrentPlayer() != null) {
                        if (PlayerManager.getInstance().hasNext()) {
                            PlayerManager.getInstance().playNext();
                        } else {
                            UserManager.loadPlayList(mediaSource.getProgramId(), mediaSource.getMediaSourceId());
                        }
                    } else {
                        UserManager.loadPlayList(mediaSource.getProgramId(), mediaSource.getMediaSourceId());
                    }
                    MobclickAgent.onEvent(getContext(), "miniplayer_next");
                    return true;
                }
            }
            return false;
        });

        // Enter on the bar starts playback from the shown source if no player exists, then opens
        // details whenever a source is known. With no source, the press is still consumed and
        // logged.
        setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                if (mediaSource != null) {
                    if (PlayerManager.getInstance().getCurrentPlayer() == null) {
                        List<IMediaSource> sources = new ArrayList<>();
                        sources.add(mediaSource);
                        PlayListBean listBean = new PlayListBean(sources, 0);
                        PlayerManager.getInstance().playList(listBean);
                        UserManager.loadPlayList(mediaSource.getProgramId(), mediaSource.getMediaSourceId());
                    }
                    openPlayerDetails();
                }
                MobclickAgent.onEvent(getContext(), "miniplayer_click");
                return true;
            }
            return false;
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with removal in onDetachedFromWindow. A re-attached bar
        // catches up with what the player did meanwhile.
        PlayerManager.getInstance().addListener(this);
        // A null current source leaves the fields untouched, so a bar showing the saved entry
        // keeps showing it.
        onMediaSourceChanged(PlayerManager.getInstance().getCurrentMediaSource());
        if (mediaSource != null) {
            if (PlayerManager.getInstance().isPlaying()) onPlaying(); else onPaused();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the spin while detached. Because isRunning is then false,
        // startIconRotation starts it again on the next play.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // The views stay bound: they are this bar's own children and serve again after a re-attach
        PlayerManager.getInstance().removeListener(this);
    }

    @Override
    public void onProgress(long position, long duration) {

    }

    /**
     * Paused, buffering, idle and ended all show the pause drawable and end the spin; only
     * onPlaying shows the playing drawable.
     */
    @Override
    public void onPaused() {
        ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_pause_icon);
        stopIconRotation();
    }

    @Override
    public void onPlaying() {
        ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_playing_icon);
        startIconRotation();
    }

    @Override
    public void onBuffering() {
        ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_pause_icon);
        stopIconRotation();
    }

    @Override
    public void onIdle() {
        ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_pause_icon);
        stopIconRotation();
    }

    @Override
    public void onEnded() {
        ivMiNiPlayStartOrPause.setBackgroundResource(R.drawable.select_mini_player_pause_icon);
        stopIconRotation();
    }

    @Override
    public void onMediaSourceChanged(IMediaSource mediaSource) {
        if (mediaSource != null) {
            this.mediaSource = mediaSource;
            ImageLoader.loadImage(getContext(), ivMiniPlayIcon, this.mediaSource.getSmallImageUrl());
            tvMiniPlayProgram.setText(this.mediaSource.getProgramName());
            tvMiniPlayContent.setText(this.mediaSource.getContent());
            // Visibility is switched only on the first source after the empty state; later changes
            // only update the image and texts.
            if (tvMiniPlayDefaultContent.getVisibility() == VISIBLE) {
                tvMiniPlayDefaultContent.setVisibility(GONE);
                tvMiniPlayContent.setVisibility(VISIBLE);
                tvMiniPlayProgram.setVisibility(VISIBLE);
                ivMiNiPlayStartOrPause.setVisibility(VISIBLE);
                ivMiniPlayIcon.setVisibility(VISIBLE);
                ivMiNiPlayNext.setVisibility(VISIBLE);
            }
        }
    }

    private void startIconRotation() {
        if (rotationAnimator == null) {
            // The icon makes one full 360° turn every 50000 ms, linear and repeating forever,
            // which is 360 / 50 = 7.2° per second.
            rotationAnimator = ObjectAnimator.ofFloat(ivMiniPlayIcon, "rotation", 0f, 360f);
            rotationAnimator.setDuration(50000);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotationAnimator.start();
        } else if (!rotationAnimator.isRunning()) {
            // Restarting a stopped animator begins again from 0°.
            rotationAnimator.start();
        }
    }

    private void stopIconRotation() {
        if (rotationAnimator != null) {
            // end() jumps to the final 360° value, which looks the same as the starting angle, so
            // the icon never freezes mid-turn.
            rotationAnimator.end();
        }
    }

    private void openPlayerDetails() {
        Bundle bundle = new Bundle();
        // The value 0 under this key is the only extra the details screen gets from this launch.
        bundle.putInt("to_play_details_from_key", 0);
        ActivityLauncher.startActivityWithExtrasNewTask(getContext(),
                MediaPlayerDetailsActivity.class, bundle);
    }
}
