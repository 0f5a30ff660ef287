/*
 * Holds one game's data as plain fields, each with a getter and setter. The fields fall into
 * groups: the user's own team (my_ prefix), a second team (join_ prefix), the match schedule and
 * team limits, and per-person and per-team results. Nothing is computed here: every setter stores
 * its argument unchecked and every getter returns the stored value. So any consistency between
 * fields, such as a begin time before an end time, depends on whoever fills the object.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape, and adding,
 * removing or retyping a field makes earlier serialized instances fail to load. Fields inherited
 * from QuoteBaseData are written with it only if QuoteBaseData is itself Serializable.
 */
public class GameListItem extends QuoteBaseData implements Serializable {

    /**
     * Field names are snake_case and each getter and setter repeats the name after get or set. A
     * reflection-based mapper that matches on field names or bean-property names therefore sees
     * my_team_id, and renaming either side changes the key it looks for.
     */
    private String my_team_id;
    private String join_team_id;
    private String my_team_name;
    private String join_team_name;
    private String enroll_url;
    /**
     * The valid fields are ints rather than booleans; this class gives no meaning to any
     * particular value, and an unset one reads as 0.
     */
    private int my_team_valid;
    private int join_team_valid;
    private String match_code;
    private String match_name;
    /**
     * All times in this class are long values, while GameMyTeamBean and GameRecordCreateItem carry
     * create_date as a String, so moving a date between them needs an explicit conversion. An
     * unset time reads as 0, which cannot be told apart from a received 0.
     */
    private long begin_time;
    private long end_time;
    /**
     * init_fund is a String, not a number, so arithmetic needs parsing first, and an unset value
     * is null.
     */
    private String init_fund;
    private int match_type;
    private String host;
    private String logo_url;
    private String intro_h5_url;
    private String brief_intro;
    private long enroll_begin_time;
    private long enroll_end_time;
    private long team_begin_time;
    private long team_end_time;
    /**
     * The four limits are plain ints with no bounds check; a zero or negative value is stored as
     * given.
     */
    private int person_in_limit;
    private int person_out_limit;
    private int captain_kick_limit;
    private int team_person_limit;
    private long create_date;
    private long update_date;
    /**
     * The is_ fields here and below are ints like the valid fields; nothing restricts them to two
     * values.
     */
    private int is_up;
    private long up_date;
    private int is_join;
    private int progress_state;
    /**
     * Profits are Strings while the rankings and the _up fields are ints. Comparing two profits
     * needs parsing, whereas rankings compare directly; an unset profit is null but an unset
     * ranking is 0.
     */
    private String person_profit;
    private String my_team_profit;
    private String join_team_profit;
    private int person_ranking;
    private int my_team_ranking;
    private int join_team_ranking;
    /**
     * Each rank_up and profit_up field matches the ranking or profit with the same prefix (person,
     * my_team, join_team). Setting a ranking never updates its rank_up, so each pair is filled
     * independently.
     */
    private int person_rank_up;
    private int my_team_rank_up;
    private int join_team_rank_up;
    private int person_profit_up;
    private int my_team_profit_up;
    private int join_team_profit_up;
    private int is_team_leader;
    private int is_team_member;
    private String acct_id;

    public String getMy_team_id() {
        return my_team_id;
    }

    /**
     * Setters assign without null checks or trimming, so a null or empty id is kept exactly as
     * given.
     */
    public void setMy_team_id(String my_team_id) {
        this.my_team_id = my_team_id;
    }

    public String getJoin_team_id() {
        return join_team_id;
    }

    public void setJoin_team_id(String join_team_id) {
        this.join_team_id = join_team_id;
    }

    public String getMy_team_name() {
        return my_team_name;
    }

    public void setMy_team_name(String my_team_name) {
        this.my_team_name = my_team_name;
    }

    public String getJoin_team_name() {
        return join_team_name;
    }

    public void setJoin_team_name(String join_team_name) {
        this.join_team_name = join_team_name;
    }

    public int getMy_team_valid() {
        return my_team_valid;
    }

    public void setMy_team_valid(int my_team_valid) {
        this.my_team_valid = my_team_valid;
    }

    public int getJoin_team_valid() {
        return join_team_valid;
    }

    public void setJoin_team_valid(int join_team_valid) {
        this.join_team_valid = join_team_valid;
    }

    public String getEnroll_url() {
        return enroll_url;
    }

    public void setEnroll_url(String enroll_url) {
        this.enroll_url = enroll_url;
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

    public long getBegin_time() {
        return begin_time;
    }

    /**
     * No check against end_time: a begin of 2000 and an end of 1000 are both stored as given.
     */
    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getInit_fund() {
        return init_fund;
    }

    public void setInit_fund(String init_fund) {
        this.init_fund = init_fund;
    }

    public int getMatch_type() {
        return match_type;
    }

    public void setMatch_type(int match_type) {
        this.match_type = match_type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getIntro_h5_url() {
        return intro_h5_url;
    }

    public void setIntro_h5_url(String intro_h5_url) {
        this.intro_h5_url = intro_h5_url;
    }

    public String getBrief_intro() {
        return brief_intro;
    }

    public void setBrief_intro(String brief_intro) {
        this.brief_intro = brief_intro;
    }

    public long getEnroll_begin_time() {
        return enroll_begin_time;
    }

    public void setEnroll_begin_time(long enroll_begin_time) {
        this.enroll_begin_time = enroll_begin_time;
    }

    public long getEnroll_end_time() {
        return enroll_end_time;
    }

    public void setEnroll_end_time(long enroll_end_time) {
        this.enroll_end_time = enroll_end_time;
    }

    public long getTeam_begin_time() {
        return team_begin_time;
    }

    public void setTeam_begin_time(long team_begin_time) {
        this.team_begin_time = team_begin_time;
    }

    public long getTeam_end_time() {
        return team_end_time;
    }

    public void setTeam_end_time(long team_end_time) {
        this.team_end_time = team_end_time;
    }

    public int getPerson_in_limit() {
        return person_in_limit;
    }

    public void setPerson_in_limit(int person_in_limit) {
        this.person_in_limit = person_in_limit;
    }

    public int getPerson_out_limit() {
        return person_out_limit;
    }

    public void setPerson_out_limit(int person_out_limit) {
        this.person_out_limit = person_out_limit;
    }

    public int getCaptain_kick_limit() {
        return captain_kick_limit;
    }

    public void setCaptain_kick_limit(int captain_kick_limit) {
        this.captain_kick_limit = captain_kick_limit;
    }

    public int getTeam_person_limit() {
        return team_person_limit;
    }

    public void setTeam_person_limit(int team_person_limit) {
        this.team_person_limit = team_person_limit;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(long update_date) {
        this.update_date = update_date;
    }

    public int getIs_up() {
        return is_up;
    }

    public void setIs_up(int is_up) {
        this.is_up = is_up;
    }

    public long getUp_date() {
        return up_date;
    }

    public void setUp_date(long up_date) {
        this.up_date = up_date;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getProgress_state() {
        return progress_state;
    }

    public void setProgress_state(int progress_state) {
        this.progress_state = progress_state;
    }

    /**
     * Returns the stored String unchanged; a profit stored as "12.5" comes back as "12.5", and a
     * caller needing a number must parse it and allow for null.
     */
    public String getPerson_profit() {
        return person_profit;
    }

    public void setPerson_profit(String person_profit) {
        this.person_profit = person_profit;
    }

    public String getMy_team_profit() {
        return my_team_profit;
    }

    public void setMy_team_profit(String my_team_profit) {
        this.my_team_profit = my_team_profit;
    }

    public String getJoin_team_profit() {
        return join_team_profit;
    }

    public void setJoin_team_profit(String join_team_profit) {
        this.join_team_profit = join_team_profit;
    }

    /**
     * Returns 0 when no ranking was ever set, since int fields default to 0.
     */
    public int getPerson_ranking() {
        return person_ranking;
    }

    public void setPerson_ranking(int person_ranking) {
        this.person_ranking = person_ranking;
    }

    public int getMy_team_ranking() {
        return my_team_ranking;
    }

    public void setMy_team_ranking(int my_team_ranking) {
        this.my_team_ranking = my_team_ranking;
    }

    public int getJoin_team_ranking() {
        return join_team_ranking;
    }

    public void setJoin_team_ranking(int join_team_ranking) {
        this.join_team_ranking = join_team_ranking;
    }

    public int getPerson_rank_up() {
        return person_rank_up;
    }

    public void setPerson_rank_up(int person_rank_up) {
        this.person_rank_up = person_rank_up;
    }

    public int getMy_team_rank_up() {
        return my_team_rank_up;
    }

    public void setMy_team_rank_up(int my_team_rank_up) {
        this.my_team_rank_up = my_team_rank_up;
    }

    public int getJoin_team_rank_up() {
        return join_team_rank_up;
    }

    public void setJoin_team_rank_up(int join_team_rank_up) {
        this.join_team_rank_up = join_team_rank_up;
    }

    public int getPerson_profit_up() {
        return person_profit_up;
    }

    public void setPerson_profit_up(int person_profit_up) {
        this.person_profit_up = person_profit_up;
    }

    public int getMy_team_profit_up() {
        return my_team_profit_up;
    }

    public void setMy_team_profit_up(int my_team_profit_up) {
        this.my_team_profit_up = my_team_profit_up;
    }

    public int getJoin_team_profit_up() {
        return join_team_profit_up;
    }

    public void setJoin_team_profit_up(int join_team_profit_up) {
        this.join_team_profit_up = join_team_profit_up;
    }

    public int getIs_team_leader() {
        return is_team_leader;
    }

    public void setIs_team_leader(int is_team_leader) {
        this.is_team_leader = is_team_leader;
    }

    public int getIs_team_member() {
        return is_team_member;
    }

    public void setIs_team_member(int is_team_member) {
        this.is_team_member = is_team_member;
    }

    public String getAcct_id() {
        return acct_id;
    }

    /**
     * Stored as given; acct_id has the same name and String type in GameRankItem and
     * GameMyTeamNewsItem, so values copy across without conversion.
     */
    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }
}
