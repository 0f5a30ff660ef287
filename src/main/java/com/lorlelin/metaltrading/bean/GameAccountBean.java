/*
 * Holds one player's standing in a match: the match code, whether they joined, their personal
 * profit and rank, and, when a team exists, the team's profit, rank and change flags. The fields
 * are public and also have getters and setters, so callers may use either, and both reach the same
 * field.
 */
package com.lorlelin.metaltrading.bean;

public class GameAccountBean extends BaseBean {
    /**
     * match_code : xxxx
     * is_join:	0
     * person_profit: "-11.30"
     * person_ranking	: "1"
     * is_create_team: 1, // 1-已经创建组队 0-没有创建
     * my_team_profit: "" , // 我的组队盈利 如果没有组队可以不传
     * my_team_ranking: "" // 我的组队排名 如果没有组队就可以不传
     */
    /**
     * 这个字段来表示是否排名上升
     * my_team_rank_up:0 // 0 不变 1上升 2下降
     my_team_profit_up:0 // 0 不变 1上升 2下降
     */
    public String match_code;
    public int is_join;
    /**
     * Profit and ranking arrive as text such as "-11.30" and "1", so the sign stays in the string
     * and callers must parse before comparing. Sorted as strings, "10" would come before "2".
     */
    public String person_profit;
    public String person_ranking;
    public int is_create_team;
    public String my_team_profit;
    public String my_team_ranking;
    /**
     * The 0/1/2 codes from the comment above arrive as Strings, so tests must compare with "1"
     * rather than 1, and a missing key gives null rather than "0".
     */
    public String my_team_rank_up;
    public String my_team_profit_up;

    public String getMatch_code() {
        return match_code;
    }

    public void setMatch_code(String match_code) {
        this.match_code = match_code;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public String getPerson_profit() {
        return person_profit;
    }

    public void setPerson_profit(String person_profit) {
        this.person_profit = person_profit;
    }

    public String getPerson_ranking() {
        return person_ranking;
    }

    public void setPerson_ranking(String person_ranking) {
        this.person_ranking = person_ranking;
    }

    public int getIs_create_team() {
        return is_create_team;
    }

    public void setIs_create_team(int is_create_team) {
        this.is_create_team = is_create_team;
    }

    public String getMy_team_profit() {
        return my_team_profit;
    }

    public void setMy_team_profit(String my_team_profit) {
        this.my_team_profit = my_team_profit;
    }

    public String getMy_team_ranking() {
        return my_team_ranking;
    }

    public void setMy_team_ranking(String my_team_ranking) {
        this.my_team_ranking = my_team_ranking;
    }

    public String getMy_team_rank_up() {
        return my_team_rank_up;
    }

    public void setMy_team_rank_up(String my_team_rank_up) {
        this.my_team_rank_up = my_team_rank_up;
    }

    public String getMy_team_profit_up() {
        return my_team_profit_up;
    }

    public void setMy_team_profit_up(String my_team_profit_up) {
        this.my_team_profit_up = my_team_profit_up;
    }
}
