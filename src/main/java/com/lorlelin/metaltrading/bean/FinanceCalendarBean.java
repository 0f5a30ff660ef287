/*
 * Carries one finance-calendar entry as flat private fields with matching getters and setters and
 * no logic. No field has an annotation, so when bound from JSON by name each key must match the
 * field and accessor spelling shown in the sample block (affect_gold, fld1, occur_time), and
 * renaming one changes which key it picks up. Text keys are Strings, counts and levels are ints,
 * fld7 is a float and occur_time is a long.
 */
package com.lorlelin.metaltrading.bean;

public class FinanceCalendarBean extends BaseBean {

    /**
     * affect_gold : 3
     * fld1 : 参考xxx的数据及执行时间即可
     * fld2 : index\_161
     * fld3 : 北京时间 00:01(3月15日)
     * fld4 : 美元/印尼盾
     * fld5 : 美元兑印尼盾(USDIDR)政府零售价汇率(3.15) 指数季报
     * fld7 : 1
     * fld8 : 13530
     * fld9 : 22122
     * timestamp : 1425654565
     * detail_fbpl : null
     * detail_gbsj : null
     * detail_qz : null
     * detail_sjgbjg : null
     * detail_sjyx : null
     * detail_xcgbsj : null
     * detail_xz : null
     * detail_ycz : null
     * detail_ycz2 : null
     * detail_zxz : null
     * detail_zyzbsy : null
     * detail_zzbgzyy : null
     * country : null
     * file_url : null
     * publish_val : null
     * pdx : 3
     * occur_time : 1425627660
     * data_state : 1
     * import_level : 4
     * import_type : 5
     * title : 美元兑印尼盾(USDIDR)政府零售价汇率(3.15) 指数季报
     * before_val : 参考xxx的数据及执行时间即可
     * fore_val : null
     */

    private int affect_gold;
    /**
     * The fldN fields mirror the numbered keys one to one, and the sample shows fld1 to fld5
     * holding text, which is why they are Strings.
     */
    private String fld1;
    private String fld2;
    private String fld3;
    private String fld4;
    private String fld5;
    /**
     * fld6 has no entry in the sample above, so it stays null whenever a response omits it.
     */
    private String fld6;
    /**
     * fld7 is a float and fld8 an int, so a sample value such as 13530 for fld8 fits directly.
     * fld9, shown as 22122, is kept as a String, so callers that need a number must parse it.
     */
    private float fld7;
    private int fld8;
    private String fld9;
    /**
     * Held as a String even though the sample shows a bare number such as 1425654565, while
     * occur_time below is a long, so code comparing the two has to parse this one first.
     */
    private String timestamp;
    /**
     * Every detail_ field is null in the sample and declared as String, so each holds either text
     * or null, and display code has to check for null.
     */
    private String detail_fbpl;
    private String detail_gbsj;
    private String detail_qz;
    private String detail_sjgbjg;
    private String detail_sjyx;
    private String detail_xcgbsj;
    private String detail_xz;
    private String detail_ycz;
    private String detail_ycz2;
    private String detail_zxz;
    private String detail_zyzbsy;
    private String detail_zzbgzyy;
    /**
     * country, file_url and publish_val are also null in the sample and stay null when omitted.
     */
    private String country;
    private String file_url;
    private String publish_val;
    /**
     * pdx, data_state, import_level and import_type are primitive ints, so an omitted key reads as
     * 0, which can't be told apart from a real 0.
     */
    private int pdx;
    /**
     * Stored as a long, so values past the int limit of 2147483647 still fit. An omitted key gives
     * 0.
     */
    private long occur_time;
    private int data_state;
    private int import_level;
    private int import_type;
    /**
     * fore_val is null in the sample, so it needs the same null handling as the detail_ fields,
     * unlike title and before_val, which carry text there.
     */
    private String title;
    private String before_val;
    private String fore_val;

    /**
     * The accessors below read and write their field with no conversion, so callers get exactly
     * the types declared above.
     */
    public int getAffect_gold() {
        return affect_gold;
    }

    public void setAffect_gold(int affect_gold) {
        this.affect_gold = affect_gold;
    }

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

    /**
     * Returns the float as stored, so formatting it for display, such as to a fixed number of
     * decimals, is left to callers.
     */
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
