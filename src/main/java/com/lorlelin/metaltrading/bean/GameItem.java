/*
 * Holds one match entry with its link, code, name and open time, using plain accessors. It
 * implements Serializable for Java serialization, and if BaseBean is not itself Serializable, its
 * fields are not written and BaseBean needs an accessible no-arg constructor.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

public class GameItem extends BaseBean implements Serializable {
    private String match_href;
    private String match_code;
    private String match_name;
    private long open_time;

    public String getMatch_href() {
        return match_href;
    }

    public void setMatch_href(String match_href) {
        this.match_href = match_href;
    }

    public String getMatch_code() {
        return match_code;
    }

    public void setMatch_code(String match_code) {
        this.match_code = match_code;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public long getOpen_time() {
        return open_time;
    }

    public void setOpen_time(long open_time) {
        this.open_time = open_time;
    }
}
