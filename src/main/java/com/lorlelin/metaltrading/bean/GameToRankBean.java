/*
 * Pairs a match code with an int type that selects how a ranking is looked up.
 */
package com.lorlelin.metaltrading.bean;

public class GameToRankBean {
    private String match_code;
    private int type;  // 0通过match_code，1通过war_group_code

    public String getMatch_code() {
        return match_code;
    }

    public void setMatch_code(String match_code) {
        this.match_code = match_code;
    }

    /**
     * An unset type is 0, so a bean built without setType selects the first lookup mode.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
