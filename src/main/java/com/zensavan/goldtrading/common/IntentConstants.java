/*
 * Holds shared string and int constants: broadcast action names, all under the
 * com.zensavan.goldtrading.action prefix, extra keys for intents and bundles, and two activity
 * request codes. Actions and keys are matched by their exact value, so a sender and a receiver
 * only meet when both use the same constant, and any value changed here must stay unique among its
 * kind.
 */
package com.zensavan.goldtrading.common;

/**
 * Intent使用的常量
 */
public class IntentConstants {

    /** 用户过期广播 */
    public static final String INTENT_ACTION_USER_LOGIN_EXPIRED = "com.zensavan.goldtrading.action.USER_LOGIN_EXPIRED";

    /** 系统广播 */
    public static final String INTENT_ACTION_USER_CHANGE = "com.zensavan.goldtrading.action.USER_CHANGE";

    /**
     * Distinct from the login-expired action, so a receiver registered for one does not get the
     * other.
     */
    public static final String INTENT_ACTION_LOGOUT = "com.zensavan.goldtrading.action.USER_LOGOUT";    //登出

    /** 更新单行行情 */
    public static final String INTENT_ACTION_SINGLE_QUOTE_BIND = "com.zensavan.goldtrading.action.SINGLE_QUOTE_BIND";

    /**
     * Pairs with the single-quote bind action; the two strings differ only in their last segment,
     * so each needs its own filter entry.
     */
    public static final String INTENT_ACTION_SINGLE_QUOTE_UNBIND = "com.zensavan.goldtrading.action.SINGLE_QUOTE_UNBIND";

    /** 更新所有行情 */
    public static final String INTENT_ACTION_ALL_QUOTE_BIND = "com.zensavan.goldtrading.action.ALL_QUOTE_BIND";

    /**
     * Same bind and unbind pairing as the single-quote actions, for the all-quotes case.
     */
    public static final String INTENT_ACTION_ALL_QUOTE_UNBIND = "com.zensavan.goldtrading.action.ALL_QUOTE_UNBIND";

    /** 交易委托 */
    public static final String INTENT_ACTION_TRADE_QUOTE_ORDER = "com.zensavan.goldtrading.action.TRADE_QUOTE_ORDER";

    /** 模拟交易委托 */
    public static final String INTENT_ACTION_SIMTRADE_QUOTE_ORDER = "com.zensavan.goldtrading.action.SIMTRADE_QUOTE_ORDER";

    /** 交易账户登出 */
    public static final String INTENT_ACTION_TRADE_LOGOUT = "com.zensavan.goldtrading.action.TRADE_LOGOUT";

    /**
     * The action value ends in SUCCESS while the constant ends in SUC; matching uses the value.
     */
    public static final String INTENT_ACTION_TRADE_AUTH_AGAIN_SUC = "com.zensavan.goldtrading.action.TRADE_AUTH_AGAIN_SUCCESS";

    /** 交易失败 */
    public static final String INTENT_ACTION_TRADE_ACCOUT_FAILURE = "com.zensavan.goldtrading.action.TRADE_FAILURE";

    /** 交易登录过期 */
    public static final String INTENT_ACTION_TRADE_LOGIN_EXPIRED = "com.zensavan.goldtrading.action.TRADE_LOGIN_EXPIRED";

    public static final String INTENT_ACTION_TRADE_CHANGE = "com.zensavan.goldtrading.action.TRADE_CHANGE";

    public static final String INTENT_ACTION_TRADE_OPEN_SUC = "com.zensavan.goldtrading.action.TRADE_OPEN_SUCCESS";

    /** 投顾邀请 */
    public static final String INTENT_ACTION_ACCPTED_INVEST_MGR_INVITE = "com.zensavan.goldtrading.action.ACCEPT_INVEST_MGR_INVITE";

    /** IM 订阅直播 */
    public static final String INTENT_ACTION_LIVE_IM_SUBSCRIBE = "com.zensavan.goldtrading.action.live_IM_SUBSCRIBE";
    /**
     * Shares the lower-case live_ segment with the subscribe action above; matching is
     * case-sensitive, so that casing must be kept.
     */
    public static final String INTENT_ACTION_LIVE_IM_UNBIND = "com.zensavan.goldtrading.action.live_IM_UNBIND";

    public static final String INTENT_ACTION_STRATEGY_SUBSCRIBE = "com.zensavan.goldtrading.action.STRATEGY_SUBSCRIBE";

    /**
     * The value keeps the same spelling as the constant name; any receiver must use this exact
     * string.
     */
    public static final String INTENT_ACTION_STRATEGY_TRADE_NOTIFITION = "com.zensavan.goldtrading.action.STRATEGY_TRADE_NOTIFITION";

    public static final int REQUEST_CODE_IDCARD_PHOTO = 3;          // 拍身份证

    /**
     * 0x004 is 4, one above the ID card code, so the two results can be told apart when they
     * return.
     */
    public static final int REQUEST_CODE_LARGE_IMAGE_PREVIEW = 0x004;     // 查看大图请求码

    /**
     * Extra keys from here on are plain lower-case strings; each must differ from every other key
     * put in the same intent or bundle, or one value overwrites the other.
     */
    public static final String KEY_BEGIN_TRADE_DATE = "begin_trade_date";
    public static final String KEY_JS_BUNDLE_FILE_PATH = "js_file_name";
    public static final String KEY_PROTOCOL_TYPE = "protocol_type";
    public static final String KEY_PROTOCOL_SUBTYPE = "protocol_sub_type";
    public static final String KEY_IDCARD_DIR = "idcard_dir";
    public static final String KEY_IDCARD_PHOTO_SAVE_FILE_PATH = "";

    public static final String KEY_FRAGMENT_CLASS = "fragment_class";

    public static final String KEY_FRAGMENT_ARGUMENTS = "fragment_arguments";

    /**
     * Its value begins with the value of KEY_FRAGMENT_ARGUMENTS but is a separate key, since keys
     * are compared as whole strings.
     */
    public static final String KEY_FRAGMENT_IS_OPEN_ACCOUNT = "fragment_arguments_is_open_account";
    public static final String KEY_FUND_ACCOUNT = "fund_account";
    public static final String KEY_URL = "url";
    public static final String KEY_FEVER_INSTID = "fever_instID";
    public static final String KEY_TITLE = "title";

    public static final String KEY_INSIDE_OR_EXTERNAL = "inside_or_external";

    public static final String KEY_TITLE_NEED_REFRESH = "title_need_refresh";

    public static final String KEY_RISK_SCORE = "risk_score";
    public static final String KEY_RISK_DESC = "risk_desc";
    public static final String KEY_RISK_ADVICE = "risk_advice";

    public static final String KEY_SMS_VALIDATE_CODE = "sms_validate_code";
    public static final String KEY_NEXT_ACTIVITY_CLASS = "next_activity_class";

    public static final String KEY_QUOTE_CODE = "quote_code";

    public static final String KEY_TRADE_PWD = "trade_pwd";
    public static final String KEY_FUND_PWD = "fund_pwd";

    /**
     * From here the IM keys use their own constant name, in capitals, as the value, unlike the
     * lower-case keys above.
     */
    public static final String KEY_IM_CUSTOMER_INFO = "KEY_IM_CUSTOMER_INFO";

    /** IM 客服 */
    public static final String KEY_IM_CUSTOMER_SERVICE_INFO = "KEY_IM_CUSTOMER_SERVICE_INFO";

    public static final String KEY_IM_TALK_FLAG = "KEY_IM_TALK_FLAG";

    /** 纯大图列表传参 */
    public static final String KEY_LARGE_IMAGE_LIST = "KEY_LARGE_IMAGE_LIST";

    /** 纯大图页面选择的position 传参 */
    public static final String KEY_LARGE_IMAGE_SELECTED_POSITION = "KEY_LARGE_IMAGE_SELECTED_POSITION";

    /** 合约code */
    public static final String KEY_CONTRACT_CODE = "contract_code";

    /** 合约  */
    public static final String KEY_CONTRACT_NAME = "contract_name";

    /** 合约委托价 */
    public static final String KEY_CONTRACT_ENTRUST_PRICE = "contract_entrust_price";

    /** 合约当前价 */
    public static final String KEY_CONTRACT_LAST_PRICE = "contract_name_last_price";

    /** 合约开仓价 */
    public static final String KEY_CONTRACT_OPEN_PRICE = "contract_name_open_price";

    /** 是否允许撤单 */
    public static final String KEY_CANCELABLE = "cancelable";

    /** 模拟交易账户 */
    public static final String KEY_STRATEGY_FUND_ACCOUNT = "KEY_STRATEGY_FUND_ACCOUNT";

    /** 模拟交易，策略ID */
    public static final String KEY_STRATEGY_ID = "strategy_id";

    /**
     * A separate lower-case key next to KEY_STRATEGY_ID, while the strategy fund account key uses
     * the capitalised style.
     */
    public static final String KEY_STRATEGY_NAME = "strategy_name";

    public static final String KEY_ALL_QUOTE_LAST_PRICES = "all_quote_last_prices";

    /**
     * The news and finance calendar keys also use their constant name as the value.
     */
    public static final String KEY_NEWS_DETAIL_TYPE = "KEY_NEWS_DETAIL_TYPE";

    public static final String KEY_NEWS_DETAIL_OBJECT = "KEY_NEWS_DETAIL_OBJECT";

    public static final String KEY_FINANCE_CALENDAR_OBJECT = "KEY_FINANCE_CALENDAR_OBJECT";

    /** 微课详情页查看大图键值 */
    public static final String KEY_H5_ARTICAL_ID = "key_h5_artical_id";

    /** 微课详情页查看大图点赞数 */
    public static final String KEY_H5_ARTICAL_LIKE_NUM = "key_h5_artical_like_num";

    /**
     * Lower-case with the key_h5_ prefix like its neighbours; the prefix keeps these keys apart
     * from the others in a shared bundle.
     */
    public static final String KEY_H5_SHARE_PRAISE_SC = "key_h5_share_praise_sc";

    /** 微课详情页查看大图类型 */
    public static final String KEY_H5_ARTICAL_TYPE = "key_h5_artical_type";

    public static final String KEY_IS_SHOW_HOT_COMMON = "key_is_show_hot_common";

}
