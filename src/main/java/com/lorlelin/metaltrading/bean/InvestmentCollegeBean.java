/*
 * Groups course videos into a NoFreeList of ClassVideoBean and a FreeList of FreeListBean
 * categories, each category holding its own ClassVideoBean list with an id, title, brief and
 * picture URL. @JsonProperty pins the capitalised keys NoFreeList and FreeList and the type_ keys
 * to their fields.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 投资学院
 */
public class InvestmentCollegeBean  extends BaseBean{

    /**
     * Both top-level lists start null, so a response lacking either key leaves its getter
     * returning null.
     */
    @JsonProperty("NoFreeList")
    private List<ClassVideoBean> NoFreeList;

    @JsonProperty("FreeList")
    private List<FreeListBean> FreeList;

    public List<ClassVideoBean> getNoFreeList() {
        return NoFreeList;
    }

    public void setNoFreeList(List<ClassVideoBean> NoFreeList) {
        this.NoFreeList = NoFreeList;
    }

    public List<FreeListBean> getFreeList() {
        return FreeList;
    }

    public void setFreeList(List<FreeListBean> FreeList) {
        this.FreeList = FreeList;
    }

    /**
     * Static so it can be built without an enclosing InvestmentCollegeBean instance, which Jackson
     * requires for nested classes it deserializes.
     */
    public static class FreeListBean extends BaseBean {
        @JsonProperty("type_id")
        private String type_id;
        @JsonProperty("type_title")
        private String type_title;
        @JsonProperty("type_brief")
        private String type_brief;
        @JsonProperty("type_pic_url")
        private String type_pic_url;
        @JsonProperty("type_list")
        private List<ClassVideoBean> type_list;

        private int isfree= 1;

        public String getType_brief() {
            return type_brief;
        }

        public void setType_brief(String type_brief) {
            this.type_brief = type_brief;
        }

        public int getIsfree() {
            return isfree;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public String getType_pic_url() {
            return type_pic_url;
        }

        public void setType_pic_url(String type_pic_url) {
            this.type_pic_url = type_pic_url;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public List<ClassVideoBean> getType_list() {
            return type_list;
        }

        public void setType_list(List<ClassVideoBean> type_list) {
            this.type_list = type_list;
        }
    }
}
