/*
 * Holds the parsed content of the recommendation page: article lists, college and home videos,
 * team dynamics, banners, a simulation picture and a simulation contest list. Jackson 1.x
 * (org.codehaus) builds the object from a JSON response and fills it through the public setters,
 * or through the annotated fields for the few keys named explicitly. The static nested classes are
 * the item types for those lists, and each is bound the same way, by setter or field name. No
 * method computes anything: every getter returns what the parser or the matching setter last
 * stored, or null or 0 when the key was absent.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

//推荐页面Bean
public class RecommentBean extends BaseBean {

    /**
     * The annotation fixes the JSON key as "ArticleListByLecturerList", with a capital first
     * letter, while the getter and setter below have a lowercase bean name. Keep the annotation
     * matching the server's key if the field is ever renamed. Each element is parsed into the
     * nested ArticleListByLecturerListBean.
     */
    @JsonProperty("ArticleListByLecturerList")
    private List<ArticleListByLecturerListBean> ArticleListByLecturerList;
    /**
     * Same capitalized-key rule as the field above. Elements are ClassVideoBean, a type kept
     * outside this class, and the list is reached through getInvestmentCollege and
     * setInvestmentCollege at the end of the class.
     */
    @JsonProperty("InvestmentCollege")
    private List<ClassVideoBean> InvestmentCollege;

    /**
     * This field has no annotation, so Jackson binds it through setHomeVideo, and the key becomes
     * "homeVideo". Renaming the setter changes the key the parser looks for. Each element becomes
     * a HomeVideoBean.
     */
    private List<HomeVideoBean> homeVideo;
    /**
     * Bound through setTeamDynamics to the key "teamDynamics". The elements are TradeHistoryBean
     * objects, so their fields follow that class's own binding rules, not this file's.
     */
    private List<TradeHistoryBean> teamDynamics;
    /**
     * Bound through setRecommendArticleList. Its elements are RecommendArticleListBean, whose
     * fields carry no annotations, so their snake_case setter names are the JSON keys.
     */
    private List<RecommendArticleListBean> recommendArticleList;

    /**
     * Bound through setBanner to the key "banner". It stays null until the parser or a caller
     * stores a list.
     */
    private List<BannerBean> banner;

    /**
     * The annotation repeats the field name, so the key is "simulationPic". It is the only field
     * of this class holding a single object rather than a list.
     */
    @JsonProperty("simulationPic")
    private SimulationPic simulationPic;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by
     * every holder of this bean. Returns null when the response had no such key.
     */
    public SimulationPic getSimulationPic() {
        return simulationPic;
    }

    /**
     * Replaces the whole picture object. Passing null clears it, and the getter then returns null.
     */
    public void setSimulationPic(SimulationPic simulationPic) {
        this.simulationPic = simulationPic;
    }

    /**
     * Declared between accessor pairs. Java field order has no effect on parsing or on the class.
     * Each array entry becomes one TeamInfo.
     */
    @JsonProperty("simulationContest")
    private List<TeamInfo> simulationContest;

    /**
     * Returns the live list reference, so adding or removing entries through it changes what this
     * bean holds.
     */
    public List<TeamInfo> getSimulationContest() {
        return simulationContest;
    }

    /**
     * Stores the caller's list as it is. Later edits to that list show through
     * getSimulationContest.
     */
    public void setSimulationContest(List<TeamInfo> simulationContest) {
        this.simulationContest = simulationContest;
    }


    /**
     * No annotation sits on teamDynamics, so this getter and its setter define the property name
     * "teamDynamics" that Jackson matches.
     */
    public List<TradeHistoryBean> getTeamDynamics() {
        return teamDynamics;
    }

    /**
     * Stores the given list reference. A null argument makes getTeamDynamics return null again.
     */
    public void setTeamDynamics(List<TradeHistoryBean> teamDynamics) {
        this.teamDynamics = teamDynamics;
    }


    /**
     * Being static, this class needs no enclosing RecommentBean, so the parser can create it with
     * the implicit no-argument constructor. Its fields are package-private without annotations, so
     * Jackson fills them through the public setters below. Each setter name, such as setPic_url,
     * gives the snake_case key, here "pic_url".
     */
    public static class SimulationPic {

        /**
         * Ids, flags and names are kept as strings exactly as received, and a missing key leaves
         * null.
         */
        String pic_adver_id;
        String pic_adver_content_id;
        /**
         * sort_no is text, so ordering pictures with String.compareTo puts "10" before "9". Parse
         * it to a number before sorting numerically.
         */
        String sort_no;
        String using_flag;
        String pic_url;
        String operator_no;
        String real_name;
        String link_address;
        /**
         * publish_date is kept as text while create_date below is a long, so the two dates need
         * different handling in callers.
         */
        String publish_date;
        /**
         * As a primitive long, a missing create_date reads as 0, not null, so an absent value
         * cannot be told from a sent 0.
         */
        long create_date;
        /**
         * title is declared last but its accessors come first. Declaration order changes nothing
         * here.
         */
        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Renaming any setter in this class changes the JSON key it reads, since there are no
         * annotations to pin it. setPic_adver_id, for example, reads "pic_adver_id".
         */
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

        public String getSort_no() {
            return sort_no;
        }

        public void setSort_no(String sort_no) {
            this.sort_no = sort_no;
        }

        public String getUsing_flag() {
            return using_flag;
        }

        public void setUsing_flag(String using_flag) {
            this.using_flag = using_flag;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getOperator_no() {
            return operator_no;
        }

        public void setOperator_no(String operator_no) {
            this.operator_no = operator_no;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getLink_address() {
            return link_address;
        }

        public void setLink_address(String link_address) {
            this.link_address = link_address;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        /**
         * Returns 0 when the key was missing, because the field is a primitive.
         */
        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }
    }

    /**
     * One entry of simulationContest. It is static and bound by setter names like SimulationPic,
     * with package-private fields and snake_case keys taken from the setters.
     */
    public static class TeamInfo {

        String team_name;
        /**
         * rank is text, so comparing ranks as strings orders "10" before "2". Convert them before
         * numeric comparison.
         */
        String rank;
        String team_logo;
        /**
         * A primitive long, left at 0 when the key is absent.
         */
        long create_date;
        String leader_nick_name;
        String match_code;

        /**
         * rate_up_type is a String while rank_up_type below is an int. Compare the first with
         * equals and the second with ==, or the comparison will not compile or will compare
         * references.
         */
        String rate_up_type;
        /**
         * A missing key leaves 0, the same as a sent 0.
         */
        int rank_up_type;
        /**
         * type defaults to 0 when absent, so callers cannot tell "not sent" from an explicit 0.
         */
        int type;
        /**
         * rate stays text, keeping whatever format the server sends, including any sign or percent
         * character. Parse it before arithmetic.
         */
        String rate;
        /**
         * team_number is a String even though it reads like a count, so "010" and "10" are
         * different values.
         */
        String team_number;

        /**
         * match_code is bound through this getter and setter pair as "match_code"; the field
         * itself is package-private and not seen by Jackson directly.
         */
        public String getMatch_code() {
            return match_code;
        }

        public void setMatch_code(String match_code) {
            this.match_code = match_code;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        /**
         * Returns 0 when create_date was never set.
         */
        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }

        public String getLeader_nick_name() {
            return leader_nick_name;
        }

        public void setLeader_nick_name(String leader_nick_name) {
            this.leader_nick_name = leader_nick_name;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getTeam_number() {
            return team_number;
        }

        public void setTeam_number(String team_number) {
            this.team_number = team_number;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * Returns an int, unlike getRate_up_type below, which returns a String.
         */
        public int getRank_up_type() {
            return rank_up_type;
        }

        public void setRank_up_type(int rank_up_type) {
            this.rank_up_type = rank_up_type;
        }

        public String getRate_up_type() {
            return rate_up_type;
        }

        public void setRate_up_type(String rate_up_type) {
            this.rate_up_type = rate_up_type;
        }
    }

    /**
     * Item type with private fields bound through public setters, so the JSON keys are
     * run-together lowercase names such as "headpicurl" and "lecturerno".
     */
    public static class LecturerListBean {

        private String clientid;
        /**
         * pdx is an int and defaults to 0 when absent.
         */
        private int pdx;
        private String signature;
        private String headpicurl;
        private String lecturerno;
        private String title;
        /**
         * The last-week rate is a String here while the current-week rate below is a double. The
         * two cannot be compared without parsing the first.
         */
        private String lastweekreturnrate;
        /**
         * A long here, whereas HomeVideoBean keeps registedate as a String. The same key name is
         * parsed into different types depending on the class.
         */
        private long registedate;
        /**
         * follownum and vfollownum are ints here, but HomeVideoBean stores both as Strings.
         */
        private int follownum;
        private String lecturertype;
        private String name;
        /**
         * As a double, a missing key leaves 0.0, which reads the same as a real zero return.
         */
        private double currweekreturnrate;
        private int vfollownum;

        /**
         * webcaststatus is text here but an int in HomeVideoBean, so values from the two classes
         * need conversion before comparing.
         */
        private String webcaststatus;
        private String opcompanyid;
        private String lecturermarktype;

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

        public String getWebcaststatus() {
            return webcaststatus;
        }

        public void setWebcaststatus(String webcaststatus) {
            this.webcaststatus = webcaststatus;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public int getPdx() {
            return pdx;
        }

        public void setPdx(int pdx) {
            this.pdx = pdx;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }


        public String getHeadpicurl() {
            return headpicurl;
        }

        public void setHeadpicurl(String headpicurl) {
            this.headpicurl = headpicurl;
        }

        public String getLecturerno() {
            return lecturerno;
        }

        public void setLecturerno(String lecturerno) {
            this.lecturerno = lecturerno;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLastweekreturnrate() {
            return lastweekreturnrate;
        }

        public void setLastweekreturnrate(String lastweekreturnrate) {
            this.lastweekreturnrate = lastweekreturnrate;
        }

        public long getRegistedate() {
            return registedate;
        }

        public void setRegistedate(long registedate) {
            this.registedate = registedate;
        }

        public int getFollownum() {
            return follownum;
        }

        public void setFollownum(int follownum) {
            this.follownum = follownum;
        }

        public String getLecturertype() {
            return lecturertype;
        }

        public void setLecturertype(String lecturertype) {
            this.lecturertype = lecturertype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCurrweekreturnrate() {
            return currweekreturnrate;
        }

        public void setCurrweekreturnrate(double currweekreturnrate) {
            this.currweekreturnrate = currweekreturnrate;
        }

        public int getVfollownum() {
            return vfollownum;
        }

        public void setVfollownum(int vfollownum) {
            this.vfollownum = vfollownum;
        }
    }

    /**
     * Element type of recommendArticleList. It is static and has private fields filled through
     * setters, whose snake_case names are the keys.
     */
    public static class RecommendArticleListBean {

        /**
         * A String, while type further down is an int. Each field keeps the JSON type it is
         * declared with.
         */
        private String article_recom_type;
        /**
         * create_date and publish_date are longs here, unlike SimulationPic, where publish_date is
         * a String.
         */
        private long create_date;
        private long publish_date;
        private int collection_num;
        private String file_url;

        /**
         * These accessors come before their field's declaration. Java allows that, and the key is
         * still "morning_and_evening".
         */
        public int getMorning_and_evening() {
            return morning_and_evening;
        }

        public void setMorning_and_evening(int morning_and_evening) {
            this.morning_and_evening = morning_and_evening;
        }

        /**
         * An int, left at 0 when the key is missing.
         */
        private int morning_and_evening;
        private int comments_num;
        private String show_time_type;
        private int like_num;
        private int type;
        private String title;
        private int hot_num;
        /**
         * An int here, while ArticleListByLecturerListBean holds predict_risefall_type as a
         * String.
         */
        private int predict_risefall_type;
        /**
         * setSum_yeild_rate fixes the key as "sum_yeild_rate". Changing the setter's spelling
         * would change the key the parser reads.
         */
        private String sum_yeild_rate;
        /**
         * expiration_date and target_date are ints, unlike the long create_date and publish_date,
         * so they hold different kinds of numbers from the timestamps.
         */
        private int expiration_date;
        private int target_date;
        private String release_status;
        private String content_edit_type;
        /**
         * pic_width and pic_height are ints that stay 0 when absent. An aspect ratio computed as
         * pic_height / pic_width throws ArithmeticException on width 0. With 600 and 400, integer
         * division gives 1, not 1.5, unless one side is cast to double.
         */
        private int pic_width;
        private int forwarding_num;

        /**
         * The ids of this block are Strings and stay null when the key is missing.
         */
        private String face_section_article_id;
        private String pic_url;
        private String position_str;
        private String summary;
        private String face_section_name;
        private String face_section_id;
        /**
         * Paired with pic_width above. Both come from separate keys and may be missing
         * independently.
         */
        private int pic_height;

        /**
         * The getter and setter names, not the field name, give the JSON key for this unannotated
         * class.
         */
        public String getSum_yeild_rate() {
            return sum_yeild_rate;
        }

        public void setSum_yeild_rate(String sum_yeild_rate) {
            this.sum_yeild_rate = sum_yeild_rate;
        }

        public long getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(long publish_date) {
            this.publish_date = publish_date;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFace_section_id() {
            return face_section_id;
        }

        public void setFace_section_id(String face_section_id) {
            this.face_section_id = face_section_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public String getArticle_recom_type() {
            return article_recom_type;
        }

        public void setArticle_recom_type(String article_recom_type) {
            this.article_recom_type = article_recom_type;
        }

        public int getTarget_date() {
            return target_date;
        }

        public void setTarget_date(int target_date) {
            this.target_date = target_date;
        }

        public int getComments_num() {
            return comments_num;
        }

        public void setComments_num(int comments_num) {
            this.comments_num = comments_num;
        }

        public String getShow_time_type() {
            return show_time_type;
        }

        public void setShow_time_type(String show_time_type) {
            this.show_time_type = show_time_type;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getExpiration_date() {
            return expiration_date;
        }

        public void setExpiration_date(int expiration_date) {
            this.expiration_date = expiration_date;
        }

        public String getRelease_status() {
            return release_status;
        }

        public void setRelease_status(String release_status) {
            this.release_status = release_status;
        }

        public int getPredict_risefall_type() {
            return predict_risefall_type;
        }

        public void setPredict_risefall_type(int predict_risefall_type) {
            this.predict_risefall_type = predict_risefall_type;
        }

        public String getContent_edit_type() {
            return content_edit_type;
        }

        public void setContent_edit_type(String content_edit_type) {
            this.content_edit_type = content_edit_type;
        }

        public int getPic_height() {
            return pic_height;
        }

        public void setPic_height(int pic_height) {
            this.pic_height = pic_height;
        }

        public int getForwarding_num() {
            return forwarding_num;
        }

        public void setForwarding_num(int forwarding_num) {
            this.forwarding_num = forwarding_num;
        }

        public int getHot_num() {
            return hot_num;
        }

        public void setHot_num(int hot_num) {
            this.hot_num = hot_num;
        }

        public String getFace_section_name() {
            return face_section_name;
        }

        public void setFace_section_name(String face_section_name) {
            this.face_section_name = face_section_name;
        }

        public String getPosition_str() {
            return position_str;
        }

        public void setPosition_str(String position_str) {
            this.position_str = position_str;
        }

        public String getFace_section_article_id() {
            return face_section_article_id;
        }

        public void setFace_section_article_id(String face_section_article_id) {
            this.face_section_article_id = face_section_article_id;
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

        public int getPic_width() {
            return pic_width;
        }

        public void setPic_width(int pic_width) {
            this.pic_width = pic_width;
        }
    }

    /**
     * Element type of homeVideo. Nearly every value, counts included, is kept as a String, so
     * numeric use needs parsing. type and webcaststatus are ints and default to 0.
     */
    public static class HomeVideoBean {

        /**
         * begintime (String) and begin_time (long) come from two separate keys, and so do endtime
         * and end_time, and payflag and pay_flag. Reading one spelling never fills the other.
         */
        private String begintime;
        private long begin_time;
        private String endtime;
        /**
         * hotnum is text. Sorting by it as a String puts "100" before "20".
         */
        private String hotnum;
        private String speaker;
        private String createdate;
        private String title;
        private String lastweekreturnrate;
        private String lecturerno;
        private String picurl;
        private String programmepdx;
        private String payflag;
        /**
         * registedate is a String here but a long in LecturerListBean.
         */
        private String registedate;
        private String show_video_flag;
        private String target_date;
        private String master_no;
        private String recordvideoid;
        private String recordpeopletype;
        /**
         * vfollownum and follownum are Strings here but ints in LecturerListBean.
         */
        private String vfollownum;
        private String warteamno;
        private String videosize;
        private String lecturertype;
        private String signature;

        private String collectionnum;
        private String pay_flag;
        private String clientid;
        private String opcompanyid;
        private String lecturermarktype;

        /**
         * type is an int. A missing key leaves 0.
         */
        private int type;

        /**
         * webcaststatus is an int here, and absent reads as 0, the same as a sent 0.
         */
        private int webcaststatus;

        private String webcast_programme_id;

        private String headpic_url;

        private String follownum;

        private String name;

        /**
         * end_time is a String while begin_time above is a long, so the pair cannot be subtracted
         * directly.
         */
        private String end_time;

        private String webcast_id;

        private String master_type;

        public String getCollectionnum() {
            return collectionnum;
        }

        public void setCollectionnum(String collectionnum) {
            this.collectionnum = collectionnum;
        }

        /**
         * Accessors for playduration come before its declaration further down. The order has no
         * effect on binding.
         */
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

        /**
         * Field for getPlayduration and setPlayduration above, bound to the key "playduration".
         */
        private String playduration;

        public String getTarget_date() {
            return target_date;
        }

        public void setTarget_date(String target_date) {
            this.target_date = target_date;
        }


        public String getRecordvideoid() {
            return recordvideoid;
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

        /**
         * Accessors for duration sit above its field. duration and playduration are separate keys
         * and separate values.
         */
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * Field behind getDuration and setDuration, bound to the key "duration".
         */
        private String duration;

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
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

        public void setShow_video_flag(String show_video_flag) {
            this.show_video_flag = show_video_flag;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        /**
         * Returns 0 when begin_time was absent, whereas getBegintime returns null in that case.
         */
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

    /**
     * The bean name from this getter starts lowercase, but the annotated field reads the
     * capitalized key. Keep both in mind when changing either.
     */
    public List<ArticleListByLecturerListBean> getArticleListByLecturerList() {
        return ArticleListByLecturerList;
    }

    /**
     * Stores the caller's list reference without copying.
     */
    public void setArticleListByLecturerList(List<ArticleListByLecturerListBean> ArticleListByLecturerList) {
        this.ArticleListByLecturerList = ArticleListByLecturerList;
    }

    public static class ArticleListByLecturerListBean {

        @JsonProperty("article_recom_type")
        private String article_recom_type;
        /**
         * Counters in this class are ints and read 0 when their key is missing.
         */
        @JsonProperty("collection_num")
        private int collection_num;
        /**
         * create_date and publish_date are longs, the same as in RecommendArticleListBean.
         */
        @JsonProperty("create_date")
        private long create_date;
        /**
         * content is a field only this article type has; RecommendArticleListBean carries summary
         * but no content.
         */
        @JsonProperty("content")
        private String content;
        @JsonProperty("comments_num")
        private int comments_num;
        @JsonProperty("summary")
        private String summary;
        @JsonProperty("real_name")
        private String real_name;
        @JsonProperty("publish_date")
        private long publish_date;
        @JsonProperty("face_section_id")
        private String face_section_id;
        @JsonProperty("like_num")
        private int like_num;
        @JsonProperty("title")
        private String title;
        @JsonProperty("hot_num")
        private int hot_num;
        /**
         * A String here, while RecommendArticleListBean stores predict_risefall_type as an int.
         */
        @JsonProperty("predict_risefall_type")
        private String predict_risefall_type;
        @JsonProperty("lecturer_no")
        private String lecturer_no;
        @JsonProperty("content_edit_type")
        private String content_edit_type;
        @JsonProperty("forwarding_num")
        private int forwarding_num;

        @JsonProperty("face_section_article_id")
        private String face_section_article_id;
        @JsonProperty("pic_url")
        private String pic_url;
        /**
         * An int here, while LecturerListBean and HomeVideoBean keep lecturermarktype as a String.
         * It defaults to 0 when absent.
         */
        @JsonProperty("lecturer_mark_type")
        private int lecturer_mark_type;
        /**
         * The field list ends here without a blank line; accessors for all annotated fields
         * follow.
         */
        public long getPublish_date() {
            return publish_date;
        }

        public void setPublish_date(long publish_date) {
            this.publish_date = publish_date;
        }

        public String getFace_section_id() {
            return face_section_id;
        }

        public void setFace_section_id(String face_section_id) {
            this.face_section_id = face_section_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public String getArticle_recom_type() {
            return article_recom_type;
        }

        public void setArticle_recom_type(String article_recom_type) {
            this.article_recom_type = article_recom_type;
        }

        public int getComments_num() {
            return comments_num;
        }

        public void setComments_num(int comments_num) {
            this.comments_num = comments_num;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        /**
         * Returns 0 when no lecturer_mark_type was sent.
         */
        public int getLecturer_mark_type() {
            return lecturer_mark_type;
        }

        public void setLecturer_mark_type(int lecturer_mark_type) {
            this.lecturer_mark_type = lecturer_mark_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPredict_risefall_type() {
            return predict_risefall_type;
        }

        public void setPredict_risefall_type(String predict_risefall_type) {
            this.predict_risefall_type = predict_risefall_type;
        }

        public String getContent_edit_type() {
            return content_edit_type;
        }

        public void setContent_edit_type(String content_edit_type) {
            this.content_edit_type = content_edit_type;
        }


        public int getForwarding_num() {
            return forwarding_num;
        }

        public void setForwarding_num(int forwarding_num) {
            this.forwarding_num = forwarding_num;
        }

        public int getHot_num() {
            return hot_num;
        }

        public void setHot_num(int hot_num) {
            this.hot_num = hot_num;
        }

        public String getLecturer_no() {
            return lecturer_no;
        }

        public void setLecturer_no(String lecturer_no) {
            this.lecturer_no = lecturer_no;
        }

        public String getFace_section_article_id() {
            return face_section_article_id;
        }

        public void setFace_section_article_id(String face_section_article_id) {
            this.face_section_article_id = face_section_article_id;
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
    }

    /**
     * Exposes the list read from the capitalized "InvestmentCollege" key, or null if absent.
     */
    public List<ClassVideoBean> getInvestmentCollege() {
        return InvestmentCollege;
    }

    public void setInvestmentCollege(List<ClassVideoBean> InvestmentCollege) {
        this.InvestmentCollege = InvestmentCollege;
    }

    /**
     * Returns the homeVideo list reference, or null if the key was absent.
     */
    public List<HomeVideoBean> getHomeVideo() {
        return homeVideo;
    }

    public void setHomeVideo(List<HomeVideoBean> homeVideo) {
        this.homeVideo = homeVideo;
    }

    /**
     * Returns the live list, so edits through it change this bean.
     */
    public List<RecommendArticleListBean> getRecommendArticleList() {
        return recommendArticleList;
    }

    public void setRecommendArticleList(List<RecommendArticleListBean> recommendArticleList) {
        this.recommendArticleList = recommendArticleList;
    }

    /**
     * Returns the banner list reference, or null if none was set.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Stores the given list reference for getBanner.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }
}
