/*
 * Holds one record as a flat set of fields, each with a plain getter and setter and no validation,
 * conversion or derived values. Most fields are Strings that stay null until set; type, fromType
 * and buyResourceNum are ints that read 0 until set. It implements Serializable, so instances can
 * pass through Java object serialization.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

public class SubBean implements Serializable {

    /**
     * Prices are kept as text exactly as set; nothing here parses them, so callers must handle
     * null or non-numeric values when they compute with them.
     */
    private String programDiscountPrice;
    private String resourcePrice;
    private String resourceDiscountPrice;
    /**
     * Flag-like fields such as isFree, isEnd and isBuy are Strings, not booleans, so checks on
     * them compare exact text and must allow for null when unset.
     */
    private String isFree;
    private String isEnd;
    private String programName;
    private String id;
    private String playerBackground;
    private String objectType;
    private String subStatus;

    /**
     * Fields whose names carry two numbers are plain Strings; nothing here relates the numbers to
     * the stored value.
     */
    private String img194_194;
    private String img297_194;
    private String img370_370;
    /**
     * Time fields are Strings with no parsing or format check, so any comparison or sorting on
     * them is textual unless a caller parses them.
     */
    private String resourceCreateTime;
    private String resourceTitle;
    private String createTime;
    private String thumbnail;
    private String img100_100;
    private String programPrice;
    private String programLogo;
    private String img180_240;
    private String img640_640;
    private String saleType;
    private String resourceId;
    private String isBuy;
    private String privilegeType;
    private String programStatus;
    /**
     * Fields ending in NumShow are Strings holding whatever text was set, not numeric counts.
     */
    private String listenNumShow;
    private String updateTime;
    private String resourceAddTime;
    /**
     * Unlike the String fields, type and fromType cannot be null; a bean where they were never set
     * reads 0, which cannot be told apart from an explicit 0.
     */
    private int type;
    private int fromType;
    private String isYss;
    private String downloadNumShow;
    private String subscribesNumShow;
    private String subCreateTime;
    /**
     * Int count that also reads 0 when never set.
     */
    private int buyResourceNum;
    private String programDetails;
    private String programType;
    /**
     * Stored as a String, so ordering by it directly is textual: "10" sorts before "9".
     */
    private String sort;
    /**
     * Also a String, so any numeric use needs parsing by the caller.
     */
    private String expectResNum;
    private String shortName;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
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

    public String getSubCreateTime() {
        return subCreateTime;
    }

    public void setSubCreateTime(String subCreateTime) {
        this.subCreateTime = subCreateTime;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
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

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public String getResourceAddTime() {
        return resourceAddTime;
    }

    public void setResourceAddTime(String resourceAddTime) {
        this.resourceAddTime = resourceAddTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubscribesNumShow() {
        return subscribesNumShow;
    }

    public void setSubscribesNumShow(String subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public int getBuyResourceNum() {
        return buyResourceNum;
    }

    public void setBuyResourceNum(int buyResourceNum) {
        this.buyResourceNum = buyResourceNum;
    }

    public String getProgramDetails() {
        return programDetails;
    }

    public void setProgramDetails(String programDetails) {
        this.programDetails = programDetails;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getExpectResNum() {
        return expectResNum;
    }

    public void setExpectResNum(String expectResNum) {
        this.expectResNum = expectResNum;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
