/*
 * Holds the details of one program as 44 String properties, each exposed through a plain getter
 * and setter pair with no checks or conversion. Because it is Serializable, a whole instance can
 * be carried as a single object. Counts, flags and times all stay as raw text, so any arithmetic,
 * comparison or date handling happens wherever the values are read.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

/**
 * Default Java serialization writes these fields by name and type, so renaming, retyping, adding
 * or removing a field changes the serialized form.
 */
public class ProgramDetailsBeran implements Serializable {
	/**
	 * Kept alongside listenNum as a separate string; setting one never updates the other.
	 */
	private String listenNumShow;       // 收听次数
	/**
	 * Stored as raw text with no parsing; its format is whatever the source supplied.
	 */
	private String crTime;
	private String resourceId;
	private String conversationNum;
	/**
	 * Stored as text, so counting or sorting by it needs parsing; it is held apart from
	 * collectionNumShow.
	 */
	private String collectionNum;       // 收藏数量
	private String comfrom;
	private String compere;
	private String downloadNum;
	/**
	 * Each imgN_N field is a separate string, and nothing in this class chooses between them or
	 * falls back to another.
	 */
	private String img370_370;
	/**
	 * A string flag rather than a boolean, so tests must compare text; null and unexpected values
	 * are passed through as is.
	 */
	private String isFree;              // 是否免费
	private String programName;         // 节目名称
	/**
	 * The identifier is a String, so equality checks need equals, not ==.
	 */
	private String id;                  // 节目编号
	private String subscribesNum;       // 订阅数量
	private String programDetails;      // 详情
	/**
	 * Kept apart from createTime and crTime; the class does not reconcile the three.
	 */
	private String resourceCreateTime;
	private String creator;
	private String thumbnail;
	private String img100_100;          // 图片100
	private String sortRank;
	private String resourceTitle;
	private String updateTime;
	private String ugcUser;
	private String videoViewNum;
	private String userId;
	private String tags;
	private String img297_194;
	/**
	 * Another string flag, like isFree, isCron and isSub; none of them is validated.
	 */
	private String isYss;
	private String downloadNumShow;
	private String headImgUrl;
	private String createTime;
	private String programLogo;
	private String listenNum;           // 收听次数
	/**
	 * Paired with subscribesNum; the two are set independently and can disagree.
	 */
	private String subscribesNumShow;   // 订阅数量区间值
	private String img194_194;
	private String img180_240;
	private String img640_640;
	/**
	 * A count held as text, so an empty or non-numeric value has to be handled by the reader.
	 */
	private String resourceNum;         // 声音数量
	private String playOrder;           // 播放顺序
	private String operator;
	private String shortName;
	private String collectionNumShow;   // 收藏区间值
	private String programStatus;       // 状态
	private String isCron;
	private String isSub;

	/**
	 * Leaves all 44 fields null until setters run, so every getter can return null.
	 */
	public ProgramDetailsBeran() {
	}

	/**
	 * Returns the stored string unchanged, including null.
	 */
	public String getIsSub() {
		return isSub;
	}

	/**
	 * Accepts any value, including null or empty, without checks.
	 */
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

	/**
	 * Returns the raw id string; there is no fallback to resourceId or userId.
	 */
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

	/**
	 * Holds the detail text unmodified; the class does no trimming or length limit.
	 */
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

	/**
	 * Independent of listenNumShow; changing one here leaves the other untouched.
	 */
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

	/**
	 * Set separately from downloadNum, with no consistency check between the two.
	 */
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

	/**
	 * Returns only this size's image string; a null here does not fall back to another image
	 * field.
	 */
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

	/**
	 * The status stays as a raw string, so readers must compare its exact text.
	 */
	public String getProgramStatus() {
		return programStatus;
	}

	public void setProgramStatus(String programStatus) {
		this.programStatus = programStatus;
	}

}
