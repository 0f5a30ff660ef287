/*
 * Fetches intraday quote data for a symbol and turns it into chart and tick models for a
 * QuoteDetailView. loadTimeLine decodes the reply as UTF-8. parseTimeQuote then builds a
 * QuoteTimeData of per-minute entries and a QuoteTickData of trades, shows both, and posts the
 * tick data on the default EventBus. loadQuoteTape reads the first element of the Data array into
 * a QuoteTapeData. Both requests call stopQuotes on an attached view after success, after a parse
 * error, and after a transport failure.
 */
package com.lorlelin.metaltrading.presenter;

import android.util.Log;

import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTick;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.QuoteTimeData;
import com.lorlelin.metaltrading.kline.QuoteEntry;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.views.QuoteDetailView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuoteDetailPresenter extends BasePresenter<QuoteDetailView> {

	/**
	 * The two formats together turn a four-digit minute such as "0930" into "09:30".
	 * SimpleDateFormat is not thread-safe, so these instances must not be used from several
	 * threads at once.
	 */
	private SimpleDateFormat hhmmFormat = new SimpleDateFormat("HHmm");
	private SimpleDateFormat hhmmColonFormat = new SimpleDateFormat("HH:mm");

	public void loadTimeLine(final String code) {
		GoldTradingApi.getCodeQuote(code, new ApiResponseHandler() {

			@Override
			public void onSuccess(byte[] responseBody) {
				// A parse error is only printed, and stopQuotes still runs. Nothing partial
				// reaches the view, because showTime and showTick are called only at the end of
				// parseTimeQuote.
				String temp = null;
				try {
					temp = new String(responseBody, "utf-8");
					parseTimeQuote(temp, code);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (view != null) {
					view.stopQuotes();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (view != null) {
					view.stopQuotes();
				}
			}
		});
	}

	public void loadQuoteTape(String mSymbol) {
		GoldTradingApi.getMarketQuotes(mSymbol, new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] responseBody) {
				try {
					String temp = new String(responseBody, "utf-8");
					JSONObject jsonObject = new JSONObject(temp);
					// Only error_no "0" counts as success. Any other code, or a missing or empty
					// Data array, shows no tape, but stopQuotes is still called below.
					String resultCode = jsonObject.optString("error_no");
					if (resultCode.equals("0")) {
						JSONArray jsonArray = jsonObject.getJSONArray("Data");
						jsonObject = jsonArray.getJSONObject(0);
						Gson gson = new Gson();
						QuoteTapeData tapeData = gson.fromJson(jsonObject.toString(), QuoteTapeData.class);
						view.showTape(tapeData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (view != null) {
					view.stopQuotes();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (view != null) {
					view.stopQuotes();
				}
			}
		});
	}

	private void parseTimeQuote(String temp, String code) throws Exception {
		JSONObject jsonObject = new JSONObject(temp);
		JSONArray jsonArray = jsonObject.getJSONArray("Data");
		QuoteTimeData quoteTimeData = new QuoteTimeData();
		QuoteEntry quoteEntry;
		List<QuoteEntry> timeDataEntities = new ArrayList<>();
		// Each Data element becomes one QuoteEntry. rank holds the rounded minute volume, code the
		// time as HH:mm, price the avgPrice field and change the minPrice field. Example: dMin
		// "1405" with avgPrice "380.5" gives code "14:05" and price 380.5. A malformed dMin makes
		// parse throw ParseException, which stops the whole parse.
		for (int i = 0; i < jsonArray.length(); i++) {
			quoteEntry = new QuoteEntry();
			JSONObject object = jsonArray.getJSONObject(i);
			//成交量
			quoteEntry.setRank(StringUtils.parseRoundedInt(object.optString("minVol")));
			quoteEntry.setCode(hhmmColonFormat.format(hhmmFormat.parse(object.optString("dMin"))));
			quoteEntry.setName("");
			quoteEntry.setPrice(StringUtils.parseDoubleOrZero(object.optString("avgPrice")));
			quoteEntry.setChange(StringUtils.parseDoubleOrZero(object.optString("minPrice")));
			timeDataEntities.add(quoteEntry);
		}
		quoteTimeData.setTimesEntities(timeDataEntities);
		quoteTimeData.setCloseprice(StringUtils.parseDoubleOrZero(jsonObject.optString("closeprice")));
		quoteTimeData.setHighprice(StringUtils.parseDoubleOrZero(jsonObject.optString("highprice")));
		quoteTimeData.setLowprice(StringUtils.parseDoubleOrZero(jsonObject.optString("lowprice")));
		QuoteTickData quoteTickData = new QuoteTickData();
		// Tick must be present: without it getJSONArray throws and nothing is shown. Tick fields
		// are copied as raw strings.
		JSONArray Tick = jsonObject.getJSONArray("Tick");
		List<QuoteTick> quoteTicks = new ArrayList<>();
		for (int i = 0; i < Tick.length(); i++) {
			QuoteTick quoteTick = new QuoteTick();
			JSONObject tick = Tick.getJSONObject(i);
			quoteTick.setDealprice(tick.optString("dealprice"));
			quoteTick.setDealtime(tick.optString("dealtime"));
			quoteTick.setTotaltrade(tick.optString("totaltrade"));
			quoteTick.setTotaltradeamount(tick.optString("totaltradeamount"));
			quoteTick.setTrade(tick.optString("trade"));
			quoteTick.setTradeamount(tick.optString("tradeamount"));
			quoteTicks.add(quoteTick);
		}
		quoteTickData.setQuoteTickList(quoteTicks);
		quoteTickData.setQuotationCode(code);

		quoteTickData.setCloseprice(StringUtils.parseDoubleOrZero(jsonObject.optString("closeprice")));

		if (view != null) {
			view.showTime(quoteTimeData);
		}
		if (view != null) {
			view.showTick(quoteTickData);
		}
		// The tick data is posted even when no view is attached, so EventBus subscribers still
		// receive it.
		EventBus.getDefault().post(quoteTickData);
	}

	/**
	 * Passes bind_flag and roundKey on to the view and logs them; without a view nothing happens.
	 */
	public void notifyBindFlag(int bind_flag, String roundKey) {
		if (view != null) {
			Log.e("rountkey", "bind_flag=topic=" + roundKey);
			view.showQuoteError(bind_flag, roundKey);
		}
	}
}
