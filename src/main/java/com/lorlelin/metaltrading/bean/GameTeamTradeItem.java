/*
 * One closed-trade summary for a team member: side, product, volume, closing price, points earned,
 * time, and the member's name, avatar and team. Every value, including the numbers and the time,
 * is a string as received. Display code can show the values directly, but calculations must parse
 * them first.
 */
package com.lorlelin.metaltrading.bean;

public class GameTeamTradeItem {
    /**
     * 汇总多空 多头b 空头s
     */
    private String bs;
    /**
     * 汇总获利积分
     */
    private String money;
    /**
     * 昵称
     */
    private String nick_name;
    /**
     * 合约量
     */
    private String amount;
    /**
     * 平仓点位
     */
    private String price;
    /**
     * 商品代码
     */
    private String prod_code;
    /**
     * 成交时间
     */
    private String succ_time;
    /**
     * 商品名称
     */
    private String prod_name;
    /**
     * 平仓汇总类型开平标识，平仓类型为C，
     */
    private String offset;
    /**
     * 头像
     */
    private String headpic_url;

    private String team_name;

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

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getProd_code() {
        return prod_code;
    }

    public void setProd_code(String prod_code) {
        this.prod_code = prod_code;
    }

    /**
     * succ_time is text rather than a long, unlike create_date in the other contest beans, so its
     * format is whatever the server sends.
     */
    public String getSucc_time() {
        return succ_time;
    }

    public void setSucc_time(String succ_time) {
        this.succ_time = succ_time;
    }

    /**
     * Only the close code is described on the field, and this accessor does not filter other
     * values.
     */
    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Nothing is checked here, so a value outside the two side codes passes through unchanged.
     */
    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * amount, price and money are strings; for example, a money of "-12.5" must be parsed to a
     * number before it can be summed.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
