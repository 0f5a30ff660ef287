/*
 * Holds the app-wide constants: push-channel settings, product and quote codes for the traded gold
 * and silver contracts, chart periods, flag and status codes exchanged with the server, keys for
 * stored properties, input-validation regular expressions, timing and paging limits, and storage
 * paths. Nearly every member is a static final value. Callers compare against these strings rather
 * than retyped literals, so a changed value silently breaks every equality check that uses it. The
 * path fields join the external-storage root, read once when the class is first loaded, with a
 * GoldTrading subfolder. The two enums and getMidServerType choose the backend environment.
 */
package com.zensavan.goldtrading.common;

import android.os.Environment;

public class Constants {
    /**
     * Both company IDs hold the same value, so either constant produces an identical request
     * field.
     */
    public static final String DEFAULT_OP_COMPANY_ID = "100000";
    public static final String OP_COMPANY_ID = "100000";
    // 中间业务版本号
    public static final String MIDDLE_BIZ_VERSION = "10040080";

    /**
     * Each push channel is configured by its own VHOST, UNAME and UPWD triple, and the quote and
     * common channels never share one.
     */
    public static final String QUOTE_PUSH_VHOST = "/autdquote5:";
    public static final String QUOTE_PUSH_UNAME = "autdquote_mqtt_dy";
    public static final String QUOTE_PUSH_UPWD = "<quote-push-password>";

    public static final String COMMON_PUSH_VHOST = "/auagtd:";
    public static final String COMMON_PUSH_UNAME = "auagtd_mqtt_dy";
    public static final String COMMON_PUSH_UPWD = "<common-push-password>";

    // 行情推送主题
    public static final String QUOTE_TOPIC = "quote/brief/quotationList";
    /**
     * All quote topics share the quote/brief/ prefix and differ only in the last segment, so each
     * stream is addressed by its own full topic string.
     */
    public static final String QUOTE_TICK = "quote/brief/tick";
    public static final String QUOTE_TAPE = "quote/brief/level";
    public static final String QUOTE_MINUTE = "quote/brief/quotationTimes";
    public static final String QUOTE_KLINE = "quote/brief/quotationKLine";
	//trading for gold
    public static final String AU_QUOTATIONCODE = "AUTD";    //行情代码:沪金延期(T+D)
    public static final String AU = "Au(T+D)";    //品种:Au(T+D)
    public static final String AU_NAME = "黄金延期";
    public static final String AU100G = "Au100g";
    public static final String AU100G_NAME = "金条100G";
    public static final String AU100G_QUOTATIONCODE = "AU100G"; //行情代码:金条100G

    public static final String AU9999 = "Au99.99";
    public static final String AU9999_NAME = "黄金9999";
    public static final String AUTD_CCB_BANK_ID = "005";
    public static final String AU9999_QUOTATIONCODE = "AU9999"; //行情代码:黄金9999

    public static final String AU9995 = "Au99.95";
    public static final String AU9995_NAME = "黄金9995";
    public static final String AU9995_QUOTATIONCODE = "AU9995"; //行情代码:黄金9995

    public static final String MAU = "mAu(T+D)";
    public static final String MAU_NAME = "迷你黄金延期";
    public static final String MAU_QUOTATIONCODE = "MAUTD";    //行情代码:迷你黄金延期

    public static final String AG = "Ag(T+D)";
    public static final String AG_NAME = "白银延期";
    public static final String AG_QUOTATIONCODE = "AGTJD";    //行情代码:白银延期

    /**
     * The trade-open flags ("9" and "0") and the exchange-type codes below ("0" and "1") reuse
     * some of the same strings, so a value must only be compared with the field it came from.
     */
    public static final String TRADE_OPEN_FLAG_AU = "9";//沪金延期
    public static final String TRADE_OPEN_FLAG_TD = "0";//迷你黄金延期
    public static final String EXCHANGE_TYPE_GOLD_DELAY = "0"; //交易所品种代码；0：延期白银 1：黄金
    public static final String EXCHANGE_TYPE_GOLD_FUTURE = "1"; //交易所品种代码；0：延期白银 1：黄金

    public static final String MARKET_SGE = "SGE";
    public static final String MARKET_NYME = "NYME";
    public static final String MARKET_MSFX = "MSFX";
    public static final String MARKET_MSPM = "MSPM";

	/**
	 * The k-line codes are symbolic strings such as MIN05, while the minute periods below are bare
	 * numbers such as "5". Only the minute set has a 15-minute entry, so the two sets cannot be
	 * mapped one to one.
	 */
	public static final String MIN01 = "MIN01"; // 01分钟k线
	public static final String MIN05 = "MIN05"; // 05分钟k线
	public static final String MIN30 = "MIN30"; // 30分钟k线
	public static final String MIN60 = "MIN60"; // 60分钟k线
	public static final String DAY = "DAY";	 // 日k线
	public static final String WEEK = "WEEK";  // 周k线
	public static final String MONTH = "MONTH"; // 月k线

    // 分时周期（分钟）
    public static final String ONE_MINUTE = "1";
    public static final String FIVE_MINUTE = "5";
    public static final String FIFTEEM_MINUTE = "15";
    public static final String THIRTY_MINUTE = "30";
    public static final String SIXTY_MINUTE = "60";


    public static final String TERMINAL_TYPE_ANDROID = "2"; //android客户端标示

    public static final String DEFAULT_POSITION_STR = "0"; //默认空仓列表状态
    /**
     * Entrust direction uses "1" for sell and "2" for buy, while TRADE_BS_FLAG_B and
     * TRADE_BS_FLAG_S use "1" for buy and "0" for sell. A "1" therefore means opposite sides
     * depending on which field it is read from.
     */
    public static final String TRADE_ENTRUST_SELL = "1"; //卖出
    public static final String TRADE_ENTRUST_BUY = "2"; //买入
    public static final String TRADE_FLAT_FLAG_TD = "1"; //平仓
    public static final String TRADE_BS_FLAG_B = "1";
    public static final String TRADE_BS_FLAG_S = "0";
    public static final String TRADE_BLANK_DATA = "--";

    /* 业务类型，开通电子合同 */
    public static final String OPEN_ACCOUNT_BUSIFLAG = "300603";
    /* 复位用户密码，业务类型 */
    public static final String RESET_USERPWD_BUSINESS_FLAG = "300601";
    /* 复位交易密码，业务类型，3006 */
    public static final String RESET_TRADEPWD_BUSINESS_FLAG = "300602";
    /* 复位资金密码，业务类型，3006 */
    public static final String RESET_FUNDPWD_BUSINESS_FLAG = "300603";
    /*登陆界面获取短信验证码 业务类型*/
    public static final String LOGIN_GETVCODE_BUSINESS_FLAG = "100004";

    // interface business model
    public static final String NEWS_ARTTICLE1 = "1"; //新人学堂
    public static final String NEWS_ARTTICLE2 = "2"; //交易必备
    public static final String NEWS_ARTTICLE3 = "3";
    public static final String NEWS_ARTTICLE4 = "4";
    public static final String NEWS_ARTTICLE5 = "5";
    public static final String NEWS_ARTTICLE6 = "6";

    /*用户身份: 0-员工;1-投资经理;2-管理员;3-客户*/
    public static final String IDENTIFY_AGENT = "0";
    public static final String IDENTIFY_INVEST_MGR = "1";
    public static final String IDENTIFY_ADMIN = "2";
    public static final String IDENTIFY_CUSTOMER = "3";

    // 是否可以操作
    public static final String ON_FLAG_STR = "1"; //开启、启用、可操作、选中、成功
    /**
     * The ON/OFF and SUCCESS/FAIL pairs carry the same "1" and "0" values, so checking a flag
     * against either pair gives the same result.
     */
    public static final String OFF_FLAG_STR = "0"; //关闭、不可用、不可操作、失败
    public static final String SUCCESS_FLAG_STR = "1"; //开启、启用、可操作、选中、成功
    public static final String FAIL_FLAG_STR = "0"; //关闭、不可用、不可操作、失败

    /**
     * These are nine-digit strings compared as text, so the leading zero must be kept. Codes 01
     * and 02 carry the same labels as NEWS_ARTTICLE1 and NEWS_ARTTICLE2, but the two sets use
     * different formats.
     */
    public static final String NEWS_DETAIL_TYPE_NEW_COLLEGE = "010000000"; //新人学堂
    public static final String NEWS_DETAIL_TYPE_TRANSACTION_REQUIRED = "020000000"; //交易必备
    public static final String NEWS_DETAIL_TYPE_FINANCE_NEWS = "030000000"; //热点快讯

    /**
     * Renaming any of these key strings makes values already stored under the old key unreachable.
     */
    public static final String PROP_KEY_USER_ACCID = "user.accId"; //网易云信ID
    public static final String PROP_KEY_APP_VERSION = "app.version"; //app版本号
    public static final String PROP_KEY_USER_FUND_ACCOUNT = "user.fund_account"; //批复后的资金账户号，给迷你黄金交易用
    public static final String PROP_KEY_FUND_ACCOUNT = "fund_account"; //开通后的资金账户号，给黄金延期交易用
    public static final String PROP_KEY_FUND_ACCOUNT_OPEN_TIME = "fund_account_open_time"; //资金账户开通时间

    // 用户相关属性key
    public static final String PROP_KEY_USER_ID = "user.id"; //用户id
    public static final String PROP_KEY_USER_IDENTIFY = "user.identify"; //用户身份
    public static final String PROP_KEY_USER_PHONENO = "user.phoneno"; //手机号
    public static final String PROP_KEY_USER_REALNAME = "user.realname"; //真实姓名
    public static final String PROP_KEY_USER_SIGNATURE = "user.signature";  //签名
    public static final String PROP_KEY_USER_NICKNAME = "user.nickname";  //昵称
    public static final String PROP_KEY_USER_PORTRAIT = "user.portrait";  //头像
    public static final String PROP_KEY_IS_MGR = "is_mgr";  //是否投资经理
    public static final String PROP_KEY_IS_FIRST_LOGIN = "is_first_login";  //是否首次登录，1不是，0是
    public static final String PROP_KEY_PRIVATE_TOKEN = "private_token"; //私有数据加密accessToken
    public static final String PROP_KEY_TRADE_OPEN_FLAG = "trade_open_flag"; //开通黄金标示
    public static final String PROP_CHECK_APP_UPDATE_TIME = "check_app_update_time"; //升级页面中检测升级时间
    public static final String PROP_KEY_LAST_PTR_TIME = "last_ptr_time"; //下拉刷新组件上次更新日期（天数间隔）
    public static final String PROP_KEY_NEW_APP_VERSION_FLAG = "new_app_version_flag"; //检查升级后得到的升级状态标志
    public static final String PROP_KEY_IDCARD_AUDIT_FLAG = "idcard_audit_flag"; //身份证照片上传验证标志，"0"：未审核，"1"：已通过，"2"：未通过，“3”：正在审核
    public static final String PROP_KEY_USER_ACCT_STATUS = "user.acct_status"; //客户状态
    public static final String PROP_KEY_USER_MOVE_STATUS = "user.move.status"; //移仓状态
    public static final String PROP_KEY_USER_NOTICE_SWITCH = "user.notice.switch"; //通知栏通知开关
    public static final String PROP_KEY_USER_VOICE_SWITCH = "user.voice.switch"; //声音通知开关
    public static final String PROP_KEY_USER_VIBRATE_SWITCH = "user.vibrate.switch"; //震动通知开关
    public static final String PROP_KEY_COMMENT_ALREADY_THUMBS = "comment_already_thumbs"; //点赞的留言id

    public static final String PROP_KEY_WEEX_VERSION = "weex.version";
    public static final String PROP_KEY_UNREAD_MESSAGE_COUNT = "unread_message_count";
    /**
     * This key string ends with a space, so lookups must go through this constant rather than a
     * retyped literal.
     */
    public static final String PROP_KEY_SERIVICE_PAGE_DATA = "serivice_page_data ";//投资经理主页缓存数据


    public static final String PROP_KEY_USER_ACCOUNT = "user.acct"; //客户账号，给移仓使用

    public static final String PROP_KEY_USER_OUT_ID = "user.out_id";//外系统id(服务详情用)
    public static final String PROP_KEY_USER_OUT_NAME = "user.out_name";//外系统名字(服务详情用)

    //非首次登录
    public static final String NOT_FIRST_LOGIN = "1";

    public static final String PROP_KEY_KLINE_DATA_VER = "kline_data_ver"; //KLine数据当前版本
    public static final String PROP_KEY_USER_PREFERED_TRADE_CONTRACT = "user.prefered.tradecontract"; //模拟交易类型
    public static final String PROP_TERMINAL_UID = "terminal_uid_value"; // JPush唯一标识
    public static final String PROP_DEVICE_CODE = "device_code";

    public static final String INIT_WEEX_VERSION = "10000000"; //初次启动app时本地保存的默认weex版本号
    /**
     * The matching interval, TEMPORARILY_NO_UPDATE_PEROID below, is 3 × 24 × 60 × 60 × 1000 =
     * 259,200,000 ms, the three days its comment states.
     */
    public static final String PROP_TEMPORARILY_NO_UPDATE = "temporarily_no_update"; //暂不更新


    //申请升级错误码
    public static final int UPGRADE_ERROR_CODE = 20000030;
    //暂不更新的时间间隔（3天）
    public static final long TEMPORARILY_NO_UPDATE_PEROID = 259200000L;
    //应用升级需要检测升级状态
    public static final String ALLOW_UPDATE_STATUS = "0";
    /**
     * The update status codes are "0" (update allowed), "1" (update forced) and "2" (no update
     * needed).
     */
    public static final String FORCE_UDPATE_STATUS = "1";
    public static final String NO_NEED_UPDATE_STATUS = "2";
    // 填写绑定银行卡信息 -- 6位数字验证码
    public static final String BANK_VALIDATECODE_REGEX = "[0-9]{6}";
    // 填写绑定银行卡信息 -- 不能填写三个及以上连续的相同字符
    public static final String THREE_IDENTICAL_CHARS_REGEX = "([0-9])\\1{2,}";
    // 填写绑定银行卡信息 -- 不能填写六位连续递增或递减的数字
    public static final String CONTINUOUS_SIX_DIGITS_REGEX = "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d";
    // 填写交易密码 -- 6到10位字母或数字
    public static final String TRADE_PWD_REGEX = "[0-9a-zA-Z]{6,10}";
    // 登录验证码 -- 4位数字
    public static final String LOGIN_VALIDATECODE_REGEX = "[0-9]{4}";
    //填写资金密码6位纯数字
    public static final String FUND_PWD_REGEX = "[0-9]{6}";
    // 填写手机号码 -- 11位，以1开头。
    public static final String PHONENO_REGEX = "^1[0-9]{10}";
    // 不能填写为空
    public static final String NOT_EMPTY_REGEX = "(\\S){1,}";
    /**
     * This equals the six digits FUND_PWD_REGEX requires, just as MAX_TRADE_PWD_LENGTH equals the
     * ten-character maximum of TRADE_PWD_REGEX, so capping input length never cuts off a valid
     * password. Above, THREE_IDENTICAL_CHARS_REGEX matches only digits repeated three or more
     * times: "111" matches, "11" and "aaa" do not. CONTINUOUS_SIX_DIGITS_REGEX requires each of
     * five digits to be followed by the next one up, or each by the next one down, before a sixth
     * digit is taken. So "123456" and "987654" match, while "123457" fails at 5 followed by 7.
     */
    public static final int MAX_FUND_PWD_LENGTH = 6;
    // 交易密码 最大长度
    public static final int MAX_TRADE_PWD_LENGTH = 10;
    // 签名最大字数
    public static final int SIGNATURE_LIMIT_CHARS_COUNT = 30;
    // 投诉类型
    public static final String[] TOUSU_TYPE_STRINGS = {"承诺、保证收益", "约定、分担损失", "直接指导客户操作", "虚假宣传、夸大宣传", "以权谋私，损害公司形象", "盗取、泄漏、恶意修改客户信息", "代客户登录，知悉其密码", "诽谤、辱骂客户", "其他"};
    /**
     * These nine codes match the nine labels in TOUSU_TYPE_STRINGS in count. The last code is
     * "99", not "9", so it cannot be produced by adding one to an array index.
     */
    public static final String TOUSU_TYPE_1 = "1";
    public static final String TOUSU_TYPE_2 = "2";
    public static final String TOUSU_TYPE_3 = "3";
    public static final String TOUSU_TYPE_4 = "4";
    public static final String TOUSU_TYPE_5 = "5";
    public static final String TOUSU_TYPE_6 = "6";
    public static final String TOUSU_TYPE_7 = "7";
    public static final String TOUSU_TYPE_8 = "8";
    public static final String TOUSU_TYPE_9 = "99";
    public static final String INVEST_TO_CUSTOMER = "1";
    public static final String CUSTOMER_TO_INVEST = "2";
    // 公告列表界面动作类型
    public static final String EVENT_ACTION_ANNOUNCEMENT_LIST = "1";
    // 退出app----2秒
    public static final long AGAIN_EXIT_APP_INTERVAL_TIME = 2000;

    // 交易界面默认刷新时间----5秒
    public static final int TRADE_REFRESH_TIME = 5000;

    // 自动退出时间----30分钟
    public static final long TRADE_AUTO_LOGOUT_TIME = 1000 * 60 * 30;

    // 理财状态
    public static final int FINANCE_STATUS_LESS_AFFECTED = 0;
    /**
     * The finance statuses are plain ints 0, 1 and 2, unlike most status codes here, which are
     * strings.
     */
    public static final int FINANCE_STATUS_MORE_PROFITS = 1;
    public static final int FINANCE_STATUS_LESS_PROFITS = 2;

    //风险评估分数
    public static final int RISK_SCORE = 50;

    /**
     * 图片类型：jpg
     */
    public final static String JPEG_FILE_SUFFIX = "jpg";
    /**
     * 更新APK文件存放路径
     */
    public static final String UPDATE_APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/update/";

    /**
     * 更新WEEX模板文件存放路径
     */
    public static final String UPDATE_WEEX_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/weex_update/";

    /**
     * 保存本地解压包名模板
     */
    public static final String WEEX_TEMPLATES_UNZIP_DIR = "/weex_templates/agentment/";

    /**
     * WEEX吸顶列表事件类型
     */
    public static final String WEEX_EVENT_TYPE_PINNED_HEADER_LIST_CLICKED = "itemclick";
    public static final String WEEX_EVENT_TYPE_PINNED_HEADER_LIST_SELECTED = "itemselect";

    /**
     * 用户二维码图片存放路径
     */
    public static final String USER_QRCODE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/qrcode/";
    /**
     * 正常的用户头像存放路径
     */
    public static final String PORTRAIT_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Portrait/";
    /**
     * 正常的用户Camera图片存放路径
     */
    public static final String PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Camera/";
    /**
     * 压缩的用户Camera图片存放路径
     */
    public static final String COMPRESS_PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Camera/compress/";
    /**
     * 相机存放到身份证原图路径
     */
    public static final String IDCARD_PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Camera/idcard";
    /**
     * 缓存身份证图片文件路径
     */
    public static final String IDCARDPIC_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/idcard/";


    /**
     * Message direction and talk type both use "1" and "2", so the two fields must be checked
     * separately.
     */
    public final static String IM_OTHER_TYPE = "1";   // 对方消息
    public final static String IM_SEND_TYPE = "2";   //自己发送

    public final static String TALK_TYPE_TEXT = "1";   //文本
    public final static String TALK_TYPE_IMAGE = "2";   //图片


    /**
     * The Android client code "2" equals TERMINAL_TYPE_ANDROID, and iOS is "1".
     */
    public final static String CLIENT_TYPE_ANDROID = "2";  //android
    public final static String CLIENT_TYPE_IOS = "1";  //ios

    public final static String PHOTO_COMPRESSED_FILENAME_PREFIX = "GoldTrading_compress_";
    public final static String PHOTO_CROP_FILENAME_PREFIX = "GoldTrading_crop_";
    public final static String PHOTO_FILENAME_PREFIX = "GoldTrading_";
    /**
     * As a java.text date pattern this yields 14 digits from year down to seconds. Two files given
     * the same prefix within the same second would therefore get the same name.
     */
    public final static String PHOTO_TIMESTAMP_FORMAT = "yyyyMMddHHmmss";

    /**
     * 热门评论类别
     */
    public final static int HOT_COMMENT_TYPE = 1;

    /**
     * 最新评论类别
     */
    public final static int LATEST_COMMENT_TYPE = 2;

    /**
     * 其他评论类别
     */
    public final static int OTHER_COMMENT_TYPE = 0;

    /**
     * 所有分页列表分页数量
     */
    public static final int ALL_PAGE_SIZE = 1000;
    /**
     * 临时页分页数量
     */
    public static final int TEMP_PAGE_SIZE = 20;
    /**
     * 交易委托、持仓、成交、资金流水、历史资金流水分页数量
     */
    public static final int TRADE_PAGE_SIZE = 30;

    public static final String PROD_NAME="ycjy";

    public static final String QUOTE_CODE_FILE = "QUOTE_CODE_FILE"; //行情品种缓存


    // 身份证照片上传的类型
    public static final String IDCARD_FRONT = "1"; // 正面
    public static final String IDCARD_BACK = "2"; // 反面
    // 身份证审核状态
    public static final String IDCARD_AUDIT_NOT_YET = "0"; // 未审核
    /**
     * These four codes are the values stored under PROP_KEY_IDCARD_AUDIT_FLAG, in the same order
     * its comment lists them.
     */
    public static final String IDCARD_AUDIT_SUCCESS = "1"; // 已通过
    public static final String IDCARD_AUDIT_FAIL = "2"; // 未通过
    public static final String IDCARD_AUDIT_ING = "3"; // 正在审核
    // 身份证图片压缩大小
    public static final int IDCARD_COMPRESS_SIZE = 30720;
    // 用户填写实名信息上传的照片要求尺寸最大边长度
    public static final float IDCARD_IMG_REQUIRE_MAX_SIDE_LENGTH = 340f;
    // 事件ID
    public static final int EVENT_UPDATE_UPDATE_COMMING_MESSAGE = 1001; // 更新有新留言

    /**
     * The event IDs 1001 to 1005 must stay distinct, so a new event needs an unused number for ID
     * checks to keep them apart.
     */
    public static final int EVENT_UPDATE_UPDATE_SEND_MESSSAGE = 1002; // 更新已发送留言

    public static final int EVENT_UPDATE_SERVICE_HOME_ARTICLE = 1003;//更新首页文章缓存
    public final static int EVENT_GET_INVEST_INFO_TO_IM=1004;//找投资经理推送

    public final static int EVENT_REFRESH_SERVICE_STRATEGY=1005;//刷新投资经理策略主页
    //首页缓存文件key
    public final static String KEY_FILE_MAIN_TRANSACTION_REQUIRED = "file_main_transaction_required";
    public final static String KEY_FILE_MAIN_FINANCE_NEWS = "file_main_finance_new";
    public final static String KEY_FILE_MAIN_STRATEGY = "file_main_strategy";
    public final static String KEY_FILE_MAIN_BANNER= "file_main_banner";

    // 环境
    public enum MiddleServerType {
        /**
         * SIT's shorthand is "test", not "sit", so the short names do not always follow the
         * constant names.
         */
        DEV("dev", "开发环境"),
        SIT("test", "测试环境"),
        UAT("uat", "UAT环境"),
        PROD("prod", "生产环境");

        /**
         * Both fields are assigned only in the constructor and have no setters, so each constant's
         * values are fixed.
         */
        private String mShortHand;
        private String mDesc;

        private MiddleServerType(String shortHand, String desc) {
            mShortHand = shortHand;
            mDesc = desc;
        }

        public String getShortHand() {
            return mShortHand;
        }

        public String getDesc() {
            return mDesc;
        }

    }

    // 交易价格类型
    public enum TradePriceType {
        DUISHOU_PRICE,
        PAIDUI_PRICE,
        MARKET_PRICE,
        LAST_PRICE,
        ABOVE_PRICE
    }

    /**
     * Every branch compares two string literals, so only the "uat".equals("uat") test is true and
     * the method always returns UAT. The null initial value would come back only if none of the
     * literals matched.
     */
    public static MiddleServerType getMidServerType() {
        MiddleServerType curServerType = null;

        // 当前构建环境为uat
        if ("uat".equals("debug")) {
            curServerType = MiddleServerType.DEV;
        } else if ("uat".equals("dev")) {
            curServerType = MiddleServerType.DEV;
        } else if ("uat".equals("sit")) {
            curServerType = MiddleServerType.SIT;
        } else if ("uat".equals("uat")) {
            curServerType = MiddleServerType.UAT;
        } else if ("uat".equals("release")) {
            curServerType = MiddleServerType.PROD;
        }

        return curServerType;
    }

    // 最大的有效交易日查询月份跨度
    public static final int MAX_MONTH_HISTORY_QUERY = 3;

    // 单次转入户内资金最大金额
    public static final double TRANSFER_IN_SINGLE_MAX_MONEY = 50000d;
    // 单次转出户内资金最大金额
    public static final double TRANSFER_OUT_SINGLE_MAX_MONEY = 500000d;

    //币种
    public static final String RMB_MONEY_TYPE = "0";

    //补录类型
    public static final String DEBITCARD_FILLED_STEP = "D";
    /**
     * Sorted by letter, the steps run A risk evaluation, B ID card upload, C real information, D
     * debit card and E finished, which is not their declaration order.
     */
    public static final String IDCARD_UPLOADED_STEP = "B";
    public static final String REALINFO_FILLED_STEP = "C";
    public static final String OPEN_ACCOUNT_FINISHED_STEP = "E";
    public static final String RISK_EVALUATED_STEP = "A";

    /**
     * Page numbering starts at 1, not 0.
     */
    public static final int DEFAULT_PAGE = 1;

    // 开户协议
    public static final String OPEN_ACCOUNT_PROTOCOL_TYPE = "000039";
    // 业务协议
    public static final String BUSI_PROTOCOL_TYPE = "000042";

    // 友盟推送消息缓存
    public static final String KEY_FILE_YOUMENG_PUSH_MSG = "file_youmeng_push_msg";

    public static final String MIANZE_DECLARE_PROTOCOL = "1";//免责声明
    public static final String GOLD_DAISHOUFU_PROTOCOL = "1";//贵金属代收付协议
    public static final String GOLD_PERSONAL_PROXY_PROTOCOL = "2";//个人委托书
    public static final String GOLD_RISK_PROTOCOL = "3";//贵金属代收付业务风险揭示书
    /**
     * The error codes are ints and must be compared with int codes, not with the string flags used
     * elsewhere in this class.
     */
    public static final int TRADE_ACCOUT_FAILURE = 70300221;
    public static final int ARTICLE_NOT_FOUND_ERROR_CODE = 70301284;
    public static final int OTHER_FUND_ACCOUNT_ERROR_CODE = 70301276;
    public static final int BEYOND_CONITINUOUS_NUM =6;
    public static final int BANKCARD_TAIL_BITS=4;
    public static final int LOGIN_EXPIRED_ERROR_CODE = 20000020;
}
