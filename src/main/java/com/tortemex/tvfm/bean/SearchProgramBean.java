/*
 * Holds one program search result as plain mutable state. It has three levels: a top-level record
 * of string fields, one nested ResourceDataBean, and inside that a list of AudiolistBean entries.
 * Every value is written and read through a matching setter and getter pair with no checks,
 * conversion or defaults, so a field left unset reads back as null. All three levels implement
 * Serializable, so a whole result can move as one object graph through Java serialization,
 * provided the list stored in the resource is itself a serializable implementation.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class SearchProgramBean implements Serializable {

    private String id;
    private String programType;
    private String programName;
    private String programLogo;
    /**
     * The nested resource carries its own id, programName and image fields alongside the ones
     * here; the two sets are independent, and setting one never updates the other.
     */
    private ResourceDataBean resourceData;
    private String img180_240;
    private String img640_640;
    private String img194_194;
    private String img297_194;
    private String img370_370;
    private String img100_100;
    private String thumbnail;
    /**
     * Timestamps are kept as raw strings with no format enforced or parsed here, so ordering by
     * them works only if every producer uses the same sortable text layout.
     */
    private String createTime;
    private String updateTime;
    /**
     * sort, playOrder and isFree are strings, and nothing in this class converts them; a caller
     * that orders by them must parse them itself and handle null or non-numeric text, since string
     * comparison puts "10" before "9".
     */
    private String sort;
    private String playOrder;
    private String isFree;
    private String resourceCreateTime;

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getResourceCreateTime() {
        return resourceCreateTime;
    }

    public void setResourceCreateTime(String resourceCreateTime) {
        this.resourceCreateTime = resourceCreateTime;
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

    public String getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(String playOrder) {
        this.playOrder = playOrder;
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

    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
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

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public ResourceDataBean getResourceData() {
        return resourceData;
    }

    /**
     * The reference is stored as given, not copied, so later changes made through the caller's
     * reference show up here, and two results may end up sharing one resource object.
     */
    public void setResourceData(ResourceDataBean resourceData) {
        this.resourceData = resourceData;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These fields sit below the methods, but they have no initializers, so their position has no
     * effect on construction or serialization.
     */
    private String subscribesNumShow;
    private String playerBackground;

    public String getSubscribesNumShow() {
        return subscribesNumShow;
    }

    public void setSubscribesNumShow(String subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public String getPlayerBackground() {
        return playerBackground;
    }

    public void setPlayerBackground(String playerBackground) {
        this.playerBackground = playerBackground;
    }

    /**
     * Being static, this nested class holds no hidden reference to an outer instance, so it can be
     * built, stored and serialized on its own. It must stay Serializable, because serializing an
     * outer object whose resource is not Serializable throws NotSerializableException.
     */
    public static class ResourceDataBean implements Serializable{

        private String smallPictureUrl;
        private String bigPictureUrl;
        private String middlePictureUrl;
        private String img100_100;
        /**
         * isVideo is a string rather than a boolean, so callers decide what text counts as true,
         * and an unset value is null rather than false.
         */
        private String isVideo;
        private String focusMap;
        /**
         * duration is stored as text with no unit or format imposed here; any arithmetic on it
         * needs a parse that the caller supplies.
         */
        private String duration;
        private String title;
        private String tags;
        private String watchingNum;
        private String collectNumShow;
        private String listenNumShow;
        private String downloadNumShow;
        private String videoUrl;
        private String programName;
        private String sourceSort;
        private String id;
        private String programId;
        private String img180_240;
        private String img640_640;
        private String img194_194;
        private String img297_194;
        private String img370_370;

        /**
         * Typed as the List interface, which is not itself Serializable; serializing the graph
         * succeeds only when the list actually assigned, for example an ArrayList, is
         * serializable. The field stays null until set, so callers iterating it must check for
         * null first.
         */
        private List<AudiolistBean> audiolist;

        public String getListenNumShow() {
            return listenNumShow;
        }

        public void setListenNumShow(String listenNumShow) {
            this.listenNumShow = listenNumShow;
        }
        public String getSmallPictureUrl() {
            return smallPictureUrl;
        }

        public void setSmallPictureUrl(String smallPictureUrl) {
            this.smallPictureUrl = smallPictureUrl;
        }

        public String getBigPictureUrl() {
            return bigPictureUrl;
        }

        public void setBigPictureUrl(String bigPictureUrl) {
            this.bigPictureUrl = bigPictureUrl;
        }

        public String getFocusMap() {
            return focusMap;
        }

        public void setFocusMap(String focusMap) {
            this.focusMap = focusMap;
        }

        public String getMiddlePictureUrl() {
            return middlePictureUrl;
        }

        public void setMiddlePictureUrl(String middlePictureUrl) {
            this.middlePictureUrl = middlePictureUrl;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getImg194_194() {
            return img194_194;
        }

        public void setImg194_194(String img194_194) {
            this.img194_194 = img194_194;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getImg297_194() {
            return img297_194;
        }

        public void setImg297_194(String img297_194) {
            this.img297_194 = img297_194;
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

        public String getSourceSort() {
            return sourceSort;
        }

        public void setSourceSort(String sourceSort) {
            this.sourceSort = sourceSort;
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

        public String getWatchingNum() {
            return watchingNum;
        }

        public void setWatchingNum(String watchingNum) {
            this.watchingNum = watchingNum;
        }

        public List<AudiolistBean> getAudiolist() {
            return audiolist;
        }

        /**
         * Keeps the caller's list reference, so adding or removing entries through that reference
         * afterwards changes what getAudiolist returns.
         */
        public void setAudiolist(List<AudiolistBean> audiolist) {
            this.audiolist = audiolist;
        }

        /**
         * A separate type from the AudiolistBean nested in SpecialDetailsBean, which adds
         * isDefault; the two are not interchangeable, so a list of one cannot be assigned where
         * the other is expected.
         */
        public static class AudiolistBean implements Serializable{
            /**
             * size is text, not a number, so totals or comparisons over audio entries need an
             * explicit conversion by the caller.
             */
            private String size;
            private String filePath;
            private String audioStream;

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getAudioStream() {
                return audioStream;
            }

            public void setAudioStream(String audioStream) {
                this.audioStream = audioStream;
            }
        }
    }
}
