/*
 * Holds the details of one program as text fields with getters and setters, plus a few helpers
 * that interpret some of those fields. The price helpers parse the regular and discount prices
 * with Float.valueOf and pick the effective sale price. The flag helpers compare isFree, isBuy and
 * saleType against the codes "1" and "2". getUpdateInfo builds an update-status label from isEnd,
 * expectResNum and resourceNum. Every helper reads the current field values through the getters on
 * each call, with no cached state, so setters may run in any order before them.
 */
package com.tortemex.tvfm.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Every field is a String, counts, prices and yes/no codes included, and stays null until its
 * setter is called; Serializable lets the whole object go through Java serialization.
 */
public class ProgramDetailsBean implements Serializable {
    /**
     * 节目ID
     */
    private String id;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 节目logo
     */
    private String programLogo;
    /**
     * 节目名称
     */
    private String programName;
    /**
     * 副标题
     */
    private String shortName;
    /**
     * 订阅数
     */
    private String subscribesNum;
    /**
     * 收听数
     */
    private String listenNum;
    /**
     * 下载数
     */
    private String downloadNum;
    /**
     * 评论数
     */
    private String conversationNum;
    /**
     * 作者名称
     */
    private String author;
    /**
     * 主播/配音手
     */
    private String compere;
    /**
     * 出版社
     */
    private String publishingHouse;
    private String thumbnail;
    /**
     * 节目描述
     */
    private String programDetails;
    private String isYss;
    private String operator;
    /**
     * 创建者
     */
    private String creator;
    /**
     * 节目标签
     */
    private String tags;
    /**
     * 是否定期更新
     */
    private String isCron;
    /**
     * 是否是完结的节目
     * 1 是 完结 2没完结
     */
    private String isEnd;
    /**
     * 评分星级
     */
    private String ratingStar;
    private String crTime;
    /**
     * 180*240节目logo
     */
    private String img180_240;
    private String userId;
    /**
     * 资源id
     */
    private String resourceId;
    /**
     * ugc 状态
     */
    private String ugcUser;
    private String programStatus;
    /**
     * 预计更新期数
     */
    private String expectResNum;
    /**
     * 节目售卖类型 1 整辑售卖，其他 零售售卖
     */
    private String saleType;
    /**
     * 是否免费 2 收费 1免费
     */
    private String isFree;
    private String img100_100;
    /**
     * 640*640
     */
    private String img640_640;
    private String img297_194;
    private String img194_194;
    /**
     * 370*370
     */
    private String img370_370;
    /**
     * The *Show fields are separate text values from subscribesNum, downloadNum and listenNum; no
     * method here derives one from the other, so each must be set on its own.
     */
    private String subscribesNumShow;
    private String downloadNumShow;
    private String listenNumShow;
    private String tryListenIds;
    /**
     * 是否试听
     */
    private String tryListenType;
    /**
     * Like the other *Show fields, collectionNumShow is independent of collectionNum and is never
     * computed from it.
     */
    private String collectionNumShow;
    /**
     * 收藏总数
     */
    private String collectionNum;
    /**
     * Holds the code compared by isBought ("1") and notBought ("2").
     */
    private String isBuy; //当前用户是否购买
    private String privilegeType;
    private String referencePrice;
    /**
     * resourcePrice must hold a number whenever getResourceSaleResourcePrice is called, because it
     * is parsed outside that method's try block.
     */
    private String resourcePrice;
    private String resourceTitle;
    /**
     * programPrice must hold a number whenever getProgramSaleResourcePrice is called, because it
     * is parsed outside that method's try block.
     */
    private String programPrice;
    /**
     * Optional: getProgramSaleResourcePrice uses it only when it parses, is above zero and is not
     * above programPrice.
     */
    private String programDiscountPrice;
    /**
     * Optional: getResourceSaleResourcePrice uses it under the same conditions, measured against
     * resourcePrice.
     */
    private String resourceDiscountPrice;
    private String resourceCreateTime;
    private String sortRank;
    /**
     * No helper parses vipPrice or referencePrice; both are returned exactly as set.
     */
    private String vipPrice;//会员价格
    private String downOrbuy;//下载/购买(专辑)
    private String headImgUrl;//购买（节目）头像
    private String videoViewNum;//视频观看（节目）
    private String comfrom;
    /**
     * Fallback count for getUpdateInfo when expectResNum is empty or "0".
     */
    private String resourceNum;
    private String playOrder;
    /**
     * Unlike isBuy, this code has no helper, so callers compare the raw text themselves.
     */
    private String isSub;//是否订阅

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public String getCrTime() {
        return crTime;
    }

    public void setCrTime(String crTime) {
        this.crTime = crTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getConversationNum() {
        return conversationNum;
    }

    public void setConversationNum(String conversationNum) {
        this.conversationNum = conversationNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getComfrom() {
        return comfrom;
    }

    public void setComfrom(String comfrom) {
        this.comfrom = comfrom;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(String playOrder) {
        this.playOrder = playOrder;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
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

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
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

    public String getSubscribesNum() {
        return subscribesNum;
    }

    public void setSubscribesNum(String subscribesNum) {
        this.subscribesNum = subscribesNum;
    }

    public String getSubscribesNumShow() {
        return subscribesNumShow;
    }

    public void setSubscribesNumShow(String subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public String getProgramDetails() {
        return programDetails;
    }

    public void setProgramDetails(String programDetails) {
        this.programDetails = programDetails;
    }

    public String getResourceCreateTime() {
        return resourceCreateTime;
    }

    public void setResourceCreateTime(String resourceCreateTime) {
        this.resourceCreateTime = resourceCreateTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

    public String getSortRank() {
        return sortRank;
    }

    public void setSortRank(String sortRank) {
        this.sortRank = sortRank;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUgcUser() {
        return ugcUser;
    }

    public void setUgcUser(String ugcUser) {
        this.ugcUser = ugcUser;
    }

    public String getVideoViewNum() {
        return videoViewNum;
    }

    public void setVideoViewNum(String videoViewNum) {
        this.videoViewNum = videoViewNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getIsCron() {
        return isCron;
    }

    public void setIsCron(String isCron) {
        this.isCron = isCron;
    }

    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCollectionNumShow() {
        return collectionNumShow;
    }

    public void setCollectionNumShow(String collectionNumShow) {
        this.collectionNumShow = collectionNumShow;
    }

    public String getProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getResourceDiscountPrice() {
        return resourceDiscountPrice;
    }

    public void setResourceDiscountPrice(String resourceDiscountPrice) {
        this.resourceDiscountPrice = resourceDiscountPrice;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublishingHouse() {
        return publishingHouse;
    }

    public void setPublishingHouse(String publishingHouse) {
        this.publishingHouse = publishingHouse;
    }

    public String getTryListenIds() {
        return tryListenIds;
    }

    public void setTryListenIds(String tryListenIds) {
        this.tryListenIds = tryListenIds;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(String ratingStar) {
        this.ratingStar = ratingStar;
    }

    public String getProgramPrice() {
        return programPrice;
    }

    public void setProgramPrice(String programPrice) {
        this.programPrice = programPrice;
    }

    public String getTryListenType() {
        return tryListenType;
    }

    public void setTryListenType(String tryListenType) {
        this.tryListenType = tryListenType;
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

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getResourcePrice() {
        return resourcePrice;
    }

    public void setResourcePrice(String resourcePrice) {
        this.resourcePrice = resourcePrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getDownOrbuy() {
        return downOrbuy;
    }

    public void setDownOrbuy(String downOrbuy) {
        this.downOrbuy = downOrbuy;
    }

    public String getExpectResNum() {
        return expectResNum;
    }

    public void setExpectResNum(String expectResNum) {
        this.expectResNum = expectResNum;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    /**
     * Returns the program's effective sale price: programPrice, or programDiscountPrice when that
     * is a valid price no higher than it. programPrice is parsed before the try, so a null or
     * non-numeric value throws out of this method.
     */
    public float getProgramSaleResourcePrice() {
        float result = Float.valueOf(getProgramPrice());
        // Only the discount parse is guarded; a null or non-numeric discount is caught and
        // ignored, which keeps the regular price.
        try {
            // a valid discount price no higher than the regular price wins
            float tryPrice = Float.valueOf(getProgramDiscountPrice());
            // Example: price "9.9" with discount "6.6" gives 6.6; a discount of "12" or "0" gives
            // 9.9; a discount equal to the price returns that same value.
            if (tryPrice > 0 && tryPrice <= result) {
                result = tryPrice;
            }

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Same rules as getProgramSaleResourcePrice, applied to resourcePrice and
     * resourceDiscountPrice; a null or non-numeric resourcePrice throws before the try.
     */
    public float getResourceSaleResourcePrice() {
        float result = Float.valueOf(getResourcePrice());

        try {
            // a valid discount price no higher than the regular price wins
            float tryPrice = Float.valueOf(getResourceDiscountPrice());
            // Example: resourcePrice "2" with discount "1.5" gives 1.5, while a discount of "-1"
            // fails the above-zero test and 2 is kept.
            if (tryPrice > 0 && tryPrice <= result) {
                result = tryPrice;
            }

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Only "1" means free. isFree and needBuy are not complements, because null, empty or any
     * other code makes both return false.
     */
    public boolean isFree() {
        return "1".equalsIgnoreCase(getIsFree());
    }

    public boolean needBuy() {
        return "2".equalsIgnoreCase(getIsFree());
    }

    /**
     * Only "1" means bought, and isBought and notBought are not complements either: a null or
     * unknown isBuy makes both return false.
     */
    public boolean isBought() {
        return "1".equalsIgnoreCase(getIsBuy());
    }

    public boolean notBought() {
        return "2".equalsIgnoreCase(getIsBuy());
    }

    /**
     * Only the exact text "1" counts as sold as a whole; null, empty or padded values such as " 1"
     * do not.
     */
    public boolean saleAsWhole() {
        return "1".equalsIgnoreCase(getSaleType());
    }

    /**
     * Defined as the negation of saleAsWhole, so a null, empty or unknown saleType counts as
     * retail.
     */
    public boolean saleRetail() {
        return !saleAsWhole();
    }

    /**
     * Builds the update-status label and never returns null; every branch assigns a string literal
     * or a concatenation.
     */
    public String getUpdateInfo() {
        String updateInfo;
        // A finished program (isEnd "1") gets the fixed finished label without looking at either
        // count.
        if ("1".equalsIgnoreCase(getIsEnd())) {
            updateInfo = "已完结";
        } else {
            String expectCount = getExpectResNum();

            // An empty or "0" expected count falls back to resourceNum; for example, expectResNum
            // "0" with resourceNum "30" uses "30".
            if (TextUtils.isEmpty(expectCount) || "0".equalsIgnoreCase(expectCount)) {
                expectCount = getResourceNum();
            }

            // A usable count gives "预计更新" + count + "期", so "30" gives "预计更新30期". If both counts
            // are empty or "0", the label becomes "预计更新待定".
            updateInfo = "预计更新" + (!TextUtils.isEmpty(expectCount) && !"0".equalsIgnoreCase(expectCount) ? expectCount + "期" : "待定");
        }

        return updateInfo;
    }
}
