/*
 * Holds one financial calendar entry as plain mutable properties, with no logic beyond getters and
 * setters. Unlike the other beans here it has no @JsonProperty annotations, so a bean mapper such
 * as Jackson would derive each key from the accessor names, for example getFld1 to fld1 and
 * getDetail_fbpl to detail_fbpl. Most values are kept as text and a few as numbers. There are two
 * groups of fields: the fld and detail series, and a second set such as country, publish_val,
 * before_val and fore_val.
 */
package com.zensavan.goldtrading.bean;

/**
 * 财经日历Bean
 */
public class FinanceCalendarBean extends BaseBean {

    /**
     * import_type and import_level are ints that read 0 when never set, so a stored 0 cannot be
     * told apart from a missing value.
     */
    private int import_type;
    /**
     * title has no annotation and no special handling, so it reads null until setTitle or a
     * matching key fills it, just like the other plain properties.
     */
    private String title;//此处自己定义，财商日历标题
    private String fld1;//大洲
    private String fld2;//国家
    private String fld3;//事件描述
    private String fld4;//公布时间
    private String fld5;//公布值
    private String fld6;//预期值
    /**
     * fld7 is a float and fld8 an int while their neighbours are Strings, so neither can hold a
     * non-numeric value as text. When absent they read back as 0.0 and 0, the same as a real zero.
     */
    private float fld7;//前期值
    private int fld8;//前期修正
    private String fld9;//重要性
    /**
     * The start time is a String of milliseconds, although occur_time is a long. Code that
     * compares or sorts entries by this value must parse it first, because in text order "10"
     * comes before "9".
     */
    private String timestamp;//开始时间毫秒级

    /**
     * The detail_ fields are all Strings with no parsing or validation, so values such as
     * detail_ycz and detail_ycz2 must be converted by the caller before any arithmetic.
     */
    private String detail_fbpl;//发布频率
    private String detail_gbsj;//公布时间
    private String detail_qz;//权重
    private String detail_sjgbjg;//实际公布结果
    private String detail_sjyx;//实际影响
    private String detail_xcgbsj;//下次公布时间
    private String detail_xz;//修正
    private String detail_ycz;//预测值
    private String detail_ycz2;//预测值2
    private String detail_zxz;//最新值
    private String detail_zyzbsy;//重要指标释义
    private String detail_zzbgzyy;//变更摘要

    /**
     * The second group mixes types: publish_val, before_val and fore_val are text, while pdx,
     * data_state and import_level are ints and occur_time is a long. The numeric ones read zero
     * when unset.
     */
    private String country;
    private String file_url;
    private String publish_val;
    private int pdx;
    private long occur_time;
    private int data_state;
    private int import_level;
    private String before_val;
    private String fore_val;

    public String getFld1() {
        return fld1;
    }

    public void setFld1(String fld1) {
        this.fld1 = fld1;
    }

    public String getFld2() {
        return fld2;
    }

    public void setFld2(String fld2) {
        this.fld2 = fld2;
    }

    public String getFld3() {
        return fld3;
    }

    public void setFld3(String fld3) {
        this.fld3 = fld3;
    }

    public String getFld4() {
        return fld4;
    }

    public void setFld4(String fld4) {
        this.fld4 = fld4;
    }

    public String getFld5() {
        return fld5;
    }

    public void setFld5(String fld5) {
        this.fld5 = fld5;
    }

    public String getFld6() {
        return fld6;
    }

    public void setFld6(String fld6) {
        this.fld6 = fld6;
    }

    public float getFld7() {
        return fld7;
    }

    public void setFld7(float fld7) {
        this.fld7 = fld7;
    }

    public int getFld8() {
        return fld8;
    }

    public void setFld8(int fld8) {
        this.fld8 = fld8;
    }

    public String getFld9() {
        return fld9;
    }

    public void setFld9(String fld9) {
        this.fld9 = fld9;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDetail_fbpl() {
        return detail_fbpl;
    }

    public void setDetail_fbpl(String detail_fbpl) {
        this.detail_fbpl = detail_fbpl;
    }

    public String getDetail_gbsj() {
        return detail_gbsj;
    }

    public void setDetail_gbsj(String detail_gbsj) {
        this.detail_gbsj = detail_gbsj;
    }

    public String getDetail_qz() {
        return detail_qz;
    }

    public void setDetail_qz(String detail_qz) {
        this.detail_qz = detail_qz;
    }

    public String getDetail_sjgbjg() {
        return detail_sjgbjg;
    }

    public void setDetail_sjgbjg(String detail_sjgbjg) {
        this.detail_sjgbjg = detail_sjgbjg;
    }

    public String getDetail_sjyx() {
        return detail_sjyx;
    }

    public void setDetail_sjyx(String detail_sjyx) {
        this.detail_sjyx = detail_sjyx;
    }

    public String getDetail_xcgbsj() {
        return detail_xcgbsj;
    }

    public void setDetail_xcgbsj(String detail_xcgbsj) {
        this.detail_xcgbsj = detail_xcgbsj;
    }

    public String getDetail_xz() {
        return detail_xz;
    }

    public void setDetail_xz(String detail_xz) {
        this.detail_xz = detail_xz;
    }

    public String getDetail_ycz() {
        return detail_ycz;
    }

    public void setDetail_ycz(String detail_ycz) {
        this.detail_ycz = detail_ycz;
    }

    public String getDetail_ycz2() {
        return detail_ycz2;
    }

    public void setDetail_ycz2(String detail_ycz2) {
        this.detail_ycz2 = detail_ycz2;
    }

    public String getDetail_zxz() {
        return detail_zxz;
    }

    public void setDetail_zxz(String detail_zxz) {
        this.detail_zxz = detail_zxz;
    }

    public String getDetail_zyzbsy() {
        return detail_zyzbsy;
    }

    public void setDetail_zyzbsy(String detail_zyzbsy) {
        this.detail_zyzbsy = detail_zyzbsy;
    }

    public String getDetail_zzbgzyy() {
        return detail_zzbgzyy;
    }

    public void setDetail_zzbgzyy(String detail_zzbgzyy) {
        this.detail_zzbgzyy = detail_zzbgzyy;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getPublish_val() {
        return publish_val;
    }

    public void setPublish_val(String publish_val) {
        this.publish_val = publish_val;
    }

    public int getPdx() {
        return pdx;
    }

    public void setPdx(int pdx) {
        this.pdx = pdx;
    }

    public long getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(long occur_time) {
        this.occur_time = occur_time;
    }

    public int getData_state() {
        return data_state;
    }

    public void setData_state(int data_state) {
        this.data_state = data_state;
    }

    public int getImport_level() {
        return import_level;
    }

    public void setImport_level(int import_level) {
        this.import_level = import_level;
    }

    public int getImport_type() {
        return import_type;
    }

    public void setImport_type(int import_type) {
        this.import_type = import_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBefore_val() {
        return before_val;
    }

    public void setBefore_val(String before_val) {
        this.before_val = before_val;
    }

    public String getFore_val() {
        return fore_val;
    }

    public void setFore_val(String fore_val) {
        this.fore_val = fore_val;
    }
}
