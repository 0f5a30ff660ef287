/*
 * Intro screen whose start button requests account task info. An ok reply opens the question
 * screen and closes this one; a not-ok reply shows the bean's error message; an unparsable reply
 * does nothing. No failure callback is overridden here, so network errors get only
 * ApiResponseHandler's default handling.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AnswerBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;

public class PerDayQuestionActivity extends BaseActivity{
	TextView startButton;
	private String draftText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perdayquestion);
		startButton = (TextView) ViewUtils2.findView(this, R.id.btn_start);
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new request is sent on every tap, since there is no throttle or in-flight
				// check.
				GoldTradingApi.getAccountTaskInfo(new ApiResponseHandler() {
					@Override
					public void onSuccess(byte[] response) {
						AnswerBean bean = JsonParser.getInstance().parse(
								response, AnswerBean.class);
						if (bean != null && bean.isOk()) {
							Intent intent = new Intent(PerDayQuestionActivity.this,QuestionActivity.class);
							startActivity(intent);
							// Finishing means going back from the question screen does not return
							// to this intro.
							finish();
						}else if (bean != null) {
							ToastUtil.showToast(getContext(), bean.getErrorMsg());
						}
					}
				});
			}
		});
	}
	
	
}
