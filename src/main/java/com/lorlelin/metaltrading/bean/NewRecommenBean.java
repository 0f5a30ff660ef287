/*
 * Groups a set of related items in one object. It holds three single items (a
 * RecommendedForYouBean, a notification message and an ArticleBean) and six lists: home videos,
 * classroom videos, reference articles, hot items, banners and finance calendar entries. The
 * nested static classes are the item types for some of these fields. ClassVideoBean, ArticleBean,
 * BannerBean and FinanceCalendarBean come from the same package, since they are used without
 * imports. No field is annotated, so any mapping from data keys relies on the accessor names.
 * Every method reads or writes exactly one field, and nothing checks for null.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Each object or list field starts null and stays null if its data is absent. Callers must check
 * before iterating; for example, getBanner() returns null on input without banners.
 */
public class NewRecommenBean extends BaseBean {
    /**
     * A single RecommendedForYouBean; taskHotList below holds a list of the same type.
     */
    private RecommendedForYouBean recommendedForYou;
    /**
     * HomeVideoBean items, defined below, each extending BaseBean.
     */
    private List<HomeVideoBean> homeVideo;
    private List<ClassVideoBean> investmentCollege;
    /**
     * investmentReference is a list of ArticleBean, while goldInside further down holds a single
     * ArticleBean.
     */
    private List<ArticleBean> investmentReference;
    /**
     * Typed as the nested NotificationMessageBean, not the OfficialAunBean that OfficialFirstBean
     * uses for a field of the same name.
     */
    private NotificationMessageBean notificationMessage;
    /**
     * Elements are RecommendedForYouBean, so each carries the same fifteen fields as
     * recommendedForYou.
     */
    private List<RecommendedForYouBean> taskHotList;
    private List<BannerBean> banner;
    private ArticleBean goldInside;
    /**
     * Declared last but given the first accessors in the class; member order has no effect.
     */
    private List<FinanceCalendarBean> appFinanceCallList;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this bean. The
     * other list getters behave the same way.
     */
    public List<FinanceCalendarBean> getAppFinanceCallList() {
        return appFinanceCallList;
    }

    public void setAppFinanceCallList(List<FinanceCalendarBean> appFinanceCallList) {
        this.appFinanceCallList = appFinanceCallList;
    }

    public RecommendedForYouBean getRecommendedForYou() {
        return recommendedForYou;
    }

    public List<HomeVideoBean> getHomeVideo() {
        return homeVideo;
    }

    public void setHomeVideo(List<HomeVideoBean> homeVideo) {
        this.homeVideo = homeVideo;
    }

    public List<ClassVideoBean> getInvestmentCollege() {
        return investmentCollege;
    }

    public void setInvestmentCollege(List<ClassVideoBean> investmentCollege) {
        this.investmentCollege = investmentCollege;
    }

    public List<ArticleBean> getInvestmentReference() {
        return investmentReference;
    }

    public void setInvestmentReference(List<ArticleBean> investmentReference) {
        this.investmentReference = investmentReference;
    }

    /**
     * Returns the single ArticleBean as stored, or null if none was set.
     */
    public ArticleBean getGoldInside() {
        return goldInside;
    }

    public void setGoldInside(ArticleBean goldInside) {
        this.goldInside = goldInside;
    }

    /**
     * Stores the given object by reference, so a later change to that object shows through
     * getRecommendedForYou.
     */
    public void setRecommendedForYou(RecommendedForYouBean recommendedForYou) {
        this.recommendedForYou = recommendedForYou;
    }

    /**
     * Returns the nested notification object as stored; its values are read only through its own
     * getters.
     */
    public NotificationMessageBean getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(NotificationMessageBean notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    /**
     * Returns the stored list of hot items, which is null until setTaskHotList or a mapper fills
     * it.
     */
    public List<RecommendedForYouBean> getTaskHotList() {
        return taskHotList;
    }

    public void setTaskHotList(List<RecommendedForYouBean> taskHotList) {
        this.taskHotList = taskHotList;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }


    /**
     * Static, so it can be created on its own without an enclosing NewRecommenBean. Unlike
     * HomeVideoBean, it does not extend BaseBean.
     */
    public static class RecommendedForYouBean {

        /**
         * update_version, type and sort_no are ints and stay 0 when not set, which reads the same
         * as an explicit 0.
         */
        private int update_version;
        /**
         * using_flag is text, not a boolean, so a check must compare its string value.
         */
        private String using_flag;
        /**
         * create_date and publish_date are longs here, whereas HomeVideoBean keeps createdate as a
         * String.
         */
        private long create_date;
        private long publish_date;
        /**
         * link_address and url_address are two separate fields with their own accessors; nothing
         * here picks one over the other.
         */
        private String link_address;
        private String operator_no;
        private String url_address;
        private String real_name;
        private String title;
        private String name;
        private int type;
        private String pic_adver_content_id;
        /**
         * Only stored; no method in this class sorts by sort_no.
         */
        private int sort_no;
        private String pic_adver_id;
        /**
         * pic_url, pic_adver_id and pic_adver_content_id are plain strings, none of them parsed or
         * validated.
         */
        private String pic_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl_address() {
            return url_address;
        }

        public void setUrl_address(String url_address) {
            this.url_address = url_address;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink_address() {
            return link_address;
        }

        public void setLink_address(String link_address) {
            this.link_address = link_address;
        }

        public String getUsing_flag() {
            return using_flag;
        }

        public void setUsing_flag(String using_flag) {
            this.using_flag = using_flag;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getUpdate_version() {
            return update_version;
        }

        public void setUpdate_version(int update_version) {
            this.update_version = update_version;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOperator_no() {
            return operator_no;
        }

        public void setOperator_no(String operator_no) {
            this.operator_no = operator_no;
        }

        public int getSort_no() {
            return sort_no;
        }

        public void setSort_no(int sort_no) {
            this.sort_no = sort_no;
        }

        public String getPic_adver_id() {
            return pic_adver_id;
        }

        public void setPic_adver_id(String pic_adver_id) {
            this.pic_adver_id = pic_adver_id;
        }

        public String getPic_adver_content_id() {
            return pic_adver_content_id;
        }

        public void setPic_adver_content_id(String pic_adver_content_id) {
            this.pic_adver_content_id = pic_adver_content_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }

        public long getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(long publish_date) {
            this.publish_date = publish_date;
        }
    }

    /**
     * Static nested and extending BaseBean; each of its fields has one getter and one setter and
     * no other logic.
     */
    public static class HomeVideoBean extends BaseBean {

        private String recordvideoid;
        /**
         * An int read through getIsTextWebcast; absent data leaves it 0.
         */
        private int isTextWebcast;
        private String picurl;
        private String title;
        private String recordpeopletype;
        private String lecturerno;
        /**
         * Identifier-like fields such as lecturerno, warteamno and master_no are kept as text, so
         * leading zeros or letters survive exactly as given.
         */
        private String warteamno;
        /**
         * videosize, duration and playduration are strings, so any arithmetic on them needs
         * parsing first, and parsing fails on null or non-numeric text.
         */
        private String videosize;
        private String duration;
        /**
         * begintime is a long but endtime below is a String, so the two cannot be compared without
         * converting one.
         */
        private long begintime;
        private String endtime;
        /**
         * payflag and pay_flag further down are distinct fields with their own accessors; setting
         * one leaves the other unchanged.
         */
        private String payflag;
        /**
         * hotnum and collectionnum are numbers held as text, as are follownum and vfollownum
         * further down.
         */
        private String hotnum;
        private String collectionnum;
        private String playduration;
        private String createdate;
        /**
         * type and webcaststatus are ints; both default to 0 when not set.
         */
        private int type;
        private String lecturermarktype;
        private String opcompanyid;
        private String clientid;
        private String signature;
        private String show_video_flag;
        private String videourl;
        private String pay_flag;
        private String programmepdx;
        /**
         * lastweekreturnrate is text; no rate is computed or formatted here.
         */
        private String lastweekreturnrate;
        private String registedate;
        private String follownum;
        private String headpic_url;
        private String webcast_programme_id;
        private String target_date;
        private String master_no;
        private String lecturertype;
        /**
         * end_time (String) and begin_time (long) have the same type split as the
         * endtime/begintime pair above, and each pair is stored independently.
         */
        private String end_time;
        private long begin_time;
        private String speaker;
        private String webcast_id;
        private String name;
        private String vfollownum;
        private String master_type;
        private int webcaststatus;

        public String getRecordvideoid() {
            return recordvideoid;
        }

        /**
         * The isTextWebcast accessors sit between the recordvideoid getter and setter; member
         * order has no effect.
         */
        public int getIsTextWebcast() {
            return isTextWebcast;
        }

        public void setIsTextWebcast(int isTextWebcast) {
            this.isTextWebcast = isTextWebcast;
        }

        public void setRecordvideoid(String recordvideoid) {
            this.recordvideoid = recordvideoid;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRecordpeopletype() {
            return recordpeopletype;
        }

        public void setRecordpeopletype(String recordpeopletype) {
            this.recordpeopletype = recordpeopletype;
        }

        public String getLecturerno() {
            return lecturerno;
        }

        public void setLecturerno(String lecturerno) {
            this.lecturerno = lecturerno;
        }

        public String getWarteamno() {
            return warteamno;
        }

        public void setWarteamno(String warteamno) {
            this.warteamno = warteamno;
        }

        public String getVideosize() {
            return videosize;
        }

        public void setVideosize(String videosize) {
            this.videosize = videosize;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public long getBegintime() {
            return begintime;
        }

        public void setBegintime(long begintime) {
            this.begintime = begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getPayflag() {
            return payflag;
        }

        public void setPayflag(String payflag) {
            this.payflag = payflag;
        }

        public String getHotnum() {
            return hotnum;
        }

        public void setHotnum(String hotnum) {
            this.hotnum = hotnum;
        }

        public String getCollectionnum() {
            return collectionnum;
        }

        public void setCollectionnum(String collectionnum) {
            this.collectionnum = collectionnum;
        }

        public String getPlayduration() {
            return playduration;
        }

        public void setPlayduration(String playduration) {
            this.playduration = playduration;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLecturermarktype() {
            return lecturermarktype;
        }

        public void setLecturermarktype(String lecturermarktype) {
            this.lecturermarktype = lecturermarktype;
        }

        public String getOpcompanyid() {
            return opcompanyid;
        }

        public void setOpcompanyid(String opcompanyid) {
            this.opcompanyid = opcompanyid;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getShow_video_flag() {
            return show_video_flag;
        }

        /**
         * show_video_flag is a string, so whether a video shows depends on how a caller compares
         * its text.
         */
        public void setShow_video_flag(String show_video_flag) {
            this.show_video_flag = show_video_flag;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getPay_flag() {
            return pay_flag;
        }

        public void setPay_flag(String pay_flag) {
            this.pay_flag = pay_flag;
        }

        public String getProgrammepdx() {
            return programmepdx;
        }

        public void setProgrammepdx(String programmepdx) {
            this.programmepdx = programmepdx;
        }

        public String getLastweekreturnrate() {
            return lastweekreturnrate;
        }

        public void setLastweekreturnrate(String lastweekreturnrate) {
            this.lastweekreturnrate = lastweekreturnrate;
        }

        public String getRegistedate() {
            return registedate;
        }

        public void setRegistedate(String registedate) {
            this.registedate = registedate;
        }

        public String getFollownum() {
            return follownum;
        }

        public void setFollownum(String follownum) {
            this.follownum = follownum;
        }

        public String getHeadpic_url() {
            return headpic_url;
        }

        public void setHeadpic_url(String headpic_url) {
            this.headpic_url = headpic_url;
        }

        /**
         * webcast_programme_id and webcast_id are separate string identifiers; PastPhotoWords
         * stores fields with the same names.
         */
        public String getWebcast_programme_id() {
            return webcast_programme_id;
        }

        public void setWebcast_programme_id(String webcast_programme_id) {
            this.webcast_programme_id = webcast_programme_id;
        }

        public int getWebcaststatus() {
            return webcaststatus;
        }

        public void setWebcaststatus(int webcaststatus) {
            this.webcaststatus = webcaststatus;
        }

        public String getTarget_date() {
            return target_date;
        }

        public void setTarget_date(String target_date) {
            this.target_date = target_date;
        }

        public String getMaster_no() {
            return master_no;
        }

        public void setMaster_no(String master_no) {
            this.master_no = master_no;
        }

        public String getLecturertype() {
            return lecturertype;
        }

        public void setLecturertype(String lecturertype) {
            this.lecturertype = lecturertype;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(long begin_time) {
            this.begin_time = begin_time;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public String getWebcast_id() {
            return webcast_id;
        }

        public void setWebcast_id(String webcast_id) {
            this.webcast_id = webcast_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVfollownum() {
            return vfollownum;
        }

        public void setVfollownum(String vfollownum) {
            this.vfollownum = vfollownum;
        }

        public String getMaster_type() {
            return master_type;
        }

        public void setMaster_type(String master_type) {
            this.master_type = master_type;
        }
    }


    public static class AppIconBean {

    }


    /**
     * Static nested plain class, not extending BaseBean. notificationType is its only int; the
     * other four fields are strings.
     */
    public static class NotificationMessageBean {

        private String face_section_id;
        /**
         * Stays 0 when not set; this class attaches no meaning to its values.
         */
        private int notificationType;
        private String face_section_article_id;
        private String title;
        private String client_mail_id;

        /**
         * face_section_id, face_section_article_id and client_mail_id are string identifiers;
         * OfficialAunBean also carries a client_mail_id.
         */
        public String getFace_section_id() {
            return face_section_id;
        }

        public void setFace_section_id(String face_section_id) {
            this.face_section_id = face_section_id;
        }

        public int getNotificationType() {
            return notificationType;
        }

        public void setNotificationType(int notificationType) {
            this.notificationType = notificationType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFace_section_article_id() {
            return face_section_article_id;
        }

        public void setFace_section_article_id(String face_section_article_id) {
            this.face_section_article_id = face_section_article_id;
        }

        public String getClient_mail_id() {
            return client_mail_id;
        }

        public void setClient_mail_id(String client_mail_id) {
            this.client_mail_id = client_mail_id;
        }
    }


    /**
     * Static nested and extending BaseBean, with six fields that each have a getter and a setter
     * and no other logic.
     */
    public static class TaskHotListBean extends BaseBean {

        private String name;
        private String pic_url;
        /**
         * activity_jump_type and app_jump_page are ints, 0 when unset; nothing here maps them to
         * actions.
         */
        private int activity_jump_type;
        private String url_address;
        private int app_jump_page;
        /**
         * is_finish is a string rather than a boolean, so a completion check must compare its
         * text.
         */
        private String is_finish;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public int getActivity_jump_type() {
            return activity_jump_type;
        }

        public void setActivity_jump_type(int activity_jump_type) {
            this.activity_jump_type = activity_jump_type;
        }

        public String getUrl_address() {
            return url_address;
        }

        public void setUrl_address(String url_address) {
            this.url_address = url_address;
        }

        public int getApp_jump_page() {
            return app_jump_page;
        }

        public void setApp_jump_page(int app_jump_page) {
            this.app_jump_page = app_jump_page;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }
    }

}
