/*
 * Describes one recorded video together with a list of earlier videos, held as PastVideoListBean
 * items in past_video_list. The outer and nested classes repeat the same property names, but the
 * nested one adds pdx and stores duration and playduration as int instead of long. Each accessor
 * only reads or writes its own field, so nothing copies values between an outer bean and its list
 * items.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TeacherPlayVideoBean extends BaseBean{

    private String real_name;
    private String recordpeopletype;
    private String recordvideoid;
    private int collectionnum;
    /**
     * endtime is a String while begintime is a long, so the two cannot be subtracted or compared
     * until one of them is converted.
     */
    private String endtime;
    private long createdate;
    private String lecturerno;
    /**
     * begintime and createdate are longs and read 0 until set.
     */
    private long begintime;
    private String title;
    private String payflag;
    private String picurl;
    /**
     * duration and playduration are long here but int in PastVideoListBean. Moving a value from
     * this class into a list item needs an explicit cast, which keeps only the low 32 bits. For
     * example, 3000000000L becomes -1294967296.
     */
    private long duration;
    private String warteamno;
    /**
     * hotnum and collectionnum are ints, so both read 0 until set.
     */
    private int hotnum;
    private String videourl;
    /**
     * videosize is a String, not a number, so any size arithmetic needs parsing first.
     */
    private String videosize;
    /**
     * Null until setPast_video_list is called. The getter hands back the stored list, so changes
     * made through it show up in this bean.
     */
    private List<PastVideoListBean> past_video_list;
    private long playduration;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRecordpeopletype() {
        return recordpeopletype;
    }

    public void setRecordpeopletype(String recordpeopletype) {
        this.recordpeopletype = recordpeopletype;
    }

    public String getRecordvideoid() {
        return recordvideoid;
    }

    public void setRecordvideoid(String recordvideoid) {
        this.recordvideoid = recordvideoid;
    }

    public int getCollectionnum() {
        return collectionnum;
    }

    public void setCollectionnum(int collectionnum) {
        this.collectionnum = collectionnum;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getLecturerno() {
        return lecturerno;
    }

    public void setLecturerno(String lecturerno) {
        this.lecturerno = lecturerno;
    }

    public long getBegintime() {
        return begintime;
    }

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPlayduration() {
        return playduration;
    }

    /**
     * Takes a long, while PastVideoListBean.setPlayduration takes an int.
     */
    public void setPlayduration(long playduration) {
        this.playduration = playduration;
    }

    public String getPayflag() {
        return payflag;
    }

    public void setPayflag(String payflag) {
        this.payflag = payflag;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getWarteamno() {
        return warteamno;
    }

    public void setWarteamno(String warteamno) {
        this.warteamno = warteamno;
    }

    public int getHotnum() {
        return hotnum;
    }

    public void setHotnum(int hotnum) {
        this.hotnum = hotnum;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public List<PastVideoListBean> getPast_video_list() {
        return past_video_list;
    }

    /**
     * Stores the given reference directly, so later edits to that list also appear through
     * getPast_video_list.
     */
    public void setPast_video_list(List<PastVideoListBean> past_video_list) {
        this.past_video_list = past_video_list;
    }

    /**
     * A static nested class, so its instances hold no reference to an enclosing
     * TeacherPlayVideoBean and can be created on their own. Like the outer class, it extends
     * BaseBean.
     */
    public static class PastVideoListBean extends BaseBean{

        private String real_name;
        private String recordpeopletype;
        private String recordvideoid;
        private int collectionnum;
        private String endtime;
        private long createdate;
        private String lecturerno;
        private long begintime;
        private String title;
        private String payflag;
        private String picurl;
        /**
         * duration is an int here, matching playduration below, whereas the outer class holds both
         * as long.
         */
        private int duration;
        private String warteamno;
        private int hotnum;
        private String videourl;
        private String videosize;
        /**
         * pdx exists only in this nested class. It is an int and reads 0 until setPdx is called.
         */
        private int pdx;
        private int playduration;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getRecordpeopletype() {
            return recordpeopletype;
        }

        public void setRecordpeopletype(String recordpeopletype) {
            this.recordpeopletype = recordpeopletype;
        }

        public String getRecordvideoid() {
            return recordvideoid;
        }

        public void setRecordvideoid(String recordvideoid) {
            this.recordvideoid = recordvideoid;
        }

        public int getPdx() {
            return pdx;
        }

        public void setPdx(int pdx) {
            this.pdx = pdx;
        }

        public int getCollectionnum() {
            return collectionnum;
        }

        public void setCollectionnum(int collectionnum) {
            this.collectionnum = collectionnum;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getLecturerno() {
            return lecturerno;
        }

        public void setLecturerno(String lecturerno) {
            this.lecturerno = lecturerno;
        }

        public long getBegintime() {
            return begintime;
        }

        public void setBegintime(long begintime) {
            this.begintime = begintime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPlayduration() {
            return playduration;
        }

        /**
         * Has the same int-versus-long split as setDuration: the outer setPlayduration takes a
         * long.
         */
        public void setPlayduration(int playduration) {
            this.playduration = playduration;
        }

        public String getPayflag() {
            return payflag;
        }

        public void setPayflag(String payflag) {
            this.payflag = payflag;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Accepts an int, so a long duration from the outer bean must be cast before it can be
         * passed in, with the truncation shown at the outer field.
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getWarteamno() {
            return warteamno;
        }

        public void setWarteamno(String warteamno) {
            this.warteamno = warteamno;
        }

        public int getHotnum() {
            return hotnum;
        }

        public void setHotnum(int hotnum) {
            this.hotnum = hotnum;
        }

        /**
         * Returns the stored String unchanged, and no format check is done on it.
         */
        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getVideosize() {
            return videosize;
        }

        public void setVideosize(String videosize) {
            this.videosize = videosize;
        }
    }
}
