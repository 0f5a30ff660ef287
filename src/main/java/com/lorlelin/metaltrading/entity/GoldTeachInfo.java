/*
 * Describes one gold teaching course with its title, brief, picture and time, and nests the
 * course's videos as GoldVdo entries in list.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

public class GoldTeachInfo {
    /**
     * 教学id
     */
    public String tid;
    public String title;
    public String brief;
    public String mainPic;
    /**
     * 发表时间
     */
    public String createTime;
    /**
     * 1是视频 0是一般教学
     */
    public String videoType;
    public List < GoldVdo > list;

    public GoldTeachInfo() {
    }

    /**
     * Fills only the display fields; tid, createTime, videoType and list stay null.
     */
    public GoldTeachInfo(String title, String brief, String mainPic) {
        this.title = title;
        this.brief = brief;
        this.mainPic = mainPic;
    }

    /**
     * One video entry; the static nesting lets it be created without an enclosing GoldTeachInfo.
     */
    public static class GoldVdo {
        /**
         * 视频与课程对应id
         */
        public String gtId;
        public String videoTitle;
        public String videoUrl;
        public String uploadTime;
        /**
         * 视频时长
         */
        public String tokinaga;

        public GoldVdo() {
        }

        /**
         * Sets only title and URL; gtId, uploadTime and tokinaga remain null.
         */
        public GoldVdo(String videoTitle, String videoUrl) {
            this.videoUrl = videoUrl;
            this.videoTitle = videoTitle;
        }
    }
}
