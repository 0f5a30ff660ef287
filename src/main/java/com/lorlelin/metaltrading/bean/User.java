/*
 * Client profile as Jackson binds it. Annotated fields take the server's snake_case keys, several
 * of them under different Java names. The unannotated fields are reached through their public
 * accessors, which name the JSON property. Most values are Strings kept verbatim, including flags
 * and statuses. isUp and trade_channel are ints that read 0 when absent. Nothing is computed or
 * validated, so any field stays null or 0 until the mapper or a setter fills it.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class User extends BaseBean {


    /**
     * The key client_id lands in uid, so code that searches the JSON for "uid" finds nothing;
     * getUid reads this value.
     */
    @JsonProperty("client_id")
    private String uid;


    /**
     * authacct_value has no annotation, so Jackson binds it through getAuthacct_value and
     * setAuthacct_value, whose names yield the key authacct_value.
     */
    private String authacct_value;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("group_name")
    private String groupName;

    /**
     * isUp is an int, so a missing is_up key reads as 0.
     */
    @JsonProperty("is_up")
    private int isUp;

    @JsonProperty("open_account")
    private String openAccount;

    @JsonProperty("invest_client_group_id")
    private String investClientGroupId;

    /**
     * out_id and ivr_real_name are stored under managerNumber and managerName, and their accessors
     * use the Java names.
     */
    @JsonProperty("out_id")
    private String managerNumber;

    @JsonProperty("ivr_real_name")
    private String managerName;


    /**
     * The key gold_id fills fundAccount here. UserLoginSession instead fills its own fundAccount
     * from fund_account, and the two are not linked.
     */
    @JsonProperty("gold_id")
    private String fundAccount;

    @JsonProperty("mobile_code")
    private String mobileCode;
    @JsonProperty("nick_name")
    private String nickName;

    /**
     * user_status is held as raw text in status, with no mapping to any fixed set of values.
     */
    @JsonProperty("user_status")
    private String status;

    @JsonProperty("realname_flag")
    private String realnameFlag;

    @JsonProperty("real_name")
    private String realName;

    /**
     * headpic_url lands in portrait, the same key that UploadPortraitResult binds to portraitURL.
     */
    @JsonProperty("headpic_url")
    private String portrait;

    @JsonProperty("signature")
    private String signature;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("english_name")
    private String englishName;
    /**
     * This field keeps the JSON spelling, is_open_trade_fin, as its Java name, and the annotation
     * repeats it. UserLoginSession binds the same key to isOpenTrade.
     */
    @JsonProperty("is_open_trade_fin")
    private String is_open_trade_fin;

    @JsonProperty("description")
    private String description;
    /**
     * create_date is a String here, whereas WalletDetialBean stores its create_date as a long.
     */
    @JsonProperty("create_date")
    private String createDate;

    /**
     * identify and is_mgr carry no annotation, so the keys come from getIdentify and getIs_mgr,
     * which give identify and is_mgr.
     */
    private String identify;

    private String is_mgr;


    public String getInvest_mgr_status() {
        return invest_mgr_status;
    }

    public void setInvest_mgr_status(String invest_mgr_status) {
        this.invest_mgr_status = invest_mgr_status;
    }

    /**
     * The annotated field sits below its accessors. Declaration order does not matter in Java, and
     * the JsonProperty on the field still sets the key invest_mgr_status.
     */
    @JsonProperty("invest_mgr_status")
    private String invest_mgr_status;


    public String getIs_open_trade_fin_icbc() {
        return is_open_trade_fin_icbc;
    }

    public void setIs_open_trade_fin_icbc(String is_open_trade_fin_icbc) {
        this.is_open_trade_fin_icbc = is_open_trade_fin_icbc;
    }

    /**
     * is_open_trade_fin_icbc is bound by accessor name and is independent of is_open_trade_fin.
     */
    private String is_open_trade_fin_icbc;



    /**
     * trade_channel is an int with no annotation, so the key comes from getTrade_channel, and an
     * absent value reads 0.
     */
    private int trade_channel;//交易渠道

    public int getTrade_channel() {
        return trade_channel;
    }

    public void setTrade_channel(int trade_channel) {
        this.trade_channel = trade_channel;
    }

    /**
     * encrypt_salt is held as a String with plain accessors. This class never uses it to derive
     * anything.
     */
    private String encrypt_salt;//加密盐

    public String getEncrypt_salt() {
        return encrypt_salt;
    }

    public void setEncrypt_salt(String encrypt_salt) {
        this.encrypt_salt = encrypt_salt;
    }

    private String fx_out_id;

    private String fx_invest_id;

    public String getFx_out_id() {
        return fx_out_id;
    }

    public void setFx_out_id(String fx_out_id) {
        this.fx_out_id = fx_out_id;
    }

    public String getFx_invest_id() {
        return fx_invest_id;
    }

    public void setFx_invest_id(String fx_invest_id) {
        this.fx_invest_id = fx_invest_id;
    }

    public String getAuthacct_value() {
        return authacct_value;
    }

    public void setAuthacct_value(String authacct_value) {
        this.authacct_value = authacct_value;
    }

    /**
     * accId has no annotation. Jackson derives the key accId from getAccId, keeping the capital I.
     */
    private String accId;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_mgr() {
        return is_mgr;
    }

    public void setIs_mgr(String is_mgr) {
        this.is_mgr = is_mgr;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerNumber() {
        return managerNumber;
    }

    public void setManagerNumber(String managerNumber) {
        this.managerNumber = managerNumber;
    }

    public String getIs_open_trade_fin() {
        return is_open_trade_fin;
    }

    public void setIs_open_trade_fin(String is_open_trade_fin) {
        this.is_open_trade_fin = is_open_trade_fin;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getInvestClientGroupId() {
        return investClientGroupId;
    }

    public void setInvestClientGroupId(String investClientGroupId) {
        this.investClientGroupId = investClientGroupId;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealnameFlag() {
        return realnameFlag;
    }

    public void setRealnameFlag(String realnameFlag) {
        this.realnameFlag = realnameFlag;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
