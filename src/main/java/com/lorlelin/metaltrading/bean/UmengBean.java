/*
 * Holds a push message body: a prod string and a nested ExtraBean of string fields, read back only
 * through getters because neither class has setters. Both classes implement Serializable, so the
 * whole message can travel between components as one value, and ExtraBean must stay Serializable
 * for that to keep working.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * Body of a push message, parsed with Gson and handed to MainActivity, which opens the page it names.
 */
public class UmengBean implements Serializable {
    /**
     * Gson leaves this null when the JSON has no extra object, so callers check it before reading
     * its fields.
     */
    private ExtraBean extra;
    private String prod;

    public ExtraBean getExtra() {
        return extra;
    }

    public String getProd() {
        return prod;
    }

    /**
     * Gson fills these fields by reflection from JSON keys of the same names, so renaming a field
     * changes which key it reads.
     */
    public static class ExtraBean implements Serializable {
        private String action;
        private String face_section_article_id;
        private String file_url;
        private String war_team_no;
        private String war_team_name;
        private String acct_id;
        private String team_id;
        private String title;
        private String summary;
        private String match_code;

        public String getAction() {
            return action;
        }

        public String getFace_section_article_id() {
            return face_section_article_id;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getWar_team_no() {
            return war_team_no;
        }

        public String getWar_team_name() {
            return war_team_name;
        }

        public String getAcct_id() {
            return acct_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getMatch_code() {
            return match_code;
        }
    }
}
