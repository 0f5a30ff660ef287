/*
 * Mutable holder, extending BaseBean, for one war_method_open_flag string and a list of
 * ResultListBean rows. Each row carries war_team_no, war_team_name, rate figures, follower counts
 * and its own nested list of LecturerlistBean entries, so the data nests three levels: bean,
 * result_list rows, then each row's lecturerlist. No method computes anything: every getter
 * returns its field as stored and every setter replaces it. Unset Strings and lists read null and
 * unset numbers read zero, except LecturerlistBean's total_rate, which starts as "0.0".
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TeamDetialBean extends BaseBean {

    /**
     * Kept as a String rather than a boolean, so callers must compare its text; it reads null
     * until set.
     */
    private String war_method_open_flag;

    public String getWar_method_open_flag() {
        return war_method_open_flag;
    }

    public void setWar_method_open_flag(String war_method_open_flag) {
        this.war_method_open_flag = war_method_open_flag;
    }


    /**
     * Null until set; the getter returns this same list object, so adding to or removing from the
     * returned list changes what the bean holds.
     */
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * One entry of result_list; being static, it can be created without an enclosing
     * TeamDetialBean instance. Its rate figures mix types: rate, month_rate, total_rate and
     * last_week_return_rate are Strings, while curr_week_return_rate is a double.
     */
    public static class ResultListBean {
        /**
         * Held as text like the other rate fields here and null until set, so check for null
         * before parsing it.
         */
        private String month_rate;

        public String getMonth_rate() {
            return month_rate;
        }

        public void setMonth_rate(String month_rate) {
            this.month_rate = month_rate;
        }

        /**
         * Unlike LecturerlistBean's total_rate, which starts as "0.0", this field has no initial
         * value, so a fresh row returns null here and Double.parseDouble on that result throws
         * NullPointerException.
         */
        public String getTotal_rate() {
            return total_rate;
        }

        public void setTotal_rate(String total_rate) {
            this.total_rate = total_rate;
        }

        /**
         * A String here but a double in TeamTeacherDetialBean, so moving a value between them
         * takes Double.parseDouble one way and String.valueOf the other, e.g. 1.5 becomes "1.5".
         */
        private String rate;
        /**
         * curr_week_return_rate is a double here but an int in LecturerlistBean and
         * WebcastInfoBean. last_week_return_rate and total_rate stay Strings.
         */
        private double curr_week_return_rate;
        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int pdx;
        private String signature;
        /**
         * follow_num and v_follow_num are separate ints, each 0 until set; nothing in this class
         * keeps them in step.
         */
        private int follow_num;
        private String title;
        /**
         * A String here and in TeamTeacherDetialBean but an int in TeamRelateStatesBean, so
         * comparing them needs a conversion, e.g. Integer.parseInt("1") == 1.
         */
        private String relate_status;
        private String war_team_no;
        /**
         * A long that reads 0L until set; the class attaches no unit to it.
         */
        private long registe_date;
        private String last_week_return_rate;
        private String total_rate;
        private int v_follow_num;
        private String war_team_name;
        private String pic_url;
        /**
         * Null until set; the getter hands back the stored list itself rather than a copy.
         */
        private List<LecturerlistBean> lecturerlist;


        public String getWar_team_name() {
            return war_team_name;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setWar_team_name(String war_team_name) {
            this.war_team_name = war_team_name;
        }

        /**
         * Returns a double, so assigning it to LecturerlistBean's int field takes a cast that
         * drops the fraction, e.g. (int) 2.7 is 2 and (int) -2.7 is -2.
         */
        public double getCurr_week_return_rate() {
            return curr_week_return_rate;
        }

        public void setCurr_week_return_rate(double curr_week_return_rate) {
            this.curr_week_return_rate = curr_week_return_rate;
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

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelate_status() {
            return relate_status;
        }

        public void setRelate_status(String relate_status) {
            this.relate_status = relate_status;
        }

        public String getWar_team_no() {
            return war_team_no;
        }

        public void setWar_team_no(String war_team_no) {
            this.war_team_no = war_team_no;
        }

        public long getRegiste_date() {
            return registe_date;
        }

        public void setRegiste_date(long registe_date) {
            this.registe_date = registe_date;
        }

        public String getLast_week_return_rate() {
            return last_week_return_rate;
        }

        public void setLast_week_return_rate(String last_week_return_rate) {
            this.last_week_return_rate = last_week_return_rate;
        }

        public int getV_follow_num() {
            return v_follow_num;
        }

        public void setV_follow_num(int v_follow_num) {
            this.v_follow_num = v_follow_num;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public List<LecturerlistBean> getLecturerlist() {
            return lecturerlist;
        }

        public void setLecturerlist(List<LecturerlistBean> lecturerlist) {
            this.lecturerlist = lecturerlist;
        }

        /**
         * One entry of a row's lecturerlist. It repeats war_team_no and keeps no reference back to
         * its row, so that string is the only link between an entry and its ResultListBean.
         */
        public static class LecturerlistBean {

            public int getLecturer_mark_type() {
                return lecturer_mark_type;
            }

            public String getTotal_rate() {
                return total_rate;
            }

            public void setTotal_rate(String total_rate) {
                this.total_rate = total_rate;
            }

            private String month_rate;


            public String getMonth_rate() {
                return month_rate;
            }

            public void setMonth_rate(String month_rate) {
                this.month_rate = month_rate;
            }


            private String headpic_url;
            private String lecturer_no;
            private int pdx;
            private String rate;
            private int lecturer_mark_type;
            /**
             * Starts as "0.0", so a fresh entry parses to 0.0 instead of failing;
             * setTotal_rate(null) still replaces that default with null.
             */
            private String total_rate = "0.0";
            private String last_week_return_rate;
            private String real_name;
            private long registe_date;
            /**
             * An int, 0 until set; the class does not restrict it to any set of values.
             */
            private int leader_flag;
            /**
             * An int here, so no fraction can be stored; a double value needs an explicit cast
             * that truncates, e.g. (int) 1.9 becomes 1.
             */
            private int curr_week_return_rate;
            private String war_team_no;

            public void setLecturer_mark_type(int lecturer_mark_type) {
                this.lecturer_mark_type = lecturer_mark_type;
            }

            public String getLast_week_return_rate() {
                return last_week_return_rate;
            }

            public void setLast_week_return_rate(String last_week_return_rate) {
                this.last_week_return_rate = last_week_return_rate;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public int getLeader_flag() {
                return leader_flag;
            }

            public void setLeader_flag(int leader_flag) {
                this.leader_flag = leader_flag;
            }

            public int getCurr_week_return_rate() {
                return curr_week_return_rate;
            }

            public void setCurr_week_return_rate(int curr_week_return_rate) {
                this.curr_week_return_rate = curr_week_return_rate;
            }

            public int getPdx() {
                return pdx;
            }

            public void setPdx(int pdx) {
                this.pdx = pdx;
            }

            public String getLecturer_no() {
                return lecturer_no;
            }

            public void setLecturer_no(String lecturer_no) {
                this.lecturer_no = lecturer_no;
            }

            public String getHeadpic_url() {
                return headpic_url;
            }

            public void setHeadpic_url(String headpic_url) {
                this.headpic_url = headpic_url;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getWar_team_no() {
                return war_team_no;
            }

            public void setWar_team_no(String war_team_no) {
                this.war_team_no = war_team_no;
            }

            public long getRegiste_date() {
                return registe_date;
            }

            public void setRegiste_date(long registe_date) {
                this.registe_date = registe_date;
            }
        }
    }
}
