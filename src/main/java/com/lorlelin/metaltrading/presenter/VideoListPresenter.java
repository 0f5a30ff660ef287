/*
 * Loads the lessons for one teaching kind and shows them. An empty kind skips the request
 * entirely. HTTP failures call showError, but a not-ok or unparsable reply shows nothing.
 */
package com.lorlelin.metaltrading.presenter;

import android.text.TextUtils;

import com.lorlelin.metaltrading.bean.VideoListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.ClassVideoListView;

import org.apache.http.Header;

public class VideoListPresenter extends BasePresenter<ClassVideoListView> {

	public void loadVideoList(String kind) {
		if(TextUtils.isEmpty(kind)){
			return;
		}
		GoldTradingApi.getTeachTypeLessons(kind, new ApiResponseHandler(){

			@Override
			public void onSuccess(byte[] arg2) {
				VideoListBean videoBean = JsonParser.getInstance().parse(arg2, VideoListBean.class);
				// The result list is passed without a null or size check.
				if(view != null && videoBean != null && videoBean.isOk()){
					view.showList(videoBean.getResultList());
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				super.onFailure(arg0, arg1, arg2, arg3);
				if(view != null){
					view.showError();
				}
			}
		});
	}

}
