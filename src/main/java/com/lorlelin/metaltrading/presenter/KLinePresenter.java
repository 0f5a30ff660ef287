/*
 * Requests K-line history and parses the JSON reply by hand into a KLineData holding KLinePoints,
 * which goes to KLineView.showKLine. Parse exceptions and HTTP failures both deliver null to the
 * same method. notifyKLineChanged forwards an error code and text to showError without making a
 * request.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.kline.KLineData;
import com.lorlelin.metaltrading.kline.KLinePoint;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.views.KLineView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class KLinePresenter extends BasePresenter<KLineView> {

	/**
	 * All arguments go to getKlineHistory unchanged.
	 */
	public void loadKLineData(String ctype,int type,String code,int num,String tTime,int shz,int curPage) {
		GoldTradingApi.getKlineHistory(ctype, type, code, num, tTime, shz, curPage, new ApiResponseHandler() {

			@Override
			public void onSuccess(byte[] arg2) {
				try {
					KLineData kLineData = new KLineData();
					
					// The reply is decoded as UTF-8. A missing error_no becomes "" through
					// optString, so only a literal "0" takes the success path.
					JSONObject reply = new JSONObject(new String(arg2,"utf-8"));
					kLineData.setError_no(reply.optString("error_no"));
					kLineData.setError_info(reply.optString("error_info"));
					
					// On a non-zero error_no, the KLineData still goes to the view with its error
					// fields, but setItemData is never called. The view must check error_no.
					if (kLineData.getError_no().equals("0")) {

						List<KLinePoint> kPoints = new ArrayList<KLinePoint>();
						kLineData.setTotal(reply.optInt("total"));
						// Stored one higher than the server's value. For example, a curpage of 0
						// is stored as 1.
						kLineData.setCurpage(reply.optInt("curpage") + 1);
						// getJSONArray throws if "result" is absent. The catch then delivers null.
						JSONArray array = reply.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject row = array.getJSONObject(i);
							KLinePoint point = new KLinePoint();
							// Filled the way QuotePushChannel fills pushed bars and KlineChartController
							// reads them: open holds the close, high the open, low the high, close the
							// low, remark the period, code the date and label the time.
							point.setOpen((float)row.optDouble("close"));
							point.setHigh((float)row.optDouble("open"));
							point.setLow((float)row.optDouble("high"));
							point.setClose((float)row.optDouble("low"));
							// The period comes from the request, not from each row.
							point.setRemark(code);
							point.setCode(row.optString("kDate"));
							point.setLabel(row.optString("kTime"));
							// Read under the key "volumn" as spelled. Missing numeric keys give
							// NaN through optDouble.
							point.setVolume((float) row.optDouble("volumn"));
							point.setTurnover(row.optDouble("fund"));

							kPoints.add(point);
						}
						kLineData.setItemData(kPoints);
					}
					if (view != null) {
						view.showKLine(kLineData);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (view != null) {
						view.showKLine(null);
					}
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				if(view != null){
					view.showKLine(null);
				}
			}
		});
	}
	
	/**
	 * No request is made. The code and text go straight to the view if one is attached.
	 */
	public void notifyKLineChanged(int code,String errInfo) {
		if(view != null){
			view.showError(code,errInfo);
		}
	}

}
