/*
 * Shows what is new in the current release. It calls the update-check endpoint once on create and,
 * on success, fills a title built from the returned version name plus the update description.
 * Failures get only the shared callback's handling and leave the text views unset.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.UpdateInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.widget.Toolbar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_new_func_intro)
public class NewFuncIntroActivity extends BaseActivity {


    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("新功能介绍");
        mToolbar.setLeftAsBack(this);
    }

    private void initData() {
        getVersionData();
    }

    private void getVersionData() {
        // The update-check endpoint is used here as the source of the version name and
        // description.
        Call<CommonResult<UpdateInfo>> call = m.mMeService.checkUpdate();
        call.enqueue(new CommonResultCallback<UpdateInfo>() {
            @Override
            public void onFailure(Call<CommonResult<UpdateInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailResponse(Response<CommonResult<UpdateInfo>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onSuccessResponse(Call<CommonResult<UpdateInfo>> call, UpdateInfo response) {
                super.onSuccessResponse(call, response);
                setupVersionView(response);
            }
        });
    }

    private void setupVersionView(UpdateInfo updateInfo) {
        // The title joins a fixed prefix, the version name and a fixed suffix; a null versionName
        // would appear as the text null.
        setText(R.id.tv_version_title, "有才金银" + updateInfo.versionName + "新功能介绍");
        setText(R.id.tv_content, updateInfo.updateDesc);
    }
}
