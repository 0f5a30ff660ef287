/*
 * Holds a team-detail reply as a three-level tree: a flag about trader profit sharing, a list of
 * teams, and inside each team its own list of lecturers, so callers walk from result_list down to
 * lecturerlist. It extends BaseBean and adds only plain fields with getters and setters. No
 * accessor validates, converts or copies anything, so whatever is set comes back unchanged, null
 * included, and lists are shared by reference.
 */
package com.zensavan.goldtrading.bean;

import java.util.List;

public class TeamDetialBean extends BaseBean {

    //交易员是否分成
    private String haveinbalanceflag;
    /**
     * Null until set; the getter returns this same list, so a caller that adds or removes entries
     * changes the bean itself.
     */
    private List<ResultListBean> result_list;

    /**
     * The flag is kept as a String, so callers compare text rather than test a boolean; it reads
     * as null until set.
     */
    public String getHaveinbalanceflag() {
        return haveinbalanceflag;
    }

    public void setHaveinbalanceflag(String haveinbalanceflag) {
        this.haveinbalanceflag = haveinbalanceflag;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * One team entry. Counts, indexes and dates are primitives, so a missing value reads as 0 and
     * cannot be told apart from a real zero; the text fields read as null instead.
     */
    public static class ResultListBean {
        // 关注数
        private int treamfollownum;
        private int treamvfollownum;
        private String relatestatus;
        private String warteamname;
        /**
         * Stored as a raw long with no unit handling in this class; any conversion to a date
         * happens wherever it is read.
         */
        private long treamregistedate;
        /**
         * The current week's rate is a double while last week's below is a String, so code
         * comparing the two must parse the String first; 0.0 here also stands for "never set".
         */
        private double treamcurrweekreturnrate;
        private String treamtitle;
        private int warteampdx;
        private String warteamno;
        // LIVING:直播 END：结束
        private String treamwebcaststatus;
        private String treampicurl;
        /**
         * Kept as text, unlike the current-week double above; parsing it, and handling a null or
         * non-numeric value, is left to the caller.
         */
        private String treamlastweekreturnrate;
        private String treamsignature;
        /**
         * Nested list of this team's lecturers; null until set and returned by reference, just
         * like result_list.
         */
        private List<LecturerlistBean> lecturerlist;

        public int getTreamfollownum() {
            return treamfollownum;
        }

        public void setTreamfollownum(int treamfollownum) {
            this.treamfollownum = treamfollownum;
        }

        public int getTreamvfollownum() {
            return treamvfollownum;
        }

        public void setTreamvfollownum(int treamvfollownum) {
            this.treamvfollownum = treamvfollownum;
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

        public long getTreamregistedate() {
            return treamregistedate;
        }

        public void setTreamregistedate(long treamregistedate) {
            this.treamregistedate = treamregistedate;
        }

        public double getTreamcurrweekreturnrate() {
            return treamcurrweekreturnrate;
        }

        public void setTreamcurrweekreturnrate(double treamcurrweekreturnrate) {
            this.treamcurrweekreturnrate = treamcurrweekreturnrate;
        }

        public String getTreamtitle() {
            return treamtitle;
        }

        public void setTreamtitle(String treamtitle) {
            this.treamtitle = treamtitle;
        }

        public int getWarteampdx() {
            return warteampdx;
        }

        public void setWarteampdx(int warteampdx) {
            this.warteampdx = warteampdx;
        }

        public String getWarteamno() {
            return warteamno;
        }

        public void setWarteamno(String warteamno) {
            this.warteamno = warteamno;
        }

        public String getTreamwebcaststatus() {
            return treamwebcaststatus;
        }

        public void setTreamwebcaststatus(String treamwebcaststatus) {
            this.treamwebcaststatus = treamwebcaststatus;
        }

        public String getTreampicurl() {
            return treampicurl;
        }

        public void setTreampicurl(String treampicurl) {
            this.treampicurl = treampicurl;
        }

        public String getTreamlastweekreturnrate() {
            return treamlastweekreturnrate;
        }

        public void setTreamlastweekreturnrate(String treamlastweekreturnrate) {
            this.treamlastweekreturnrate = treamlastweekreturnrate;
        }

        public String getTreamsignature() {
            return treamsignature;
        }

        public void setTreamsignature(String treamsignature) {
            this.treamsignature = treamsignature;
        }

        public List<LecturerlistBean> getLecturerlist() {
            return lecturerlist;
        }

        public void setLecturerlist(List<LecturerlistBean> lecturerlist) {
            this.lecturerlist = lecturerlist;
        }

        /**
         * One lecturer inside a team, mirroring the team's shape: last week's rate is a String,
         * the current week's is a double, and registration is a long, all defaulting to null or
         * zero when absent.
         */
        public static class LecturerlistBean {
            /**
             * Text that pairs with a team's warteamno; nothing here checks that it matches the
             * enclosing team, since the nested class is static and holds no link to it.
             */
            private String lecturerwarteamno;
            private String lecturerlastweekreturnrate;
            private String name;
            /**
             * Kept as a String with no set of allowed values defined here, so checks against it
             * must match the exact text received.
             */
            private String leaderflag;
            private int lecturerpdx;
            private String lecturerno;
            private long lectureregistedate;
            private double lecturercurrweekreturnrate;

            public String getLecturerwarteamno() {
                return lecturerwarteamno;
            }

            public void setLecturerwarteamno(String lecturerwarteamno) {
                this.lecturerwarteamno = lecturerwarteamno;
            }

            public String getLecturerlastweekreturnrate() {
                return lecturerlastweekreturnrate;
            }

            public void setLecturerlastweekreturnrate(String lecturerlastweekreturnrate) {
                this.lecturerlastweekreturnrate = lecturerlastweekreturnrate;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLeaderflag() {
                return leaderflag;
            }

            public void setLeaderflag(String leaderflag) {
                this.leaderflag = leaderflag;
            }

            public int getLecturerpdx() {
                return lecturerpdx;
            }

            public void setLecturerpdx(int lecturerpdx) {
                this.lecturerpdx = lecturerpdx;
            }

            public String getLecturerno() {
                return lecturerno;
            }

            public void setLecturerno(String lecturerno) {
                this.lecturerno = lecturerno;
            }

            public long getLectureregistedate() {
                return lectureregistedate;
            }

            public void setLectureregistedate(long lectureregistedate) {
                this.lectureregistedate = lectureregistedate;
            }

            public double getLecturercurrweekreturnrate() {
                return lecturercurrweekreturnrate;
            }

            public void setLecturercurrweekreturnrate(double lecturercurrweekreturnrate) {
                this.lecturercurrweekreturnrate = lecturercurrweekreturnrate;
            }
        }
    }
}
