/*
 * Holds the home banner pictures and two section header images, all as PicInfo.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

public class IndexImg {

    public List < PicInfo > adverPic;
    /**
     * 新手学校版块首位图
     */
    public PicInfo newSchool;
    /**
     * 热门活动版块首位图
     */
    public PicInfo hotEvent;

    /**
     * Non-static inner class, so creating a PicInfo directly needs an enclosing IndexImg instance.
     */
    public class PicInfo {
        public String id;
        public String infoId;
        public int infoType;
        public String href;
        public String mainPic;
    }
}
