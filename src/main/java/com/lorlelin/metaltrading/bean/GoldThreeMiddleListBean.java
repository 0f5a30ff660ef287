package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Reply of the college column list: one entry per column, each with its videos.
 */
public class GoldThreeMiddleListBean extends BaseBean {
    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean extends BaseBean {
        /**
         * The column's videos; the list shows the first one or two.
         */
        private List<ClassVideoBean> type_list;

        public List<ClassVideoBean> getType_list() {
            return type_list;
        }

        /**
         * The column's id, brief and picture, passed on to the column detail screen.
         */
        private String type_id;
        private String type_brief;
        private String type_pic_url;

        public String getType_id() {
            return type_id;
        }

        public String getType_brief() {
            return type_brief;
        }

        public String getType_pic_url() {
            return type_pic_url;
        }
    }
}
