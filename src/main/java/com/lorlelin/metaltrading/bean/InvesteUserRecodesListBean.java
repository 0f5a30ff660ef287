/*
 * Carries a match name, a count, a logo URL and a list of InvisteUserRecodsBean records, with
 * plain getters and setters that keep each field's underscore spelling.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class InvesteUserRecodesListBean extends BaseBean {
    /**
     * Fields are package-private with no initializers; count is a String, not a number, and
     * result_list stays null until set.
     */
    String match_name;
    String count;
    String logo_url;
    List<InvisteUserRecodsBean> result_list;

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public List<InvisteUserRecodsBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<InvisteUserRecodsBean> result_list) {
        this.result_list = result_list;
    }
}
