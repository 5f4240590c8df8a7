/*
 * Manages the signed-in user and two user-scoped server calls. The user is a UserBean stored
 * through DataCache under "user_info_key", in memory and, on API 19 and above, in a private file.
 * Saving and logging out each post an event on the application's event bus after the cache
 * changes. syncSubscribeStatus uploads subscription states. loadPlayList fetches a batch of audio
 * items, converts each with toAudioMediaEntity and hands them to PlayerManager.
 */
package com.tortemex.tvfm.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fm.common.api.Api;
import com.fm.common.basebean.BaseRespose;
import com.fm.common.basebean.Message;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ToastUtils;
import com.fm.common.image.AppInfoUtils;
import com.tortemex.tvfm.FMApiService;
import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;
import com.tortemex.tvfm.bean.PlayListBean;
import com.tortemex.tvfm.bean.UserBean;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.db.entities.SubscribeEntity;
import com.tortemex.tvfm.mediaplayer.PlayerManager;
import com.tortemex.tvfm.sharedpreferencemanager.PrivacyAgreementStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户管理类
 */

public class UserManager {
    //获取当前用户信息
    public static UserBean getCurrentUser() {
        // Reads memory first and falls back to the saved file without deleting it; returns null
        // when no user was saved or the file cannot be read.
        return (UserBean) DataCache.get(FMTvApplication.getAppContext(), "user_info_key", false);
    }

    //是否登录
    public static boolean isLoggedIn() {
        // Login state is simply whether a UserBean is cached; nothing here checks the session.
        return getCurrentUser() != null;
    }

    //获取用户uid
    public static String getCurrentUid() {
        // Each getCurrentUser call repeats the cache lookup; callers get "" rather than null when
        // there is no user or uid.
        if (getCurrentUser() == null || TextUtils.isEmpty(getCurrentUser().getUid())) {
            return "";
        } else {
            return getCurrentUser().getUid();
        }
    }

    /**
     * 保存用户信息
     */
    public static void saveUser(UserBean userBean) {
        // A null user is ignored, so no event is posted and the agreement flag is untouched.
        if (userBean == null) {
            return;
        }
        // The user is cached before login_success is posted, so listeners that read getCurrentUser
        // see the new user; saving also marks the privacy agreement as accepted.
        DataCache.putPersistent(FMTvApplication.getAppContext(), "user_info_key", userBean);
        FMTvApplication.getInstance().getEventBus().post("login_success", new Message());
        PrivacyAgreementStore.getInstance().setAgreed(true);
    }

    /**
     * 清空用户信息
     */
    public static void logout() {
        // Clears the memory copy and the saved file before posting logout_success.
        DataCache.remove(FMTvApplication.getAppContext(), "user_info_key");
        FMTvApplication.getInstance().getEventBus().post("logout_success", new Message());
    }

    public static void syncSubscribeStatus(List<SubscribeEntity> subscribeEntities) {
        Map<String, String> map = new HashMap<>();
        JSONArray array = new JSONArray();
        // Each entity becomes one JSON object with objType "1", its program id and its sub_state
        // as a string, e.g. state 1 gives statusSub "1".
        for (SubscribeEntity s : subscribeEntities) {
            JSONObject jo = new JSONObject();
            jo.put("objType", String.valueOf(1));
            jo.put("objId", s.getProgram_id());
            jo.put("statusSub", String.valueOf(s.getSub_state()));
            array.add(jo);
        }
        // A logged-in user is required: getCurrentUser is dereferenced without a null check for
        // both uid and sid.
        map.put("userid", UserManager.getCurrentUser().getUid());
        map.put("devicename", AppInfoUtils.getDeviceName(FMTvApplication.getAppContext()));
        map.put("sid", UserManager.getCurrentUser().getSid());
        map.put("data", array.toJSONString());
        // The server reply is not acted on, and failures are not shown to the user.
        Api
                .getService(1, FMApiService.class)
                .changeSubStatus(map)
                .compose(RxSchedulers.<BaseRespose<String>>ioMainTransformer())
                .compose(RxResultHelper.<String>handleResult())
                .subscribe(new ProgressObserver<String>(FMTvApplication.getAppContext(), false) {
                    @Override
                    protected void onSuccess(String s) {
                        handleResponse(s);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // 同步失败时不提示
                    }

                    protected void handleResponse(String s) {

                    }
                });
    }

    public static void loadPlayList(String pid, String rid) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        // Sends num 20 with the given pid and rid; a logged-out user sends an empty userId.
        map.put("num", String.valueOf(20));
        map.put("rid", rid);
        map.put("type", String.valueOf(1));
        map.put("userId", getCurrentUid());

        Api
                .getService(1, FMApiService.class)
                .getProPlayList(map)
                .compose(RxSchedulers.<BaseRespose<String>>ioMainTransformer())
                .compose(RxResultHelper.<String>handleResult())
                .subscribe(new ProgressObserver<String>(FMTvApplication.getAppContext(), false) {
                    @Override
                    protected void onSuccess(String s) {
                        handleResponse(s);
                    }

                    protected void handleResponse(String s) {
                        // An empty body, or a resourceList that parses to null or empty, leaves
                        // the player untouched.
                        if (!TextUtils.isEmpty(s)) {

                            String audioPlayListBeanJson = JSON.parseObject(s).getString("resourceList");
                            List<AudioPlayListBean> audioPlayListBeans = JSONArray.parseArray(audioPlayListBeanJson, AudioPlayListBean.class);
                            if (audioPlayListBeans == null || audioPlayListBeans.isEmpty()) {
                                return;
                            }

                            List<IMediaSource> iMediaSources = new ArrayList<>();
                            for (AudioPlayListBean audioPlayListBean : audioPlayListBeans) {
                                iMediaSources.add(toAudioMediaEntity(audioPlayListBean));
                            }
                            // With no current player a new list starts at index 0; otherwise the
                            // items are appended to the current play list.
                            if (PlayerManager.getInstance().getCurrentPlayer() == null) {
                                PlayListBean playListBean = new PlayListBean(iMediaSources, 0);
                                PlayerManager.getInstance().playList(playListBean);
                            } else {
                                PlayerManager.getInstance().getCurrentPlayList().addIMediaSources(iMediaSources);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Failure messages are shown as a toast.
                        ToastUtils.showSafeToast(msg);
                    }
                });
    }

    public static AudioMediaEntity toAudioMediaEntity(AudioPlayListBean audioPlayListBean) {
        AudioMediaEntity audioMediaEntity = new AudioMediaEntity();
        audioMediaEntity.setAudio_id(audioPlayListBean.getId());
        // Only the first audiolist entry supplies the URL; with no entries the URL is left unset.
        if (audioPlayListBean.getAudiolist() != null && !audioPlayListBean.getAudiolist().isEmpty()) {
            audioMediaEntity.setAudio_url(audioPlayListBean.getAudiolist().get(0).getFilePath());
        }
        // New entities start with no played duration.
        audioMediaEntity.setAlreadyPlayDuration(0);
        audioMediaEntity.setProgramid(audioPlayListBean.getProgramId());
        audioMediaEntity.setProgramName(audioPlayListBean.getProgramName());
        audioMediaEntity.setTitle(audioPlayListBean.getTitle());
        audioMediaEntity.setSmallImage(audioPlayListBean.getImg194_194());
        audioMediaEntity.setLargeImage(audioPlayListBean.getImg640_640());
        audioMediaEntity.setIs_free(audioPlayListBean.getIsFree());
        // Duration falls back to 20 when the string does not parse, null included: "180" gives
        // 180, "3:00" gives 20.
        long duration = 20;
        try {
            duration = Long.valueOf(audioPlayListBean.getDuration());
        } catch (NumberFormatException e) {
            // 时长无法解析时使用默认值
        }
        audioMediaEntity.setDuration(duration);
        audioMediaEntity.setAudioPlayListBean(audioPlayListBean);
        return audioMediaEntity;
    }
}
