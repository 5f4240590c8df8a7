/*
 * Holds one program record with purchase counts (buyResourceNum, expectResNum), program and
 * resource prices with their discount prices, sale and free codes, and image addresses. Every
 * field is a String. There are only getters and setters: no field is parsed, checked or derived
 * from another, so numeric text such as prices and counts must be parsed by the caller, and null
 * means the value was never set. It implements Serializable, and since every field is a String the
 * whole record serializes without any further types.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

public class MyBuyBean implements Serializable {

    private String img194_194;
    private String img370_370;
    private String playerBackground;
    private String programDetails;
    private String thumbnail;
    private String isFree;
    private String updateTime;
    private String createTime;
    private String programLogo;
    private String programName;
    private String img180_240;
    /**
     * Text like every price here, so equality must be checked on parsed values: "9.90" and "9.9"
     * are different strings for the same amount.
     */
    private String resourcePrice;
    private String shortName;
    private String img640_640;
    private String img100_100;
    private String sort;
    private String img297_194;
    private String programPrice;
    private String programType;
    /**
     * The only identifier in this class; there is no separate programId or resourceId field, so
     * this is the value that identifies the record.
     */
    private String id;
    /**
     * A count stored as text; an empty or null value is not turned into zero here, so callers must
     * handle it before Integer.parseInt, which throws on both.
     */
    private String buyResourceNum;
    /**
     * Kept separate from buyResourceNum and never compared with it in this class; a figure such as
     * 3 of 10 must be built by the caller from both parsed values.
     */
    private String expectResNum;
    private String privilegeType;
    /**
     * A text flag, not a boolean; it reads null when never set, and no helper here interprets it.
     */
    private String isEnd;//是否更新完成

    private String saleType;//1：整售  2：零售
    private String programDiscountPrice;//专辑折扣价
    private String resourceDiscountPrice;//资源折扣价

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


    public String getBuyResourceNum() {
        return buyResourceNum;
    }

    public void setBuyResourceNum(String buyResourceNum) {
        this.buyResourceNum = buyResourceNum;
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

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }
}
