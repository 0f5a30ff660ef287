/*
 * Bundles per-activity helpers with app-wide persisted state. An instance built from an activity
 * keeps the activity as its context, plus its fragment manager, a Handler, an image helper, the
 * database manager and one Retrofit service per backend area. It also offers navigation, toast and
 * loading-dialog helpers. The static half reads and writes login, trading-centre, account,
 * global-configuration and messaging-token data through SPUtils, storing objects as Gson JSON and
 * strings as they are. Readers return null or an empty string when a key is absent, which callers
 * use to detect a logged-out or unconfigured state.
 */
package com.lorlelin.metaltrading.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lorlelin.metaltrading.activity.LoginActivity;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.network.AuthService;
import com.lorlelin.metaltrading.network.CommonService;
import com.lorlelin.metaltrading.network.IndexService;
import com.lorlelin.metaltrading.network.InfoService;
import com.lorlelin.metaltrading.network.LiveService;
import com.lorlelin.metaltrading.network.LongConnectService;
import com.lorlelin.metaltrading.network.MarketService;
import com.lorlelin.metaltrading.network.MeService;
import com.lorlelin.metaltrading.network.PracticeService;
import com.lorlelin.metaltrading.network.QuotationService;
import com.lorlelin.metaltrading.network.RetrofitUtil;
import com.lorlelin.metaltrading.network.TeacherService;
import com.lorlelin.metaltrading.network.TradeService;
import com.lorlelin.metaltrading.network.TransactionService;
import com.lorlelin.metaltrading.utils.DBHelper;
import com.lorlelin.metaltrading.utils.ImageHelper;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import org.xutils.DbManager;

public class BaseData {
	public static final String APP_CHANNEL = "2";
public GoldApplication mApp;
	public Context mContext;
	public Handler mHandler;
	public ImageHelper mImgHelper;
	public AuthService mAuthService;
	public QuotationService mQuotationService;
	public IndexService mIndexService;
	public TeacherService mTeacherService;
	public MarketService mMarketService;
	public MeService mMeService;
	public InfoService mInfoService;
	public CommonService mCommonService;
	public TradeService mTradeService;
	public LiveService mLiveService;
	public PracticeService mPracticeService;
	public LongConnectService mLongConnectService;
	public TransactionService mTransactionService;




	private FragmentManager mFragmentManager;
	private DialogFragment mLoadingDialog;

	public DbManager mDb;
	/**
	 * Builds an instance for whichever activity is on top; the cast throws ClassCastException if
	 * that activity is not an AppCompatActivity.
	 */
	public static BaseData newInstance() {
		Activity activity = ActivityUtils.getTopActivity();
		BaseData baseData = new BaseData((AppCompatActivity) activity);
		return baseData;
	}



	/**
	 * @param act
	 *            Acitivity
	 */
	public BaseData(AppCompatActivity act) {
		// The image helper gets the application context, whereas mContext is the activity itself,
		// so startActivity launches from that activity without a new-task flag. The Handler binds
		// to the looper of the thread running this constructor.
		mApp=(GoldApplication)act.getApplication();
		mContext = act;
		mFragmentManager = act.getSupportFragmentManager();
		mHandler = new Handler();
		mImgHelper = ImageHelper.newInstance(mContext.getApplicationContext());
		mDb = DBHelper.getDbManager();
		initService();
	}

	/**
	 * Most services come from the shared RetrofitUtil setup. The long-connection service gets an
	 * explicit server address and one more argument, and the transaction service is built by its
	 * own factory method.
	 */
	private void initService() {
		mAuthService = RetrofitUtil.getService(AuthService.class);
		mQuotationService = RetrofitUtil.getService(QuotationService.class);
		mIndexService = RetrofitUtil.getService(IndexService.class);
		mTeacherService = RetrofitUtil.getService(TeacherService.class);
		mMarketService = RetrofitUtil.getService(MarketService.class);
		mMeService = RetrofitUtil.getService(MeService.class);
		mInfoService = RetrofitUtil.getService(InfoService.class);
		mCommonService = RetrofitUtil.getService(CommonService.class);
		mTradeService = RetrofitUtil.getService(TradeService.class);
		mLiveService = RetrofitUtil.getService(LiveService.class);
		mPracticeService = RetrofitUtil.getService(PracticeService.class);
		mLongConnectService = RetrofitUtil.getService(LongConnectService.class,com.lorlelin.metaltrading.net.ServerSettings.url("http://120.55.198.16:18081/"),60000);
		mTransactionService = RetrofitUtil.getTransactionService(TransactionService.class);

	}

	/**
	 * Must be called before showLoading, which never creates a dialog of its own.
	 */
	public void setLoadingDialog(DialogFragment dialog) {
		mLoadingDialog = dialog;
	}

	/**
	 * The show or dismiss is posted with zero delay, so it runs on the handler's thread after the
	 * current message. showNow adds the fragment synchronously under the tag loading_dialog. Any
	 * exception is printed and swallowed. Nothing is posted when there is no fragment manager.
	 */
	public void showLoading(final boolean show) {
		if (mFragmentManager != null) {
			mHandler.postDelayed(() -> {
				try {
					if (show) {
						mLoadingDialog.showNow(mFragmentManager, "loading_dialog");
					} else {
						mLoadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}, 0);
		}
	}

	public void startActivity(Class clazz) {
		Intent intent = new Intent(mContext, clazz);
		mContext.startActivity(intent);
	}

	public void startActivity(Class clazz, Bundle bundle) {
		Intent intent = new Intent(mContext, clazz);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	public void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Login is judged only by a stored user record. When there is none and isJmpLogin is true, the
	 * login screen is opened, and false is still returned.
	 */
	public boolean checkLogin(boolean isJmpLogin) {
		boolean isLogin = getUserInfo() != null;
		if (!isLogin && isJmpLogin) {
			startActivity(LoginActivity.class);
		}
		return isLogin;
	}


	/**
	 * 判断用户是否登录
	 * @return
	 */
	public static boolean isLogin() {
		// Same test as checkLogin but never navigates; any exception while reading or parsing the
		// stored JSON yields false.
		boolean isLogin= false;
		try {
			isLogin = getUserInfo()!=null;
		}catch (Exception e){
			e.getStackTrace();
		}
		return isLogin;
	}
	/**
	 * Gives an empty string rather than null when nobody is logged in.
	 */
	public static String getToken() {
		UserInfo userInfo = getUserInfo();
		return userInfo == null ? "" :userInfo.token;
	}



	// ================================================================================
	// SharePreference parameter
	// ================================================================================

	public static final String EXTRA_USER_INFO = "extra_user_info";

	/**
	 * null logs the user out by deleting the key; otherwise the whole UserInfo is stored as one
	 * JSON string.
	 */
	public static void setUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			SPUtils.getInstance().remove(EXTRA_USER_INFO);
		} else {
			SPUtils.getInstance().put(EXTRA_USER_INFO,GsonUtil.gson.toJson(userInfo));
		}
	}
	/**
	 * 交易中心登录信息的持久化
	 */
	public static final String TRAN_USER_INFO = "tran_user_info";
	/**
	 * Same pattern for the trading-centre login: null deletes the entry, anything else is saved as
	 * JSON.
	 */
	public static void setTranUserInfo(TranLoginResp tranUserInfo) {
		if (tranUserInfo == null) {
			SPUtils.getInstance().remove(TRAN_USER_INFO);
		} else {
			SPUtils.getInstance().put(TRAN_USER_INFO,GsonUtil.gson.toJson(tranUserInfo));
		}
	}
	/**
	 * An absent or empty entry gives null; the JSON is parsed on every call, so each call returns
	 * a new object.
	 */
	public static TranLoginResp getTranUserInfo() {
		String userStr = SPUtils.getInstance().getString(TRAN_USER_INFO);
		return TextUtils.isEmpty(userStr)?null: GsonUtil.gson.fromJson(userStr, TranLoginResp.class);
	}

	/**
	 * 交易中心记住的用户名
	 */
	public static final String EXTRA_TRAN_REMEMBER_USER = "extra_tran_remember_user";
	/**
	 * An empty or null name clears the entry, so the getter then returns its empty-string default.
	 */
	public static void setTranRememberUser(String username) {
		if (TextUtils.isEmpty(username)) {
			SPUtils.getInstance().remove(EXTRA_TRAN_REMEMBER_USER);
		} else {
			SPUtils.getInstance().put(EXTRA_TRAN_REMEMBER_USER, username);
		}
	}
	public static String getTranRememberUser() {
		return SPUtils.getInstance().getString(EXTRA_TRAN_REMEMBER_USER, "");
	}
	/**
	 * 交易中心绑定用账户id
	 */
	public static final String EXTRA_TRAN_ACCTID = "extra_tran_acctid";
	/**
	 * Same rule as the remembered user: empty or null removes the key, and the getter then returns
	 * an empty string.
	 */
	public static void setTranAcctid(String acctid) {
		if (TextUtils.isEmpty(acctid)) {
			SPUtils.getInstance().remove(EXTRA_TRAN_ACCTID);
		} else {
			SPUtils.getInstance().put(EXTRA_TRAN_ACCTID, acctid);
		}
	}
	public static String getTranAcctid() {
		return SPUtils.getInstance().getString(EXTRA_TRAN_ACCTID, "");
	}

	/**
	 * Login state rests on this reader alone: no entry means logged out, and each call reads and
	 * parses the preference again.
	 */
	public static UserInfo getUserInfo(){
		String userStr = SPUtils.getInstance().getString(EXTRA_USER_INFO);
		return TextUtils.isEmpty(userStr)?null: GsonUtil.gson.fromJson(userStr, UserInfo.class);
	}

	/**
	 * These three readers parse the stored global configuration and return null when none has been
	 * saved, so getShareUrl can hand null to callers such as the share dialog.
	 */
	private static String getBasePicUrl() {
		GlobalData globalData = getGlobalData();
		return globalData == null ? null : globalData.picServerPath;
	}

	public static String getH5Server() {
		GlobalData globalData = getGlobalData();
		return globalData == null ? null : globalData.h5Server;
	}

	public static String getShareUrl() {
		GlobalData globalData = getGlobalData();
		return globalData == null ? null : globalData.shareLink;
	}

	public static String getPicUrl(String picUrl) {
		return getBasePicUrl() + picUrl;
	}


	public static final String EXTRA_ACCOUNT_INFO = "extra_account_info";
	/**
	 * null removes the stored account; otherwise it is kept as JSON under EXTRA_ACCOUNT_INFO.
	 */
	public static void setAccountInfo(AccountInfo accountInfo) {
		if (accountInfo == null) {
			SPUtils.getInstance().remove(EXTRA_ACCOUNT_INFO);
		} else {
			String json = GsonUtil.gson.toJson(accountInfo);
			SPUtils.getInstance().put(EXTRA_ACCOUNT_INFO, json);
		}
	}
	public static AccountInfo getAccountInfo() {
		String accountInfoStr = SPUtils.getInstance().getString(EXTRA_ACCOUNT_INFO);
		return TextUtils.isEmpty(accountInfoStr)?null:GsonUtil.gson.fromJson(accountInfoStr, AccountInfo.class);
	}
	/**
	 * Empty string when no account info is stored.
	 */
	public static String getAcctId() {
		AccountInfo accountInfo = getAccountInfo();
		return accountInfo == null ? "" : accountInfo.acctId;
	}
	/**
	 * 全局参数
	 */
	public static final String EXTRA_GLOBAL_DATA = "extra_global_data";

	public static void setGlobalData(GlobalData globalData) {
		if (globalData == null) {
			SPUtils.getInstance().remove(EXTRA_GLOBAL_DATA);
		}
		SPUtils.getInstance().put(EXTRA_GLOBAL_DATA,GsonUtil.gson.toJson(globalData));
	}
	public static GlobalData getGlobalData() {
		String globalData = SPUtils.getInstance().getString(EXTRA_GLOBAL_DATA);
		return TextUtils.isEmpty(globalData)?null:GsonUtil.gson.fromJson(globalData, GlobalData.class);
	}

	/**
	 * 记住的用户名
	 */
	public static final String EXTRA_REMEMBER_USER = "extra_remember_user";

	/**
	 * An empty or null name clears the entry, so getRememberUser then falls back to an empty
	 * string.
	 */
	public static void setRememberUser(String username) {
		if (TextUtils.isEmpty(username)) {
			SPUtils.getInstance().remove(EXTRA_REMEMBER_USER);
		} else {
			SPUtils.getInstance().put(EXTRA_REMEMBER_USER, username);
		}
	}
	public static String getRememberUser() {
		return SPUtils.getInstance().getString(EXTRA_REMEMBER_USER, "");
	}


	/**
	 * 融云Token
	 */
	public static final String EXTRA_RONG_TOKEN = "extra_rong_token";

	/**
	 * An empty token clears the entry instead of storing an empty value.
	 */
	public static void setRongToken(String rongToken) {
		if (TextUtils.isEmpty(rongToken)) {
			SPUtils.getInstance().remove(EXTRA_RONG_TOKEN);
		} else {
			SPUtils.getInstance().put(EXTRA_RONG_TOKEN, rongToken);
		}
	}
	public static String getRongToken() {
		return SPUtils.getInstance().getString(EXTRA_RONG_TOKEN);
	}
}
