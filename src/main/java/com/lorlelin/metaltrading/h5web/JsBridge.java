/*
 * Exposes native actions to page JavaScript. Each @JavascriptInterface method takes a string,
 * usually JSON, from the page and either navigates through ActivityNavigator, shows a share
 * dialog, sends a broadcast or analytics event, downloads an image, or returns login data such as
 * the token or uid. Methods that depend on login check isLoggedIn first and send logged-out users
 * to the register screen or return empty strings. Many methods cast the stored context to
 * Activity, and setTitle casts it to GameH5Activity, so the bridge expects that kind of context.
 * The public title, description and url fields hold share content written by toShareInfo and
 * toDescription.
 */
package com.lorlelin.metaltrading.h5web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.activity.GameH5Activity;
import com.lorlelin.metaltrading.activity.OpenTradeIcbcAvtivity;
import com.lorlelin.metaltrading.bean.GameToRankBean;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.bean.JSInterfaceBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.common.update.HttpDownloader;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsBridge {
	/**
	 * Stores the context that every bridge method uses for navigation, broadcasts and toasts; it
	 * is assigned only here.
	 */
	public JsBridge(Context context) {
		this.context = context;
	}

	private Context context;

	/**
	 * Share content last sent by the page: toShareInfo sets all three and toDescription overwrites
	 * only description, so the latest call wins.
	 */
	public String title;
	public String description;
	public String url;

	/**
	 * Maps the image JSON onto an ImageInfoBean, then reads position and size from the frame
	 * string. For a frame of {{10,20},{300,200}}, stripping the outer braces leaves
	 * {10,20},{300,200}. The text before the first closing brace gives left 10 and top 20, and the
	 * next braced pair gives width 300 and height 200. A frame without these braces or commas
	 * makes substring or the array index throw, and the caller catches it.
	 */
	private ImageInfoBean parseImageInfo(JSONObject imageJsonInfo) {
		ImageInfoBean info = JsonParser.getInstance().parseObject(
				JSON.toJSONString(imageJsonInfo), ImageInfoBean.class);

		String frame = imageJsonInfo.getString("frame");
		String inner = frame
				.substring(frame.indexOf("{") + 1, frame.lastIndexOf("}"));

		int sepIdx = inner.indexOf("}");
		String[] m1 = inner.substring(inner.indexOf("{") + 1, sepIdx).split(",");
		String[] m2 = inner
				.substring(inner.indexOf("{", sepIdx + 1) + 1, inner.indexOf("}", sepIdx + 1))
				.split(",");

		String left = m1[0];
		String top = m1[1];
		String width = m2[0];
		String height = m2[1];

		// 设置图片位置与尺寸
		info.setPosLeft(StringUtils.parseIntOrZero(left));
		info.setPosTop(StringUtils.parseIntOrZero(top));
		info.setWidth(StringUtils.parseIntOrZero(width));
		info.setHeight(StringUtils.parseIntOrZero(height));

		return info;
	}

	// 查看大图 : js接口
	@JavascriptInterface
	public void getMsgWeb(String result) {
		DebugLog.debug("s", "result:" + result);
		// Parses the tapped image from currentImg and every image from arrImg, then opens the
		// large-image viewer at the tapped image's index. Any failure, such as a missing arrImg or
		// a malformed frame, is swallowed and nothing opens.
		try {
			// 新建图片信息列表
			List<ImageInfoBean> picList = new ArrayList<ImageInfoBean>();

			// 获取 当前imgView 以及 交互式图片列表的json对象数组
			JSONObject resultJson = JSON.parseObject(result);
			JSONObject targetImageJson = resultJson.getJSONObject("currentImg"); // 当前imgView的json对象
			JSONArray arr = resultJson.getJSONArray("arrImg"); // 交互式图片列表的json对象数组

			// 实例化图片信息
			ImageInfoBean imageInfo = parseImageInfo(targetImageJson);

			// 提取存储各个图片信息
			int imgLen = arr.size();
			for (int i = 0; i < imgLen; i++) {
				// 实例化图片信息
				picList.add(parseImageInfo(arr.getJSONObject(i)));
			}

			int index = imageInfo.getIndex();
			ActivityNavigator.openLargeImage(((Activity) context), picList, index);

		} catch (Exception e) {

		}
	}

	// 传递分享内容
	@JavascriptInterface
	public void toDescription(String value) {
		description = value;
	}

	@JavascriptInterface
	public void toGoldDetail(String aution) {
		// Opens the chart for the quote held under that symbol and finishes the current activity;
		// if QuoteManager returns no quote, nothing happens and the page stays open.
		try {
			Activity actvity = (Activity) context;
			TDQuoteBean data = QuoteManager
					.getTDQuoteBean("Au(T+D)");
			if (data != null) {
				ActivityNavigator.openFeverChart(actvity, data,
						"", "");
				actvity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void toShareInfo(String result) {
		try {
			// optString gives an empty string for a missing key, so absent fields become empty
			// rather than null; if the JSON does not parse, the previous values stay.
			org.json.JSONObject jsonObject = new org.json.JSONObject(result);
			title = jsonObject.optString("title");
			description = jsonObject.optString("desc");
			url = jsonObject.optString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void toOpenAccount(String result){
		// Logged-in users go to the main screen with an intent carrying the trade-quote-order
		// action; everyone else is sent to the register screen.
		if (GoldApplication.getInstance().isLoggedIn()) {
			Intent intent = new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER");
			ActivityNavigator.openMainWithIntent(context,intent);
		} else {
			ActivityNavigator.openRegister(context);
		}
	}

	@JavascriptInterface
	public void toGameApply(String jsContent){
		// Parsing runs before the try, so anything the parser throws is not caught here; a null
		// bean or a navigation error inside the try is swallowed.
		GameToRankBean bean = JsonParser.getInstance().parse(
				jsContent.getBytes(), GameToRankBean.class);
		try {
			ActivityNavigator.openGameRank(context,bean.getMatch_code(),bean.getType() );
		} catch (Exception e) {

		}
	}

	/**
	 * 参赛 ： 大赛开始前 进入交易大厅
	 */
	@JavascriptInterface
	public void toGameDetail(String matchCode){
		if(GoldApplication.getInstance().isLoggedIn()){
			// The cached value is set to "1" before the same navigation toOpenAccount does;
			// redirectToGameDetail and applyToGameDetail repeat this sequence.
			GoldApplication.cachedValue = "1";
			Intent intent = new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER");
			ActivityNavigator.openMainWithIntent(context,intent);
		} else {
			ActivityNavigator.openRegister(context);
		}
	}

	/**
	 * 登录
	 */
	@JavascriptInterface
	public void toLogin(String jsLogin){
		ActivityNavigator.openRegister(context);
	}

	/**
	 * 获取token
	 */
	@JavascriptInterface
	public String getToken(String jsGetToken){
		String token = GoldTradingApi.getAccessToken(GoldApplication.getInstance());
		// The token is returned only when the user is logged in and it is non-empty; otherwise the
		// page gets an empty string, never null.
		if (GoldApplication.getInstance().isLoggedIn() && !TextUtils.isEmpty(token)) {
			return token;
		} else {
			return "";
		}
	}

	/**
	 * 获取clientId
	 */
	@JavascriptInterface
	public String getClientId(String jsGetClientId){
		// The uid comes from the stored user profile; logged-out callers get an empty string.
		if (GoldApplication.getInstance().isLoggedIn()) {
			return GoldApplication.getInstance().loadUserProfile().getUid();
		} else {
			return "";
		}
	}

	/**
	 * 参赛，大赛已开始进入详情
	 */
	@JavascriptInterface
	public void redirectToGameDetail(String roomId){
		if(GoldApplication.getInstance().isLoggedIn()){
			GoldApplication.cachedValue = "1";
			Intent intent = new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER");
			ActivityNavigator.openMainWithIntent(context,intent);
		} else {
			ActivityNavigator.openRegister(context);
		}
	}

	/**
	 * 参赛
	 */
	@JavascriptInterface
	public void applyToGameDetail(String roomid){
		if(GoldApplication.getInstance().isLoggedIn()){
			GoldApplication.cachedValue = "1";
			Intent intent = new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER");
			ActivityNavigator.openMainWithIntent(context,intent);
		} else {
			ActivityNavigator.openRegister(context);
		}
	}

	@JavascriptInterface
	public void toClose(String result) {
		try {
			// If the context is not an Activity, the cast throws and the exception is only
			// printed, so the page stays open.
			Activity actvity = (Activity) context;
			actvity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void showUs(final String imageUrl, final String title,
			final String description) {
		// Shows the share dialog for an entry built from the three arguments with no icon; the
		// Activity cast here sits outside any try.
		ShareEntity share = new ShareEntity();
		share.setTitle(imageUrl);
		share.setDigest(title);
		share.setLinkUrl(description);
		share.setIconUrl(null);
		ActivityNavigator.showShareDialog((Activity) context, share);
	}

	@JavascriptInterface
	public void toEarnGoldCoins(String aution) {
		ActivityNavigator.openMyCoin(context);
	}

	@JavascriptInterface
	public void toShare(String result) {
		ShareEntity share = new ShareEntity();
		try {
			// Only JSONException is caught, so a failed Activity cast in the dialog call is not
			// handled here.
			org.json.JSONObject jsonObject = new org.json.JSONObject(result);
			share.setTitle(jsonObject.optString("title"));
			share.setDigest(jsonObject.optString("desc"));
			share.setLinkUrl(jsonObject.optString("url"));
			share.setIconUrl(null);
			ActivityNavigator.showShareDialog((Activity) context, share);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取app值接口
	 */
	@JavascriptInterface
	public String getValFromApp(String url) {
		try {
			// Logged-out callers receive only the version key. org.json drops a key whose value is
			// null, so a missing token or config entry is left out rather than written as null.
			// Any exception, for example from a null profile, makes the method return an empty
			// string.
			org.json.JSONObject jsonObject = new org.json.JSONObject();
			String token = GoldTradingApi.getAccessToken(GoldApplication
					.getInstance());
			if (GoldApplication.getInstance().isLoggedIn()) {
				jsonObject.put("access_token", token);
				jsonObject.put("acctId",
						ActivityNavigator.getCurrentAccountId());
				jsonObject.put("client_id", GoldApplication.getInstance()
						.loadUserProfile().getUid());
				jsonObject.put("user_avatar",
						GoldApplication.getInstance().loadUserProfile()
								.getPortrait());
				jsonObject.put("user_name", GoldApplication.getInstance()
						.loadUserProfile().getNickName());
				jsonObject.put("out_id",
						GoldApplication.getInstance().getConfig("user.fx_out_id"));
				jsonObject.put("invest_id",GoldApplication.getInstance().getConfig(
						"user.fx_invest_id"));
				jsonObject.put("is_mgr",GoldApplication.getInstance().getConfig("is_mgr"));

			}
			jsonObject.put("version",
					"3.8.0.4");

			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@JavascriptInterface
	public void setTitle(String title) {
		try {
			// The argument is JSON with a title key, not plain text. The context must be a
			// GameH5Activity, and a failed cast or parse is only printed.
			org.json.JSONObject jsonObject = new org.json.JSONObject(title);
			GameH5Activity activity = (GameH5Activity) context;
			activity.updateTitle(jsonObject.optString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void toImageShare(String shareJson) {
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(shareJson);
			String title = jsonObject.optString("title");
			// The image URL is used both as the image to share and as the link.
			String url = jsonObject.optString("image");
			ShareEntity entity = new ShareEntity();
			entity.setTitle(title);
			entity.setImgUri(url);
			entity.setIconUrl(null);
			entity.setLinkUrl(url);
			ActivityNavigator.showShareDialog((Activity) context, entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void guessSuccess(String aution) {
		// Sent through LocalBroadcastManager, so only receivers registered with it in this process
		// get the daily-question action.
		LocalBroadcastManager.getInstance(context)
				.sendBroadcast(
						new Intent(
								"com.lorlelin.metaltrading.action.HOTTASK_ACTION_DALIYQUESTION"));
	}

	@JavascriptInterface
	public void jumpAction(String jasonStr) {
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jasonStr);
			// optInt returns 0 when type is missing or not a number, so such input dispatches type
			// 0.
			int type = jsonObject.optInt("type");
			ActivityNavigator.dispatchBannerAction(type, context, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void UMClick(String jasonStr) {
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jasonStr);
			String eventName = jsonObject.optString("str");
			// An event is tracked only for a non-empty str value; parse errors are swallowed.
			if (!TextUtils.isEmpty(eventName))
				AnalyticsTracker.onEventWithName(context, eventName);
		} catch (Exception e) {

		}
	}

	@JavascriptInterface
	public void savePic(String jasonStr){
		// Downloads the image at the bean's url to a fixed file under DCIM/Camera, so every save
		// targets the same path. When the download finishes, a media-scanner broadcast for that
		// file lets gallery apps index it, and runOnUiThread shows the toast on the main thread
		// whichever thread calls the listener. No try surrounds this method, so a null bean throws
		// at the download call.
		JSInterfaceBean bean = JsonParser.getInstance().parseObject(jasonStr,
				JSInterfaceBean.class);
		HttpDownloader httpDownloader = new HttpDownloader();
		String path = Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"ycsgwechat.png";
		final File file = new File(path);
		httpDownloader.setHttpDownloadListener(new HttpDownloader.HttpDownloadListener() {
			@Override
			public void onDownloadStreamClosed() {

			}

			@Override
			public void onDownloadFinish(String filename) {

				Intent intent= new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
				context.sendBroadcast(intent);
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(context, "已保存至相册");
					}
				});

			}

			@Override
			public void onDownloading(int progress, String filename) {

			}
		});
		httpDownloader.startDownload("有才金银二维码.png", bean.getUrl(), file);
	}

	@JavascriptInterface
	public void openAccountIcbc(String jsonStr){
		try {
			//是否登录
			if (GoldApplication.getInstance().isLoggedIn()) {
				// If either profile flag equals "4", the account counts as already opened and only
				// a toast is shown; otherwise the account-opening activity starts. A null flag
				// throws inside the try and is only printed.
				String ptaccopenUrl = GoldApplication.getInstance().loadUserProfile().getIs_open_trade_fin();
				String  icbcUrl =  GoldApplication.getInstance().loadUserProfile().getIs_open_trade_fin_icbc();

				if(ptaccopenUrl.equals("4") || icbcUrl.equals("4")){
					//已开户
					ActivityNavigator.showToast("已经开户，请直接登录");
				}else{
					Intent intent = new Intent(context, OpenTradeIcbcAvtivity.class);
					context.startActivity(intent);
				}
			} else {
				ActivityNavigator.openRegister(context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 浦发工行开户&相关协议
	 * --type
	 * 1:工行开户协议
	 * 2:浦发开户协议
	 */
	@JavascriptInterface
	public void jumpAgreement(String jsonStr){
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
			String type = jsonObject.optString("type");
			// Type "1" loads the agreement URL from one config key with style 0, and type "2"
			// loads it from the other key with style 1; any other or missing type does nothing.
			if("1".equals(type)){
				String url = GoldApplication.getInstance().getConfig("ICBC_ACCOUNT_OPENING_AGREEMENT");
				int styleType = 0;
				ActivityNavigator.showOpenAccountAgreement(context, url,styleType);
			}else if("2".equals(type)){
				String url = GoldApplication.getInstance().getConfig("PUFA_ACCOUNT_OPENING_AGREEMENT");
				int styleType = 1;
				ActivityNavigator.showOpenAccountAgreement(context, url,styleType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
