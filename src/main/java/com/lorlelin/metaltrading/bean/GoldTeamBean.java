/*
 * Describes a list of popular contest entries plus one optional page-level video. Inside this
 * class the name ResultListBean means the nested static class below, which shadows the generic
 * ResultListBean in the same package. result_list therefore holds GoldTeamBean.ResultListBean
 * items. Each entry carries team identity, contest form, link state, weekly and season returns as
 * strings, follower counts and its own optional video.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * 描述:我们热门团队大赛
 */

public class GoldTeamBean extends BaseBean {

    private NewRecommenBean.HomeVideoBean video;
    private List<ResultListBean> result_list;

    /**
     * Page-level video, separate from each entry's videoBean; either may be null.
     */
    public NewRecommenBean.HomeVideoBean getVideo() {
        return video;
    }

    public void setVideo(NewRecommenBean.HomeVideoBean video) {
        this.video = video;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * One ranked entry. Returns and follower counts are kept as strings, and the two int codes
     * read 0 when unset, a value outside both listed code sets.
     */
    public static class ResultListBean extends BaseBean {
        //可能为空 URL
        private String h5_url;

        /**
         * Per-entry video; it is written only through setVideoBean at the end of the class and is
         * null otherwise.
         */
        public NewRecommenBean.HomeVideoBean getVideoBean() {
            return videoBean;
        }

        private NewRecommenBean.HomeVideoBean videoBean;

        /**
         * A result of 0 means the status was never set, since only 1 and 2 are described.
         */
        public int getRelate_status() {
            return relate_status;
        }

        public void setRelate_status(int relate_status) {
            this.relate_status = relate_status;
        }

        /**
         * 关联状态 1:未关联 2:已关联
         */

        private int relate_status;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 比赛形式 1:个人赛 3:团队赛
         */
        private int type;
        //当周收益率 w
        private String curr_week_return_rate;
        //周收益率
        private String last_week_return_rate;
        //发表时间
        private long registe_date;
        //文章标题
        private String title;
        //头像图片url
        private String pic_url;
        //战队id
        private String war_group_id;
        private String war_team_name;

        /**
         * signature has no description; like the other string fields it is null until set.
         */
        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        private String signature;

        //赛季
        private String month_total_rate;

        //总关注数
        private String follow_num;

        //虚拟关注数
        private String v_follow_num;

        /**
         * Season-best total, held apart from month_total_rate; neither value is derived from the
         * other here.
         */
        public String getTotal_rate() {
            return total_rate;
        }

        public void setTotal_rate(String total_rate) {
            this.total_rate = total_rate;
        }

        //赛季最大总收益
        private String total_rate;

        /**
         * follow_num and v_follow_num are separate strings, and no total is computed here; "10"
         * and "5" need parsing before adding, since joining the strings gives "105".
         */
        public String getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public void setV_follow_num(String v_follow_num) {
            this.v_follow_num = v_follow_num;
        }

        public void setMonth_total_rate(String month_total_rate) {
            this.month_total_rate = month_total_rate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * registe_date is a long, so an absent value reads 0 rather than null.
         */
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

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        /**
         * Current-week and last-week rates are stored side by side, with no relation enforced
         * between them.
         */
        public String getCurr_week_return_rate() {

            return curr_week_return_rate;
        }

        public void setCurr_week_return_rate(String curr_week_return_rate) {
            this.curr_week_return_rate = curr_week_return_rate;
        }

        public String getV_follow_num() {
            return v_follow_num;
        }

        public String getMonth_total_rate() {
            return month_total_rate;
        }

        public String getWar_team_name() {
            return war_team_name;
        }

        public void setWar_team_name(String war_team_name) {
            this.war_team_name = war_team_name;
        }

        public String getWar_group_id() {
            return war_group_id;
        }

        public void setWar_group_id(String war_group_id) {
            this.war_group_id = war_group_id;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setVideoBean(NewRecommenBean.HomeVideoBean videoBean) {
            this.videoBean = videoBean;
        }
    }
}
