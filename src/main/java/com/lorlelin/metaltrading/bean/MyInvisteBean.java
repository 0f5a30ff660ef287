/*
 * Carries one record of eight values, each bound by Jackson's @JsonProperty to a key of the same
 * snake_case name, with one getter and one setter per field. Nothing is derived or checked. state
 * is an int and the other seven are strings, copied in and out as given.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyInvisteBean extends BaseBean {


    /**
     * state is a primitive, so a record without this key leaves it 0, which reads the same as an
     * explicit 0.
     */
    @JsonProperty("state")
    int state;
    @JsonProperty("headpic_url")
    String headpic_url;
    @JsonProperty("team_name")
    String team_name;
    @JsonProperty("team_rate")
    String team_rate;
    @JsonProperty("desc")
    String desc;
    @JsonProperty("title")
    String title;
    @JsonProperty("team_id")
    String team_id;
    @JsonProperty("match_code")
    String match_code;
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_rate() {
        return team_rate;
    }

    public void setTeam_rate(String team_rate) {
        this.team_rate = team_rate;
    }

    /**
     * These accessors are named getDsc and setDsc, yet they read and write the desc field, whose
     * key is still desc.
     */
    public String getDsc() {
        return desc;
    }

    public void setDsc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getMatch_code() {
        return match_code;
    }

    public void setMatch_code(String match_code) {
        this.match_code = match_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after its accessors; field order has no effect on the key binding.
     */
    @JsonProperty("url")
    String url;
}
