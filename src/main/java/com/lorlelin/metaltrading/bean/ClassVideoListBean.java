/*
 * Wraps a list of entries under result_list. Each entry is the nested ResultListBean, with plain
 * fields and accessors and no Jackson annotations, so JSON keys bind through accessor names such
 * as begin_time or vediopicurl. The entry type gathers fields for live broadcast sessions,
 * programmes, lecturers and recorded videos in one flat object. Several values exist under two
 * spellings, e.g. begin_time and begintime, pay_flag and payflag, lecturer_no and lecturerno. Each
 * spelling is its own field, filled only from its own key, so reading the wrong getter gives 0 or
 * null.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class ClassVideoListBean extends BaseBean{
    /**
     * Inside this class, ResultListBean means the nested static class below, which shadows the
     * package-level generic ResultListBean<T> used by other list beans.
     */
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }


    /**
     * Declared static so Jackson can build it without an enclosing ClassVideoListBean instance,
     * which it cannot do for inner classes.
     */
    public static class ResultListBean extends BaseBean{

        /**
         * Bound from begin_time only; the begintime field further down holds a separate value from
         * its own key.
         */
        private long begin_time;
        /**
         * The explicit 0 matches the int default, so a missing webcaststatus key also reads as 0.
         */
        private int webcaststatus = 0;
        /**
         * Int code that reads as 0 when the key is absent.
         */
        private int type;
        /**
         * Jackson derives the property name isTextWebcast from getIsTextWebcast, so this key is
         * camelCase, unlike most keys here.
         */
        private int isTextWebcast;
        /**
         * vediopicurl and vedio_pic_url are two fields bound from two keys; picurl and
         * programmema_pic_url further down are two more image URLs.
         */
        private String vediopicurl;
        private String vedio_pic_url;


        public String getVediopicurl() {
            return vediopicurl;
        }

        public void setVediopicurl(String vediopicurl) {
            this.vediopicurl = vediopicurl;
        }

        public String getVedio_pic_url() {
            return vedio_pic_url;
        }

        public void setVedio_pic_url(String vedio_pic_url) {
            this.vedio_pic_url = vedio_pic_url;
        }

        /**
         * Returns 0 when begin_time was absent, since the field is a primitive long.
         */
        public long getBegin_time() {
            return begin_time;
        }

        public int getWebcaststatus() {
            return webcaststatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsTextWebcast() {
            return isTextWebcast;
        }

        public void setIsTextWebcast(int isTextWebcast) {
            this.isTextWebcast = isTextWebcast;
        }

        public void setWebcaststatus(int webcaststatus) {
            this.webcaststatus = webcaststatus;
        }

        public void setBegin_time(long begin_time) {
            this.begin_time = begin_time;
        }

        /**
         * 付费标识
         */
        private String pay_flag;
        /**
         * real_name and name are separate Strings with separate keys.
         */
        private String real_name;
        private String name;
        /**
         * follow_num and v_follow_num are independent int counts, and both read 0 when absent.
         */
        private int follow_num;
        private String client_id;

        /**
         * Kept as raw text with no check, and null if the key is absent.
         */
        private String pullurl;
        private int v_follow_num;

        /**
         * 讲师类型
         */
        private String lecturer_type;
        /**
         * 讲师编号
         */
        private String lecturer_no;
        /**
         * 直播课堂ID
         */
        private String webcast_programme_id;
        /**
         * 直播试课场次封面
         */
        private String programmema_pic_url;
        /**
         * 讲师开始直播日期
         */
        private long target_date;
        /**
         * 投顾编号
         */
        private String master_no;

        /**
         * 投顾认证标识
         */
        private String lecturer_mark_type;
        /**
         * 上周收益率
         */
        private String last_week_return_rate;


        /**
         * 直播课堂标题
         */
        private String programme_title;
        /**
         * 讲师
         */
        private String speaker;

        /**
         * 直播场次ID
         */
        private String webcast_id;
        /**
         * 投顾类型
         */
        private int master_type;
        /**
         * 直播开始时间
         */
        private long publish_date;
        /**
         * 该直播间讲话人是否为投顾
         */
        private String recordpeopletype;
        /**
         * 该直播间内投顾视频ID
         */
        private String recordvideoid;
        /**
         * Counts and times below use the no-underscore spellings; collectionnum is an int while
         * hotnum is a long.
         */
        private int collectionnum;    //收藏数量
        /**
         * End time is a String while begintime is a long, so the string must be parsed before the
         * two can be compared.
         */
        private String endtime;    // 结束的时间
        private long createdate;    //创建时间
        private String lecturerno;    // 讲师编号
        /**
         * Bound from begintime, distinct from begin_time above; both are primitive long and
         * default to 0.
         */
        private long begintime;    // 开始的时间
        private String title;    //直播间标题
        /**
         * Long here, whereas ClassVideoBean keeps play_duration as a String.
         */
        private long playduration;    // 播放时长
        /**
         * Separate from pay_flag: each getter returns only the value from its own key.
         */
        private String payflag;    // 付费标记
        private String picurl;    // 封面图片
        private long duration;    // 总时长
        private String warteamno;    // 团队编号
        /**
         * hotnum is a long here, but the similar hot_num in ClassVideoBean is a String.
         */
        private long hotnum;    // 热度值
        private String videourl;    // 地址
        private String videosize;    // 大小

        /**
         * master_type is an int code, while master_no is a String identifier.
         */
        public int getMaster_type() {
            return master_type;
        }

        public void setMaster_type(int master_type) {
            this.master_type = master_type;
        }

        /**
         * Primitive long, so 0 means the publish_date key was absent or zero.
         */
        public long getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(long publish_date) {
            this.publish_date = publish_date;
        }

        /**
         * recordpeopletype is a String, not a boolean, so any test on it compares text.
         */
        public String getRecordpeopletype() {
            return recordpeopletype;
        }

        public void setRecordpeopletype(String recordpeopletype) {
            this.recordpeopletype = recordpeopletype;
        }

        /**
         * Returns the recorded video id as text, or null when absent.
         */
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

        /**
         * Returns the end time text unparsed.
         */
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

        /**
         * Returns lecturerno, not the lecturer_no field read by getLecturer_no.
         */
        public String getLecturerno() {
            return lecturerno;
        }

        public void setLecturerno(String lecturerno) {
            this.lecturerno = lecturerno;
        }

        /**
         * Returns only the begintime value; use getBegin_time for the begin_time key.
         */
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

        public void setPlayduration(long playduration) {
            this.playduration = playduration;
        }

        /**
         * Returns payflag; getPay_flag returns the differently spelled pay_flag field.
         */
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

        /**
         * Total duration as a long that reads 0 when absent, so a zero length cannot be told apart
         * from a missing key.
         */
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

        public long getHotnum() {
            return hotnum;
        }

        public void setHotnum(long hotnum) {
            this.hotnum = hotnum;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        /**
         * Size arrives as text, unlike the long duration fields beside it.
         */
        public String getVideosize() {
            return videosize;
        }

        public void setVideosize(String videosize) {
            this.videosize = videosize;
        }


        public String getWebcast_id() {
            return webcast_id;
        }

        public void setWebcast_id(String webcast_id) {
            this.webcast_id = webcast_id;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public String getProgramme_title() {
            return programme_title;
        }

        public void setProgramme_title(String programme_title) {
            this.programme_title = programme_title;
        }

        /**
         * Return rate arrives as text, so parse it before any numeric comparison.
         */
        public String getLast_week_return_rate() {
            return last_week_return_rate;
        }

        public void setLast_week_return_rate(String last_week_return_rate) {
            this.last_week_return_rate = last_week_return_rate;
        }

        public String getLecturer_mark_type() {
            return lecturer_mark_type;
        }

        public void setLecturer_mark_type(String lecturer_mark_type) {
            this.lecturer_mark_type = lecturer_mark_type;
        }

        public String getMaster_no() {
            return master_no;
        }

        public void setMaster_no(String master_no) {
            this.master_no = master_no;
        }

        /**
         * target_date is a primitive long and reads 0 when the key is absent.
         */
        public long getTarget_date() {
            return target_date;
        }

        public void setTarget_date(long target_date) {
            this.target_date = target_date;
        }

        public String getProgrammema_pic_url() {
            return programmema_pic_url;
        }

        public void setProgrammema_pic_url(String programmema_pic_url) {
            this.programmema_pic_url = programmema_pic_url;
        }

        public String getWebcast_programme_id() {
            return webcast_programme_id;
        }

        public void setWebcast_programme_id(String webcast_programme_id) {
            this.webcast_programme_id = webcast_programme_id;
        }

        public String getLecturer_no() {
            return lecturer_no;
        }

        public void setLecturer_no(String lecturer_no) {
            this.lecturer_no = lecturer_no;
        }

        public String getLecturer_type() {
            return lecturer_type;
        }

        public void setLecturer_type(String lecturer_type) {
            this.lecturer_type = lecturer_type;
        }

        /**
         * Returns v_follow_num, independent of getFollow_num.
         */
        public int getV_follow_num() {
            return v_follow_num;
        }

        public void setV_follow_num(int v_follow_num) {
            this.v_follow_num = v_follow_num;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getPullurl() {
            return pullurl;
        }

        public void setPullurl(String pullurl) {
            this.pullurl = pullurl;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 获取 付费标识
         */
        public String getPay_flag() {
            return pay_flag;
        }

        /**
         * 设置 付费标识
         *
         * @param pay_flag 付费标识
         */
        public void setPay_flag(String pay_flag) {
            this.pay_flag = pay_flag;
        }

        /**
         * 获取 真实姓名
         */
        public String getReal_name() {
            // Returns real_name; getName returns the separate name field.
            return real_name;
        }

        /**
         * 设置 真实姓名
         *
         * @param real_name 真实姓名
         */
        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }
}
