/*
 * Shows the signed-in user's avatar, name, sex and mobile number from BaseData, and lets the user
 * change the avatar, sex or nickname. A tap opens one of two choice dialogs or the nickname
 * editor. A sex choice goes to the server through the Retrofit service, while a new photo is
 * compressed and uploaded as multipart form data through xUtils. After a successful change the
 * activity writes the updated UserInfo back to BaseData and posts a "tag_user_changed" event,
 * which this activity also receives and answers by redrawing its fields through setupView.
 */
package com.lorlelin.metaltrading.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.dialog.ChoiceDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.UploadResp;
import com.lorlelin.metaltrading.entity.UserInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.BitmapUtils;
import com.lorlelin.metaltrading.utils.StorageUtils;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: 个人信息界面
 */

@ContentView(R.layout.activity_personal_info)
public class PersonalInfoActivity extends BaseTakePhotoActivity {
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;

    @ViewInject(R.id.iv_avatar)
    private ImageView mIvAvatar;

    /**
     * 选择拍照方式弹出框
     */
    private ChoiceDlgFragment mTakePicDlg;

    /**
     * 选择性别弹出框
     */
    private ChoiceDlgFragment mSexDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts until the unregister in onDestroy. While it holds, onGetEvent
        // redraws the screen for every "tag_user_changed" event posted on the default bus.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle("个人信息");
        mToolbar.setLeftAsBack(this);

        setupView();
    }

    private void initData() {
        //选择拍照弹出框
        mTakePicDlg = new ChoiceDlgFragment();
        // Option order matters: the listener below treats position 0 as camera capture and any
        // other position as a gallery pick.
        mTakePicDlg.setOptions(new ChoiceData("拍摄"), new ChoiceData("从手机相册选择"));
        mTakePicDlg.setListener((data, position) -> {
            if (position == 0) {
                // The camera writes to the file returned by StorageUtils.getTmpImg(). Both the
                // captured and the picked image come back through takeSuccess.
                getTakePhoto().onPickFromCapture(Uri.fromFile(StorageUtils.getTmpImg()));
                mTakePicDlg.dismiss();
            } else {
                getTakePhoto().onPickFromGallery();
                mTakePicDlg.dismiss();
            }
        });

        // Position 0 maps to sex code 1 and any other position maps to 2. setupView reads these
        // codes back, showing the first label for 1 and the second label for anything else.
        mSexDlg = new ChoiceDlgFragment();
        mSexDlg.setOptions(new ChoiceData("男"), new ChoiceData("女"));
        mSexDlg.setListener((data, position) -> {
            if (position == 0) {
                updateSex(1);
                mSexDlg.dismiss();
            } else {
                updateSex(2);
                mSexDlg.dismiss();
            }
        });
    }

    /**
     * xUtils binds this method to clicks on the three rows listed in the annotation, so a new row
     * needs its id both here and in the switch.
     */
    @Event({R.id.rl_avatar, R.id.rl_nickname, R.id.rl_sex})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                mTakePicDlg.show(getSupportFragmentManager(), "take_pic_dlg");
                break;
            case R.id.rl_nickname:
                Bundle bundle = new Bundle();
                // The current name is handed to the nickname editor under "extra_name" so that
                // editing starts from it.
                bundle.putString("extra_name", BaseData.getUserInfo().name);
                m.startActivity(EditNicknameActivity.class, bundle);
                break;
            case R.id.rl_sex:
                mSexDlg.show(getSupportFragmentManager(), "sex_dlg");
                break;
        }
    }

    /**
     * Fills the views from the cached UserInfo, both at start and after each change event. With no
     * cached user it shows a toast, finishes the activity and returns before touching any view.
     */
    private void setupView() {
        UserInfo userInfo = BaseData.getUserInfo();
        if (userInfo == null) {
            m.showToast("还未登录");
            finish();
            return;
        }
        m.mImgHelper.showImg(BaseData.getPicUrl(userInfo.pic), mIvAvatar);

        setText(R.id.tv_name, userInfo.name);
        // Any value other than 1, including 0 or an unset field, is shown as the second label.
        setText(R.id.tv_sex, userInfo.sex == 1 ? "男" : "女");
        setText(R.id.tv_mobile, userInfo.mobile);
    }

    /**
     * Sends {"sex":"1"} or {"sex":"2"} as a JSON string; the number is turned into text before it
     * goes into the map. Only after the server accepts it is the cached user updated, saved and
     * the change event posted. A server-side failure shows its message, and a transport failure
     * only reaches the base callback.
     */
    private void updateSex(int sex) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sex", "" + sex);
        Call<CommonResult<String>> call = m.mMeService.updateSex(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                //提示用户性别修改成功
                m.showToast("性别修改成功");
                UserInfo user = BaseData.getUserInfo();
                user.sex = sex;
                BaseData.setUserInfo(user);
                EventBus.getDefault().post(new EventWrapper(null, "tag_user_changed"));
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The original path from the result is shrunk before upload, so the server receives the
        // re-encoded temp file rather than the picked image.
        File imgFile = compressImg(new File(result.getImage().getOriginalPath()));
        updateAvatar(imgFile);
    }

    /**
     * Decodes the image with BitmapUtils using the factor 4, then saves the bitmap into the file
     * from StorageUtils.getTmpImg(), the same call that supplies the camera capture target.
     */
    private File compressImg(File imgFile) {
        Logger.d(imgFile.length());
        Bitmap imgBmp = BitmapUtils.toBitmap(imgFile, 4);
        File tmpFile = StorageUtils.getTmpImg();
        BitmapUtils.saveBitmapFile(imgBmp, tmpFile);
        return tmpFile;
    }

    private void updateAvatar(File file) {
        // Multipart POST carrying a "source" header and a bearer token from BaseData. Both
        // timeouts are 60 * 1000 = 60000 ms.
        RequestParams params = new RequestParams(com.lorlelin.metaltrading.net.ServerSettings.url("http://203.0.113.10:80/shhc-server/api/USR0011"));
        params.setMultipart(true);
        params.addHeader("source", "1");
        params.addHeader("Authorization", "bearer " + BaseData.getToken());
        params.addBodyParameter("file", file);
        params.setConnectTimeout(60 * 1000);
        params.setReadTimeout(60 * 1000);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            // The body is parsed as CommonResult<UploadResp>. Code 200 stores the returned pic
            // path in the cached user and posts the change event, and code 408 clears the cached
            // user. Any other code, or any exception while parsing or updating, shows the retry
            // toast, as onError does.
            @Override
            public void onSuccess(String result) {
                try {
                    Type type = new TypeToken<CommonResult<UploadResp>>() {
                    }.getType();
                    CommonResult<UploadResp> resp = GsonUtil.gson.fromJson(result, type);
                    if (resp.code == 200) {
                        String pic = resp.data.pic;
                        UserInfo userInfo = BaseData.getUserInfo();
                        userInfo.pic = pic;
                        BaseData.setUserInfo(userInfo);
                        EventBus.getDefault().post(new EventWrapper(null, "tag_user_changed"));
                    } else if (resp.code == 408) {
                        BaseData.setUserInfo(null);
                    } else {
                        m.showToast("上传失败，请稍后重试");
                    }
                } catch (Exception e) {
                    m.showToast("上传失败，请稍后重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                m.showToast("上传失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        // Only the "tag_user_changed" tag triggers a redraw; other EventWrapper events are ignored
        // here.
        if (EventWrapper.isMatch(event, "tag_user_changed")) {
            setupView();
        }
    }
}
