/*
 * Hosts the app's main screen: a tab host built from MainTabEnum with one fragment per tab, an
 * official announcement banner, and app and Weex update checks that start at creation. onCreate
 * starts a quote load, then initViews builds the tabs and puts the tab at index 1 behind login,
 * and initData runs both update checks. Intents that arrive later through onNewIntent select tabs,
 * are rebroadcast locally to the tab pages, or both. Update results go from CheckUpdateManager
 * into callback, which either forces a download that reports back through onDownloadFinish or
 * starts a background service.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.MainPresenter;
import com.zensavan.goldtrading.presenter.QuoteLoader;
import com.zensavan.goldtrading.bean.CheckUpdateResult;
import com.zensavan.goldtrading.bean.CheckWeexUpdateResult;
import com.zensavan.goldtrading.bean.EventOfficialMsg;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.common.ForceDownloadUIHelper;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.common.update.CheckUpdateManager;
import com.zensavan.goldtrading.common.update.DownloadService;
import com.zensavan.goldtrading.enums.MainTabEnum;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.CacheManager2;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.widget.MainFragmentTabHost;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class MainActivity extends BaseMvpActivity implements TabHost.OnTabChangeListener,
		ForceDownloadUIHelper.DownloadStatusListener, CheckUpdateManager.ConfirmUpdateCallback {
	private static final String logTag = MainActivity.class.getSimpleName();
	private MainFragmentTabHost tabHost;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; because it starts at
	 * 0, the first press is always outside the 2000 ms window.
	 */
	private long lastBackPressTime = 0;
	private ForceDownloadUIHelper forceDownloadHelper;
	/**
	 * Set in callback before a forced download starts and read again in onDownloadFinish to
	 * rebuild the saved APK path, so both places must build the file name the same way.
	 */
	private String apkSuffix;
	private LinearLayout officialAnnouncementLayout;
	private TextView announcementText;
	private ImageView announcementCloseIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		EventBus.getDefault().register(this);
		new QuoteLoader().load();
		initAll();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this one rather than the one
		// that first created the activity.
		setIntent(intent);

		String action = intent.getAction();

		// Each known action selects a tab, forwards the same intent through LocalBroadcastManager
		// to receivers registered inside the tab pages, or does both; unknown actions are ignored.
		if ("com.zensavan.goldtrading.action.TRADE_QUOTE_ORDER".equals(action)) {
			tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());

		} else if ("com.zensavan.goldtrading.action.SIMTRADE_QUOTE_ORDER".equals(action)) {
			tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());

		} else if ("com.zensavan.goldtrading.action.TRADE_LOGIN_EXPIRED".equals(action)) {
			// Leaves the trade tab for the info tab only when trade is the tab showing; on any
			// other tab a login expiry changes nothing here.
			if (tabHost.getCurrentTabTag().equals(MainTabEnum.TRADE.getTabName())) {
				tabHost.setCurrentTabByTag(MainTabEnum.INFO.getTabName());
			}

		} else if ("com.zensavan.goldtrading.action.TRADE_OPEN_SUCCESS".equals(action)) {
			// 转发给页面内的本地广播接收者
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		} else if ("com.zensavan.goldtrading.action.TRADE_AUTH_AGAIN_SUCCESS".equals(action)) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if ("com.zensavan.goldtrading.action.TRADE_LOGOUT".equals(action)) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if ("com.zensavan.goldtrading.action.STRATEGY_TRADE_NOTIFITION".equals(action)) {
			tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		}else if("com.zensavan.goldtrading.action.STRATEGY_SUBSCRIBE".equals(action)){
			tabHost.setCurrentTabByTag(MainTabEnum.TRADE.getTabName());
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		}

	}

	@Override
	protected CharSequence getTitleText(){
		return "主页";
	}

	/* -------------------------   MVP start --------------------------*/
	@Override
	public BasePresenter2 createPresenter() {
		return new MainPresenter();
	}

	/* -------------------------   MVP end --------------------------*/

	private void initAll() {
		initViews();
		initData();
		onPushMsgClick();
	}

	private void initViews() {
		initBaseViews();

		officialAnnouncementLayout = (LinearLayout) findViewById(R.id.main_offic_aunnoun);
		announcementText = (TextView) findViewById(R.id.tv_contenttext);
		announcementCloseIcon = (ImageView) findViewById(R.id.iv_main_xxx);

		tabHost = (MainFragmentTabHost)findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// setShowDividers exists from API 11, so older devices skip it; 0 is the value of
		// LinearLayout.SHOW_DIVIDER_NONE.
		if (Build.VERSION.SDK_INT > 10 ){
			tabHost.getTabWidget().setShowDividers(0);
		}

		addTabs();


		// The first tab is selected before the change listener is attached; from then on every tab
		// change updates the indicator selection through onTabChanged.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);	


		/*
             * 交易tab特殊处理
             * 如果用户没有登录,点击交易tab,转到登录页面,而不切换tab
            */
		tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting a click listener on this indicator replaces the TabWidget's own click
				// handling, so tab 1 changes only through switchTab, either here or after login
				// returns to onActivityResult with request code 1.
				if (!GoldApplication.getInstance().isLoggedIn()) {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, LoginActivity.class);
					intent.putExtra("cancelable", true);
					startActivityForResult(intent, 1);

				} else {
					switchTab(1); // 交易tab
				}
			}
		});

		officialAnnouncementLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this,OfficialAnnouncementActivity.class);
				startActivity(i);
			}
		});
		announcementCloseIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closing only hides the banner in this activity instance; nothing is stored, so a
				// new instance shows it again.
				officialAnnouncementLayout.setVisibility(View.GONE);
			}
		});
	}

	private void initData() {
		checkAppUpdate();
		checkWeexUpdate();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Quotes are reloaded on return only when the shared QuoteManager list is empty: 0 entries
		// triggers a load, 5 entries do not.
		boolean isEmpty = QuoteManager.getInstance().mQuotes.size() == 0;
		if (isEmpty) {
			new QuoteLoader().load();
		}

	}

	@Override
	public void onDestroy() {
		// Pairs with the register in onCreate so EventBus keeps no reference to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}




	/**
	 * Builds one tab per MainTabEnum value in declaration order, so an index such as 1 in
	 * switchTab follows that order; each indicator is inflated from main_tab_indicator with the
	 * tab's icon above its name.
	 */
	private void addTabs(){
		MainTabEnum tabs[] = MainTabEnum.values();

		int tabId = 0;

		for (MainTabEnum tab : tabs) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tab.getTabName());

			String title = tab.getTabName();
			Drawable drawable = ColorUtils.getDrawable(this, tab.getTabResId());

			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_tab_indicator, null);

			TextView textView = (TextView)view.findViewById(R.id.tab_title);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			textView.setText(title);

			tabSpec.setIndicator(view);
			// The content factory only yields a blank placeholder view; the page itself is the
			// fragment class passed to addTab.
			tabSpec.setContent(new TabHost.TabContentFactory(){
				@Override
				public View createTabContent(String arg0) {
					return new View(MainActivity.this);
				}				
			});

			// Only the trade tab's fragment gets a non-null, empty argument Bundle; every other
			// tab gets null.
			if (MainTabEnum.TRADE.getTabName().equals(tab.getTabName())) {
				tabHost.addTab(tabSpec, tab.getFragmentClass(), new Bundle());
			} else {
				tabHost.addTab(tabSpec, tab.getFragmentClass(), null);
			}

			// The indicator view is tagged with the same name the tab spec uses, and tabId tracks
			// its child position in the widget.
			tabHost.getTabWidget().getChildAt(tabId).setTag(title);

			tabId++;
		}

	}


	/**
	 * Marks the current tab's indicator as selected and clears all the others, so the indicator's
	 * selected state follows the tab.
	 */
	@Override
	public void onTabChanged(String tabId) {

		LogUtils.d(logTag,"ontabchanged");
		int count = tabHost.getTabWidget().getTabCount();
		for (int i=0; i<count; i++ ) {
			final View tv = tabHost.getTabWidget().getChildAt(i);
			if (i == tabHost.getCurrentTab() ) {
				tv.setSelected(true);
			}
			else {
				tv.setSelected(false);
			}
		}
	}

	/**
	 * 指定切换到哪个tab
	 */
	public void switchTab(final int index) {
		tabHost.setCurrentTab(index);
	}

	/**
	 * 根据tag切换
	 * @param tag
	 */
	public void switchTabByTag(final String tag) {
		tabHost.setCurrentTabByTag(tag);
	}

	/**
	 * 获取当前tab对应的Fragment
     */
	public Fragment getCurrentFragment() {
		// Looks up the fragment by the current tab tag, which is the tab name given in addTabs;
		// the result is null if the manager holds no fragment under that tag.
		FragmentManager manager = getSupportFragmentManager();
		String currentTabTag = tabHost.getCurrentTabTag();
		Fragment currentFragment = manager.findFragmentByTag(currentTabTag);
		return currentFragment;
	}

	private void checkAppUpdate() {
		// The callback is registered before checkUpdate starts, so a result arriving from the
		// check reaches callback below.
		CheckUpdateManager man = new CheckUpdateManager(MainActivity.this, false);
		man.setConfirmUpdateCallback(this);
		man.checkUpdate();
	}

	private void checkWeexUpdate() {
		String device_info = GoldApplication.getInstance().getDeviceInfo();
		String version = GoldApplication.getInstance().getConfigValue2("weex.version");
		// When no version is configured, a fixed default is sent instead of an empty value.
		if (TextUtils.isEmpty(version)) {
			version = "10000000";
		}
		GoldTradingApi.checkWeexUpdate(device_info, version, "2", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CheckWeexUpdateResult result = JsonParser.getInstance().parse(responseBody, CheckWeexUpdateResult.class);
				// A result is cached under weex.version only when it parses, reports ok and
				// carries a version; any other reply, and every network failure, leaves the cache
				// unchanged.
				if (result != null && result.isOk()) {
					if (result.getWeexVersion() != null) {
						CacheManager2.getInstance().put("weex.version", result);

					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * Does nothing when the download address is empty. An updateStatus of 1 starts a forced
	 * download whose end comes back through onDownloadFinish; any other status hands the download
	 * to DownloadService.
	 */
	@Override
	public void callback(CheckUpdateResult result) {
		if (!TextUtils.isEmpty(result.getDownloadAddr())) {

			String downloadAddress = result.getDownloadAddr();
			apkSuffix = "";
			String apkName = getString(R.string.app_name) + ".apk";
			// 当updateStatus 为 “1”时，模态下载
			if ("1".equals(result.getUpdateStatus())) {
				String saveAddress = Constants.UPDATE_APK_SAVE_PATH + "GoldTrading_" + apkSuffix + ".apk";
				// Drops any earlier helper so only the newest forced download reports back to this
				// activity.
				forceDownloadHelper = null;
				forceDownloadHelper = new ForceDownloadUIHelper(this, apkName, downloadAddress, saveAddress);// 强制下载使用这个
				forceDownloadHelper.setDownloadStatusListener(this);
				forceDownloadHelper.startForceDownload();
			} else {
				DownloadService.startService(this, apkName, downloadAddress, "");
			}

		}
	}

	/**
	 * Installs from the path rebuilt from UPDATE_APK_SAVE_PATH and apkSuffix, the same string
	 * callback used as saveAddress; the downloadFilePath argument is not read. The app then exits.
	 */
	@Override
	public void onDownloadFinish(String downloadFilePath) {
		String channel = apkSuffix != null ? apkSuffix : "";
		DensityUtils.installApk(this, Constants.UPDATE_APK_SAVE_PATH + "GoldTrading_" + channel + ".apk");
		GoldApplication.getInstance().exitApp();
	}

	/**
	 * Empty handler for EventOfficialMsg, which greenrobot EventBus delivers on the main thread;
	 * it is the subscriber method found when onCreate registers this activity.
	 */
	public void onEventMainThread(EventOfficialMsg event) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results go to the share SDK first so its own requests are handled. Request code 1 is the
		// login started from the tab-1 click, and only result code 1 switches to that tab.
		UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				switchTab(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Two presses within 2000 ms exit. A press at 10000 ms shows the toast and stores that time; a
	 * second press at 11500 ms gives 1500, not over 2000, so the activity finishes and the process
	 * ends, while one at 12500 ms shows the toast again. Returning true marks the press as
	 * handled.
	 */
	@Override
	public boolean handleBackPress() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			DialogUtils.showToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}

		return true;
	}


}
