/*
 * Room entity for table fm_audio_historical_record that holds one played audio item: program
 * metadata, stream URL, total and played length, and payment flags. It implements IMediaSource by
 * mapping the interface accessors onto the same fields as the snake_case getters and setters, so
 * either set of methods reads and writes the same state. The payment state lives in the string
 * is_free and the float is_buy, which isFree, needBuy, isBought and notBought turn into booleans.
 * The attached playlist bean is neither stored by Room nor serialized.
 */
package com.tortemex.tvfm.db.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.IMediaSource;

import java.io.Serializable;

/**
 * 播放历史记录表对应的实体
 */
@Entity(tableName = "fm_audio_historical_record")
public class AudioMediaEntity implements IMediaSource,Serializable {

    /**
     * With autoGenerate, Room assigns a new key on insert when id is still 0, so new rows should
     * leave it unset.
     */
    @PrimaryKey(autoGenerate = true) private int id;
    private long create_time;               //创建时间

    private String programName;             //节目名称
    private String programid;               //节目ID
    private String smallImage;              //节目封面图小图
    private String largeImage;              //节目封面图大图
    private String title;                   //标题

    private long max_length;                //音频总时长
    private String audio_url;               //地址  重要！！
    private String audio_id;                // 重要！！
    private long already_play_length;//已播放时长
    /**
     * Null or empty counts as free in getIsFree and isFree; only "2" makes needBuy true.
     */
    private String is_free; // 1-免费  2-付费，空视为免费
    private float price; // 价格
    /**
     * Stored as a float, so isBought and notBought test a narrow range instead of exact equality.
     */
    private float is_buy; //1购买，2未购买
    private String param1;// 预留字段
    private String param2;// 预留字段
    private String param3;// 预留字段

    @Ignore
    public transient AudioPlayListBean mAudioPlayListBean;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMax_length() {
        return max_length;
    }

    public void setMax_length(long max_length) {
        this.max_length = max_length;
    }

    public long getAlready_play_length() {
        return already_play_length;
    }

    public void setAlready_play_length(long already_play_length) {
        this.already_play_length = already_play_length;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(float is_buy) {
        this.is_buy = is_buy;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    @Override
    public String getMediaSourceUrl() {
        // Same field as getAudio_url/setAudio_url, so a URL set through either path is seen by
        // both.
        return audio_url;
    }

    @Override
    public void setMediaSourceUrl(String url) {
        this.audio_url = url;
    }

    @Override
    public long getDuration() {
        // Duration and already-played duration map to max_length and already_play_length, the same
        // fields the snake_case accessors use.
        return max_length;
    }

    @Override
    public void setDuration(long duration) {
        this.max_length = duration;
    }

    @Override
    public long getAlreadyPlayDuration() {
        return already_play_length;
    }

    @Override
    public void setAlreadyPlayDuration(long duration) {
        this.already_play_length = duration;
    }

    @Override
    public String getMediaSourceId() {
        return audio_id;
    }

    @Override
    public void setMediaSourceId(String id) {
        this.audio_id = id;
    }

    @Override
    public String getProgramName() {
        return programName;
    }

    @Override
    public String getProgramId() {
        return programid;
    }

    @Override
    public String getSmallImageUrl() {
        return smallImage;
    }

    @Override
    public String getLargeImageUrl() {
        return largeImage;
    }

    /**
     * The interface's content is this entity's title field.
     */
    @Override
    public String getContent() {
        return title;
    }


    @Override
    public String getIsFree() {
        // Unlike getIs_free, which returns the raw value, null or "" is reported as "1"; any other
        // value, including "2", is returned unchanged.
        if (TextUtils.isEmpty(is_free)) {
            return "1";
        }
        return is_free;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * A value other than empty, "1" or "2", for example "3", makes both isFree and needBuy return
     * false.
     */
    public boolean isFree() {
        if (TextUtils.isEmpty(getIs_free())) {
            return true;
        }
        return "1".equalsIgnoreCase(getIs_free());
    }

    public boolean needBuy() {
        return "2".equalsIgnoreCase(getIs_free());
    }

    /**
     * Open range (0.9, 1.1): 1.0f gives true, while the default 0 makes both isBought and
     * notBought false.
     */
    public boolean isBought() {
        return 0.9f < getIs_buy() && getIs_buy() < 1.1f;
    }

    /**
     * Open range (1.9, 2.1), so 2.0f gives true.
     */
    public boolean notBought() {
        return 1.9f < getIs_buy() && getIs_buy() < 2.1f;
    }

    /**
     * Holds only what was set on this instance in memory, since the field is never persisted or
     * serialized.
     */
    public AudioPlayListBean getAudioPlayListBean() {
        return mAudioPlayListBean;
    }

    public void setAudioPlayListBean(AudioPlayListBean audioPlayListBean) {
        this.mAudioPlayListBean = audioPlayListBean;
    }
}
