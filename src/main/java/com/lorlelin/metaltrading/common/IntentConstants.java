/*
 * Holds the string constants that name broadcast actions and Intent extra keys, plus two integer
 * request codes, so that each sender and receiver of a broadcast or extra refers to one shared
 * value. The class has no behaviour. Its contract is that each value stays stable and distinct
 * within its own namespace, because a sender and a receiver match only when the strings are equal.
 * Action values carry the app package as a prefix, while most extra keys are short bare names,
 * since an extra key only has to be unique inside one Intent.
 */
package com.lorlelin.metaltrading.common;

/**
 * Intent 常量
 */
public class IntentConstants {

    /**
     * Actions are matched by exact string equality, so changing a value (not the field name)
     * silently cuts off every receiver registered for the old value.
     */
    public static final String INTENT_ACTION_SERVICE_MAIN = "com.lorlelin.metaltrading.action.SERVICE_MAIN";//service广播
    //用户登录相关
    public static final String INTENT_ACTION_USER_LOGIN_EXPIRED = "com.lorlelin.metaltrading.action.USER_LOGIN_EXPIRED";
    /**
     * This has its own value, apart from the expiry action above, so the two can be registered and
     * handled separately.
     */
    public static final String INTENT_ACTION_LOGOUT = "com.lorlelin.metaltrading.action.USER_LOGOUT";
    public static final String INTENT_ACTION_USER_CHANGE = "com.lorlelin.metaltrading.action.USER_CHANGE";
    public static final String INTENT_ACTION_ACCPTED_INVEST_MGR_INVITE = "com.lorlelin.metaltrading.action.ACCEPT_INVEST_MGR_INVITE";
    public static final String INTENT_ACTION_TRADE_ACCOUT_FAILURE = "com.lorlelin.metaltrading.action.TRADE_FAILURE";

    /**
     * The trade actions share one prefix with the user actions, but each suffix differs, so a
     * filter for one never receives another.
     */
    public static final String INTENT_ACTION_TRADE_CHANGE = "com.lorlelin.metaltrading.action.TRADE_CHANGE";//app账号信息有更改
    public static final String INTENT_ACTION_TRADE_OPEN_SUC = "com.lorlelin.metaltrading.action.TRADE_OPEN_SUCCESS";//app开通交易账号流程走完
    public static final String INTENT_ACTION_TRADE_AUTH_AGAIN_SUC = "com.lorlelin.metaltrading.action.TRADE_AUTH_AGAIN_SUCCESS";//账号重新注册交易密码
    // 交易登录相关
    public static final String INTENT_ACTION_TRADE_LOGIN_EXPIRED = "com.lorlelin.metaltrading.action.TRADE_LOGIN_EXPIRED";
    public static final String INTENT_ACTION_TRADE_LOGOUT = "com.lorlelin.metaltrading.action.TRADE_LOGOUT";
    public static final String INTENT_ACTION_TRADE_TAB_INDEX = "com.lorlelin.metaltrading.action.TAB_INDEX";
    /**
     * The simulated and real quote-order actions differ only by the SIMTRADE segment in their
     * values, so a receiver for one never sees the other.
     */
    public static final String INTENT_ACTION_SIMTRADE_QUOTE_ORDER = "com.lorlelin.metaltrading.action.SIMTRADE_QUOTE_ORDER";//买
    public static final String INTENT_ACTION_TRADE_QUOTE_ORDER = "com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER";


    // 推送相关
    public static final String INTENT_ACTION_SINGLE_QUOTE_BIND = "com.lorlelin.metaltrading.action.SINGLE_QUOTE_BIND";//绑定单个
    public static final String INTENT_ACTION_ALL_QUOTE_BIND = "com.lorlelin.metaltrading.action.ALL_QUOTE_BIND";//绑定所有
    /**
     * Each bind action has an unbind counterpart with its own value. When adding a new scope,
     * define both as a pair.
     */
    public static final String INTENT_ACTION_SINGLE_QUOTE_UNBIND = "com.lorlelin.metaltrading.action.SINGLE_QUOTE_UNBIND";//解除绑定单个
    public static final String INTENT_ACTION_ALL_QUOTE_UNBIND = "com.lorlelin.metaltrading.action.ALL_QUOTE_UNBIND";//解除绑定所有

    public static final String INTENT_ACTION_ALL_QUOTE_CHANGE = "com.lorlelin.metaltrading.action.ALL_QUOTE_CHANGE";//推送刷新行情相关商品信息

    /**
     * Unlike the other actions, these two values have a lowercase segment after the prefix.
     * Matching is case-sensitive, so the value must be used through the field and not retyped in
     * upper case.
     */
    public static final String INTENT_ACTION_LIVE_IM_SUBSCRIBE = "com.lorlelin.metaltrading.action.live_IM_SUBSCRIBE";//直播间订阅
    public static final String INTENT_ACTION_LIVE_IM_UNBIND = "com.lorlelin.metaltrading.action.live_IM_UNBIND";//直播间解除绑定
    public static final String INTENT_ACTION_STRATEGY_SUBSCRIBE = "com.lorlelin.metaltrading.action.STRATEGY_SUBSCRIBE";//策略订阅
    public static final String INTENT_ACTION_SUPERMAN_SUB_CHANGE = "com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE";//超人号主订阅信息变化通知
    public static final String INTENT_ACTION_STRATEGY_TRADE_NOTIFITION = "com.lorlelin.metaltrading.action.STRATEGY_TRADE_NOTIFITION";//策略跟单下单推送
    /**
     * The value repeats the field name, trailing underscore included, after the action prefix. It
     * is still unique, but only the field guarantees senders and receivers stay in step.
     */
    public static final String INTENT_ACTION_SUPERMAN_ACTION_ = "com.lorlelin.metaltrading.action.INTENT_ACTION_SUPERMAN_ACTION_";//超人号推送超人行动发布消息
    public static final String INTENT_ACTION_HOTTASK_ACTION_DALIYQUESTION = "com.lorlelin.metaltrading.action.HOTTASK_ACTION_DALIYQUESTION";//完成每日回答礼包获得通知


    /**
     * From here on the constants are extra keys rather than actions. They only need to differ from
     * other keys put into the same Intent or Bundle.
     */
    public static final String KEY_BEGIN_TRADE_DATE = "begin_trade_date";
    public static final String KEY_JS_BUNDLE_FILE_PATH = "js_file_name";//插件入口文件名
    public static final String KEY_SMS_VALIDATE_CODE = "sms_validate_code";
    public static final String KEY_IDCARD_PHOTO_SAVE_FILE_PATH = "";
    public static final String KEY_NEXT_ACTIVITY_CLASS = "next_activity_class";
    public static final String KEY_STRATEGY_ID = "strategy_id";
    public static final String KEY_STRATEGY_NAME = "strategy_name";
    public static final String KEY_IDCARD_DIR = "idcard_dir";


    // 开户相关
    public static final String KEY_CONTRACT_NAME = "contract_name";
    public static final String KEY_INSIDE_OR_EXTERNAL = "inside_or_external";//期货公司内外状态
    public static final String KEY_RISK_ADVICE = "risk_advice";//提前评测完的建议
    public static final String KEY_RISK_DESC = "risk_desc";//提前评测完的描述
    public static final String KEY_RISK_SCORE = "risk_score";//提前评测完的分数
    public static final String KEY_REAL_NAME = "real_name";//注册用户的姓名
    public static final String KEY_FUND_ACCOUNT = "fund_account";//资金账户
    public static final String KEY_TRADE_PWD = "trade_pwd";//交易密码

    /**
     * Some keys use the field name itself as the value, while others use a lowercase form. The
     * value is what gets matched, so neither style may be normalised without updating every reader
     * and writer.
     */
    public static final String KEY_STRATEGY_FUND_ACCOUNT = "KEY_STRATEGY_FUND_ACCOUNT";//策略资金账号

    public static final String KEY_CONTRACT_OPEN_PRICE = "contract_name_open_price";
    public static final String KEY_CONTRACT_LAST_PRICE = "contract_name_last_price";
    public static final String KEY_ALL_QUOTE_LAST_PRICES = "all_quote_last_prices";
    public static final String KEY_CONTRACT_CODE = "contract_code";
    public static final String KEY_CONTRACT_ENTRUST_PRICE = "contract_entrust_price";
    public static final String KEY_IM_TALK_FLAG = "KEY_IM_TALK_FLAG";
    public static final String KEY_IM_CUSTOMER_SERVICE_INFO = "KEY_IM_CUSTOMER_SERVICE_INFO";
    /**
     * Unlike its neighbours, this key carries the package prefix, so it cannot clash with a
     * same-named bare key written into the same Intent.
     */
    public static final String CHANGE_PWD_TYPE = "com.lorlelin.metaltrading.CHANGE_PWD_TYPE"; //修改密码类型
    public static final String KEY_IM_CUSTOMER_INFO = "KEY_IM_CUSTOMER_INFO";

    // 常用的Key
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_QUOTE_CODE = "quote_code";//寻找行情code
    public static final String KEY_CANCELABLE = "cancelable";
    public static final String KEY_TITLE_NEED_REFRESH = "title_need_refresh";
    /**
     * The fragment keys are separate entries. A reader must look each one up by its own value;
     * they are not nested under one another.
     */
    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    public static final String KEY_FRAGMENT_ARGUMENTS = "fragment_arguments";
    public static final String KEY_FRAGMENT_TITLE_THEME_RESOUCE_ID = "fragment_theme_id";
    public static final String KEY_FRAGMENT_IS_OPEN_ACCOUNT = "fragment_arguments_is_open_account";
    public static final String ERROR_MSG = "ERROR_MSG";

    public static final String KEY_IS_SHOW_HOT_COMMON = "key_is_show_hot_common";//是否显示官方当前热盘

    public static final String KEY_LARGE_IMAGE_LIST = "KEY_LARGE_IMAGE_LIST";//大图轮播的数据
    public static final String KEY_LARGE_IMAGE_SELECTED_POSITION = "KEY_LARGE_IMAGE_SELECTED_POSITION";//大图轮播的数据选择的position

    public static final String KEY_H5_ARTICAL_ID = "key_h5_artical_id";//h5界面获取点赞等数据时需要用到的数据id
    public static final String KEY_H5_ARTICAL_TYPE = "key_h5_artical_type";//h5界面获取点赞等数据时需要用到的数据类别
    public static final String KEY_H5_SHARE_PRAISE_SC = "key_h5_share_praise_sc";//h5界面判断是否还支持点赞
    public static final String KEY_H5_ARTICAL_LIKE_NUM = "key_h5_artical_like_num";//h5界面更新点赞数

    public static final String LOGIN_REGIST_TYPE = "LOGIN_REGIST_TYPE";
    public static final String LOGIN_REGIST_PHONE = "LOGIN_REGIST_PHONE";

    /**
     * A returned result is told apart only by this int. Each request code must therefore differ
     * from the other one here and from any other request code used by the same screen.
     */
    public static final int REQUEST_CODE_IDCARD_PHOTO = 3;
    public static final int REQUEST_CODE_LARGE_IMAGE_PREVIEW = 4;

    public static final String KEY_FEVER_INSTID = "fever_instID";
    public static final String KEY_SHARE_URL = "key_Share_url";

    public static final String KEY_FINANCE_CALENDAR_OBJECT = "KEY_FINANCE_CALENDAR_OBJECT";//财经日历向下个页面传递数据的key

    public static final String KEY_NEWS_DETAIL_OBJECT = "KEY_NEWS_DETAIL_OBJECT";//新闻详情界面向下个界面传递数据的key
    public static final String KEY_NEWS_DETAIL_TYPE = "KEY_NEWS_DETAIL_TYPE";//新闻详情界面向下个界面传递资讯类型的key

    public static final String REGIST_CHECK_ID = "REGIST_CHECK_ID";
    /**
     * The value carries the package prefix even though the field name is the generic TYPE, which
     * keeps it apart from the bare keys above.
     */
    public static final String TYPE = "com.lorlelin.metaltrading.common.TYPE";//推送消息的类型

    public static final String KEY_PROTOCOL_TYPE = "protocol_type";//协议类型（风险提示书）
    public static final String KEY_PROTOCOL_SUBTYPE = "protocol_sub_type";//协议子类型

}
