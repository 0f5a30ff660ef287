/*
 * Describes the home page gold team response: a flag string plus result_list, whose entries each
 * pair an int type with one ObjBean object. Jackson fills all three levels through @JsonProperty
 * keys. The outer bean holds the list, each entry holds its type and object, and the object holds
 * the lecturer-prefixed and tream-prefixed fields in one flat shape. Every ObjBean value, counts
 * and rates included, is a String, and no class here validates or converts anything.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页：黄金团长Bean
 *
 */
public class GoldTeamBean extends BaseBean {

    /**
     * Kept as raw text and not interpreted anywhere here, so any check on it is an exact string
     * comparison in which "1" and " 1" differ.
     */
    @JsonProperty("haveinbalanceflag")
    private String haveinbalanceflag;

    /**
     * Inside this file the simple name ResultListBean means the nested class below, which shadows
     * the generic ResultListBean used by other beans in the package. This list therefore holds
     * GoldTeamBean.ResultListBean items, and code outside must name them with the outer class
     * prefix. Jackson reads the element type from this generic field declaration. The field has no
     * initializer, so it stays null when the payload omits result_list.
     */
    @JsonProperty("result_list")
    private List<ResultListBean> result_list;

    public String getHaveinbalanceflag() {
        return haveinbalanceflag;
    }

    public void setHaveinbalanceflag(String haveinbalanceflag) {
        this.haveinbalanceflag = haveinbalanceflag;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by every
     * holder of this bean, and it may be null.
     */
    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Each entry couples an int code with its payload object. Being static, the class can be
     * created without an enclosing GoldTeamBean instance, which a reflective deserializer needs.
     */
    public static class ResultListBean extends BaseBean
    {
        @JsonProperty("obj")
        private ObjBean obj;

        /**
         * type reads 0 when the key is missing, which is none of the three codes listed in
         * ObjBean's comment. A switch over the listed codes therefore falls to its default branch
         * for such an entry.
         */
        @JsonProperty("type")
        private int type;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Unlike the classes around it, ObjBean extends no base class. It is static for the same
         * reason as its enclosing entry, and one shape serves every kind, so any field missing
         * from an entry's JSON simply stays null.
         */
        public static class ObjBean
        {
            //1-老师，2-牛团，3-牛团老师

            @JsonProperty("clientid")
            private String clientid;//Id

            @JsonProperty("lecturerpdx")
            private String lecturerpdx;//战力值

            @JsonProperty("lecturerno")
            private String lecturerno;//老师编号

            @JsonProperty("lecturertype")
            private String lecturertype;

            @JsonProperty("lecturermarktype")
            private String lecturermarktype;

            @JsonProperty("warteamlecturername")
            private String warteamlecturername;

            @JsonProperty("opcompanyid")
            private String opcompanyid;

            @JsonProperty("name")
            private String name;

            @JsonProperty("title")
            private String title;

            @JsonProperty("leaderflag")
            private String leaderflag;

            @JsonProperty("signature")
            private String signature;

            @JsonProperty("warteampdx")
            private String warteampdx;

            @JsonProperty("headpicurl")
            private String headpicurl;

            /**
             * Return rates are text, so sorting by them needs parsing first: compared as strings,
             * "12.5" sorts before "9.1", the reverse of numeric order.
             */
            @JsonProperty("lecturercurrweekreturnrate")
            private String lecturercurrweekreturnrate;//本周回报率

            @JsonProperty("lecturerlastweekreturnrate")
            private String lecturerlastweekreturnrate;//上一个周回报率

            /**
             * Follow counts are Strings too, so adding lecturerefollownum and lecturerevfollownum
             * with + concatenates them: "3" and "4" give "34" instead of 7.
             */
            @JsonProperty("lecturerefollownum")
            private String lecturerefollownum;

            @JsonProperty("lecturerevfollownum")
            private String lecturerevfollownum;

            @JsonProperty("webcaststatus")
            private String webcaststatus;

            @JsonProperty("warteamno")
            private String warteamno;

            /**
             * Register dates here are Strings, whereas the favourites and hot-comment beans keep
             * their dates as longs, so date handling differs between these classes.
             */
            @JsonProperty("lectureregistedate")
            private String lectureregistedate;

            @JsonProperty("relatestatus")
            private String relatestatus;

            @JsonProperty("treamsignature")
            private String treamsignature;

            /**
             * The tream-prefixed fields parallel the lecturer-prefixed ones name for name:
             * signature, picture url, current and last week return rate, two follow counts,
             * webcast status and register date. Each is bound under its own key, so both sets can
             * be filled on one object.
             */
            @JsonProperty("treampicurl")
            private String treampicurl;

            @JsonProperty("treamcurrweekreturnrate")
            private String treamcurrweekreturnrate;

            @JsonProperty("treamlastweekreturnrate")
            private String treamlastweekreturnrate;

            @JsonProperty("treamfollownum")
            private String treamfollownum;

            @JsonProperty("treamvfollownum")
            private String treamvfollownum;

            @JsonProperty("treamwebcaststatus")
            private String treamwebcaststatus;

            @JsonProperty("treamregistedate")
            private String treamregistedate;

            @JsonProperty("treamtitle")
            private String treamtitle;

            @JsonProperty("warteamname")
            private String warteamname;

            /**
             * The accessors below follow a different order from the fields, but each one still
             * reads and writes only its own field, with no logic across fields.
             */
            public String getWarteampdx() {
                return warteampdx;
            }

            public void setWarteampdx(String warteampdx) {
                this.warteampdx = warteampdx;
            }

            public String getRelatestatus() {
                return relatestatus;
            }

            public void setRelatestatus(String relatestatus) {
                this.relatestatus = relatestatus;
            }

            public String getWarteamname() {
                return warteamname;
            }

            public void setWarteamname(String warteamname) {
                this.warteamname = warteamname;
            }

            public String getTreamtitle() {
                return treamtitle;
            }

            public void setTreamtitle(String treamtitle) {
                this.treamtitle = treamtitle;
            }

            public String getTreamsignature() {
                return treamsignature;
            }

            public void setTreamsignature(String treamsignature) {
                this.treamsignature = treamsignature;
            }

            public String getTreampicurl() {
                return treampicurl;
            }

            public void setTreampicurl(String treampicurl) {
                this.treampicurl = treampicurl;
            }

            public String getTreamcurrweekreturnrate() {
                return treamcurrweekreturnrate;
            }

            public void setTreamcurrweekreturnrate(String treamcurrweekreturnrate) {
                this.treamcurrweekreturnrate = treamcurrweekreturnrate;
            }

            public String getTreamlastweekreturnrate() {
                return treamlastweekreturnrate;
            }

            public void setTreamlastweekreturnrate(String treamlastweekreturnrate) {
                this.treamlastweekreturnrate = treamlastweekreturnrate;
            }

            public String getTreamfollownum() {
                return treamfollownum;
            }

            public void setTreamfollownum(String treamfollownum) {
                this.treamfollownum = treamfollownum;
            }

            public String getTreamvfollownum() {
                return treamvfollownum;
            }

            public void setTreamvfollownum(String treamvfollownum) {
                this.treamvfollownum = treamvfollownum;
            }

            public String getTreamwebcaststatus() {
                return treamwebcaststatus;
            }

            public void setTreamwebcaststatus(String treamwebcaststatus) {
                this.treamwebcaststatus = treamwebcaststatus;
            }

            public String getTreamregistedate() {
                return treamregistedate;
            }

            public void setTreamregistedate(String treamregistedate) {
                this.treamregistedate = treamregistedate;
            }

            public String getWarteamno() {
                return warteamno;
            }

            public void setWarteamno(String warteamno) {
                this.warteamno = warteamno;
            }

            /**
             * leaderflag is text like the rest, and nothing here converts it to a boolean, so a
             * truth test must compare string values.
             */
            public String getLeaderflag() {
                return leaderflag;
            }

            public void setLeaderflag(String leaderflag) {
                this.leaderflag = leaderflag;
            }

            public String getLecturerpdx() {
                return lecturerpdx;
            }

            public void setLecturerpdx(String lecturerpdx) {
                this.lecturerpdx = lecturerpdx;
            }

            public String getLecturerno() {
                return lecturerno;
            }

            public void setLecturerno(String lecturerno) {
                this.lecturerno = lecturerno;
            }

            public String getLecturertype() {
                return lecturertype;
            }

            public void setLecturertype(String lecturertype) {
                this.lecturertype = lecturertype;
            }

            public String getLecturermarktype() {
                return lecturermarktype;
            }

            public void setLecturermarktype(String lecturermarktype) {
                this.lecturermarktype = lecturermarktype;
            }

            public String getWarteamlecturername() {
                return warteamlecturername;
            }

            public void setWarteamlecturername(String warteamlecturername) {
                this.warteamlecturername = warteamlecturername;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            /**
             * Returns the raw rate text; any percent sign or formatting in the payload passes
             * through unchanged.
             */
            public String getLecturercurrweekreturnrate() {
                return lecturercurrweekreturnrate;
            }

            public void setLecturercurrweekreturnrate(String lecturercurrweekreturnrate) {
                this.lecturercurrweekreturnrate = lecturercurrweekreturnrate;
            }

            public String getLecturerlastweekreturnrate() {
                return lecturerlastweekreturnrate;
            }

            public void setLecturerlastweekreturnrate(String lecturerlastweekreturnrate) {
                this.lecturerlastweekreturnrate = lecturerlastweekreturnrate;
            }

            public String getLecturerefollownum() {
                return lecturerefollownum;
            }

            public void setLecturerefollownum(String lecturerefollownum) {
                this.lecturerefollownum = lecturerefollownum;
            }

            public String getLecturerevfollownum() {
                return lecturerevfollownum;
            }

            public void setLecturerevfollownum(String lecturerevfollownum) {
                this.lecturerevfollownum = lecturerevfollownum;
            }

            public String getWebcaststatus() {
                return webcaststatus;
            }

            public void setWebcaststatus(String webcaststatus) {
                this.webcaststatus = webcaststatus;
            }

            public String getLectureregistedate() {
                return lectureregistedate;
            }

            public void setLectureregistedate(String lectureregistedate) {
                this.lectureregistedate = lectureregistedate;
            }
        }
    }
}
