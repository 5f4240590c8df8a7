/*
 * Reads and writes playback progress and subscription state through the AppDataBase singleton's
 * DAOs, on the caller's thread. Progress is stored in whole seconds on history rows found by audio
 * id. Subscription lookups use the program and the current user's uid when someone is logged in,
 * and the program alone otherwise.
 */
package com.tortemex.tvfm.db;

import android.text.TextUtils;

import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.db.entities.SubscribeEntity;
import com.tortemex.tvfm.utils.UserManager;

/**
 * Desc:播放记录 保存播放进度
 */
public class PlayRecordUtil {

    /**
     * 获取播放进度
     * 该音频的播放进度，秒为单位
     */
    public static long[] getPlayProgress(String audioId) {
        // Slot 0 holds the seconds played and slot 1 the stored max length; both stay 0 when no
        // row matches.
        long[] progress = new long[2];
        AudioMediaEntity audioMedia = AppDataBase.getInstance().getHistoricalRecordDao().getByAudioId(audioId);
        if (audioMedia != null) {
            progress[1] = audioMedia.getMax_length();
            // With no known length the stored progress is returned as is. Otherwise finished
            // playback restarts: with max 300, played 300 gives 0, and played 120 gives 120.
            if (progress[1] <= 0) {
                progress[0] = audioMedia.getAlready_play_length();
            } else {
                progress[0] = audioMedia.getAlready_play_length() >= audioMedia.getMax_length() ? 0 : audioMedia.getAlready_play_length();
            }
        }
        return progress;
    }


    /**
     * 保存播放进度
     *
     * @param audioMedia 注意要存储的是要是当前媒资的id相关信息
     * @param progress 单位毫秒
     */
    public static void savePlayProgress(AudioMediaEntity audioMedia, long progress) {
        // Nothing is saved without an audio id or a source URL.
        if (audioMedia == null || TextUtils.isEmpty(audioMedia.getAudio_id())) {
            return;
        }
        if (TextUtils.isEmpty(audioMedia.getMediaSourceUrl())) {
            return;
        }
        AudioMediaEntity audioMediaEntity = AppDataBase.getInstance().getHistoricalRecordDao().getByAudioId(audioMedia.getAudio_id());
        if (audioMediaEntity != null) {
            //设置 maxLength
            if (audioMediaEntity.getMax_length() <= 0) {
                audioMediaEntity.setMax_length(audioMedia.getMax_length());
            }
            // Integer division turns milliseconds into whole seconds, so 125900 becomes 125.
            audioMediaEntity.setAlready_play_length(progress / 1000);
            audioMediaEntity.setCreate_time(System.currentTimeMillis());
            AppDataBase.getInstance().getHistoricalRecordDao().update(audioMediaEntity);
        } else {
            //设置 progress 和 create_time
            audioMedia.setAlready_play_length(progress / 1000);
            audioMedia.setCreate_time(System.currentTimeMillis());
            AppDataBase.getInstance().getHistoricalRecordDao().insert(audioMedia);
        }
    }

    /**
     * 查询是否订阅节目
     */
    public static boolean isSubscribed(String programId) {
        SubscribeEntity subscribeEntity;
        if (UserManager.isLoggedIn()) {
            subscribeEntity = AppDataBase.getInstance().getSubscribeDao().findByProgramAndUser(programId, UserManager.getCurrentUser().getUid());
        } else {
            subscribeEntity = AppDataBase.getInstance().getSubscribeDao().findByProgramId(programId);
        }
        if (subscribeEntity != null) {
            // Only sub_state 1 counts as subscribed; any other value, or no row, gives false.
            return subscribeEntity.getSub_state()==1;
        }
        return false;
    }

    /**
     * This returns null when no row matches, using the same user-or-program lookup as
     * isSubscribed.
     */
    public static SubscribeEntity getSubscribeEntity(String programId) {
        SubscribeEntity subscribeEntity;
        if (UserManager.isLoggedIn()) {
            subscribeEntity = AppDataBase.getInstance().getSubscribeDao().findByProgramAndUser(programId, UserManager.getCurrentUser().getUid());
        } else {
            subscribeEntity = AppDataBase.getInstance().getSubscribeDao().findByProgramId(programId);
        }

        return subscribeEntity;
    }
}
