/*
 * Holds one ranking entry as text fields plus a nested list of audio file records, with no logic
 * beyond getters and setters, so every value is returned exactly as assigned. Each entry points to
 * a program through programId and to an episode through resourceId, and every AudiolistBean has
 * its own resourceId and programId fields. Both classes implement Serializable. Because audiolist
 * is typed as java.util.List, serializing an entry succeeds only if the list object assigned to it
 * is itself serializable.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜
 */

public class RankingBean implements Serializable {
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 本期名称
     */
    private String title;
    /**
     * The image fields are named by pixel size and stored independently, and nothing falls back
     * from one size to another; img130_130 is a size ProgramDetailsBean does not have.
     */
    private String img100_100;
    private String img297_194;
    private String img194_194;
    private String img370_370;
    /**
     * These counts are kept as text, and this class never parses them.
     */
    private String listenNumShow;
    private String downloadNumShow;
    private String subscribesNumShow;
    private String img640_640;
    /**
     * id
     */
    private String id;
    /**
     * 节目id
     */
    private String programId;
    private String img130_130;
    /**
     * Null until setAudiolist is called; the field holds whatever list reference was passed in.
     */
    private List<AudiolistBean> audiolist;
    /**
     * 资源编号
     */
    private String resourceId;
    /**
     * 本期name
     */
    private String resourceTitle;
    /**
     * 标签
     */
    private String tags;
    /**
     * 节目logo
     */
    private String programLogo;
    /**
     * 老的节目logo
     */
    private String oldProgramLogo;
    /**
     * 节目名称
     */
    private String programName;

    /**
     * ProgramDetailsBean calls the matching field collectionNumShow, so code that copies values
     * between the two classes must map this name by hand.
     */
    private String collectNumShow;
    /*视频url*/
    private String videoUrl;

    /**
     * isVideo is a raw text code with no helper that interprets it; callers compare it themselves
     * and read videoUrl alongside it.
     */
    private String isVideo;

    /**
     * 发布时间
     */
    private String publishTime;

    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDownloadNumShow() {
        return downloadNumShow;
    }

    public void setDownloadNumShow(String downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCollectNumShow() {
        return collectNumShow;
    }

    public void setCollectNumShow(String collectNumShow) {
        this.collectNumShow = collectNumShow;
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

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getImg130_130() {
        return img130_130;
    }

    public void setImg130_130(String img130_130) {
        this.img130_130 = img130_130;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result also change
     * this bean.
     */
    public List<AudiolistBean> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<AudiolistBean> audiolist) {
        this.audiolist = audiolist;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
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

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public String getSubscribesNumShow() {
        return subscribesNumShow;
    }

    public void setSubscribesNumShow(String subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public String getOldProgramLogo() {
        return oldProgramLogo;
    }

    public void setOldProgramLogo(String oldProgramLogo) {
        this.oldProgramLogo = oldProgramLogo;
    }

    /**
     * Static nested class, so records can be created without a RankingBean instance; it is
     * Serializable so that an entry's audiolist can be serialized with it.
     */
    public static class AudiolistBean implements Serializable {
        private String resourceId;
        /**
         * 是否默认
         */
        private int isDefault;
        /**
         * size, filePath, transcode and audioStream are stored as plain text; no method here
         * chooses between filePath and audioStream.
         */
        private String size;
        private String createTime;
        private String filePath;
        private String transcode;
        private int ugcStatus;
        private String updateTime;
        private String audioStream;
        private String programId;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        /**
         * isDefault is an int, so it reads 0 when never set, while the String fields read null.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getTranscode() {
            return transcode;
        }

        public void setTranscode(String transcode) {
            this.transcode = transcode;
        }

        /**
         * Also an int, so an unset status reads 0 rather than null.
         */
        public int getUgcStatus() {
            return ugcStatus;
        }

        public void setUgcStatus(int ugcStatus) {
            this.ugcStatus = ugcStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getAudioStream() {
            return audioStream;
        }

        public void setAudioStream(String audioStream) {
            this.audioStream = audioStream;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }
    }
}
