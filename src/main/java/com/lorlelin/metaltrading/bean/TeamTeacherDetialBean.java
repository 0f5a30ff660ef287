/*
 * Mutable holder, extending BaseBean, for one flat record of identity strings, text fields,
 * return-rate figures, follower counts and summary trading figures, plus five lists typed
 * GameItem, SimContractHoldInfo, TradeDetialBean, AssetsTrendBean and ProListBean. No method
 * computes or validates: each getter returns its field and each setter overwrites it, so values
 * are exactly what was last stored. Unset Strings and lists read null and unset numbers read zero,
 * except week_rate, which starts as "0". Two static nested classes add row types: ProListBean
 * holds a code, a name and a proportion, and TransactionDetailsBean holds a flat set of trade
 * fields.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class TeamTeacherDetialBean extends BaseBean {
    /**
     * Stored as a String, while registe_date is a long, so the two cannot be compared without
     * first parsing expire_time.
     */
    private String expire_time;
    /**
     * Null until set; the getter returns this same list, so a caller that modifies it modifies the
     * bean.
     */
    private List<GameItem> contest_list;

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public List<GameItem> getContest_list() {
        return contest_list;
    }

    public void setContest_list(List<GameItem> contest_list) {
        this.contest_list = contest_list;
    }

    /**
     * Text, not a number: it is null until set, and arithmetic on it needs Integer.parseInt, which
     * throws NumberFormatException on null or non-numeric text.
     */
    private String remain_days;

    public String getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(String remain_days) {
        this.remain_days = remain_days;
    }

    /**
     * firsttradetime, closenum, averdayprofit and averamountprofit are all Strings, so this class
     * enforces no numeric range or format on any of them.
     */
    private String firsttradetime;
    private String closenum;
    private String averdayprofit;
    private String averamountprofit;
    /**
     * Null until set; the getter hands back the stored list, not a copy.
     */
    private List<SimContractHoldInfo> posList;

    public String getFirsttradetime() {
        return firsttradetime;
    }

    public void setFirsttradetime(String firsttradetime) {
        this.firsttradetime = firsttradetime;
    }

    public String getClosenum() {
        return closenum;
    }

    public void setClosenum(String closenum) {
        this.closenum = closenum;
    }

    public String getAverdayprofit() {
        return averdayprofit;
    }

    public void setAverdayprofit(String averdayprofit) {
        this.averdayprofit = averdayprofit;
    }

    public String getAveramountprofit() {
        return averamountprofit;
    }

    public void setAveramountprofit(String averamountprofit) {
        this.averamountprofit = averamountprofit;
    }

    public List<SimContractHoldInfo> getPosList() {
        return posList;
    }

    public void setPosList(List<SimContractHoldInfo> posList) {
        this.posList = posList;
    }

    /**
     * day_rate is a double, while month_rate, win_rate and total_rate are Strings, so showing them
     * side by side needs a conversion on one side. An unset day_rate reads 0.0, which cannot be
     * told apart from a real 0.
     */
    public double getDay_rate() {
        return day_rate;
    }

    public void setDay_rate(double day_rate) {
        this.day_rate = day_rate;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    private String month_rate;
    private String win_rate;
    private double day_rate;

    public String getMonth_rate() {
        return month_rate;
    }

    public void setMonth_rate(String month_rate) {
        this.month_rate = month_rate;
    }

    public String getTotal_rate() {
        return total_rate;
    }

    public void setTotal_rate(String total_rate) {
        this.total_rate = total_rate;
    }

    public String getWar_team_name() {
        return war_team_name;
    }

    public void setWar_team_name(String war_team_name) {
        this.war_team_name = war_team_name;
    }

    /**
     * A double, as in TeamDetialBean.ResultListBean, so values copy between those two without a
     * cast. Copying into WebcastInfoBean's int field truncates, e.g. 3.6 becomes 3.
     */
    public double getCurr_week_return_rate() {
        return curr_week_return_rate;
    }

    public void setCurr_week_return_rate(double curr_week_return_rate) {
        this.curr_week_return_rate = curr_week_return_rate;
    }


    /**
     * Starts as "0", so getWeek_rate returns "0" until set and Double.parseDouble on it gives 0.0;
     * setWeek_rate(null) removes that default.
     */
    private String week_rate = "0";

    private String war_team_name;
    private double curr_week_return_rate;
    private String signature;
    private String real_name;
    /**
     * A double here, while rate is a String in TeamDetialBean's row types, so a row's "2.5" needs
     * Double.parseDouble to fit here.
     */
    private double rate;

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    private String acct_id;

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getLecturer_type() {
        return lecturer_type;
    }

    public void setLecturer_type(String lecturer_type) {
        this.lecturer_type = lecturer_type;
    }

    private String lecturer_type;
    private String lecturer_no;
    private String headpic_url;
    /**
     * follow_num and v_follow_num are independent ints, each 0 until set; nothing here keeps them
     * in step.
     */
    private int follow_num;
    private String webcast_status;
    private String title;
    private String relate_status;
    private String client_id;
    private int v_follow_num;

    /**
     * op_company_id, trace_id and request_id are also Strings in WebcastInfoBean, so they copy
     * across without conversion.
     */
    private String op_company_id;
    private String trace_id;
    private String pre;
    /**
     * Held as an int here, but as a String in WebcastInfoBean.
     */
    private int lecturer_mark_type;
    private String war_team_no;
    private String last_week_return_rate;
    private String request_id;

    /**
     * Holds TradeDetialBean elements; like the other lists, it is returned as stored, not copied.
     */
    private List<TradeDetialBean> transaction_details;
    /**
     * A list of AssetsTrendBean kept apart from the single total_rate String; setting one does not
     * change the other.
     */
    private List<AssetsTrendBean> total_rates;
    private List<ProListBean> proList;
    private long registe_date;
    /**
     * Has no initial value, unlike LecturerlistBean's "0.0", so getTotal_rate returns null until
     * set.
     */
    private String total_rate;

    public long getRegiste_date() {
        return registe_date;
    }

    public void setRegiste_date(long registe_date) {
        this.registe_date = registe_date;
    }

    public String getWeek_rate() {
        return week_rate;
    }

    public void setWeek_rate(String week_rate) {
        this.week_rate = week_rate;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }


    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public String getWebcast_status() {
        return webcast_status;
    }

    public void setWebcast_status(String webcast_status) {
        this.webcast_status = webcast_status;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelate_status() {
        return relate_status;
    }

    public void setRelate_status(String relate_status) {
        this.relate_status = relate_status;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public int getV_follow_num() {
        return v_follow_num;
    }

    public void setV_follow_num(int v_follow_num) {
        this.v_follow_num = v_follow_num;
    }

    public String getLecturer_no() {
        return lecturer_no;
    }

    public void setLecturer_no(String lecturer_no) {
        this.lecturer_no = lecturer_no;
    }

    public String getHeadpic_url() {
        return headpic_url;
    }

    public void setHeadpic_url(String headpic_url) {
        this.headpic_url = headpic_url;
    }

    public String getOp_company_id() {
        return op_company_id;
    }

    public void setOp_company_id(String op_company_id) {
        this.op_company_id = op_company_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public int getLecturer_mark_type() {
        return lecturer_mark_type;
    }

    public void setLecturer_mark_type(int lecturer_mark_type) {
        this.lecturer_mark_type = lecturer_mark_type;
    }

    public String getWar_team_no() {
        return war_team_no;
    }

    public void setWar_team_no(String war_team_no) {
        this.war_team_no = war_team_no;
    }

    public String getLast_week_return_rate() {
        return last_week_return_rate;
    }

    public void setLast_week_return_rate(String last_week_return_rate) {
        this.last_week_return_rate = last_week_return_rate;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public List<TradeDetialBean> getTransaction_details() {
        return transaction_details;
    }

    public void setTransaction_details(List<TradeDetialBean> transaction_details) {
        this.transaction_details = transaction_details;
    }

    public List<AssetsTrendBean> getTotal_rates() {
        return total_rates;
    }

    public void setTotal_rates(List<AssetsTrendBean> total_rates) {
        this.total_rates = total_rates;
    }

    public List<ProListBean> getProList() {
        return proList;
    }

    public void setProList(List<ProListBean> proList) {
        this.proList = proList;
    }

    /**
     * One row of proList. Its proportion reads 0.0 until set, and nothing here checks that
     * proportions lie in a range or add up to any total across the list.
     */
    public static class ProListBean {

        private String code;
        private double proportion;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Static nested row of trade fields that can be created without a TeamTeacherDetialBean
     * instance. Every numeric field is an int or a long, so each unset number reads 0.
     */
    public static class TransactionDetailsBean {
        /**
         * offsetFlag and isMiddle are ints rather than booleans; both are 0 until set and
         * unrestricted by this class.
         */
        private int offsetFlag;

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }




        /**
         * A long, while matchDate and matchTime are Strings; the class keeps no link between them,
         * so setting one leaves the others unchanged.
         */
        private long dateTime;
        private int amount;
        private String matchDate;
        private String clientId;
        private int covMoney;
        private int entrType;
        private String acctId;
        private String matchTime;
        private String prodCode;
        private int bs;
        private int succFare;
        /**
         * An int, so no fraction can be stored; a value such as 12.75 must be scaled or cast by
         * the caller, and a cast gives 12.
         */
        private int price;
        private String matchFlowNo;
        private String entrId;
        private int isMiddle;


        public int getOffsetFlag() {
            return offsetFlag;
        }

        public void setOffsetFlag(int offsetFlag) {
            this.offsetFlag = offsetFlag;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getMatchDate() {
            return matchDate;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public int getCovMoney() {
            return covMoney;
        }

        public void setCovMoney(int covMoney) {
            this.covMoney = covMoney;
        }

        public int getEntrType() {
            return entrType;
        }

        public void setEntrType(int entrType) {
            this.entrType = entrType;
        }

        public String getAcctId() {
            return acctId;
        }

        public void setAcctId(String acctId) {
            this.acctId = acctId;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getProdCode() {
            return prodCode;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public int getBs() {
            return bs;
        }

        public void setBs(int bs) {
            this.bs = bs;
        }

        public int getSuccFare() {
            return succFare;
        }

        public void setSuccFare(int succFare) {
            this.succFare = succFare;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getMatchFlowNo() {
            return matchFlowNo;
        }

        public void setMatchFlowNo(String matchFlowNo) {
            this.matchFlowNo = matchFlowNo;
        }

        public String getEntrId() {
            return entrId;
        }

        public void setEntrId(String entrId) {
            this.entrId = entrId;
        }

        public int getIsMiddle() {
            return isMiddle;
        }

        public void setIsMiddle(int isMiddle) {
            this.isMiddle = isMiddle;
        }
    }
}
