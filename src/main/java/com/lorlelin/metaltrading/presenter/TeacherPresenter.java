/*
 * Loads the lecturer list and follows or unfollows a lecturer, passing the server results to a
 * TeacherListView. Every reply is parsed into a bean and dropped if no view is attached.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherListBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TeacherListView;

public class TeacherPresenter extends BasePresenter<TeacherListView> {

	public void loadTeachers() {
		GoldTradingApi.getLecturerListPage(new ApiResponseHandler() {
			@Override
			public void onSuccess(byte[] responseBody) {
				TeacherListBean listBean = JsonParser.getInstance().fromBytes(responseBody, TeacherListBean.class);
				// A failed or unparseable list reply leaves the view as it was.
				if (listBean != null && listBean.isOk() && view != null) {
					view.showList(listBean.getResultList());
				}
			}
		});
	}

	/**
	 * focus picks the endpoint: true follows and false unfollows. Either way the parsed Result
	 * goes to showTeacherResult unchanged, whatever its status, and the view decides how to report
	 * it.
	 */
	public void submitTeacherAction(String certClientId, boolean focus) {
		if (focus) {
			GoldTradingApi.followLecturer(certClientId, new ApiResponseHandler() {
				@Override
				public void onSuccess(byte[] responseBody) {
					Result result = JsonParser.getInstance().fromBytes(responseBody, Result.class);
					if (view == null) {
						return;
					}

					view.showTeacherResult(result);
				}
			});
		} else {
			GoldTradingApi.unfollowLecturer(certClientId, new ApiResponseHandler() {
				@Override
				public void onSuccess(byte[] responseBody) {
					Result result = JsonParser.getInstance().fromBytes(responseBody, Result.class);
					if (view == null) {
						return;
					}

					view.showTeacherResult(result);
				}
			});
		}
	}
}
