/*
 * Holds one summary record as plain mutable fields exposed through unchecked getter and setter
 * pairs, with an unset reference field reading back as null. It implements Serializable, so an
 * instance can pass through Java serialization as a single object.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, any change to the field set alters the derived identifier and
 * breaks reading instances serialized earlier.
 */
public class SpecialBean implements Serializable{

    private String id;
    private String specialTitle;
    private String recommandType;
    private String specialSubTitle;
    private String specialDesc;
    /**
     * Both a raw count field and a matching Show field exist for listens and downloads; nothing
     * here keeps them consistent, so each must be set separately.
     */
    private String listenNum;
    private String downloadNum;
    private String listenNumShow;
    private String downloadNumShow;
    private String recommendLogo;
    private String iosLogo;
    private String androidLogo;
    private String img297_194;
    private String img640_640;
    private String img640_292;
    private String img194_194;
    /**
     * Unlike the string sort fields in the other beans, this one is an int, so it reads 0 when
     * never set, and an explicit 0 cannot be told apart from a missing value.
     */
    private int sort;
    /**
     * resourceNum stays a string, so any arithmetic with it needs a parse, while sort above needs
     * none.
     */
    private String resourceNum;

    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public String getImg640_292() {
        return img640_292;
    }

    public void setImg640_292(String img640_292) {
        this.img640_292 = img640_292;
    }

    public String getListenNum() {
        return listenNum;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public String getRecommandType() {
        return recommandType;
    }

    public void setRecommandType(String recommandType) {
        this.recommandType = recommandType;
    }

    public String getAndroidLogo() {
        return androidLogo;
    }

    public void setAndroidLogo(String androidLogo) {
        this.androidLogo = androidLogo;
    }

    public String getIosLogo() {
        return iosLogo;
    }

    public void setIosLogo(String iosLogo) {
        this.iosLogo = iosLogo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getRecommendLogo() {
        return recommendLogo;
    }

    public void setRecommendLogo(String recommendLogo) {
        this.recommendLogo = recommendLogo;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getImg194_194() {
        return img194_194;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getDownloadNumShow() {
        return downloadNumShow;
    }

    public void setDownloadNumShow(String downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    public String getSpecialSubTitle() {
        return specialSubTitle;
    }

    public void setSpecialSubTitle(String specialSubTitle) {
        this.specialSubTitle = specialSubTitle;
    }

    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }


}
