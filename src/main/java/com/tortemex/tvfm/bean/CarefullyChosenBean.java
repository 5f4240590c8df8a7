/*
 * Data holder for one recommended item, filled by fastjson through its getters and setters.
 * Because it is Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

/**
 * A recommended item. type: program / pic / video / article / resource; showType "1" = large cell, "2" = small.
 */
public class CarefullyChosenBean implements Serializable {

    private String id;
    private String type;
    /**
     * Kept as a string, so compare it with "1" or "2" as text.
     */
    private String showType;
    private String title;
    private String pic;
    private String url;
    private String filePath;
    /**
     * A text flag, not a boolean, so comparisons must be on strings.
     */
    private String isFree;
    /**
     * programId and programName refer to a programme and are separate from this item's own id.
     */
    private String programId;
    private String programName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
