/*
 * Builds and sends the app's server requests. Most public static methods fill a loopj
 * RequestParams with their own fields and pass it to HttpHelper.post, together with a numeric
 * function code and the caller's AsyncHttpResponseHandler. Replies therefore arrive asynchronously
 * on that handler, and the methods themselves return nothing. The shared base is
 * GoldRequestParams: its constructor adds the terminal uid, the cached access token, the IP
 * address and device fields, and hands a matching header map to HttpHelper.addHeaders before the
 * method posts. The access token lives in one static field that is loaded lazily from app config
 * and reset by clearAccessToken. A few methods only forward fixed defaults to a fuller variant,
 * and syncMySubscription instead queries GoldTradingQuotationApi and stores the unexpired
 * subscriptions it returns.
 */
package com.lorlelin.metaltrading.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.UmengChannelHelper;
import com.lorlelin.metaltrading.bean.MySubscriptionBean;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.NetworkAddressUtils;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

/**
 * 贵金属API 接口
 *
 */
public class GoldTradingApi {
    /**
     * Config key that getAccessToken reads the token from. This class only reads that key and
     * never writes to it, so saving or removing the stored token happens outside this file.
     */
    private final static String TOKEN_KEY = "private_token";
    /**
     * Process-wide token cache that every GoldRequestParams built afterwards reads. It is null
     * until the first load and holds the empty literal after clearAccessToken. Because it is
     * static, one login state is shared by all requests in the process.
     */
    private static String accessToken;

    /**
     * Returns the cached token, first loading it from config when the cache is null or holds the
     * empty literal. Java interns string literals, so the == "" test matches the literal that
     * clearAccessToken stores, and a cleared token is re-read on the next call. If getConfig
     * returns null, the field stays null, the next call tries config again, and GoldRequestParams
     * sends "" in its place.
     */
    public static String getAccessToken(GoldApplication app) {
        if (accessToken == null || accessToken == "") {
            accessToken = app.getConfig(TOKEN_KEY);
        }
        return accessToken;
    }

    /**
     * Resets only the in-memory cache to the empty literal, which makes the next getAccessToken go
     * back to config. The value saved under TOKEN_KEY is not touched here, so a token still stored
     * there is picked up again on the next request.
     */
    public static void clearAccessToken() {
        accessToken = "";
    }

    /**
     * Common parameter and header set behind each request built in this class. Constructing one
     * takes a snapshot of the current terminal uid, token, device identity and IP address. Each
     * method creates a fresh instance per call, so a changed token or network address shows up in
     * the next request without any extra refresh step.
     */
    private static class GoldRequestParams extends RequestParams {
        public GoldRequestParams() {
            // The terminal uid appears twice, as the terminal_uid field and as the
            // DYFS-TerminalUid header, so both always carry the same value within one request.
            String terminal_uid = AppUtil.getTerminalUid();
            // Calling getAccessToken here means building parameters can itself trigger the lazy
            // config load of the token.
            String token = getAccessToken(GoldApplication.getInstance());
            String deviceVersion = GoldApplication.getInstance().getDeviceIdentity();
            // The IP address is looked up again on every construction, so a network switch between
            // two calls is reflected. The lookup is also logged at error level under the tag
            // "IpMacUtils", which writes one log line per request.
            String ipAddress = NetworkAddressUtils.getIpAddress(GoldApplication.getInstance().getApplicationContext());
            Log.e("IpMacUtils", "ip_address=" + ipAddress);
            put("terminal_uid", terminal_uid);
            // A null token is replaced with "" so the access_token field is present even before
            // login. The DYFS-AccessToken header below applies the same rule.
            put("access_token", token == null ? "" : token);
            // Fixed literal that also goes out below as the DYFS-TenantId header. The two are
            // written separately, so changing one does not change the other.
            put("op_company_id", "100000");
            put("ip_address", ipAddress);
            // The device description comes from AppUtil.getDeviceId2, which is separate from the
            // DYFS-TerminalVer header taken from getDeviceIdentity.
            put("device_type_desp", AppUtil.getDeviceId2());
            // A new header map is built on every construction, repeating the token and terminal
            // uid already placed in the parameters. It is then passed to HttpHelper.addHeaders.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("DYFS-AccessToken", token == null ? "" : token);
            // Fixed business version literal sent on every request; it is not derived from
            // AppUtil.getVersionName.
            headers.put("DYFS-BizVersion", "10040080");
            headers.put("DYFS-TerminalUid", terminal_uid);
            headers.put("DYFS-TerminalVer", deviceVersion);
            headers.put("DYFS-TenantId", "100000");
            // Headers are handed over inside the constructor, and every method builds its params
            // before calling HttpHelper.post. HttpHelper therefore receives the headers for a
            // request before the post for that same request.
            HttpHelper.addHeaders(headers);
        }
    }

    /**
     * 获取更新信息
     */
    public static void checkVersion(String client_version, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The client type is the fixed "2". Only the version string comes from the caller, which
        // passes it in whatever format the server compares against.
        params.put("client_type", "2");
        params.put("client_version", client_version);
        HttpHelper.post("100469", params, handler);
    }

    /**
     * 设备信息上报
     */
    public static void reportDeviceInfo(Activity context, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        //当前客户端版本
        String versionName = AppUtil.getVersionName(GoldApplication.getInstance());
        params.put("app_version", versionName);
        //下载渠道
        params.put("download_channel", UmengChannelHelper.getUmengChannel());
        //移动设备操作系统
        params.put("mobile_oper_system", "Android" + AppUtil.getOsVersion());
        //智能移动设备系列型号
        params.put("equipment_model", AppUtil.getDeviceModel());
        //设备编号
        params.put("imei_or_idfa", AppUtil.getImei(GoldApplication.getInstance()));
        // The network type decides the netword_method field (key spelled as sent). "WIFI" gives
        // "2" and any other non-empty type gives "1". A null or empty result leaves the field out,
        // because the check below uses TextUtils.isEmpty. Since equals is case-sensitive, a type
        // of "wifi" would be sent as "1".
        String network = AppUtil.getNetworkType(GoldApplication.getInstance());

        if (!TextUtils.isEmpty(network)) {
            if (network.equals("WIFI")) {
                params.put("netword_method", "2");
            } else {
                params.put("netword_method", "1");
            }
        }

        // Only the fields above are sent on top of the common set. The Activity passed in plays no
        // part in building this request.
        HttpHelper.post("101264", params, handler);
    }

    /**
     * 发送短信验证码
     */
    public static void sendSmsCode(String random_id, String mobile_code, String img_code,
                                   String business_flag, int type,
                                   AsyncHttpResponseHandler handler) {
        // The image code and random id are passed through unchanged, together with the int type.
        // loopj RequestParams stores that int in its text form.
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobile_code);
        params.put("img_code", img_code);
        params.put("random_id", random_id);
        params.put("business_flag", business_flag);
        // The int overload of put is used, so type goes out as its decimal string, for example 3
        // becomes "3".
        params.put("type", type);
        HttpHelper.post("101212", params, handler);
    }

    /**
     * 注册
     */
    public static void register(String mobile_code, String check_code_id, String check_code,
                                AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobile_code);
        params.put("check_code_id", check_code_id);
        // The device code is read from app config under "device_code". setUserPassword,
        // registerWithPassword and submitLocation read the same key, while getDeviceBinding takes
        // the device code as an argument instead.
        params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
        params.put("check_code", check_code);
        // The nickname defaults to the mobile number. invest_id and out_id are always sent as
        // empty strings, and the registration source is the channel from UmengChannelHelper.
        params.put("nick_name", mobile_code);
        params.put("invest_id", "");
        params.put("out_id", "");
        params.put("client_source_type", UmengChannelHelper.getUmengChannel());

        HttpHelper.post("101214", params, handler);
    }

    /**
     * 密码设置接口(此密码在登录时使用)
     */
    public static void setUserPassword(String mobile_code, String user_pwd, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobile_code);
        params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
        // The login password is sent exactly as passed. This differs from setTradePassword,
        // changeExchangePassword and changeFundPassword, which run their passwords through
        // AppUtil.encrypt first.
        params.put("user_pwd", user_pwd);
        HttpHelper.post("101292", params, handler);
    }

    /**
     * 1213 - 验证验证码
     */
    public static void verifyCheckCode(String mobile_code, String check_code_id,
                                       String check_code, String business_flag, AsyncHttpResponseHandler handler) {
        // Sends the same verification fields as verifyAndSetPassword, but without a password. The
        // response handler alone decides what happens after the check.
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobile_code);
        params.put("business_flag", business_flag);
        params.put("check_code_id", check_code_id);
        params.put("check_code", check_code);
        HttpHelper.post("101213", params, handler);
    }

    /**
     * 100613 - 验证并设置密码接口
     */
    public static void verifyAndSetPassword(String mobile_code, String check_code_id,
                                            String check_code, String business_flag, String user_pwd, int type,
                                            AsyncHttpResponseHandler handler) {
        // Verification and the new password travel in one request under 100613. A caller does not
        // need verifyCheckCode first to set a password this way.
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobile_code);
        params.put("business_flag", business_flag);
        params.put("check_code_id", check_code_id);
        params.put("check_code", check_code);
        params.put("user_pwd", user_pwd);
        params.put("type", type);
        HttpHelper.post("100613", params, handler);
    }

    /**
     * 1290 - 注册设置密码
     */
    public static void registerWithPassword(String mobile_code, String user_pwd,
                                            String again_user_pwd, AsyncHttpResponseHandler handler) {
        // Unlike register, this call carries both password fields but no check code. Any match
        // between user_pwd and again_user_pwd is not tested here; both values are sent as given.
        RequestParams params = new GoldRequestParams();
        params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
        params.put("mobile_code", mobile_code);
        params.put("user_pwd", user_pwd);
        params.put("again_user_pwd", again_user_pwd);
        params.put("invest_id", "");
        params.put("out_id", "");
        params.put("client_source_type", UmengChannelHelper.getUmengChannel());
        HttpHelper.post("101290", params, handler);
    }

    /**
     * 1291 - 通过手机号码重置密码
     */
    public static void resetPasswordByMobile(String mobile_code,
                                             String user_pwd, String again_user_pwd, AsyncHttpResponseHandler handler) {
        // Identifies the account only by mobile_code plus the common fields. No device_code is
        // added, unlike registerWithPassword.
        RequestParams params = new GoldRequestParams();
        params.put("mobile_code", mobile_code);
        params.put("user_pwd", user_pwd);
        params.put("again_user_pwd", again_user_pwd);
        HttpHelper.post("101291", params, handler);
    }

    /**
     * 1296 - 修改登录密码
     */
    public static void changeLoginPassword(String user_pwd, String again_user_pwd,
                                           AsyncHttpResponseHandler handler) {
        // No old password or mobile number is sent. The account is identified only through the
        // common access_token and DYFS-AccessToken header.
        RequestParams params = new GoldRequestParams();
        params.put("user_pwd", user_pwd);
        params.put("again_user_pwd", again_user_pwd);
        HttpHelper.post("101296", params, handler);
    }

    /**
     * 1252 - 获得用户账户信息
     */
    public static void getUserAccountInfo(AsyncHttpResponseHandler handler) {
        // Requests such as this one add nothing beyond GoldRequestParams, so they depend entirely
        // on the cached access token and device fields being current when called.
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101252", params, handler);
    }

    /**
     * 1206 - 获取用户中心信息
     */
    public static void getUserCenterInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101206", params, handler);
    }

    /**
     * 1519 - 获得资产概况
     */
    public static void getAccountSummary(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101519", params, handler);
    }

    /**
     * 1207 - 获得用户信息
     */
    public static void getUserProfile(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101207", params, handler);
    }

    /**
     * 1266 - 随机标示查询
     */
    public static void queryRandomId(String random_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("random_id", random_id);
        HttpHelper.post("101266", params, handler);
    }

    /**
     * 1208 - 上传头像
     */
    public static void uploadAvatar(File img_data, AsyncHttpResponseHandler handler) throws FileNotFoundException {
        RequestParams params = new GoldRequestParams();
        // loopj RequestParams.put(String, File) throws FileNotFoundException for a missing file.
        // The exception leaves the method before HttpHelper.post runs, so no request is sent.
        // uploadIdCardFront, uploadIdCardBack and sendTalkImage behave the same way.
        params.put("img_data", img_data);
        HttpHelper.post("101208", params, handler);
    }

    /**
     * 1209 - 修改用户昵称
     */
    public static void updateNickName(String nick_name, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("nick_name", nick_name);
        HttpHelper.post("101209", params, handler);
    }


    /**
     * 101216
     * 签名修改
     */
    public static void updateSignature(String signature, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The signature text is sent as given; no length or content check happens here.
        params.put("signature", signature);
        HttpHelper.post("101216", params, handler);
    }


    /**
     * 1240 - 获得资讯文章
     */
    public static void getArticlePage(int pageIndex, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Offsets are computed in steps equal to the page size, so pages sit next to each other.
        params.put("page_size", 1000);
        // The offset is page index times 1000, so index 0 gives 0 and index 2 gives 2000. The
        // multiplication is int arithmetic and wraps for indexes above 2147483.
        params.put("position_str", pageIndex * 1000);
        HttpHelper.post("101240", params, handler);
    }

    /**
     * 1289 - 用户消息
     */
    public static void getUserMessages(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101289", params, handler);
    }

    /**
     * 1244 - 收藏或者取消收藏
     */
    public static void collectArticle(String face_section_article_id,
                                      String collect_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_article_id", face_section_article_id);
        // The collect or uncollect action is chosen by the collect_type string. uncollectArticle
        // and collectArticleByType post to the same 101244 code with different field sets.
        params.put("collect_type", collect_type);
        HttpHelper.post("101244", params, handler);
    }

    /**
     * 1241 - 获得收藏
     */
    public static void getCollectedArticles(
            AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101241", params, handler);
    }

    /**
     * 我的收藏列表 (FavouritesList)
     *
     * @param position_str 起始位置，0 为第一页
     */
    public static void getFavourites(int position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Here position_str is an int offset where 0 is the first page. Pages are 30 entries, so a
        // caller moving forward by offset would pass 0, 30, 60 and so on.
        params.put("position_str", position_str);
        params.put("page_size", 30);
        HttpHelper.post("101246", params, handler);
    }

    /**
     * 清空我的收藏
     */
    public static void clearFavourites(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Clearing needs no list of ids. The server acts on whichever account the common token
        // identifies.
        HttpHelper.post("101250", params, handler);
    }

    /**
     * 1242 - 交易提醒设置
     *
     * @param trade_notice_type 提醒类型
     * @param open_flag         是否提醒
     */
    public static void setTradeNoticeSwitch(String trade_notice_type, String open_flag, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Both values are strings chosen by the caller. Turning a notice on or off is expressed
        // only through open_flag.
        params.put("trade_notice_type", trade_notice_type);
        params.put("open_flag", open_flag);
        HttpHelper.post("101242", params, handler);
    }

    /**
     * 1223 - 查询实名认证的环节状态结果
     *
     * @param business_flag 业务标识
     * @param step_flag     步骤标识
     */
    public static void getRealNameStep(String business_flag, String step_flag, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Both identifiers are passed through untouched. The method does not check that they match
        // an earlier step.
        params.put("business_flag", business_flag);
        params.put("step_flag", step_flag);
        HttpHelper.post("101223", params, handler);
    }


    /**
     * 1224 - 身份证状态查询
     */
    public static void getIdCardStatus(
            AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101224", params, handler);
    }

    /**
     * 1225 - 上传身份证接口
     *
     * @param img_data       文件
     * @param id_card_direc  身份证方向
     */
    public static void uploadIdCardFront(File img_data, String id_card_direc, AsyncHttpResponseHandler handler) throws FileNotFoundException {
        // The side of the card is given by id_card_direc, not by the method name. uploadIdCardBack
        // sends the same two fields to 101257 instead of 101225.
        RequestParams params = new GoldRequestParams();
        params.put("img_data", img_data);
        params.put("id_card_direc", id_card_direc);
        HttpHelper.post("101225", params, handler);
    }

    /**
     * 1257 - 上传身份证图片
     */
    public static void uploadIdCardBack(File img_data, String id_card_direc,
                                             AsyncHttpResponseHandler handler) throws FileNotFoundException {
        // Same fields as uploadIdCardFront; only the function code differs.
        RequestParams params = new GoldRequestParams();
        params.put("img_data", img_data);
        params.put("id_card_direc", id_card_direc);
        HttpHelper.post("101257", params, handler);
    }

    /**
     * 1226 - 扫描身份证并自动添加的信息
     */
    public static void getIdCardInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101226", params, handler);
    }

    /**
     * 1258 - 保存身份证信息
     */
    public static void submitIdCardUrls(String pic_id_front_url, String pic_id_back_url,
                                        AsyncHttpResponseHandler handler) {
        // Takes image URLs as strings rather than files, so it cannot throw FileNotFoundException.
        RequestParams params = new GoldRequestParams();
        params.put("pic_id_front_url", pic_id_front_url);
        params.put("pic_id_back_url", pic_id_back_url);
        HttpHelper.post("101258", params, handler);
    }

    /**
     * 1227 - 提交姓名身份证地址
     */
    public static void submitRealNameInfo(String real_name, String id_no, String address,
                                          AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Name, id number and address are sent as plain strings with no local checks.
        params.put("real_name", real_name);
        params.put("id_no", id_no);
        params.put("address", address);
        HttpHelper.post("101227", params, handler);
    }


    /**
     * 1596 - 身份验证结果
     */
    public static void getAuthStatus(
            AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101596", params, handler);
    }


    /**
     * 1229 - 绑定银行卡
     *
     * @param sjs_autd_bank_id 银行卡所属银行
     * @param bank_card_id     银行卡号
     * @param real_name        开户人姓名
     * @param mobile_code      预留手机号
     */
    public static void bindBankCard(String sjs_autd_bank_id, String bank_card_id, String real_name,
                                    String mobile_code, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The bank id, card number, holder name and reserved mobile are sent as separate fields.
        params.put("sjs_autd_bank_id", sjs_autd_bank_id);
        params.put("bank_card_id", bank_card_id);
        params.put("real_name", real_name);
        params.put("mobile_code", mobile_code);
        HttpHelper.post("101229", params, handler);
    }

    /**
     * 1230 - 绑定银行卡短信验证
     */
    public static void verifyBankSmsCode(String sms_validatecode, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Only the SMS code is added. The request carries no reference to an earlier bindBankCard
        // call beyond the common token and device fields.
        params.put("sms_validatecode", sms_validatecode);
        HttpHelper.post("101230", params, handler);
    }

    /**
     * 1231 - 查看已绑定的银行卡详细信息
     */
    public static void getBankCardInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101231", params, handler);
    }

    /**
     * 1232 - 提交风评问题
     */
    public static void submitRiskAnswer(String user_answer_key, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // All answers travel in one string, so formatting several answers into user_answer_key is
        // up to the caller.
        params.put("user_answer_key", user_answer_key);
        HttpHelper.post("101232", params, handler);
    }

    /**
     * 1570 - 设置交易密码，交易密码取第三个参数，资金密码取第二个参数
     */
    public static void setTradePassword(String mobile_code, String fund_pwd,
                                        String exch_pwd, String fund_account, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The first parameter, named mobile_code, is sent under the key sms_validatecode.
        params.put("sms_validatecode", mobile_code);
        // Both passwords go through AppUtil.encrypt before being put. Reassigning the parameters
        // only changes the local copies, not the caller's variables.
        exch_pwd = AppUtil.encrypt(exch_pwd);
        fund_pwd = AppUtil.encrypt(fund_pwd);
        // The trade password is exch_pwd (third argument) and the fund password is fund_pwd
        // (second argument). Swapping the arguments at a call site would swap the two passwords on
        // the server.
        params.put("exch_pwd", exch_pwd);
        params.put("fund_pwd", fund_pwd);
        params.put("fund_account", fund_account);
        // If NetworkAddressUtils.getMacAddress throws SocketException, the stack trace is printed,
        // mac_address is left out, and the request is still posted.
        try {
            params.put("mac_address", NetworkAddressUtils.getMacAddress());
        } catch (SocketException e) {
            e.printStackTrace();
        }
        HttpHelper.post("101570", params, handler);
    }

    /**
     * 1233 - 查看各类的协议内容
     */
    public static void getProtocolByType(String protocol_type_dict, String protocol_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Shares the 101233 code with getProtocolByDict. This variant narrows the lookup by adding
        // protocol_type.
        params.put("protocol_type", protocol_type);
        params.put("protocol_type_dict", protocol_type_dict);
        HttpHelper.post("101233", params, handler);
    }

    /**
     * 1233 - 查看全部的协议内容
     */
    public static void getProtocolByDict(String protocol_type_dict, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Sends only the dictionary key to 101233. Omitting protocol_type is the only difference
        // from getProtocolByType.
        params.put("protocol_type_dict", protocol_type_dict);
        HttpHelper.post("101233", params, handler);
    }

    /**
     * 101471 - 密码设置情况
     */
    public static void getPasswordSettings(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101471", params, handler);
    }

    /**
     * 1469 - 修改交易密码
     */
    public static void changeExchangePassword(String old_exch_pwd, String new_exch_pwd, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Old and new trade passwords are encrypted in the same way as in setTradePassword before
        // being sent.
        old_exch_pwd = AppUtil.encrypt(old_exch_pwd);
        new_exch_pwd = AppUtil.encrypt(new_exch_pwd);
        params.put("old_exch_pwd", old_exch_pwd);
        params.put("new_exch_pwd", new_exch_pwd);
        HttpHelper.post("101469", params, handler);
    }

    /**
     * 1470 - 修改出入金密码
     */
    public static void changeFundPassword(String old_fund_pwd, String new_fund_pwd, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Fund passwords get the same AppUtil.encrypt treatment as the trade passwords in
        // changeExchangePassword.
        old_fund_pwd = AppUtil.encrypt(old_fund_pwd);
        new_fund_pwd = AppUtil.encrypt(new_fund_pwd);
        params.put("old_fund_pwd", old_fund_pwd);
        params.put("new_fund_pwd", new_fund_pwd);
        HttpHelper.post("101470", params, handler);
    }

    /**
     * 1222 - 验证
     */
    public static void verifyIdentity(String authacct_type, String authacct_value, String id_kind,
                                      String id_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Account type and value plus id kind and number are passed through unchanged.
        params.put("authacct_type", authacct_type);
        params.put("authacct_value", authacct_value);
        params.put("id_kind", id_kind);
        params.put("id_no", id_no);
        HttpHelper.post("101222", params, handler);
    }

    /**
     * 1455 - 提交条件单
     */
    public static void submitConditionalOrder(String exchange_type, String contract_code,
                                              String trigger_type, String trigger_price, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("exchange_type", exchange_type);
        params.put("contract_code", contract_code);
        params.put("trigger_type", trigger_type);
        // The trigger price is a String, so the caller controls its formatting and precision.
        params.put("trigger_price", trigger_price);
        HttpHelper.post("101455", params, handler);
    }

    /**
     * 1463 - 查询条件单
     */
    public static void queryConditionOrders(String condition_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The condition type is the only filter; there is no paging field.
        params.put("condition_type", condition_type);
        HttpHelper.post("101463", params, handler);
    }


    /**
     * 1462 - 查询委托流水
     */
    public static void queryOrderSerial(String init_date, String serial_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Entries are identified by an init date and a serial number, both passed through as text.
        params.put("init_date", init_date);
        params.put("serial_no", serial_no);
        HttpHelper.post("101462", params, handler);
    }

    /**
     * 1461 - 查询资金流水
     */
    public static void queryFundRecords(String money_type, String begin_date, String end_date, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("money_type", money_type);
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);
        params.put("page", page);
        // This code uses the camel-case key "pageSize" rather than "page_size", with a fixed size
        // of 1000 rows per page.
        params.put("pageSize", 1000);
        HttpHelper.post("101461", params, handler);
    }

    /**
     * 1459 - 交割单
     */
    public static void queryTradeRecords(String begin_date, String end_date, int page,
                                         int pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);
        params.put("page", page);
        // Unlike the other record queries, the page size comes from the caller. query_type is
        // fixed at "1".
        params.put("pageSize", pageSize);
        params.put("query_type", "1");
        HttpHelper.post("101459", params, handler);
    }

    /**
     * 1451 - 委托列表
     */
    public static void getBusinessList(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page", page);
        // Same camel-case "pageSize" of 1000 and fixed query_type "1" as queryDailyRecords.
        params.put("pageSize", 1000);
        params.put("query_type", "1");
        HttpHelper.post("101451", params, handler);
    }

    /**
     * 1458 - 日常查询
     */
    public static void queryDailyRecords(String begin_date, String end_date, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);
        params.put("query_type", "1");
        params.put("page", page);
        params.put("pageSize", 1000);
        HttpHelper.post("101458", params, handler);
    }

    /**
     * 1402 - 获取产品信息
     */
    public static void getInstrumentInfo(String market_code, String instid, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Needs both the instrument id and the market code. getInstrumentInfoById queries by
        // instrument id alone under 101407.
        params.put("instid", instid);
        params.put("market_code", market_code);
        HttpHelper.post("101402", params, handler);
    }

    /**
     * 120211 - 产品详情
     */
    public static void getProductDetail(String prod_code, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("prod_code", prod_code);
        HttpHelper.post("120211", params, handler);
    }

    /**
     * 1410 - 获取市场行情
     *
     * @param market 产品市场编码
     */
    public static void getMarketQuotes(String market, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The market code is sent under the key market, not market_code as in getInstrumentInfo.
        params.put("market", market);
        HttpHelper.post("101410", params, handler);
    }

    /**
     * 1405 - 获取代码实时行情。
     */
    public static void getCodeQuote(String codeitem, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("codeitem", codeitem);
        HttpHelper.post("101405", params, handler);
    }

    /**
     * 1406 - 获取单个品种K线历史数据。
     *
     * @param codeitem  产品代码
     * @param period    K线周期
     * @param pageSize  每页的条数
     * @param ktime     k线时间
     */
    public static void getKlineHistory(String codeitem, int makettype, String period,
                                       int pageSize, String ktime, int pageIndex, int direction,
                                       AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("codeitem", codeitem);
        // The key is spelled makettype as sent, and pageIndex is sent as page_no. direction and
        // the K-line time ktime together select which side of ktime the page comes from, as
        // decided by the server.
        params.put("makettype", makettype);
        params.put("period", period);
        params.put("page_size", pageSize);
        params.put("page_no", pageIndex);
        params.put("ktime", ktime);
        params.put("direction", direction);
        HttpHelper.post("101406", params, handler);
    }

    /**
     * 1407 - 根据代码得到产品参数信息
     */
    public static void getInstrumentInfoById(String instid, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("instid", instid);
        HttpHelper.post("101407", params, handler);
    }

    /**
     * 1200 - 清零接口
     */
    public static void setCleanInitFlag(int is_clean_init, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The int flag is sent as its decimal text.
        params.put("is_clean_init", is_clean_init);
        HttpHelper.post("101200", params, handler);
    }

    /**
     * 1255 - 绑定或者解绑
     */
    public static void setBindFlag(int bind_flag, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // This variant carries only the flag. bindProduct adds prod_code and posts under 101256
        // instead.
        params.put("bind_flag", bind_flag);
        HttpHelper.post("101255", params, handler);
    }

    /**
     * 1256 - 绑定或者解绑
     *
     * @param prod_code 产品代码
     */
    public static void bindProduct(int bind_flag, String prod_code, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("bind_flag", bind_flag);
        params.put("prod_code", prod_code);
        HttpHelper.post("101256", params, handler);
    }

    /**
     * 1501
     */
    public static void getSettlementInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101501", params, handler);
    }

    /**
     * 1518
     */
    public static void getAccountRiskInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101518", params, handler);
    }

    /**
     * 1515 - 客户账号详情
     */
    public static void getClientDetail(String client_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("client_id", client_id);
        HttpHelper.post("101515", params, handler);
    }

    /**
     * 1527
     */
    public static void getTradeLimits(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101527", params, handler);
    }

    /**
     * 1203 - 轮播广告信息
     */
    public static void getAdvertisement(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The ad position is fixed at "1" here. getAdverByPos lets the caller pick the position
        // and uses code 101287.
        params.put("adver_pos", "1");
        HttpHelper.post("101203", params, handler);
    }

    /**
     * 101561 - 策略列表
     */
    public static void getStrategyList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101561", params, handler);
    }

    /**
     * 1202 - 首页面信息
     *
     * @param is_index_page   是否首页
     * @param position_str    刷新开始位置
     * @param page_size       每页的条数
     */
    public static void getHomeFaceSection(String is_index_page, String position_str,
                                           int page_size, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Fixed section id for the home page. The same 101202 code serves section news when
        // another id is passed through getFaceSectionNews.
        params.put("face_section_id", "020000000");
        params.put("is_index_page", is_index_page);
        // The page size is converted to a String before put; the text sent is the same as with the
        // int overload.
        params.put("page_size", String.valueOf(page_size));
        params.put("direct_type", "0");
        // The start position goes out as position_str here. getFaceSectionNews and
        // getMorningEveningNews send theirs as publish_date, even though all three post to 101202.
        params.put("position_str", position_str);

        HttpHelper.post("101202", params, handler);
    }

    /**
     * 首页面信息。
     *
     * @param is_index_page 是否首页
     * @param page_size     每页的条数
     */
    public static void getHomeFirstPage(String is_index_page, int page_size, AsyncHttpResponseHandler handler) {
        // The first page is requested by passing "0" as the start position.
        getHomeFaceSection(is_index_page, "0", page_size, handler);
    }

    /**
     * 版块中的新闻资讯
     */
    public static void getNewsFirstPage(String position_str,
                                        String face_section_id, AsyncHttpResponseHandler handler) {
        // Fills in the defaults: not the index page, 30 items, direct_type "0", and the start
        // value sent as publish_date.
        getFaceSectionNews("0", face_section_id, 30, "0", position_str, handler);
    }

    /**
     * Uses the same defaults as getNewsFirstPage but goes through getNewsBySection, so the request
     * is posted under 100559 instead of 101202.
     */
    public static void getNewsBySections(String position_str,
                                         String face_section_id, AsyncHttpResponseHandler handler) {
        getNewsBySection("0", face_section_id, 30, "0", position_str, handler);
    }

    /**
     * 1202 - 版块中的资讯
     *
     * @param is_index_page   是否首页
     * @param face_section_id 版块的id
     * @param page_size       每页的条数
     * @param direct_type     方向类型
     * @param position_str    发布时间位置
     */
    public static void getFaceSectionNews(String is_index_page, String face_section_id,
                                           int page_size, String direct_type,
                                           String position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_id", face_section_id);
        params.put("is_index_page", is_index_page);
        params.put("page_size", String.valueOf(page_size));
        params.put("direct_type", direct_type);
        // The caller's position_str is sent as publish_date. The position is therefore a
        // publish-time marker, not a row offset.
        params.put("publish_date", position_str);
        HttpHelper.post("101202", params, handler);
    }

    /**
     * 100559
     */
    public static void getNewsBySection(String is_index_page, String face_section_id,
                                         int page_size, String direct_type,
                                         String position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The fields are identical to getFaceSectionNews; only the function code 100559 differs.
        params.put("face_section_id", face_section_id);
        params.put("is_index_page", is_index_page);
        params.put("page_size", String.valueOf(page_size));
        params.put("direct_type", direct_type);
        params.put("publish_date", position_str);
        HttpHelper.post("100559", params, handler);
    }

    /**
     * 1202 - 按发布时间和版块获取资讯，可带晨讯晚讯标记
     */
    public static void getNewsByDateAndSection(String position_str, String face_section_id, String morning_and_evening, AsyncHttpResponseHandler handler) {
        // Forwards with the same defaults as getNewsFirstPage and adds the optional
        // morning/evening marker.
        getMorningEveningNews("0", face_section_id, 30, "0", position_str, morning_and_evening, handler);
    }

    /**
     * 在版块中的晨讯和晚讯。
     * <p/>
     * 1202
     *
     * @param is_index_page        是否首页
     * @param face_section_id      版块的id
     * @param page_size            每页的条数
     * @param direct_type          方向类型
     * @param position_str         发布时间位置
     * @param morning_and_evening  为空时不传
     */
    public static void getMorningEveningNews(String is_index_page, String face_section_id,
                                             int page_size, String direct_type, String position_str,
                                             String morning_and_evening, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_id", face_section_id);
        params.put("is_index_page", is_index_page);
        params.put("page_size", String.valueOf(page_size));
        params.put("direct_type", direct_type);
        params.put("publish_date", position_str);
        // The marker is omitted when null or empty, because TextUtils.isEmpty covers both. A blank
        // string such as " " is still sent.
        if (!TextUtils.isEmpty(morning_and_evening)) {
            params.put("morning_and_evening", morning_and_evening);
        }
        HttpHelper.post("101202", params, handler);
    }

    /**
     * 获取信息
     * 参数    page_size    Int    每页的条数
     * 参数    page    Int    查询的页数
     * 参数    info_Type int 信息类型
     */
    public static void getInfoList(int page_size, int page, int info_Type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_size", page_size);
        params.put("page", page);
        // The key info_Type keeps its capital T as sent.
        params.put("info_Type", info_Type);
        HttpHelper.post("101481", params, handler);
    }

    /**
     * 1202 - 版块 010000000 的资讯
     *
     * @param position_str  刷新开始位置
     */
    public static void getNewsFirstPageDefault(String position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_id", "010000000");
        params.put("is_index_page", "0");
        // page_size is put as an int here. loopj stores it as "30", the same text that
        // String.valueOf gives in the other 101202 methods.
        params.put("page_size", 30);
        params.put("direct_type", "0");
        // Like getHomeFaceSection, this uses position_str rather than publish_date for the start
        // value.
        params.put("position_str", position_str);

        HttpHelper.post("101202", params, handler);
    }

    /**
     * 1477 - 获取重要事件
     */
    public static void queryImportantEvents(String last_occur_time, int import_level, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("last_occur_time", last_occur_time);
        params.put("import_level", import_level);
        // all is fixed at 0 here, while getMarketCalendar sends 1. The importance level and last
        // occurrence time come from the caller.
        params.put("all", 0);
        HttpHelper.post("101477", params, handler);
    }

    /**
     * 1400 - 获取财经日历
     *
     * @param date 指定日期
     */
    public static void getMarketCalendar(String date, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("date", date);
        // The calendar request pins is_index_page to 0 and all to 1, so only the date varies
        // between calls.
        params.put("is_index_page", 0);
        params.put("all", 1);
        HttpHelper.post("101400", params, handler);
    }

    /**
     * 1555
     */

    public static synchronized void getRankingDetail(String position_str, AsyncHttpResponseHandler handler) {
        // synchronized static holds the GoldTradingApi class lock while params are built and the
        // post is issued. No other method here takes that lock, so it only serializes concurrent
        // calls to this method.
        RequestParams params = new GoldRequestParams();
        params.put("position_str", position_str);
        HttpHelper.post("101555", params, handler);
    }

    /**
     * 获取即时通讯消息列表
     */
    public static void getTalkList(String position_str, String client_id,
                                   String talk_flag, int pageSize, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The page size is supplied by the caller here, unlike getTalkHistory, which sends no
        // page_size field.
        params.put("page_size", String.valueOf(pageSize));
        params.put("position_str", position_str);
        params.put("client_id", client_id);
        params.put("talk_flag", talk_flag);
        HttpHelper.post("101551", params, handler);
    }

    /**
     * 获取即时通讯消息历史记录
     */
    public static void getTalkHistory(String position_str, String client_id,
                                      String talk_flag, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Uses the same three fields as getTalkList, without a page size, under 101554.
        params.put("position_str", position_str);
        params.put("client_id", client_id);
        params.put("talk_flag", talk_flag);
        HttpHelper.post("101554", params, handler);
    }


    /**
     * 发送即时通讯文字消息
     */
    public static void sendTalkMessage(String talk_content, String client_id,
                                       String talk_flag, String terminal_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Text messages carry client, flag, terminal and content. sendTalkImage sends the same
        // fields with img_data in place of talk_content.
        params.put("client_id", client_id);
        params.put("talk_flag", talk_flag);
        params.put("terminal_id", terminal_id);
        params.put("talk_content", talk_content);
        HttpHelper.post("101552", params, handler);
    }

    /**
     * 发送即时通讯图片消息
     */
    public static void sendTalkImage(File img_data, String client_id,
                                     String talk_flag, String terminal_id, AsyncHttpResponseHandler handler)
            throws FileNotFoundException {
        RequestParams params = new GoldRequestParams();
        params.put("client_id", client_id);
        params.put("talk_flag", talk_flag);
        params.put("terminal_id", terminal_id);
        // The file is added last. A missing file throws at this put, after the other fields are
        // already set, and no post happens.
        params.put("img_data", img_data);
        HttpHelper.post("101553", params, handler);
    }

    /**
     * 1550 获取即时通讯的聊天列表，client_id 为空时不传
     */
    public static void getChatMessages(String client_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // client_id is omitted when null or empty, so one call form covers both the filtered and
        // unfiltered list.
        if (!TextUtils.isEmpty(client_id)) {
            params.put("client_id", client_id);
        }
        HttpHelper.post("101550", params, handler);
    }


    /**
     * 1204
     */
    public static void getChatRoomInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101204", params, handler);
    }

    /**
     * 1479
     * page    Int    分页数
     * fund_account    String    资金账户
     * begin_date    String    开始日期
     * end_date    String    结束日期
     */
    public static void getFundDetails(int page, String fund_account, String begin_date,
                                      String end_date, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("fund_account", fund_account);
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);
        params.put("page", page);
        // Pages are fixed at 30 rows, using the camel-case "pageSize" key like the other
        // 1461-family queries.
        params.put("pageSize", 30);
        HttpHelper.post("101479", params, handler);
    }

    /**
     * 获取文章详情。
     *
     * @param face_section_article_id 文章id
     */
    public static void getArticleDetail(String face_section_article_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Shares 101243 with getCollectArticle, which sends collect_type as well.
        params.put("face_section_article_id", face_section_article_id);
        HttpHelper.post("101243", params, handler);
    }

    /**
     * 取消收藏文章
     */
    public static void uncollectArticle(String face_section_article_id,
                                        AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // No collect_type is sent, unlike collectArticle and collectArticleByType, which post to
        // the same 101244 code.
        params.put("face_section_article_id", face_section_article_id);
        HttpHelper.post("101244", params, handler);
    }

    /**
     * 1240 - 文章分页
     */
    public static void getArticleCommentsPage(String position_str,
                                              String face_section_article_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_size", 30);
        params.put("position_str", position_str);
        // The article id is optional. When it is null or empty, only the paging fields are posted
        // to 101240.
        if (!TextUtils.isEmpty(face_section_article_id)) {
            params.put("face_section_article_id", face_section_article_id);
        }
        HttpHelper.post("101240", params,
                handler);
    }

    /**
     * 赞文章
     */
    public static void praiseArticle(String face_section_article_id,
                                     AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_article_id", face_section_article_id);
        // The fields and function code are identical to getArticlePageWithId.
        HttpHelper.post("101245", params, handler);
    }

    /**
     * 文章分享图 (Base64Bean: base)
     *
     * @param face_section_article_id 文章id
     * @param operator_no             作者编号
     */
    public static void getWarTeamArticles(String face_section_article_id, String operator_no,
                                          AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Both the article id and the author number are required inputs and are passed through
        // unchanged.
        params.put("face_section_article_id", face_section_article_id);
        params.put("operator_no", operator_no);
        HttpHelper.post("101251", params, handler);
    }

    /**
     * 获取评论详情。
     *
     * @param article_comments_id 文章评论 id
     */
    public static void getCommentDetail(String article_comments_id,
                                        AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("article_comments_id", article_comments_id);
        HttpHelper.post("101248", params,
                handler);
    }

    /**
     * 获取热门文章
     */
    public static void getHotArticles(String face_section_article_id,
                                      String position_str, boolean ishot_flag,
                                      AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_article_id", face_section_article_id);
        // The boolean is mapped to text: true sends "1" and false sends "0".
        params.put("ishot_flag", ishot_flag ? "1" : "0");
        params.put("page_size", 30);
        params.put("position_str", position_str);
        HttpHelper.post("101211", params, handler);
    }

    /**
     * 发表评论
     *
     * @param face_section_article_id 文章id
     * @param p_article_comments_id   父评论id
     * @param to_client_id            目标客户端ID
     * @param content                 内容
     */
    public static void postComment(String face_section_article_id,
                                   String content, String p_article_comments_id,
                                   String to_client_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_article_id", face_section_article_id);
        // The parent comment and target client are left out only when null. An empty string is
        // still sent, which differs from the TextUtils.isEmpty checks used elsewhere.
        if (p_article_comments_id != null) {
            params.put("p_article_comments_id", p_article_comments_id);
        }
        if (to_client_id != null) {
            params.put("to_client_id", to_client_id);
        }
        params.put("content", content);
        HttpHelper.post("101247", params, handler);
    }

    /**
     * 获取评论回复列表。
     *
     * @param p_article_comments_id 父评论id
     */
    public static void getCommentReplies(String p_article_comments_id,
                                         String position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("p_article_comments_id", p_article_comments_id);
        // Replies are requested in pages of 1000, starting at the caller's position.
        params.put("page_size", 1000);
        params.put("position_str", position_str);
        HttpHelper.post("101249", params,
                handler);
    }

    /**
     * 1536
     */
    public static void getTradeRules(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101536", params, handler);
    }

    /**
     * 101532 - weex资源更新
     *
     * @param app_version  当前APP版本
     * @param weex_version 当前WEEX版本信息
     * @param device_type  设备类型
     */
    public static void checkWeexUpdate(String app_version, String weex_version,
                                       String device_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // All three version and device values come from the caller; none is filled in from
        // AppUtil.
        params.put("weex_version", weex_version);
        params.put("app_version", app_version);
        params.put("device_type", device_type);
        HttpHelper.post("101532", params, handler);
    }

    /**
     * 1549 - 添加投诉
     */
    public static void submitComplaint(String complain_type, String description,
                                       AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The complaint type and description are sent as given.
        params.put("complain_type", complain_type);
        params.put("description", description);
        HttpHelper.post("101549", params, handler);
    }

    /**
     * 1566
     */
    public static void getSubscriptionList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101566", params, handler);
    }

    /**
     * 1563
     *
     * @param strategy_id 策略Id
     */
    public static void subscribeStrategy(String strategy_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Subscribe and unsubscribe send the same single field; only the codes 101563 and 101562
        // differ.
        params.put("strategy_id", strategy_id);
        HttpHelper.post("101563", params, handler);
    }

    /**
     * 1562
     *
     * @param strategy_id 策略Id
     */
    public static void unsubscribeStrategy(String strategy_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("strategy_id", strategy_id);
        HttpHelper.post("101562", params, handler);
    }

    /**
     * 1565 - 策略设置订阅
     *
     * @param strategy_id    策略Id
     * @param subscribe_flag 订阅标签
     */
    public static void setStrategySubscribe(String strategy_id, String subscribe_flag,
                                            AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("strategy_id", strategy_id);
        // The subscribe flag is a caller-supplied string. Setting and clearing both go through
        // this single call.
        params.put("subscribe_flag", subscribe_flag);
        HttpHelper.post("101565", params, handler);
    }

    /**
     * 1483
     *
     * @param init_date 最后一次的日期
     */
    public static void getInitDateData(String init_date, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The parameter init_date is sent under the key last_init_date.
        params.put("last_init_date", init_date);
        HttpHelper.post("101483", params, handler);
    }

    /**
     * 100511 - 贵金属教学类型分类
     */
    public static void getTeachCategories(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100511", params, handler);
    }

    /**
     * 100512 - 贵金属教学课程列表
     *
     * @param goldteach_type_id 贵金属教学课程类型id
     */
    public static void getTeachTypeLessons(String goldteach_type_id,
                                           AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The key is sent in mixed case as goldteach_Type_Id.
        params.put("goldteach_Type_Id", goldteach_type_id);
        HttpHelper.post("100512", params, handler);
    }

    /**
     * 100513 - 贵金属教学课程详情
     *
     * @param goldteach_id 教学Id
     */
    public static void getTeachDetail(String goldteach_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("goldteach_id", goldteach_id);
        HttpHelper.post("100513", params, handler);
    }

    /**
     * 100514 - 黄金三分钟视频分类列表 (GoldThreeMiddleListBean)
     */
    public static void getGoldThreeMiddle(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100514", params, handler);
    }

    /**
     * 100523
     *
     * @param record_video_id 录像id
     */
    public static void getVideoRecord(String record_video_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("record_video_id", record_video_id);
        HttpHelper.post("100523", params, handler);
    }

    /**
     * 100516 - 记录视频播放进度
     *
     * @param record_video_id 视频id
     * @param lecturer_no     老师编号
     * @param play_second     已播放秒数
     */
    public static void recordVideoProgress(String record_video_id, String lecturer_no, String play_second,
                                           AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("record_video_id", record_video_id);
        params.put("lecturer_no", lecturer_no);
        // The play position is a String, so the caller formats the seconds value.
        params.put("play_second", play_second);
        HttpHelper.post("100516", params, handler);
    }


    /**
     * 100573
     */
    public static void getWarTeams(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100573", params, handler);
    }

    /**
     * 100515
     */
    public static void getWarTeamDetail(String war_team_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);
        HttpHelper.post("100515", params, handler);
    }

    /**
     * 101504
     */
    public static void getOpenAccountList(int open_account, int page_no,
                                          AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("open_account", open_account);
        // Fixed page size of 30. open_account is sent as an int flag next to page_no.
        params.put("page_size", 30);
        params.put("page_no", page_no);

        HttpHelper.post("101504", params, handler);
    }

    /**
     * 101506
     */
    public static void getInviteStatus(String inviter_rela_id, String direct_status,
                                       AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("inviter_rela_id", inviter_rela_id);
        params.put("direct_status", direct_status);
        HttpHelper.post("101506", params, handler);
    }

    /**
     * 1273 - 消息箱
     */
    public static void getMessageBox(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101273", params, handler);
    }

    /**
     * 1288 - 删除邮件
     */
    public static void deleteMail(String client_mail_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("client_mail_id", client_mail_id);
        HttpHelper.post("101288", params, handler);
    }

    /**
     * 1287 - 按位置获取广告
     */
    public static void getAdverByPos(String adver_pos, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("adver_pos", adver_pos);
        HttpHelper.post("101287", params, handler);
    }

    /**
     * 1508
     */
    public static void getAuthAccountDetail(String authacct_value, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("authacct_value", authacct_value);
        HttpHelper.post("101508", params, handler);
    }

    /**
     * 120210
     */
    public static void getLecturerList(int page_no, String nick_name, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        // This list uses a page size of "10", smaller than the 30 used by most other lists here.
        params.put("page_size", "10");
        params.put("nick_name", nick_name);

        HttpHelper.post("120210", params, handler);
    }

    /**
     * 100517
     */
    public static void getRelatedContent(String related_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // relate_type is fixed at 1, so only related_id varies between calls.
        params.put("relate_type", 1);
        params.put("related_id", related_id);

        HttpHelper.post("100517", params, handler);
    }

    /**
     * 100529
     *
     * @param war_team_no 战队编号
     */
    public static void getWarTeamNews(String war_team_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);

        HttpHelper.post("100529", params, handler);
    }

    /**
     * 100530 - 申请订阅战队
     *
     * @param war_team_no 战队编号
     */
    public static void relateTeam(String war_team_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);
        HttpHelper.post("100530", params, handler);
    }

    /**
     * 100507 - 发送消息
     */
    public static void getLiveSchedule(String webcast_programme_id, String webcast_id, String spokes_man_name,
                                       String spokes_man_headpic, String talk_content, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("webcast_id", webcast_id);
        params.put("webcast_programme_id", webcast_programme_id);
        params.put("spokes_man_name", spokes_man_name);
        params.put("spokes_man_headpic", spokes_man_headpic);
        // The posted message always has lecturer_flag 0 and talk_type 1. The speaker name, head
        // picture and content come from the caller.
        params.put("lecturer_flag", 0);
        params.put("talk_content", talk_content);
        params.put("talk_type", 1);

        HttpHelper.post("100507", params, handler);
    }

    /**
     * 100508
     */
    public static void getSpokesmanList(String lecturer_flag, String webcast_programme_id,
                                        String webcast_id, String spokes_man_no,
                                        int page_no, String position_str,
                                        AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("lecturer_flag", lecturer_flag);
        params.put("webcast_programme_id", webcast_programme_id);
        params.put("webcast_id", webcast_id);
        params.put("spokes_man_no", spokes_man_no);
        // Concatenating with "" turns page_no into text. For position_str the same concatenation
        // sends a null argument as the four-character text "null".
        params.put("page_no", page_no + "");
        params.put("position_str", position_str + "");
        params.put("page_size", "30");

        HttpHelper.post("100508", params, handler);
    }

    /**
     * 100535
     */
    public static void getVersionInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("versions", "3.8.0.4");

        HttpHelper.post("100535", params, handler);
    }

    /**
     * 100518
     */
    public static void getLecturerListPage(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Always requests the first page with 50 entries, so callers cannot page further.
        params.put("page", 1);
        params.put("page_size", 50);

        HttpHelper.post("100518", params, handler);
    }

    /**
     * 100521 - 主讲老师详情
     *
     * @param lecturer_no 主讲老师编号
     */
    public static void getLecturerDetail(String lecturer_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("lecturer_no", lecturer_no);

        HttpHelper.post("100521", params, handler);
    }

    /**
     * 100526
     */
    public static void getOperatorHistory(String operator_no, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("operator_no", operator_no);
        // Uses the key page, not page_no, with a fixed size of 30.
        params.put("page", page);
        params.put("page_size", 30);

        HttpHelper.post("100526", params, handler);
    }

    /**
     * 100522 - 主讲老师课程列表
     *
     * @param lecturer_no 主讲老师编号
     */
    public static void getLecturerLessons(String lecturer_no, int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Shares 100522 with getLessonsPage. This variant filters by lecturer and sends no
        // versions field.
        params.put("lecturer_no", lecturer_no);
        params.put("page", page);
        params.put("page_size", 30);

        HttpHelper.post("100522", params, handler);
    }

    /**
     * 100522
     */
    public static void getLessonsPage(int page, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Same code as getLecturerLessons, but with the versions literal instead of a lecturer
        // filter.
        params.put("versions", "3.8.0.4");
        params.put("page", page);
        params.put("page_size", 30);

        HttpHelper.post("100522", params, handler);
    }

    /**
     * 100524 - 关注老师
     *
     * @param follow_id 关注的老师的id
     */
    public static void followLecturer(String follow_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // follow_type is fixed at 1 for both follow and unfollow. Only the function code, 100524
        // or 100525, differs.
        params.put("follow_type", 1);
        params.put("follow_id", follow_id);

        HttpHelper.post("100524", params, handler);
    }

    /**
     * 100525 - 取消关注老师
     *
     * @param follow_id 老师的id
     */
    public static void unfollowLecturer(String follow_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("follow_type", 1);
        params.put("follow_id", follow_id);

        HttpHelper.post("100525", params, handler);
    }

    /**
     * 100527 - 我关注的老师 (AttentionListBean)
     */
    public static void getAttentionList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100527", params, handler);
    }

    /**
     * 1243
     */
    public static void getCollectArticle(String position_str, String collect_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("collect_type", collect_type);
        // The argument named position_str is sent as face_section_article_id, together with
        // collect_type, under 101243.
        params.put("face_section_article_id", position_str);

        HttpHelper.post("101243", params, handler);
    }

    /**
     * 1244 - 收藏
     *
     * @param id 资讯id
     */
    public static void collectArticleByType(String id, int collect_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Same endpoint as collectArticle, but collect_type is an int that loopj sends as its
        // decimal text.
        params.put("collect_type", collect_type);
        params.put("face_section_article_id", id);

        HttpHelper.post("101244", params, handler);
    }

    /**
     * 101245 - 资讯点赞
     *
     * @param id 资讯id
     */
    public static void getArticlePageWithId(String id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Identical to praiseArticle: same field, same 101245 code.
        params.put("face_section_article_id", id);

        HttpHelper.post("101245", params, handler);
    }

    /**
     * 101202 - 带用户令牌按 id 获取
     */
    public static void getWebcastInfoById(String face_section_article_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_article_id", face_section_article_id);
        // The token appears here a third time, as user_token, next to the common access_token
        // field and header. All three come from the same getAccessToken cache.
        params.put("user_token", getAccessToken(GoldApplication.getInstance()));

        HttpHelper.post("101202", params, handler);
    }

    /**
     * 100537，第二个参数不使用
     */
    public static void getHomeNewsPage(String webcast_id, String needTalk, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The webcast id is sent under face_section_article_id; needTalk does not reach the
        // request.
        params.put("face_section_article_id", webcast_id);

        HttpHelper.post("100537", params, handler);
    }


    /**
     * 100533
     */
    public static void getWebcastInfo(String p_webcast_programme_id, String p_webcast_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("webcast_programme_id", p_webcast_programme_id);
        params.put("webcast_id", p_webcast_id);
        // Carries the same versions literal as getVersionInfo along with both webcast ids.
        params.put("versions", "3.8.0.4");

        HttpHelper.post("100533", params, handler);
    }

    /**
     * 101215
     */
    public static void getDeviceBinding(String device_code, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The device code comes from the caller, not from the "device_code" config value that
        // register uses.
        params.put("device_code", device_code);

        HttpHelper.post("101215", params, handler);
    }

    /**
     * 100539
     *
     * @param war_team_no 战队编号
     */
    public static void getWarTeamStatus(String war_team_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);

        HttpHelper.post("100539", params, handler);
    }

    /**
     * 101293 - 获取战队消息
     *
     * @param war_team_no  战队编号
     * @param page_size    每页条数
     */
    public static void getWarTeamMessages(String war_team_no, int page_size, String position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);
        // Page size and position both come from the caller here; getWarTeamRecords fixes the size
        // at "30".
        params.put("page_size", page_size);
        params.put("position_str", position_str);

        HttpHelper.post("101293", params, handler);
    }

    /**
     * 100520
     *
     * @param war_team_no 战队编号
     * @param page_no     页码
     */
    public static void getWarTeamRecords(String war_team_no, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);
        params.put("page_size", "30");
        params.put("page_no", page_no);

        HttpHelper.post("100520", params, handler);
    }

    /**
     * 101564
     */
    public static void getTradeStatus(String trade_token, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The trade token is sent under its own key, separate from the common access_token.
        params.put("trade_token", trade_token);
        HttpHelper.post("101564", params, handler);
    }

    /**
     * 100519 - 获取主讲老师记录，每页 30 条
     *
     * @param lecturer_no 主讲老师编号
     * @param type        记录类型
     * @param page_no     页码
     */
    public static void getLecturerRecords(String lecturer_no, int type, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Same code and fields as getLecturerRecordsPaged; this variant uses pages of 30.
        params.put("page_size", "30");
        params.put("page_no", page_no);
        params.put("lecturer_no", lecturer_no);
        params.put("type", type);

        HttpHelper.post("100519", params, handler);
    }

    /**
     * 100519 - 获取主讲老师记录，每页 5 条
     *
     * @param lecturer_no 主讲老师编号
     * @param type        记录类型
     * @param page_no     页码
     */
    public static void getLecturerRecordsPaged(String lecturer_no, int type, int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Pages of 5 rather than 30; otherwise identical to getLecturerRecords under 100519.
        params.put("page_size", "5");
        params.put("page_no", page_no);
        params.put("lecturer_no", lecturer_no);
        params.put("type", type);

        HttpHelper.post("100519", params, handler);
    }

    /**
     * 101294 - 发送战队消息
     *
     * @param war_team_no  战队编号
     */
    public static void sendWarTeamMessage(String war_team_no, String uuid, String talk_content, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("war_team_no", war_team_no);
        // talk_type is the String "1" here. The uuid comes from the caller, so telling repeated
        // sends apart depends on the value it passes.
        params.put("talk_type", "1");
        params.put("uuid", uuid);
        params.put("talk_content", talk_content);

        HttpHelper.post("101294", params, handler);
    }

    /**
     * 101295
     */
    public static void getQuestionAnswer(String question_and_answer_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("question_and_answer_no", question_and_answer_no);

        HttpHelper.post("101295", params, handler);
    }

    /**
     * 100540
     */
    public static void getTradeSummaryVersion(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("versions", "3.8.0.4");

        HttpHelper.post("100540", params, handler);
    }

    /**
     * 101721
     */
    public static void getTaskRewards(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();

        HttpHelper.post("101721", params, handler);
    }

    /**
     * 100602
     *
     * @param page_no    页码
     * @param match_code 比赛标号
     */
    public static void getMatchResults(int page_no, String match_code, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_size", 30);
        params.put("match_code", match_code);
        // page_no is sent as text through concatenation, while page_size goes through the int
        // overload; both produce plain decimal strings.
        params.put("page_no", page_no + "");
        HttpHelper.post("100602", params, handler);
    }

    /**
     * 30120103
     */
    public static void getPointsRecords(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("30120103", params, handler);
    }

    /**
     * 30120104
     */
    public static void getPointsInfo(int pageNo, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_size", 30);
        // Same paging scheme as getMatchResults: 30 per page, with the page number converted by
        // concatenation.
        params.put("page_no", pageNo + "");
        HttpHelper.post("30120104", params, handler);
    }

    /**
     * 30120105
     */
    public static void getLevelInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("30120105", params, handler);
    }

    /**
     * 100604
     */
    public static void getMedalList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100604", params, handler);
    }

    /**
     * 100645
     *
     * @param page_no 页码
     */
    public static void getRankingList(int page_no, AsyncHttpResponseHandler handler) {
        // This overload takes a page number and posts to 100645. The no-argument overload below
        // posts to 100647 instead.
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no + "");
        params.put("page_size", "30");
        HttpHelper.post("100645", params, handler);
    }

    /**
     * 100647 - 钱包账户概况 (AccountBean)
     */
    public static void getRankingList(AsyncHttpResponseHandler handler) {
        // Shares its name with the paged overload, but the call with only a handler reaches 100647
        // with no extra fields.
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100647", params, handler);
    }

    /**
     * 100600
     */
    public static void getUserLevel(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100600", params, handler);
    }

    /**
     * 100605 - 修改用户头像
     */
    public static void updateHeadPic(String head_pic, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("head_pic", head_pic);
        HttpHelper.post("100605", params, handler);
    }

    /**
     * 30120106
     */
    public static void getPointsOverview(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("30120106", params, handler);
    }

    /**
     * 101299 - 用户地址提交
     *
     * @param province 省
     * @param city     市
     * @param address  地址描述
     * @param labelId  标签id
     * @param titleId  标题id
     */
    public static void submitLocation(String province, String city, String address,
                                      String labelId, String titleId,
                                      Double latitude, Double longitude, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The device code comes from config, as in register. latitude and longitude are boxed
        // Doubles added through put(String, Object), and total_type "3" and device_type "2" are
        // fixed.
        params.put("device_code", GoldApplication.getInstance().getConfig("device_code"));
        params.put("label_id", labelId);
        params.put("title_id", titleId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("province", province);
        params.put("city", city);
        params.put("address", address);
        params.put("total_type", "3");
        params.put("device_type", "2");

        HttpHelper.post("101299", params, handler);
    }


    /**
     * 101710
     */
    public static void getRankingSummary(String dates, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Repeats reportDeviceInfo's version, channel, OS, model and IMEI fields without the
        // network type, and adds the caller's dates.
        params.put("app_version", AppUtil.getVersionName(GoldApplication.getInstance()));
        params.put("download_channel", UmengChannelHelper.getUmengChannel());
        params.put("mobile_oper_system", "Android" + AppUtil.getOsVersion());
        params.put("equipment_model", AppUtil.getDeviceModel());
        params.put("imei_or_idfa", AppUtil.getImei(GoldApplication.getInstance()));
        params.put("dates", dates);

        HttpHelper.post("101710", params, handler);
    }

    /**
     * 100640 - 钱包提现申请
     */
    public static void getRankingSummary(AsyncHttpResponseHandler handler) {
        // This overload with only a handler goes to 100640. Its name matches the dated overload
        // above, but the endpoint differs.
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100640", params, handler);
    }

    /**
     * 100654 - 获取任务详情
     *
     * @param task_id 任务Id
     */
    public static void getTaskDetail(String task_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("task_id", task_id);

        HttpHelper.post("100654", params, handler);
    }

    /**
     * 100646 - 获取任务列表
     */
    public static void getTaskList(int task_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The task type int selects which list comes back.
        params.put("task_type", task_type);

        HttpHelper.post("100646", params, handler);
    }

    /**
     * 100648 - 签到任务
     *
     * @param task_id       任务Id
     * @param checkin_days  签到天数
     */
    public static void checkInTask(String task_id, String checkin_days, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("task_id", task_id);
        // Task id and day count are both strings from the caller; the count is not checked
        // locally.
        params.put("checkin_days", checkin_days);

        HttpHelper.post("100648", params, handler);
    }

    /**
     * 100553
     */
    public static void getSignInInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100553", params, handler);
    }

    /**
     * 100615
     */
    public static void getPointsTaskInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100615", params, handler);
    }

    /**
     * 100555
     *
     * @param page_no 页数
     */
    public static void getTaskSubmissions(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        // Pages of 50 here, compared with 30 in getTaskSubmissionsPage under 100652.
        params.put("page_size", 50);

        HttpHelper.post("100555", params, handler);
    }

    /**
     * 100655
     */
    public static void getTaskListByAll(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100655", params, handler);
    }

    /**
     * 100561
     */
    public static void getTaskCategories(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100561", params, handler);
    }

    /**
     * 100653
     */
    public static void getTaskListByFlag(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The flag is fixed at 0.
        params.put("is_contain_type_list", 0);
        HttpHelper.post("100653", params, handler);
    }

    /**
     * 101704
     */
    public static void getAccountTaskInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101704", params, handler);
    }

    /**
     * 101705 - 发送题目
     */
    public static void sendWarTeamQuestion(String question_id, String type,
                                           String sort_no, String user_key, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // All four values come from the caller as strings and are passed through unchanged.
        params.put("question_id", question_id);
        params.put("type", type);
        params.put("sort_no", sort_no);
        params.put("user_key", user_key);

        HttpHelper.post("101705", params, handler);
    }

    /**
     * 101714
     */
    public static void getQuestionList(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);

        HttpHelper.post("101714", params, handler);
    }

    /**
     * 101716
     */
    public static void getQuestionTopics(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);

        HttpHelper.post("101716", params, handler);
    }

    /**
     * 101717
     */
    public static void getBusinessFlag1List(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);
        // Fixed business_flag 1 under 101717.
        params.put("business_flag", 1);

        HttpHelper.post("101717", params, handler);
    }

    /**
     * 101719
     */
    public static void getBusinessFlag3List(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);
        // Equivalent to calling getBusinessFlagList with business_flag 3, since both post to
        // 101719 with the same paging.
        params.put("business_flag", 3);

        HttpHelper.post("101719", params, handler);
    }

    /**
     * 101719
     */
    public static void getBusinessFlagList(int page_no, int business_flag, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);
        // The general form of getBusinessFlag3List: the flag comes from the caller and the code is
        // the same 101719.
        params.put("business_flag", business_flag);

        HttpHelper.post("101719", params, handler);
    }

    /**
     * 101718
     */
    public static void getBusinessFlagInfo(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101718", params, handler);
    }

    /**
     * 100652
     */
    public static void getTaskSubmissionsPage(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        // Pages of 30 under 100652.
        params.put("page_size", 30);

        HttpHelper.post("100652", params, handler);
    }

    /**
     * 101712
     */
    public static void getQuestionsPage(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);

        HttpHelper.post("101712", params, handler);
    }

    /**
     * 101713 - 首条官方公告 (OfficialFirstBean: notificationMessage)
     */
    public static void getOfficialFirst(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("101713", params, handler);
    }

    /**
     * 100607 - 修改用户头像
     */
    public static void updateUserIcon(String user_icon, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Sends an icon identifier string. updateHeadPic sends head_pic under 100605, while this
        // uses user_icon under 100607.
        params.put("user_icon", user_icon);

        HttpHelper.post("100607", params, handler);
    }

    /**
     * 100606
     */
    public static void getIconList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100606", params, handler);
    }

    /**
     * Posts to the same 100559 code as getNewsBySection, but with the plural face_section_ids and
     * no is_index_page or direct_type. Section ids and the publish-time marker come from the
     * caller, and the page size is fixed at 30.
     */
    public static void getNewsBySectionsPage(String face_section_ids, String position_str, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("face_section_ids", face_section_ids);
        params.put("page_size", 30);
        params.put("publish_date", position_str);

        HttpHelper.post("100559", params, handler);
    }

    /**
     * 100558
     */
    public static void getFaceSectionList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("100558", params, handler);
    }

    /**
     * 100649
     *
     * @param config_id  比赛标识
     */
    public static void getMatchResultsByApply(int apply_type, String apply_id,
                                              String config_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // apply_type is an int. apply_id and config_id are strings passed through unchanged.
        params.put("apply_type", apply_type);
        params.put("apply_id", apply_id);
        params.put("config_id", config_id);

        HttpHelper.post("100649", params, handler);
    }

    /**
     * 100552 - 查询订阅设置
     */
    public static void getSubscribeStatus(int sub_type, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("sub_type", sub_type);
        HttpHelper.post("100552", params, handler);
    }

    /**
     * 同步我的订阅，保存未过期的订阅
     */
    public static void syncMySubscription(){
        // Runs without a caller handler: the anonymous ApiResponseHandler handles only success,
        // and nothing is reported back. The request is built inside GoldTradingQuotationApi, not
        // from GoldRequestParams here.
        GoldTradingQuotationApi.getPushSettings(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                // The raw reply bytes are parsed by JsonParser into MySubscriptionBean.
                MySubscriptionBean bean = JsonParser.getInstance().fromJson(data, MySubscriptionBean.class);

                // A null bean or a null unexpired list is ignored, so parse failures or a missing
                // field leave local data alone.
                if (bean != null && bean.getUnexpired() != null) {
                    AppDataStore appDataStore = GoldApplication.getInstance().getImDataStore();
                    // An empty list is skipped rather than saved. Stored subscriptions are
                    // therefore never overwritten with an empty set, but subscriptions that have
                    // all expired also stay stored.
                    if (bean.getUnexpired().size() > 0) {
                        appDataStore.saveSubscriptions(bean.getUnexpired());
                    }
                }
            }
        });
    }

    /**
     * 120205
     *
     * @param page_no 页码
     */
    public static void getMessageList(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        // Pages of 30, with the caller choosing page_no.
        params.put("page_size", 30);
        HttpHelper.post("120205", params, handler);
    }

    /**
     * 120207
     */
    public static void getAccountConfigList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        HttpHelper.post("120207", params, handler);
    }

    /**
     * 120209
     */
    public static void getClientMessages(int page_no, String client_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The client id is sent as given, with pages of 30.
        params.put("client_id", client_id);
        params.put("page_no", page_no);
        params.put("page_size", 30);
        HttpHelper.post("120209", params, handler);
    }

    /**
     * 120212 - 客户赛事信息 (GameItemList)
     */
    public static void getClientInfo(String client_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("client_id", client_id);
        HttpHelper.post("120212", params, handler);
    }

    /**
     * 120208
     */
    public static void getVersionTopics(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("versions", "3.8.0.4");
        HttpHelper.post("120208", params, handler);
    }

    /**
     * 100660
     */
    public static void getClientTalk(String client_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("client_id", client_id);
        // Always the first page of 30; callers cannot request later pages.
        params.put("page_no", 1);
        params.put("page_size", 30);
        HttpHelper.post("100660", params, handler);
    }

    /**
     * 100661 - 赛事消息已读
     */
    public static void readGameMessage(String sys_msg_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // Marks one system message by its id.
        params.put("sys_msg_id", sys_msg_id);
        HttpHelper.post("100661", params, handler);
    }

    /**
     * 100564
     */
    public static void getPositionList(int page_no, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("page_no", page_no);
        params.put("page_size", 30);
        HttpHelper.post("100564", params, handler);
    }

    /**
     * 100563
     *
     * @param spokes_man_no        主讲人编号
     */
    public static void getLecturerSchedule(String spokes_man_no, String lecturer_flag, int page_no,
                                           String webcast_id, String webcast_programme_id, long create_date,
                                           AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("spokes_man_no", spokes_man_no);
        params.put("page_no", page_no);
        params.put("page_size", 30);
        params.put("lecturer_flag", lecturer_flag);
        params.put("webcast_id", webcast_id);
        params.put("webcast_programme_id", webcast_programme_id);
        // create_date is a long added through put(String, long) and sent as its decimal text. The
        // other filters come from the caller unchanged.
        params.put("create_date", create_date);

        HttpHelper.post("100563", params, handler);
    }

    /**
     * 101724
     *
     * @param begin_time   开始时间
     * @param end_time     结束时间
     */
    public static void getWebcastSchedule(String webcast_id, String begin_time, String end_time, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        params.put("webcast_id", webcast_id);
        // Begin and end times are strings, so their format is set by the caller.
        params.put("begin_time", begin_time);
        params.put("end_time", end_time);

        HttpHelper.post("101724", params, handler);
    }

    /**
     * 101725
     */
    public static void getCallMethodList(AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The position is fixed at "1" under the camel-case key callMethodPosition.
        params.put("callMethodPosition", "1");
        HttpHelper.post("101725", params, handler);
    }

    /**
     * 101726
     */
    public static void getBusinessFlagDetail(String bussinessFlag, AsyncHttpResponseHandler handler) {
        RequestParams params = new GoldRequestParams();
        // The key is spelled bussinessFlag as sent, unlike the business_flag key used elsewhere.
        params.put("bussinessFlag", bussinessFlag);
        HttpHelper.post("101726", params, handler);
    }


}
