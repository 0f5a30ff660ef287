/*
 * Splash screen that runs full-screen and opens MainActivity after three seconds, whatever state
 * the network calls are in by then. Meanwhile it loads global data and stores it, and only after
 * that asks for the welcome picture. Either request that reports an expired token clears the saved
 * user info and sends itself again. It also connects the RongIM client when a saved token exists.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GlobalData;
import com.lorlelin.metaltrading.entity.WelcomeInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.xutils.view.annotation.ContentView;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen mode is set before the base onCreate runs.
        ScreenUtils.setFullScreen(this);

        super.onCreate(savedInstanceState);

        getGlobalData();

        //延迟3秒进入
        m.mHandler.postDelayed(() -> {
            m.startActivity(MainActivity.class);
            finish();
        }, 3000);

        tryToLoginRong();
    }

    private void getGlobalData() {
        Call<CommonResult<GlobalData>> call = m.mCommonService.getCommonData();

        call.enqueue(new CommonResultCallback<GlobalData>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<GlobalData>> call, CommonResult<GlobalData> resp, GlobalData response) {
                super.onSuccessResponse(call, resp, response);

                // The global data is stored before the welcome picture is requested, so the two
                // calls always run in that order.
                BaseData.setGlobalData(response);

                getWelcomePic();
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<GlobalData>> response) {
                super.onTokenOvertime(response);

                // Clears the saved user info and sends the same request again; this repeats each
                // time the server reports an expired token.
                BaseData.setUserInfo(null);
                getGlobalData();
            }

            @Override
            public void onFailResponse(Response<CommonResult<GlobalData>> response, String msg) {
                super.onFailResponse(response, msg);
            }
        });
    }

    private void getWelcomePic() {
        Call<CommonResult<WelcomeInfo>> call = m.mIndexService.getWelcomePic();

        call.enqueue(new CommonResultCallback<WelcomeInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<WelcomeInfo>> call, WelcomeInfo response) {
                super.onSuccessResponse(call, response);


            }

            @Override
            public void onTokenOvertime(Response<CommonResult<WelcomeInfo>> response) {
                super.onTokenOvertime(response);

                // Same handling as for the global data: clear the user info and resend the welcome
                // picture request.
                BaseData.setUserInfo(null);
                getWelcomePic();
            }

            @Override
            public void onFailResponse(Response<CommonResult<WelcomeInfo>> response, String msg) {
                super.onFailResponse(response, msg);
            }
        });
    }

    private void tryToLoginRong() {
        //尝试登陆融云
        String rcToken = BaseData.getRongToken();
        // With no saved token no connection is attempted; none of the connect callbacks take any
        // action.
        if (!TextUtils.isEmpty(rcToken)) {
            RongIM.connect(rcToken, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }
}
