/*
 * Holds data for one listing entry, pairing program-level fields (programName, programPrice,
 * programDiscountPrice) with fields for a single resource (resourceId, resourceTitle,
 * resourcePrice, resourceDiscountPrice). Prices, counts, flags and image addresses are all
 * Strings, except resourceNum, which is an int. Unlike AudioPlayListBean there is no helper that
 * parses prices or interprets flag codes, so callers get the raw text from each getter and must
 * parse or compare it themselves. Every field is a String or an int, so the object serializes
 * without needing any other Serializable types.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

public class ClassificationBean implements Serializable {

    private String compere;
    private String img194_194;
    private String img370_370;
    /**
     * Kept as text like the discount fields below, so the prices must be parsed before comparing:
     * compared as strings, "10" sorts before "9".
     */
    private String resourcePrice;//原价
    /**
     * Stored as given; nothing in this class checks or interprets the code, so null, empty and
     * unknown values all pass through unchanged.
     */
    private String isFree;
    private String programName;
    private String id;
    private String subscribesNumShow;
    private String playerBackground;
    private String resourceCreateTime;
    private String programDetails;
    private String thumbnail;
    private String listenNum;
    private String img100_100;
    private String resourceTitle;
    private String downloadNumShow;
    private String programPrice;
    private String programLogo;
    private String img180_240;
    private String img640_640;
    private String reProgramDetails;
    /**
     * The only primitive field: it reads 0 when never set, so a missing count and a real zero look
     * the same, while the String fields read null instead.
     */
    private int resourceNum;
    private String isEnd;
    private String img297_194;
    private String isYss;

    private String listenNumShow;

    private String privilegeType;
    private String img130_130;

    /**
     * There is no isBought()-style helper here as there is in AudioPlayListBean, so callers
     * compare this raw text themselves.
     */
    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    private String isBuy;
    private String shortName;//简称

    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    /**
     * Discount prices are plain text with no check against programPrice or resourcePrice; a range
     * test like the one in AudioPlayListBean.getSaleResourcePrice is left to callers.
     */
    public String getProgramDiscountPrice() {
        return programDiscountPrice;
    }

    public void setProgramDiscountPrice(String programDiscountPrice) {
        this.programDiscountPrice = programDiscountPrice;
    }

    public String getResourceDiscountPrice() {
        return resourceDiscountPrice;
    }

    public void setResourceDiscountPrice(String resourceDiscountPrice) {
        this.resourceDiscountPrice = resourceDiscountPrice;
    }

    /**
     * A field separate from id: the two getters return independent values, and neither is derived
     * from the other.
     */
    private String resourceId;
    private String saleType;//1：整售  2：零售
    private String programDiscountPrice;//专辑折扣价
    private String resourceDiscountPrice;//资源折扣价

    public int getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public String getImg194_194() {
        return img194_194;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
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

    public String getSubscribesNumShow() {
        return subscribesNumShow;
    }

    public void setSubscribesNumShow(String subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public String getPlayerBackground() {
        return playerBackground;
    }

    public void setPlayerBackground(String playerBackground) {
        this.playerBackground = playerBackground;
    }

    public String getResourceCreateTime() {
        return resourceCreateTime;
    }

    public void setResourceCreateTime(String resourceCreateTime) {
        this.resourceCreateTime = resourceCreateTime;
    }

    public String getProgramDetails() {
        return programDetails;
    }

    public void setProgramDetails(String programDetails) {
        this.programDetails = programDetails;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getListenNum() {
        return listenNum;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    public String getIsYss() {
        return isYss;
    }

    public void setIsYss(String isYss) {
        this.isYss = isYss;
    }

    public String getDownloadNumShow() {
        return downloadNumShow;
    }

    public void setDownloadNumShow(String downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    public String getProgramPrice() {
        return programPrice;
    }

    public void setProgramPrice(String programPrice) {
        this.programPrice = programPrice;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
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

    public String getReProgramDetails() {
        return reProgramDetails;
    }

    public void setReProgramDetails(String reProgramDetails) {
        this.reProgramDetails = reProgramDetails;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getImg130_130() {
        return img130_130;
    }

    public void setImg130_130(String img130_130) {
        this.img130_130 = img130_130;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
