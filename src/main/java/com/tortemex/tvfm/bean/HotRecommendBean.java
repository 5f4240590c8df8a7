/*
 * Holds the six fields of one recommended program entry: two image addresses, the program name and
 * id, and the isFree and saleType codes. Each is stored as a String behind a plain getter and
 * setter, with no parsing, defaults or checks, so null means never set. It implements
 * Serializable, and since all fields are Strings no other types are involved.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

public class HotRecommendBean implements Serializable {

    private String img370_370;
    private String isFree;
    private String programName;
    private String saleType;
    private String img640_640;
    private String programId;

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

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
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
}
