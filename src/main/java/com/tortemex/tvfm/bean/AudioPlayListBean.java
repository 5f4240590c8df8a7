/*
 * Holds one playlist item with every scalar field kept as a String, including prices, counts and
 * yes/no codes, plus audiolist, a list of nested AudiolistBean file entries. Callers read raw
 * values through the accessors or use the helpers at the end, which turn those strings into a
 * price and booleans. getSaleResourcePrice parses the two price fields, while isFree, needBuy,
 * isBought, notBought, saleAsWhole and saleRetail compare code fields with "1" or "2". No accessor
 * validates or converts anything, so null means a value was never set. Both this class and
 * AudiolistBean implement Serializable, which Java serialization of an item with audio entries
 * requires.
 */
package com.tortemex.tvfm.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 封装的播单的内容
 */
public class AudioPlayListBean implements Serializable {


    private String focusMap;

    private String description;
    private String episode;
    private String source;
    private String title;
    private String compere;
    private String operator;
    /**
     * Kept as text, unlike IMediaSource.getDuration which returns a long; nothing in this class
     * converts it.
     */
    private String img194_194;
    private String duration;
    private String img370_370;
    private String videoUrl;
    private String programName;
    private String sourceSort;
    /**
     * Read by isBought and notBought: "1" means bought and "2" means not bought. Null or any other
     * value makes both return false.
     */
    private String isBuy;
    private String controllNum;
    private String id;
    private String publishTime;
    private String smallPictureUrl;
    private String creator;
    private String bigPictureUrl;
    private String middlePictureUrl;
    private String img100_100;
    private String isVideo;
    private String updateTime;
    private String tags;
    private String img297_194;
    private String commentNum;
    private String downloadNumShow;
    private String collectNumShow;
    private String img180_240;
    private String img640_640;

    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    private String listenNumShow;
    private String programId;
    private String watchingNum;
    private String createTime;
    /**
     * Entries are AudiolistBean objects, the nested type below; that element type also implements
     * Serializable, which serializing this object with a non-empty list needs.
     */
    private List<AudiolistBean> audiolist;
    private String isFree;      //1：免费  2：付费
    private String isVipFree;
    private String saleType;    //1：整售  2：零售
    /**
     * Both prices are kept as text and parsed with Float.valueOf only in getSaleResourcePrice, so
     * they must be decimal strings such as "9.9". Other text makes that method fall back to the
     * original price, or return -1F when it is the original price that fails.
     */
    private String resourceDiscountPrice;//优惠价格
    private String resourcePrice;//价格
    private String listenNum;//听读数
    private String leadNumShow;

    private String privilegeType;

    public String getListenNum() {
        return listenNum;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public String getSourceSort() {
        return sourceSort;
    }

    public void setSourceSort(String sourceSort) {
        this.sourceSort = sourceSort;
    }

    public String getControllNum() {
        return controllNum;
    }

    public void setControllNum(String controllNum) {
        this.controllNum = controllNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    public void setSmallPictureUrl(String smallPictureUrl) {
        this.smallPictureUrl = smallPictureUrl;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    public String getMiddlePictureUrl() {
        return middlePictureUrl;
    }

    public void setMiddlePictureUrl(String middlePictureUrl) {
        this.middlePictureUrl = middlePictureUrl;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLeadNumShow() {
        return leadNumShow;
    }

    public void setLeadNumShow(String leadNumShow) {
        this.leadNumShow = leadNumShow;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getDownloadNumShow() {
        return downloadNumShow;
    }

    public void setDownloadNumShow(String downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCollectNumShow() {
        return collectNumShow;
    }

    public void setCollectNumShow(String collectNumShow) {
        this.collectNumShow = collectNumShow;
    }

    public String getImg180_240() {
        return img180_240;
    }

    public void setImg180_240(String img180_240) {
        this.img180_240 = img180_240;
    }

    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getWatchingNum() {
        return watchingNum;
    }

    public void setWatchingNum(String watchingNum) {
        this.watchingNum = watchingNum;
    }

    public List<AudiolistBean> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<AudiolistBean> audiolist) {
        this.audiolist = audiolist;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getResourceDiscountPrice() {
        return resourceDiscountPrice;
    }

    public void setResourceDiscountPrice(String resourceDiscountPrice) {
        this.resourceDiscountPrice = resourceDiscountPrice;
    }

    public String getResourcePrice() {
        return resourcePrice;
    }

    public void setResourcePrice(String resourcePrice) {
        this.resourcePrice = resourcePrice;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsVipFree() {
        return isVipFree;
    }

    public void setIsVipFree(String isVipFree) {
        this.isVipFree = isVipFree;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    /**
     * One audio file entry of the playlist item, held in audiolist; like the outer class it keeps
     * every field as a String, and it implements Serializable, as serializing the outer item
     * requires.
     */
    public static class AudiolistBean implements Serializable {

        private String isDefault;
        private String size;
        private String audioStream;
        private String filePath;

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getAudioStream() {
            return audioStream;
        }

        public void setAudioStream(String audioStream) {
            this.audioStream = audioStream;
        }
    }

    public String getFocusMap() {
        return focusMap;
    }

    public void setFocusMap(String focusMap) {
        this.focusMap = focusMap;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getImg194_194() {
        return img194_194;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /******** 封装扩展部分    ***********/

    /**
     * 获取实际的优惠后的价格
     */
    public float getSaleResourcePrice() {
        // -1F marks a null or unreadable original price, so check for it before using the result as
        // an amount.
        String originPrice = getResourcePrice();
        // Checked separately because Float.valueOf(null) throws NullPointerException, which the
        // NumberFormatException catch below would not catch.
        if (originPrice == null) {
            return -1F;
        }

        float origin;
        try {
            // Float.valueOf trims surrounding whitespace, so " 12.5 " parses to 12.5; text such as
            // "free" throws and ends the method with -1F.
            origin = Float.valueOf(originPrice);
        } catch (NumberFormatException e) {
            return -1F;
        }
        // The discount may be null or unparsable, and the broad catch below covers both, since a
        // null here throws NullPointerException rather than NumberFormatException.
        String discount = getResourceDiscountPrice();

        try {
            float disFloat = Float.valueOf(discount);
            // The discount is used only when it is positive and not above the original price.
            // Example: price "10" with discount "8" returns 8; discount "12" or "0" fails the test
            // and returns 10; discount "10" returns 10.
            if (disFloat > 0 && disFloat <= origin) {
                return disFloat;
            }
        } catch (Exception e) {

        }

        // Reached when there is no usable discount, so the parsed original price is returned
        // unchanged.
        return origin;
    }

    public boolean isFree() {
        // A null or empty code counts as free, so an item whose flag is missing is treated as
        // free; among set values only "1" matches.
        if (TextUtils.isEmpty(getIsFree())) {
            return true;
        }
        if ("1".equalsIgnoreCase(getIsFree())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean needBuy() {
        // Not the inverse of isFree(): a null or empty flag gives isFree() true and needBuy()
        // false, and an unknown value such as "3" makes both return false.
        if ("2".equalsIgnoreCase(getIsFree())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isBought() {
        // Only "1" counts; a null flag makes this and notBought() both false.
        if ("1".equalsIgnoreCase(getIsBuy())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean notBought() {
        // True only for "2", so it is not simply !isBought(): a value such as "3" gives false from
        // both.
        if ("2".equalsIgnoreCase(getIsBuy())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean saleAsWhole() {
        // Only "1" means sold as a whole; saleRetail() negates this, so null, empty or any other
        // value is treated as retail.
        if ("1".equalsIgnoreCase(getSaleType())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean saleRetail() {
        return !saleAsWhole();
    }

}
