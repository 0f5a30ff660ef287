/*
 * Collects a feedback text and a phone number, checks them when the toolbar's right-hand action is
 * tapped, and sends them as one JSON string through mManager.mMeService. validate() must return
 * true before feedback() runs, and both read the two EditText fields directly rather than sharing
 * any stored state. On success a thank-you toast is shown and the screen closes. A server-side
 * failure shows the message the callback receives.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

  @ViewInject(R.id.toolbar)
  private Toolbar mToolbar;
  @ViewInject(R.id.et_feedback)
  private EditText mEtFeedback;
  @ViewInject(R.id.et_mobile)
  private EditText mEtMobile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initView() {
    mToolbar.setLeftAsBack(this);
    mToolbar.setTitle("意见反馈");
    // The right-hand toolbar text is the only submit trigger, and it sends nothing unless
    // validation passes.
    mToolbar.setRightTv("提交", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (validate()) {
          feedback();
        }
      }
    });
  }

  private void initData() {

  }

  /**
   * Checks run in a fixed order: feedback is non-empty, then phone is non-empty, then phone passes
   * RegexUtils.isMobileSimple. Only the first failing check shows its toast, and the result is
   * true only when all three pass. For example, an empty feedback with a malformed phone shows
   * only the feedback prompt.
   */
  private boolean validate() {
    boolean isValid = false;
    String feedback = mEtFeedback.getText().toString();
    if (TextUtils.isEmpty(feedback)) {
      mManager.showToast("请输入您的意见");
    } else {
      String mobile = mEtMobile.getText().toString();
      if (TextUtils.isEmpty(mobile)) {
        mManager.showToast("请输入手机号");
      } else if (!RegexUtils.isMobileSimple(mobile)) {
        mManager.showToast("手机号格式错误");
      } else {
        isValid = true;
      }
    }

    return isValid;
  }

  /**
   * Re-reads both fields at send time, so the sent values are whatever is in the fields when
   * submit is tapped. suggestType is always the string "1", and the whole map goes to the service
   * as a single Gson-serialized JSON string.
   */
  private void feedback() {
    String feedback = mEtFeedback.getText().toString();
    String mobile = mEtMobile.getText().toString();
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("phone", mobile);
    paramsMap.put("suggestCont", feedback);
    paramsMap.put("suggestType", "1");

    Call<CommonResult<String>> call = mManager.mMeService
        .feedback(GsonUtil.gson.toJson(paramsMap));
    call.enqueue(new CommonResultCallback<String>() {
      @Override
      public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
        super.onSuccessResponse(call, response);
        mManager.showToast("感谢您的反馈和建议");
        // The screen closes only on success, so the user's input stays in place after any failure.
        finish();
      }

      @Override
      public void onFailResponse(Response<CommonResult<String>> response, String msg) {
        super.onFailResponse(response, msg);
        mManager.showToast(msg);
      }

      // Transport failures are passed only to the base callback, with no toast here, and the
      // screen stays open.
      @Override
      public void onFailure(Call<CommonResult<String>> call, Throwable t) {
        super.onFailure(call, t);
      }
    });
  }

}
