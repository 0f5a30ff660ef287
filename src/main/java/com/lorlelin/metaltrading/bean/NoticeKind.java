/*
 * Holds one notice kind as five string values, with a getter and setter apiece. Each value is
 * bound by @JsonProperty from a snake_case key to a camelCase field. NoticeKindList collects these
 * under result_list.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 通知种类
 */

public class NoticeKind extends BaseBean {

    /**
     * The annotations carry the key mapping, so renaming a field in Java leaves its key unchanged.
     */
    @JsonProperty("group_sort_no")
    private String groupSortNo;

    @JsonProperty("dict_prompt")
    private String dictPrompt;

    @JsonProperty("sort_no")
    private String sortNo;

    @JsonProperty("trade_notice_type")
    private String tradeNoticeType;

    /**
     * openFlag, like sortNo and groupSortNo, is kept as text, so any flag or ordering test must
     * compare or parse the string.
     */
    @JsonProperty("open_flag")
    private String openFlag;

    public String getTradeNoticeType() {
        return tradeNoticeType;
    }

    public void setTradeNoticeType(String tradeNoticeType) {
        this.tradeNoticeType = tradeNoticeType;
    }

    public String getDictPrompt() {
        return dictPrompt;
    }

    public void setDictPrompt(String dictPrompt) {
        this.dictPrompt = dictPrompt;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public String getGroupSortNo() {
        return groupSortNo;
    }

    public void setGroupSortNo(String groupSortNo) {
        this.groupSortNo = groupSortNo;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
}
