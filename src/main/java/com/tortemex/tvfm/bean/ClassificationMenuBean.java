/*
 * Data holder for one category tab, filled by fastjson from the text inside channelContent of the
 * category menu reply.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;

/**
 * A category tab; id "-1" is not shown.
 */
public class ClassificationMenuBean implements Serializable {

    private String id;
    private String nodeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
