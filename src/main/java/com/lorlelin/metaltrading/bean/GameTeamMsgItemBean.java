/*
 * One contest news entry with its text, an int kind code and a publish time held as a long.
 */
package com.lorlelin.metaltrading.bean;

public class GameTeamMsgItemBean {
    /**
     * 内容
     */
    private String content;

    /**
     * 比赛类型 1:团队信息,2消息
     */
    private int match_news_type;

    /**
     * 发布时间
     */
    private long create_date;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 when the kind was never set, which is neither of the two kinds listed on the
     * field.
     */
    public int getMatch_news_type() {
        return match_news_type;
    }

    public void setMatch_news_type(int match_news_type) {
        this.match_news_type = match_news_type;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }
}
