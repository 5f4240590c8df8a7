/*
 * Data holder for one search history entry, written to and read from the stored JSON array through
 * its getters and setters.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

/**
 * A search history entry, kept as a JSON array; szm = initials of the title.
 */
public class SearchHistoryBean implements Serializable {

    private String id;
    private String title;
    private String programId;
    private String szm;
    /**
     * Kept as text, like isFree in the other beans, so it survives the round trip through the
     * stored JSON unchanged.
     */
    private String isFree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getSzm() {
        return szm;
    }

    public void setSzm(String szm) {
        this.szm = szm;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}
