/*
 * Carries one real-time news item: segment number, occurrence time, importance level and headline.
 * Its accessor names keep the same snake_case spelling as the fields.
 */
package com.lorlelin.metaltrading.bean;

public class RealTimeBean extends BaseBean {
    /**
     * pdx   : 片段号
     * occur_time       : 发生时间
     * import_ level    : 重要性级别
     * title_content    : 标题新闻
     */
    private String pdx;
    /**
     * A primitive long, so an item whose time was never set reads as 0, not null.
     */
    private long occur_time;
    private String import_level;
    private String title_content;

    public String getPdx() {
        return pdx;
    }

    public void setPdx(String pdx) {
        this.pdx = pdx;
    }

    public long getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(long occur_time) {
        this.occur_time = occur_time;
    }

    public String getImport_level() {
        return import_level;
    }

    public void setImport_level(String import_level) {
        this.import_level = import_level;
    }

    public String getTitle_content() {
        return title_content;
    }

    public void setTitle_content(String title_content) {
        this.title_content = title_content;
    }
}
