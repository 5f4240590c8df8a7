/*
 * Holds one detail record made of top-level string fields plus a list of ResourceListBean entries,
 * each of which owns its own list of AudiolistBean entries. All access goes through unchecked
 * getter and setter pairs that store and return references as given, with no copying or
 * validation. Every level implements Serializable, so a full record, including nested lists, can
 * be written through Java serialization when the list implementations assigned are serializable
 * too.
 */
package com.tortemex.tvfm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the runtime-derived
 * identifier and makes older serialized instances unreadable.
 */
public class SpecialDetailsBean implements Serializable{

    private String id;
    private String specialTitle;
    private String specialSubTitle;
    private String specialDesc;
    private String recommendLogo;
    private String iosLogo;
    private String androidLogo;
    private String img297_194;
    private String img640_640;
    private String img640_292;
    private String img194_194;
    private String createTime;
    private String updateTime;
    private String listenNum;
    private String listenNumShow;
    private String downloadNum;
    private String downloadNumShow;
    /**
     * resourceNum (text) and resourceCount (int) are independent of each other and of
     * resourceList; none is computed from the list size, so a list of 3 entries can sit beside a
     * resourceCount of 0. resourceCount reads 0 when never set.
     */
    private String resourceNum;
    private int resourceCount;
    /**
     * Null until setResourceList is called, so callers must check before iterating; serialization
     * needs the assigned List implementation to be Serializable, since the interface itself is
     * not.
     */
    private List<ResourceListBean> resourceList;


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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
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

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    /**
     * The reference is kept, not copied, so later changes to the caller's list are visible through
     * getResourceList.
     */
    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * A static nested class, so entries hold no reference to an outer instance and can be created
     * or serialized independently. Dropping Serializable here would make serializing a detail
     * record with entries throw NotSerializableException.
     */
    public static class ResourceListBean  implements Serializable{

        private String id;
        /**
         * sort is a string here, unlike the int sort of SpecialBean, so ordering entries by it
         * requires a parse, and text comparison would place "10" before "9".
         */
        private String sort;
        private String updateTime;
        private String tags;
        private String img194_194;
        private String title;
        private String img297_194;
        private String img370_370;
        private String programName;
        private String programLogo;
        private String downloadNumShow;
        private String smallPictureUrl;
        private String img100_100;
        private String img640_640;
        private String middlePictureUrl;
        private String programId;
        private String bigPictureUrl;
        private String focusMap;
        private String img180_240;
        private String listenNumShow;

        /**
         * Each entry owns its own audio list, which stays null until set; it follows the same
         * serialization requirement as resourceList.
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

        public List<AudiolistBean> getAudiolist() {
            return audiolist;
        }

        /**
         * Stores the given list reference directly, so the entry and the caller share one list
         * after this call.
         */
        public void setAudiolist(List<AudiolistBean> audiolist) {
            this.audiolist = audiolist;
        }

        /**
         * Distinct from the AudiolistBean in SearchProgramBean; this one adds isDefault, so the
         * two types cannot be substituted for each other.
         */
        public static class AudiolistBean implements Serializable {
            private String size;
            private String filePath;
            private String audioStream;
            /**
             * isDefault is text, not a boolean, and nothing here ensures that only one entry in a
             * list is marked, so a caller picking a default must handle none or several.
             */
            private String isDefault;

            public String getIsDefault() {
                return isDefault;
            }

            /**
             * Stores any value, including null, without checking it against an allowed set.
             */
            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getSize() {
                return size;
            }

            /**
             * size is kept as text and is not validated or converted, so callers comparing entries
             * by size must parse it themselves.
             */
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
