/*
 * Reads the result_list key into a list of NoticeKind and returns that same list from both
 * getNoticeKinds and getList.
 */
package com.lorlelin.metaltrading.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/***
 * 通知种类列表
 */

public class NoticeKindList extends BaseBean implements IBaseListBean<NoticeKind> {

    /**
     * Starts empty, so getList returns non-null unless setNoticeKinds is given null.
     */
    @JsonProperty("result_list")
    private List<NoticeKind> mNoticeKinds=new ArrayList<>();

    public List<NoticeKind> getNoticeKinds() {
        return mNoticeKinds;
    }

    public void setNoticeKinds(List<NoticeKind> mNoticeKinds) {
        this.mNoticeKinds = mNoticeKinds;
    }

    @Override
    public List<NoticeKind> getList() {
        return mNoticeKinds;
    }
}
