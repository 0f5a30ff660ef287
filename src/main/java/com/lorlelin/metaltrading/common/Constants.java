/*
 * Holds the app's shared constants as static finals of one class: market and contract codes with
 * their display names, server error codes, business flags, preference and file-cache key names,
 * input-check regexes, page sizes, time intervals, storage paths and page addresses. Every page
 * address is built once, at class initialization, by passing a fixed address through
 * ServerSettings.url. Every storage path is likewise built once, by reading
 * Environment.getExternalStorageDirectory() when the class first loads. Two static helpers
 * translate inputs: getMidServerType maps the build flavor to a MiddleServerType environment, and
 * getTagName turns a chart period code into its tab label. Many codes are strings rather than
 * ints, and several unrelated constants share one value, so a raw value only has meaning within
 * its own group of constants.
 */
package com.lorlelin.metaltrading.common;

import android.os.Environment;

import com.lorlelin.metaltrading.BuildConfig;

/**
 * @description 常量集合类
 */
public class Constants {

	/**
	 * 市场代码
	 */
	public static final String MARKET_SGE = "SGE";

	/**
	 * Like MARKET_SGE above, a market code held as a short upper-case string; the four market
	 * codes are all distinct values.
	 */
	public static final String MARKET_NYME = "NYME";

	public static final String MARKET_MSFX = "MSFX";

	public static final String MARKET_MSPM = "MSPM";

	/**
	 * 交易类型：黄金延期 / 黄金期货
	 */
	public static final String EXCHANGE_TYPE_GOLD_DELAY = "0";
	/**
	 * Pairs with EXCHANGE_TYPE_GOLD_DELAY: the exchange type is a one-character string, "0" for
	 * the deferred contract and "1" for the futures contract.
	 */
	public static final String EXCHANGE_TYPE_GOLD_FUTURE = "1";

	/**
	 * Android客户端登录类型
	 */
	public static final String CLIENT_TYPE_ANDROID = "2";

	/**
	 * ios客户端登录类型
	 */
	public static final String CLIENT_TYPE_IOS = "1";
	/**
	 * 终端类型-安卓
	 */
	public static final String TERMINAL_TYPE_ANDROID = "2";

	// 币种编号
	/**
	 * 人民币币种
	 */
	public static final String RMB_MONEY_TYPE = "0";

	// ********常量********//
	/**
	 * 登录过期错误码
	 */
	public static final int LOGIN_EXPIRED_ERROR_CODE = 20000020;
	/**
	 * 升级错误码
	 */
	public static final int UPGRADE_ERROR_CODE = 20000030;
	/**
	 * 没有网络或者网络不可用错误码
	 */
	public static final int NET_ERROR_CODE = 20000001;
	/**
	 * 默认的起始页
	 */
	public static final int DEFAULT_PAGE = 1;
	/**
	 * 服务协议分享URL的键
	 */
	public static final String SINGLE_SERVICE_AGREEMENT_SHARE_KEY = "SINGLE_SERVICE_AGREEMENT_SHARE_KEY";

	/**
	 * 服务协议分享URL
	 */
	public static final String SINGLE_SERVICE_AGREEMENT_SHARE_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/autd/txt/service_agreement.txt");

	/**
	 * icbc开户完成步骤标记
	 */
	public static final String OPEN_ACCOUNT_FINISHED_STEP = "E";

	/**
	 * icbc风险评测完成标记
	 */
	public static final String RISK_EVALUATED_STEP = "A";
	/**
	 * icbc身份证信息录入标记
	 */
	public static final String IDCARD_UPLOADED_STEP = "B";
	/**
	 * icbc实名信息填写标记
	 */
	public static final String REALINFO_FILLED_STEP = "C";
	/**
	 * icbc交易账户填写标记
	 */
	public static final String DEBITCARD_FILLED_STEP = "D";

	/**
	 * 暂不更新的间隔时间（3天）
	 */
	public static final long TEMPORARILY_NO_UPDATE_PEROID = 3 * 24 * 60 * 60 * 1000;

	/**
	 * 业务协议类型
	 */
	public static final String BUSI_PROTOCOL_TYPE = "000042";

	/**
	 * 开户协议文书
	 */
	public static final String OPEN_ACCOUNT_PROTOCOL_TYPE = "000039";

	/**
	 * 开户协议业务标志
	 */
	public static final String OPEN_ACCOUNT_BUSIFLAG = "300603";

	/**
	 * 标记允许更新标志位
	 */
	public static final String ALLOW_UPDATE_STATUS = "0";
	/**
	 * 标记强制更新标志位
	 */
	public static final String FORCE_UDPATE_STATUS = "1";

	/**
	 * 标记不需要更新
	 */
	public static final String NO_NEED_UPDATE_STATUS = "2";

	/**
	 * 免责申明协议
	 */
	public static final String MIANZE_DECLARE_PROTOCOL = "1";

	/**
	 * 代收付协议
	 */
	public static final String GOLD_DAISHOUFU_PROTOCOL = "1";

	/**
	 * 风险告知书协议
	 */
	public static final String GOLD_RISK_PROTOCOL = "3";
	/**
	 * 个人代理协议
	 */
	public static final String GOLD_PERSONAL_PROXY_PROTOCOL = "2";
	/**
	 * 客户发给投顾
	 */
	public static final String CUSTOMER_TO_INVEST = "2";
	/**
	 * 投顾发给客户
	 */
	public static final String INVEST_TO_CUSTOMER = "1";

	/**
	 * 如果风险测评没有分
	 */
	public static final int RISK_SCORE = 50;

	/**
	 * 风险告知书的key值
	 */
	public static final String SINGLE_RISK_DISCLOSURE_STATEMENT_KEY = "SINGLE_RISK_DISCLOSURE_STATEMENT_KEY";

	/**
	 * 浦发开户协议标识及URL
	 */
	public static final String PUFA_ACCOUNT_OPENING_AGREEMENT = "PUFA_ACCOUNT_OPENING_AGREEMENT";
	/**
	 * Built once, when the class loads, by passing the fixed text address through
	 * ServerSettings.url; the key string on the line above names the same agreement, so the key
	 * and the URL go together.
	 */
	public static final String PUFA_ACCOUNT_OPENING_AGREEMENT_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/autd/txt/pufa_account_opening_agreement.txt");

	/**
	 * ICBC开户协议标识
	 */
	public static final String ICBC_ACCOUNT_OPENING_AGREEMENT = "ICBC_ACCOUNT_OPENING_AGREEMENT";

	/**
	 * 风险告知书URL
	 */
	public static final String SINGLE_RISK_DISCLOSURE_STATEMENT_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/autd/txt/risk_disclosure_statement.txt");
	/**
	 * ICBC开户协议URL
	 */
	public static final String ICBC_ACCOUNT_OPENING_AGREEMENT_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/autd/txt/icbc_account_opening_agreement.txt");
	/**
	 * 亲密度
	 */
	public static final String PROP_KEY_INTIMACY = "PROP_KEY_INTIMACY";
	/**
	 * 开仓标记
	 */
	public static final String PROP_KEY_TRADE_OPEN_FLAG = "trade_open_flag";
	/**
	 * 默认op_company_id
	 */
	public static final String OP_COMPANY_ID = "100000";
	/**
	 * 开户资金账号
	 */
	public static final String PROP_KEY_FUND_ACCOUNT = "fund_account";
	/**
	 * 开户时间
	 */
	public static final String PROP_KEY_FUND_ACCOUNT_OPEN_TIME = "fund_account_open_time";
	/**
	 * 分享的URL
	 */
	public static final String TEAM_SERVICE_AGREEMENT_SHARE_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/autd/txt/service_agreement.txt");
	/**
	 * 默认手机设备码
	 */
	public static final String PROP_DEVICE_CODE = "device_code";
	/**
	 * 是否第一次登陆标志
	 */
	public static final String PROP_KEY_IS_FIRST_LOGIN = "is_first_login";
	/**
	 * 是否为新版本
	 */
	public static final String PROP_KEY_NEW_APP_VERSION_FLAG = "new_app_version_flag";
	/**
	 * 应用版本号
	 */
	public static final String PROP_KEY_APP_VERSION = "app.version";
	/**
	 * 暂不更新
	 */
	public static final String PROP_TEMPORARILY_NO_UPDATE = "temporarily_no_update";
	/**
	 * 检查更新的时间
	 */
	public static final String PROP_CHECK_APP_UPDATE_TIME = "check_app_update_time";
	/**
	 * "开发环境","测试环境","UAT环境","生产环境"
	 */
	public enum MiddleServerType {

		/**
		 * Each constant passes a short hand and a description to the constructor; the short hand
		 * is what getShortHand returns and the description what getDesc returns.
		 */
		DEV("dev", "开发环境"),
		/**
		 * SIT's short hand is "test", not "sit", so the flavor name that selects it in
		 * getMidServerType and the short hand it returns differ.
		 */
		SIT("test", "测试环境"),
		/**
		 * UAT is returned by getMidServerType for the "uat" flavor, and its short hand is also
		 * "uat".
		 */
		UAT("uat", "UAT环境"),
		/**
		 * PROD is returned by getMidServerType only for the "release" flavor.
		 */
		PROD("prod", "生产环境");

		// 环境简称
		private String mShortHand;

		// 环境描述
		private String mDesc;

		/**
		 * Returns the short hand set by the constructor, e.g. "uat" for UAT or "test" for SIT.
		 */
		public String getShortHand() {
			return mShortHand;
		}

		/**
		 * Returns the readable environment label given as the second constructor argument, e.g.
		 * 生产环境 for PROD.
		 */
		public String getDesc() {
			return mDesc;
		}

		/**
		 * Enum constructors are implicitly private, so the four constants above are the only
		 * instances; no setter exists, so both fields keep the values given here.
		 */
		MiddleServerType(String short_hand, String desc) {
			this.mShortHand = short_hand;
			this.mDesc = desc;
		}
	}

	/**
	 * Maps BuildConfig.FLAVOR, fixed at build time, to a server environment by exact,
	 * case-sensitive string match. Both "debug" and "dev" map to DEV, "sit" to SIT, "uat" to UAT
	 * and "release" to PROD. Any other flavor falls through to null, so callers must handle a null
	 * result. Example: a build with flavor "sit" returns SIT, whose getShortHand() is "test".
	 */
	public static MiddleServerType getMidServerType() {
		String curFlavor = BuildConfig.FLAVOR;
		// The literal sits on the left of equals, so a null flavor would fail every test and reach
		// the null return instead of throwing.
		if ("debug".equals(curFlavor)) {
			// A "debug" flavor selects the development environment, the same result as a "dev"
			// flavor two branches below.
			return MiddleServerType.DEV;
		} else if ("dev".equals(curFlavor)) {
			return MiddleServerType.DEV;
		} else if ("sit".equals(curFlavor)) {
			return MiddleServerType.SIT;
		} else if ("uat".equals(curFlavor)) {
			return MiddleServerType.UAT;
		} else if ("release".equals(curFlavor)) {
			return MiddleServerType.PROD;
		}
		// Reached for any flavor not listed above, including one that differs only in letter case,
		// such as "Release".
		return null;
	}

	/**
	 * 支持银行页面地址
	 */
	public static final String BANKSUPPORTED = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/versiontwo/index.html#/bankSupported");
	/**
	 * AI趋势页面地址
	 */
	public static final String FEATURE_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/versiontwo/index.html#/AITendency?type=2");
	/**
	 * ICBC支持银行页面地址
	 */
	public static final String BANKSUPPORTEDICBC = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/versiontwo/index.html#/bankSupportedIcbc");

	/**
	 * 金币说明页面地址
	 */
	public static final String COINEXPLAIN = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/versiontwo/index.html#/coinExplain");

	/**
	 * ICBC开户地址
	 */
	public static final String OPENACCOUNTICBC = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/versiontwo/index.html#/openAccountIcbc");
	/**
	 * 邀请卡分享页面地址
	 */
	public static final String SIMTRADE_SHARE_URL = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/versiontwo/index.html#/invitecard");
	/**
	 * 比赛邀请页面地址
	 */
	public static final String MATCH_INVITE_MAIN = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/h5Match/index.html#/main");
	/**
	 * Second page of the same match web app, reached through a different hash fragment; like the
	 * other addresses it is resolved once, at class load, through ServerSettings.url.
	 */
	public static final String MATCH_INVITE_SIGNINFO = com.lorlelin.metaltrading.net.ServerSettings.url("https://static.goldquote.example/oss/html/h5Match/index.html#/signinfo");
	/**
	 * ICBC交易密码格式
	 */
	public static final String TRADE_PWD_REGEX_ICBC = "[0-9a-zA-Z]{8}";

	/**
	 * 交易密码 特殊字符
	 */
	public static final String TRADE_PWD_MIXTURE = "(1234567890)[qwertyuiop]{asdfghjkl}<zxcvbnm>!@#$%^&*";

	/**
	 * 公用常量
	 */
	public static final String SUCCESS_FLAG_STR = "1";
	/**
	 * FAIL_FLAG_STR, DEFAULT_POSITION_STR and OFF_FLAG_STR all equal "0", and ON_FLAG_STR shares
	 * "1" with SUCCESS_FLAG_STR, so a raw value alone cannot show which meaning was meant; choose
	 * the constant by context.
	 */
	public static final String FAIL_FLAG_STR = "0";
	public static final String DEFAULT_POSITION_STR = "0";
	public static final String ON_FLAG_STR = "1";
	public static final String OFF_FLAG_STR = "0";
	/**
	 * 非首次登陆
	 */
	public static final String NOT_FIRST_LOGIN = "1";

	/**
	 * 交易开仓标记
	 */
	public static final String TRADE_OPEN_FLAG_TD = "0";
	/**
	 * The trade open flag is "0" for the deferred contract and "9" for the gold contract, not
	 * consecutive values, so it cannot be derived by counting.
	 */
	public static final String TRADE_OPEN_FLAG_AU = "9";
	/**
	 * 登录验证码规则
	 */
	public static final String LOGIN_VALIDATECODE_REGEX = "[0-9]{4}";
	/**
	 * 手机号格式规则
	 */
	public static final String PHONENO_REGEX = "^1[0-9]{10}";
	/**
	 * 资金密码格式
	 */
	public static final String FUND_PWD_REGEX = "[0-9]{6}";
	/**
	 * 银行卡验证码格式
	 */
	public static final String BANK_VALIDATECODE_REGEX = "[0-9]{6}";
	/**
	 * 银行卡尾号位数
	 */
	public static final int BANKCARD_TAIL_BITS = 4;
	/**
	 * 同一字符重复三次
	 */
	public static final String THREE_IDENTICAL_CHARS_REGEX = "([0-9])\\1{2,}";
	/**
	 * 非空
	 */
	public static final String NOT_EMPTY_REGEX = "(\\S){1,}";
	/**
	 * 登录密码
	 */
	public static final String PHONENO_PWD = "(\\S){6,12}";
	/**
	 * 连续六位数字
	 */
	public static final String CONTINUOUS_SIX_DIGITS_REGEX = "(?:(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5})\\d";
	/**
	 * 连续数字的位数
	 */
	public static final int BEYOND_CONITINUOUS_NUM = 6;
	/**
	 * 交易限时
	 */
	public static final String TRADE_LIMIT_TIME = "TRADE_LIMIT_TIME";
	/**
	 * 资金密码最大长度
	 */
	public static final int MAX_FUND_PWD_LENGTH = 6;
	/**
	 * 交易密码最大长度
	 */
	public static final int MAX_TRADE_PWD_LENGTH = 10;
	/**
	 * 数据网格一页大小
	 */
	public static final int ALL_PAGE_SIZE = 1000;
	/**
	 * Page size of 30 rows, against 1000 for ALL_PAGE_SIZE when everything should come back in one
	 * page; it equals TRADE_PAGE_SIZE but is a separate constant, so changing one leaves the other
	 * as it is.
	 */
	public static final int TEMP_PAGE_SIZE = 30;
	/**
	 * 交易网格一页大小
	 */
	public static final int TRADE_PAGE_SIZE = 30;
	/**
	 * 历史查询最大月数
	 */
	public static final int MAX_MONTH_HISTORY_QUERY = 3;

	// 财经影响状态
	public static final int FINANCE_STATUS_LESS_AFFECTED = 0;
	/**
	 * Finance impact statuses are the ints 0, 1 and 2, in the order less affected, more profits,
	 * less profits.
	 */
	public static final int FINANCE_STATUS_MORE_PROFITS = 1;
	public static final int FINANCE_STATUS_LESS_PROFITS = 2;

	/**
	 * 沪金延期
	 */
	public static final String AU_QUOTATIONCODE = "AUTD";
	/**
	 * Each quotation code here has a matching display-name constant declared right after it; keep
	 * each pair in step when a contract is added or renamed.
	 */
	public static final String AU_NAME = "黄金延期";
	/**
	 * mini黄金延期
	 */
	public static final String MAU_QUOTATIONCODE = "MAUTD";
	public static final String MAU_NAME = "Mini黄金延期";
	/**
	 * 沪银延期
	 */
	public static final String AG_QUOTATIONCODE = "AGTJD";
	/**
	 * The silver quotation code is "AGTJD", not built like "AUTD" and "MAUTD", so codes cannot be
	 * formed by swapping the metal prefix.
	 */
	public static final String AG_NAME = "白银延期";

	/**
	 * 黄金T+N6
	 */
	public static final String NYAUTN06_QUOTATIONCODE = "NYAUTN06";
	/**
	 * The two T+N contracts differ only in the digits 06 and 12, in both the code and the display
	 * name.
	 */
	public static final String NYAUTN06_NAME = "黄金T+N6";

	/**
	 * 黄金T+N12
	 */
	public static final String NYAUTN12_QUOTATIONCODE = "NYAUTN12";
	public static final String NYAUTN12_NAME = "黄金T+N12";

	/**
	 * 上金9995
	 */
	public static final String AU9995_QUOTATIONCODE = "AU9995";
	public static final String AU9995_NAME = "黄金9995";

	/**
	 * 上金9999
	 */
	public static final String AU9999_QUOTATIONCODE = "AU9999";
	public static final String AU9999_NAME = "黄金9999";
	/**
	 * 金条100g
	 */
	public static final String AU100G_QUOTATIONCODE = "AU100G";
	/**
	 * These upper-case quotation codes are separate strings from the trade-table names further
	 * down, which differ in case and punctuation, e.g. "AU9995" here against "Au99.95" there.
	 */
	public static final String AU100G_NAME = "金条100G";
	/**
	 * 建行银行编号
	 */
	public static final String AUTD_CCB_BANK_ID = "005";
	/**
	 * 交易指令
	 */
	public static final String TRADE_BLANK_DATA = "--";
	/**
	 * Order direction here is "1" for buy and "0" for sell. TRADE_ENTRUST_SELL and
	 * TRADE_ENTRUST_BUY further down use "1" for sell and "2" for buy, so the two sets encode
	 * direction differently and must not be mixed.
	 */
	public static final String TRADE_BS_FLAG_B = "1";
	public static final String TRADE_BS_FLAG_S = "0";
	// 建仓标志(0：开仓，1平仓)
	public static final String TRADE_FLAT_FLAG_TD = "1";

	// 交易码表
	public static final String AU = "Au(T+D)";
	/**
	 * Trade-table entries use mixed case with brackets or dots, e.g. "Ag(T+D)" or "Au99.95",
	 * unlike the upper-case quotation codes above.
	 */
	public static final String AG = "Ag(T+D)";
	public static final String MAU = "mAu(T+D)";
	public static final String AU9995 = "Au99.95";
	public static final String AU9999 = "Au99.99";
	public static final String AU100G = "Au100g";
	public static final String NYAUTN06 = "NYAuTN06";
	public static final String NYAUTN12 = "NYAuTN12";

	// 社区问答及游戏相关键
	public static final String COMMUNITY_QA_IS_VISIBILITY = "community_qa_is_visibility";
	/**
	 * Community and game keys, held as lower-case strings, unlike the upper-case first-open keys
	 * that follow.
	 */
	public static final String COMMUNITY_QA_IM = "community_qa_im";
	public static final String COMMUNITY_QA_TRADE = "community_qa_trade";
	public static final String GAME_CONTENT = "game_content";
	public static final String GAME_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG = "GAME_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG";
	// sim
	public static final String SIM_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG = "SIM_PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG";
	/**
	 * The GAME_, SIM_ and unprefixed variants are three distinct keys, so each keeps its own
	 * first-open record.
	 */
	public static final String PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG = "PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG";
	// 首次打开app 弹出服务窗口
	public static final String PROP_IS_FIRST_OPEN_APP = "PROP_IS_FIRST_OPEN_APP";
	// 首页-行情-行情盘界面-挂撤榜弹出窗口
	public static final String PROP_IS_FIRST_OPEN_HANGQINGWUDANG = "PROP_IS_FIRST_OPEN_HANGQINGWUDANG";
	// 首页-跟单
	public static final String PROP_IS_FIRST_OPEN_RECOMMENT_SUPERMAN = "PROP_IS_FIRST_OPEN_RECOMMENT_superman";
	/**
	 * This value is all upper case, while the key above ends in lower-case "superman"; stored
	 * flags are found only by the exact string, so use the constants rather than retyping values.
	 */
	public static final String PROP_IS_FIRST_OPEN_RECOMMENT_ICON = "PROP_IS_FIRST_OPEN_RECOMMENT_ICON";
	// 首页-设置价格预警
	public static final String PROP_IS_FIRST_OPEN_ADDWARN = "PROP_IS_FIRST_OPEN_ADDWARN";
	// 首页-交易-自选
	public static final String PROP_IS_FIRST_OPEN_OPTIONAL = "PROP_IS_FIRST_OPEN_OPTIONAL";
	// 首页-交易-模拟交易
	public static final String PROP_IS_FIRST_OPEN_SIMTRADE = "PROP_IS_FIRST_OPEN_SIMTRADE";
	// 首页-交易-没有交易账户
	public static final String PROP_IS_FIRST_OPEN_NOSIMTRADE = "PROP_IS_FIRST_OPEN_NOSIMTRADE";
	// 首页-交易-团队主页
	public static final String PROP_IS_FIRST_OPEN_TEAM_HOME = "PROP_IS_FIRST_OPEN_TEAM_HOME";
	// 行情-弹窗提示
	public static final String PROP_IS_FIRST_OPEN_QUOTE = "PROP_IS_FIRST_OPEN_QUOTE";

	/**
	 * 交易密码格式
	 */
	public static final String TRADE_PWD_REGEX_SPDP = "[0-9a-zA-Z]{6}";

	/**
	 * 身份证审核状态：未审核
	 */
	public static final String IDCARD_AUDIT_NOT_YET = "0";
	/**
	 * Audit status codes run "0" to "3": not yet audited, success, failure, then in progress as
	 * "3", which comes after failure.
	 */
	public static final String IDCARD_AUDIT_SUCCESS = "1";
	/**
	 * 失败
	 */
	public static final String IDCARD_AUDIT_FAIL = "2";
	/**
	 * 审核中
	 */
	public static final String IDCARD_AUDIT_ING = "3";

	// 注册业务标志
	public static final String LOGIN_REGIST_BUSINESS_FLAG = "100006";
	// 免密登录业务标志
	public static final String LOGIN_NOPWD_BUSINESS_FLAG = "100004";
	// 忘记密码业务标志
	public static final String LOGIN_FORGETPWD_BUSINESS_FLAG = "100005";
	// 用户密码
	public static final String RESET_USERPWD_BUSINESS_FLAG = "300601";
	// 交易密码
	public static final String RESET_TRADEPWD_BUSINESS_FLAG = "300602";
	// 资金密码
	public static final String RESET_FUNDPWD_BUSINESS_FLAG = "300603";

	/**
	 * 行情推送配置键
	 */
	public static final String KEY_QUOTE_MQ_ROW = "KEY_QUOTE_MQ_ROW";
	/**
	 * 行情推送地址键
	 **/
	public static final String KEY_QUOTE_MQ_IP = "KEY_QUOTE_MQ_IP";
	/**
	 * 推送虚拟主机
	 **/
	public static final String COMMON_PUSH_VHOST = "/auagtd:";
	/**
	 * Virtual host values for the two push connections; both start with a slash and end with a
	 * colon. COMMON_ is for the general push and QUOTE_ for the quotation push.
	 */
	public static final String QUOTE_PUSH_VHOST = "/autdquote5:";
	/**
	 * 推送
	 **/
	public static final String COMMON_PUSH_UNAME = "auagtd_mqtt_dy";
	public static final String COMMON_PUSH_UPWD = "<COMMON_PUSH_PASSWORD>";
	/**
	 * The quotation push uses its own user name and password pair, separate from the common push
	 * pair above it.
	 */
	public static final String QUOTE_PUSH_UNAME = "autdquote_mqtt_dy";
	public static final String QUOTE_PUSH_UPWD = "<QUOTE_PUSH_PASSWORD>";

	/**
	 * 产品名称
	 */
	public static final String PROD_NAME = "ycjy";
	/**
	 * 保存友盟推送下来的消息
	 */
	public static final String KEY_FILE_YOUMENG_PUSH_MSG = "file_youmeng_push_msg";
	/**
	 * 是否使用过app，已用过就是老用户
	 */
	public static final String USEAPPTIME = "USEAPPTIME ";
	/**
	 * app使用时间
	 */
	public static final String USER_APP_TIME = "USER_APP_TIME";
	// *************************分享媒体参数******************//
	public static final String TASK_ID_SHARE_NEWS = "GD2008 ";
	/**
	 * Both task IDs end with a trailing space that is part of the value; a trimmed string would
	 * not be equal to them.
	 */
	public static final String TASK_ID_SHARE_TRADE = "GD2014 ";
	// 启动页统计
	public static final String LAUNCHADBEAN = "launchadbean ";

	// *************************标题******************//
	public static final String TITLE_ID_OPEN = "10000001";
	/**
	 * Title IDs are reused across screens: four of these constants equal "10000001", so an ID
	 * alone does not identify a single screen.
	 */
	public static final String TITLE_ID_ICBC_OPEN = "10000001";
	public static final String TITLE_ID_SPDB_ACCOUNT = "10000005";
	public static final String TITLE_ID_SPDB_GOLD = "10000006";
	public static final String TITLE_ID_ACCOUNT = "10000002";
	public static final String TITLE_ID_GOLD = "10000003";
	public static final String TITLE_ID_TRADE = "10000001";
	public static final String TITLE_ID_OPTIONAL = "10000001";
	public static final String TITLE_ID_OPTIONAL_EDIT = "10000002";
	public static final String TITLE_ID_QUOTE = "10000003";
	// 搜索
	public static final String TITLE_ID_SEARCH = "10000004";
	public static final String TITLE_ID_RESULT = "10000004";
	public static final String TITLE_ID_FEVER = "10000005";
	// 游戏相关标题
	public static final String TITLE_ID_GAME_TRADE = "10000001 ";
	public static final String TITLE_ID_GAME_ACCOUNT = "10000002 ";
	public static final String TITLE_ID_GAME_MANAGE = "10000003 ";
	public static final String TITLE_ID_GAME_RATE = "10000004 ";
	public static final String TITLE_ID_GAME_INFO = "10000005 ";
	public static final String TITLE_ID_GAME_TURUOVER = "10000006 ";
	public static final String TITLE_ID_GAME_TURUOVER_HIS = "10000007 ";
	public static final String TITLE_ID_GAME_HOME = "10000008 ";
	public static final String TITLE_ID_GAME_RANK = "10000009 ";
	public static final String TITLE_ID_GAME_H5 = "10000010 ";
	public static final String TITLE_ID_GAME_CREATE = "10000011";
	public static final String TITLE_ID_GAME_RECORD = "10000012 ";
	public static final String TITLE_ID_GAME_JOIN = "10000013 ";
	// 初始化weex的版本号
	public static final String INIT_WEEX_VERSION = "10000000";
	// weex版本号的键
	public static final String PROP_KEY_WEEX_VERSION = "weex.version";
	// 中台业务版本号
	public static final String MIDDLE_BIZ_VERSION = "10040080";

	// *************************LABLE_ID******************//
	public static final String LABLE_ID_TRADE = "50000001";
	/**
	 * Label IDs repeat values as title IDs do; "50000002" alone is shared by seven constants in
	 * this group.
	 */
	public static final String LABLE_ID_OPEN = "50000002";
	public static final String LABLE_ID_ACCOUNT = "50000002";
	public static final String LABLE_ID_GOLD = "50000002";
	/**
	 * The only label ID that starts with 3 instead of 5.
	 */
	public static final String LABLE_ID_GAME = "30000002";
	public static final String LABLE_ID_FEVER = "50000003";
	public static final String LABLE_ID_RESULT = "50000002";
	public static final String LABLE_ID_OPTIONAL = "50000003";
	public static final String LABLE_ID_OPTIONAL_EDIT = "50000003";
	public static final String LABLE_ID_QUOTE = "50000003";
	public static final String LABLE_ID_SEARCH = "50000003";
	public static final String LABLE_ID_ICBC_OPEN = "50000005";
	public static final String LABLE_ID_SPDB_ACCOUNT = "50000002";
	public static final String LABLE_ID_SPDB_GOLD = "50000002";

	/**
	 * Period codes for charts; getTagName maps DAY, WEEK and MONTH to 日K, 周K and 月K.
	 */
	public static final String WEEK = "WEEK";
	public static final String DAY = "DAY";
	public static final String MONTH = "MONTH";

	/**
	 * Minute counts held as strings; getTagName does not test for them, so passing "15" there
	 * yields the fallback 分时 rather than 15分钟.
	 */
	public static final String FIFTEEM_MINUTE = "15";
	public static final String THIRTY_MINUTE = "30";
	public static final String SIXTY_MINUTE = "60";
	public static final String ONE_MINUTE = "1";
	public static final String FIVE_MINUTE = "5";

	// 分时
	public static final String MIN_NAME_STR = "分时";
	/**
	 * Tab labels returned by getTagName; MIN_NAME_STR also serves as its fallback for any
	 * unmatched input.
	 */
	public static final String DAY_NAME_STR = "日K";
	public static final String WEEK_NAME_STR = "周K";
	public static final String MONTH_NAME_STR = "月K";
	// 分时(分)
	public static final String MIN01_NAME_STR = "1分钟";
	/**
	 * Labels for the MIN01 to MIN240 period codes below, matched one to one in getTagName.
	 */
	public static final String MIN05_NAME_STR = "5分钟";
	public static final String MIN15_NAME_STR = "15分钟";
	public static final String MIN30_NAME_STR = "30分钟";
	public static final String MIN60_NAME_STR = "60分钟";
	public static final String MIN120_NAME_STR = "120分钟";
	public static final String MIN240_NAME_STR = "240分钟";
	// AI趋势
	public static final String AI_NAME_STR = "AI趋势";

	// K线周期
	public static final String MIN01 = "MIN01";
	/**
	 * K-line period codes; each has a label above and its own branch in getTagName, e.g. "MIN120"
	 * maps to "120分钟".
	 */
	public static final String MIN05 = "MIN05";
	public static final String MIN15 = "MIN15";
	public static final String MIN30 = "MIN30";
	public static final String MIN60 = "MIN60";
	public static final String MIN120 = "MIN120";
	public static final String MIN240 = "MIN240";

	/**
	 * 首页数据
	 */
	public static final String PROP_KEY_SERIVICE_PAGE_DATA = "serivice_page_data ";
	/**
	 * 用户昵称
	 */
	public static final String PROP_KEY_USER_NICKNAME = "user.nickname";

	/**
	 * 行情推送行情对象
	 */
	public static final String PROP_KEY_MQ_QUOTE = "prop_key_mq_quote ";
	/**
	 * 资讯文章类型
	 */
	public static final String NEWS_ARTTICLE1 = "1";
	/**
	 * Article type codes are the strings "1" to "6" in order.
	 */
	public static final String NEWS_ARTTICLE2 = "2";
	public static final String NEWS_ARTTICLE3 = "3";
	public static final String NEWS_ARTTICLE4 = "4";
	public static final String NEWS_ARTTICLE5 = "5";
	public static final String NEWS_ARTTICLE6 = "6";

	/**
	 * 客户经理状态
	 */
	public static final String PROP_KEY_INVEST_MGR_STATUS = "user.invest_mgr_status";
	/**
	 * 代理商
	 */
	public static final String IDENTIFY_AGENT = "0";
	/**
	 * 投顾
	 */
	public static final String IDENTIFY_INVEST_MGR = "1";
	/**
	 * 管理角色
	 */
	public static final String IDENTIFY_ADMIN = "2";
	/**
	 * 客户
	 */
	public static final String IDENTIFY_CUSTOMER = "3";

	/**
	 * 默认客户机构标识
	 **/
	public static final String DEFAULT_OP_COMPANY_ID = "100000";

	/**
	 * 文件缓存标识键(主页滚动内容)
	 */
	public static final String KEY_FILE_MAIN_BANNER = "file_main_banner";
	/**
	 * 文件缓存标识键(主页交易要闻)
	 */
	public static final String KEY_FILE_MAIN_TRANSACTION_REQUIRED = "file_main_transaction_required";
	/**
	 * 文件缓存标识键(主页财经要闻)
	 */
	public static final String KEY_FILE_MAIN_FINANCE_NEWS = "file_main_finance_new";
	/**
	 * 文件缓存标识键(主页最新策略)
	 */
	public static final String KEY_FILE_MAIN_STRATEGY = "file_main_strategy";
	/**
	 * 游戏内容
	 */
	public static final String PROP_KEY_GAME_MESSAGE = "PROP_KEY_GAME_MESSAGE";

	/**
	 * 再次按返回键退出应用的间隔（毫秒）
	 */
	public static final long AGAIN_EXIT_APP_INTERVAL_TIME = 2000L;

	// ################服务端错误码###################
	/**
	 * 交易账户异常code
	 */
	public static final int TRADE_ACCOUT_FAILURE = 70300221;
	/**
	 * 其他资金账户错误码
	 */
	public static final int OTHER_FUND_ACCOUNT_ERROR_CODE = 70301276;
	/**
	 * 资讯不存在
	 */
	public static final int ARTICLE_NOT_FOUND_ERROR_CODE = 70301284;
	/**
	 * 黄金账户余额不足
	 */
	public static final String GOLD_DEFICIENCY = "703012119";

	/**
	 * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000. The product is computed in int
	 * and widened to long, and it fits well within int range.
	 */
	public static final long TRADE_AUTO_LOGOUT_TIME = 30 * 60 * 1000;

	/**
	 * 交易数据刷新间隔（毫秒）
	 */
	public static final int TRADE_REFRESH_TIME = 5000;

	/**
	 * 单笔转入/转出最大金额
	 */
	public static final double TRANSFER_IN_SINGLE_MAX_MONEY = 50000.0;
	/**
	 * The single outbound limit is ten times the single inbound limit: 500000.0 against 50000.0,
	 * both held as double.
	 */
	public static final double TRANSFER_OUT_SINGLE_MAX_MONEY = 500000.0;

	/**
	 * 文字
	 */
	public static final String TALK_TYPE_TEXT = "1";
	/**
	 * 图片
	 */
	public static final String TALK_TYPE_IMAGE = "2";

	/**
	 * 聊天文本类型，sender
	 */
	public static final String IM_SEND_TYPE = "2";

	/**
	 * 聊天文本类型，other
	 */
	public static final String IM_OTHER_TYPE = "1";

	/**
	 * 更新下载apk的保存路径
	 */
	public static final String UPDATE_APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/update/";
	/**
	 * 更新下载weex的保存路径
	 */
	public static final String UPDATE_WEEX_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/weex_update/";
	/**
	 * 用户二维码保存路径
	 */
	public static final String USER_QRCODE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/qrcode/";
	/**
	 * 头像保存路径
	 */
	public static final String PORTRAIT_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Portrait/";
	/**
	 * 拍照图片保存路径
	 */
	public static final String PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Camera/";

	/**
	 * 照片拍照时时间戳的格式
	 */
	public static final String PHOTO_TIMESTAMP_FORMAT = "yyyyMMddHHmmss";

	/**
	 * 拍照图片的文件名前缀
	 */
	public static final String PHOTO_FILENAME_PREFIX = "GoldTrading_";

	/**
	 * 拍照压缩之后的文件名前缀
	 */
	public static final String PHOTO_COMPRESSED_FILENAME_PREFIX = "GoldTrading_compress_";

	/**
	 * 压缩之后的文件所在路径
	 */
	public static final String COMPRESS_PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Camera/compress/";

	/**
	 * 拍照图片裁剪之后的文件名前缀
	 */
	public static final String PHOTO_CROP_FILENAME_PREFIX = "GoldTrading_crop_";

	/**
	 * 身份认证中，身份证拍照保存路径
	 */
	public static final String IDCARD_PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/Camera/idcard";

	/**
	 * 身份认证中，身份证图片保存后压缩的大小，30KB
	 */
	public static final int IDCARD_COMPRESS_SIZE = 30 * 1024;

	/**
	 * 身份认证中，身份证图片最大边长
	 */
	public static final float IDCARD_IMG_REQUIRE_MAX_SIDE_LENGTH = 340;

	/**
	 * 拍照图片为jpg后缀名
	 */
	public static final String JPEG_FILE_SUFFIX = "jpg";

	/**
	 * 记录身份证正面
	 */
	public static final String IDCARD_FRONT = "1";
	/**
	 * 记录身份证反面
	 */
	public static final String IDCARD_BACK = "2";

	/**
	 * 临时保存身份证路径
	 */
	public static final String IDCARDPIC_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldTrading/idcard/";

	/**
	 * Key for the cached quote-code file; the constants after it are slash-separated paths under
	 * quote/brief/.
	 */
	public static final String QUOTE_CODE_FILE = "QUOTE_CODE_FILE";
	public static final String QUOTE_TICK = "quote/brief/tick";
	public static final String QUOTE_MINUTE = "quote/brief/quotationTimes";
	// 订阅K线
	public static final String QUOTE_KLINE = "quote/brief/quotationKLine";
	/**
	 * All subscription paths share the quote/brief/ prefix and differ only in the last segment,
	 * e.g. tick, quotationKLine or level.
	 */
	public static final String QUOTE_TOPIC = "quote/brief/quotationList";

	// 订阅L2
	public static final String QUOTE_TAPE = "quote/brief/level";
	public static final String PROP_KEY_PRIVATE_TOKEN = "private_token";
	public static final String PROP_TERMINAL_UID = "terminal_uid_value";

	/**
	 * 分享资讯 类型：新手学院
	 */
	public static final String NEWS_DETAIL_TYPE_NEW_COLLEGE = "010000000";
	/**
	 * 分享资讯 类型：交易要闻
	 */
	public static final String NEWS_DETAIL_TYPE_TRANSACTION_REQUIRED = "020000000";
	/**
	 * 分享资讯 类型：财经快讯
	 */
	public static final String NEWS_DETAIL_TYPE_FINANCE_NEWS = "030000000";

	/**
	 * 是否为客户经理
	 */
	public static final String PROP_KEY_IS_MGR = "is_mgr";
	/**
	 * 用户身份
	 */
	public static final String PROP_KEY_USER_IDENTIFY = "user.identify";
	/**
	 * 用户交易渠道
	 */
	public static final String PROP_KEY_USER_TRADE_CHANNEL = "user.trade_channel";
	/**
	 * 个人中心，是否已开户
	 */
	public static final String PROP_KEY_USER_ACCT_STATUS = "user.acct_status";

	/**
	 * 个人中心，是否开户-----ICBC
	 */
	public static final String PROP_KEY_USER_ACCT_STATUS_ICBC = "user.acct_status_icbc";

	/**
	 * 用户手机号码
	 */
	public static final String PROP_KEY_USER_PHONENO = "user.phoneno";

	/**
	 * 用户ID
	 */
	public static final String PROP_KEY_USER_ID = "user.id";

	/**
	 * IM登录accid
	 */
	public static final String PROP_KEY_USER_ACCID = "user.accId";
	/**
	 * 盐值
	 */
	public static final String PROP_KEY_USER_ENCRYPT_SALT = "user.encrypt_salt";

	/**
	 * 通知权限
	 */
	public static final String PROP_KEY_PERMISSIONSNOTI = "com.dy.prop_key_permissionsnoti";

	/**
	 * 直播通知用户id
	 */
	public static final String PROP_KEY_USER_ID_NOTI = "user.id_live_noti";
	/**
	 * 用户对应行情认证标识
	 */
	public static final String PROP_KEY_USER_AUTHACCT_VALUE = "user.authacct_value";


	/**
	 * 通知开关
	 */
	public static final String PROP_KEY_USER_NOTICE_SWITCH = "user.notice.switch";
	/**
	 * 震动开关
	 */
	public static final String PROP_KEY_USER_VIBRATE_SWITCH = "user.vibrate.switch";
	/**
	 * 声音提醒
	 */
	public static final String PROP_KEY_USER_VOICE_SWITCH = "user.voice.switch";
	/**
	 * 资金账号
	 */
	public static final String PROP_KEY_USER_FUND_ACCOUNT = "user.fund_account";
	/**
	 * fx_invest_id
	 */
	public static final String PROP_KEY_USER_FX_INVEST_ID = "user.fx_invest_id";

	/**
	 * fx_out_id
	 */
	public static final String PROP_KEY_USER_FX_OUT_ID = "user.fx_out_id";

	/**
	 * out_id
	 */
	public static final String PROP_KEY_USER_OUT_ID = "user.out_id";

	/**
	 * out_name
	 */
	public static final String PROP_KEY_USER_OUT_NAME = "user.out_name";

	/**
	 * 用户偏好交易合约
	 */
	public static final String PROP_KEY_USER_PREFERED_TRADE_CONTRACT = "user.prefered.tradecontract";

	/**
	 * 用户头像保存名字
	 */
	public static final String PROP_KEY_USER_PORTRAIT = "user.portrait";

	/**
	 * 用户的实名信息
	 */
	public static final String PROP_KEY_USER_REALNAME = "user.realname";

	/**
	 * 个性签名
	 */
	public static final String PROP_KEY_USER_SIGNATURE = "user.signature";

	/**
	 * 用户的账号
	 */
	public static final String PROP_KEY_USER_ACCOUNT = "user.acct";

	/**
	 * 落地标识
	 */
	public static final String PROP_KEY_USER_MOVE_STATUS = "user.move.status";

	/**
	 * 未读消息条数key值
	 */
	public static final String PROP_KEY_UNREAD_MESSAGE_COUNT = "unread_message_count";

	/**
	 * 标记用户是否选择过服务设置
	 */
	public static final String SERVICE_SETTING_HAVE_SELECT = "service_setting_have_select_2";

	/**
	 * 公告列表事件
	 */
	public static final String EVENT_ACTION_ANNOUNCEMENT_LIST = "1";
	/**
	 * 个性签名允许的最大字符数
	 */
	public static final int SIGNATURE_LIMIT_CHARS_COUNT = 30;

	/**
	 * 收到消息事件
	 */
	public static final int EVENT_UPDATE_UPDATE_COMMING_MESSAGE = 1001;
	/**
	 * 发送消息
	 */
	public static final int EVENT_UPDATE_UPDATE_SEND_MESSSAGE = 1002;
	/**
	 * 最新要闻
	 */
	public static final int EVENT_UPDATE_SERVICE_HOME_ARTICLE = 1003;
	/**
	 * 获取客户和投顾相关信息
	 */
	public static final int EVENT_GET_INVEST_INFO_TO_IM = 1004;
	/**
	 * 刷新交易策略
	 */
	public static final int EVENT_REFRESH_SERVICE_STRATEGY = 1005;
	/**
	 * A trade error code held as a string, unlike the int server error codes above, so it must be
	 * compared with equals rather than ==.
	 */
	public static final String TRADE_ERROR_CODE = "9999";

	/**
	 * 投诉数据
	 */
	public final static String[] TOUSU_TYPE_STRINGS = new String[]{"承诺、保证收益", "约定、分担损失", "直接指导客户操作",
			"虚假宣传、夸大宣传", "以权谋私，损害公司形象", "盗取、泄漏、恶意修改客户信息", "代客户登录，知悉其密码", "诽谤、辱骂客户", "其他"};
	/**
	 * There are nine codes for the nine strings in TOUSU_TYPE_STRINGS. The first eight equal their
	 * array index plus one, "1" to "8", but the last is "99", not "9", so index + 1 gives the
	 * value only for the first eight positions.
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

	/**
	 * 交易系统交易方向
	 */
	// 卖出
	public static final String TRADE_ENTRUST_SELL = "1";
	// 买入
	public static final String TRADE_ENTRUST_BUY = "2";

	// 评论类型
	public static final int OTHER_COMMENT_TYPE = 0;
	/**
	 * Comment types are the ints 0 to 2, in the order other, hot, latest.
	 */
	public static final int HOT_COMMENT_TYPE = 1;
	public static final int LATEST_COMMENT_TYPE = 2;
	/**
	 * 用来判断是否已经点赞过
	 */
	public static final String PROP_KEY_COMMENT_ALREADY_THUMBS = "comment_already_thumbs";
	// weex列表事件类型
	public static final String WEEX_EVENT_TYPE_PINNED_HEADER_LIST_CLICKED = "itemclick";
	public static final String WEEX_EVENT_TYPE_PINNED_HEADER_LIST_SELECTED = "itemselect";
	/**
	 * 客户身份证审核状态
	 */
	public static final String PROP_KEY_IDCARD_AUDIT_FLAG = "idcard_audit_flag";

	/**
	 * 服务大厅  刷新时间记录
	 */
	public static final String PROP_KEY_LAST_PTR_TIME = "last_ptr_time";
	/**
	 * 比赛排行榜最大条数
	 */
	public static final int GAME_RANK_TEAM_MAX = 30;
	/**
	 * Rank list caps: 30 entries for the team ranking and 100 for the POP ranking.
	 */
	public static final int GAME_RANK_POP_MAX = 100;
	/***
	 * K线的数据版本
	 */
	public static final String PROP_KEY_KLINE_DATA_VER = "kline_data_ver";
	// weex模板解压目录
	public static final String WEEX_TEMPLATES_UNZIP_DIR = "/weex_templates/agentment/";

	/**
	 * Maps a chart period code or label to its tab label by a chain of exact, case-sensitive
	 * equals checks, returning at the first match. 分时 and AI趋势 map to themselves; DAY, WEEK and
	 * MONTH map to 日K, 周K and 月K; MIN01 to MIN240 map to their minute labels. Any other value
	 * falls back to 分时. tagName must be non-null, since the first check calls equals on it and a
	 * null throws NullPointerException.
	 */
	public static String getTagName(String tagName) {
		// Every tested value is distinct, so reordering these checks would not change any result.
		if (tagName.equals(MIN_NAME_STR)) {
			return MIN_NAME_STR;
		}
		if (tagName.equals(AI_NAME_STR)) {
			return AI_NAME_STR;
		}
		// DAY is the code "DAY"; the label 日K itself is not tested, so passing "日K" passes every
		// check and falls to 分时.
		if (tagName.equals(DAY)) {
			return DAY_NAME_STR;
		}
		if (tagName.equals(MIN01)) {
			return MIN01_NAME_STR;
		}
		if (tagName.equals(MIN05)) {
			return MIN05_NAME_STR;
		}
		if (tagName.equals(MIN15)) {
			return MIN15_NAME_STR;
		}
		if (tagName.equals(MIN30)) {
			return MIN30_NAME_STR;
		}
		if (tagName.equals(MIN60)) {
			return MIN60_NAME_STR;
		}
		if (tagName.equals(MIN120)) {
			return MIN120_NAME_STR;
		}
		if (tagName.equals(MIN240)) {
			return MIN240_NAME_STR;
		}
		// WEEK and MONTH are checked after the minute codes; e.g. "WEEK" fails every earlier test
		// and returns 周K.
		if (tagName.equals(WEEK)) {
			return WEEK_NAME_STR;
		}
		// The else is the catch-all: any unmatched string, such as "MIN03" or a lower-case "day",
		// gets 分时.
		if (tagName.equals(MONTH)) {
			return MONTH_NAME_STR;
		} else {
			return MIN_NAME_STR;
		}
	}

	/***
	 * 下单价格类型
	 */
	public enum TradePriceType {
		/**
		 * 对手价
		 */
		DUISHOU_PRICE,
		/**
		 * 排队价
		 */
		PAIDUI_PRICE,
		/**
		 * 市价
		 */
		MARKET_PRICE,
		/**
		 * 最新价
		 */
		LAST_PRICE,
		/**
		 * 超价
		 */
		ABOVE_PRICE
	}
}
