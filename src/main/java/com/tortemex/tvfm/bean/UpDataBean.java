/*
 * Holds six fields with plain getters and setters and no logic: five Strings that stay null until
 * set and forceVersion, an int that reads 0 until set. It implements Serializable, so instances
 * can pass through Java object serialization.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

public class UpDataBean implements Serializable {

    /**
     * isCurrent and isUpdateOther are Strings, not booleans, so checks on them compare exact text
     * and must allow for null.
     */
    private String isCurrent;
    private String isUpdateOther;
    private String downloadurl;
    /**
     * The only numeric field; a bean where it was never set reads 0, which cannot be told apart
     * from an explicit 0.
     */
    private int forceVersion;
    private String otherDesc;
    private String otherUrl;


    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getIsUpdateOther() {
        return isUpdateOther;
    }

    public void setIsUpdateOther(String isUpdateOther) {
        this.isUpdateOther = isUpdateOther;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public int getForceVersion() {
        return forceVersion;
    }

    public void setForceVersion(int forceVersion) {
        this.forceVersion = forceVersion;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }
}
