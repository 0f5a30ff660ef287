/*
 * Shows the signed-in user's profile header, a daily sign-in entry and links to account pages, all
 * driven from the shared BaseData user record and the me-service calls. initData fills the header
 * from the cached user and starts a sign-state request, whose answer is stored in mSignState and
 * applied by setupSign. The sign state is requested again on every resume, after a successful
 * sign-in and when a "tag_user_changed" event arrives. The fragment registers on the default
 * EventBus in onCreateView and must unregister in onDestroy to stay paired.
 */
package com.lorlelin.metaltrading.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.ChangePwdActivity;
import com.lorlelin.metaltrading.activity.CollectActivity;
import com.lorlelin.metaltrading.activity.InviteActivity;
import com.lorlelin.metaltrading.activity.MyPointsActivity;
import com.lorlelin.metaltrading.activity.PersonalInfoActivity;
import com.lorlelin.metaltrading.activity.SettingActivity;
import com.lorlelin.metaltrading.activity.WebActivity;
import com.lorlelin.metaltrading.dialog.ShareDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CheckSignResp;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.UserInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment {

    /**
     * One dialog instance, created in initData and reused for every share tap, so onClick must not
     * run before initData.
     */
    private ShareDlgFragment mShareDlg;
    /**
     * Latest sign state from the server; it is null until the first successful check and keeps its
     * old value when a check fails.
     */
    private CheckSignResp mSignState;

    @ViewInject(R.id.rl_me_top)
    private RelativeLayout mRlMeTop;
    @ViewInject(R.id.iv_avatar)
    private ImageView mIvAvatar;
    @ViewInject(R.id.scroll_view)
    private ScrollView mScrollView;
    @ViewInject(R.id.ll_sign)
    private LinearLayout mLlSign;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Registration must come before any "tag_user_changed" post can reach onGetEvent, and is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        OverScrollDecoratorHelper.setUpScaleOverScroll(mScrollView, 7);
    }

    protected void initData() {
        mShareDlg = new ShareDlgFragment();
        getUserInfo();
        checkSignState();
    }

    @Event(value = {R.id.rl_login, R.id.ll_point, R.id.ll_my_points, R.id.iv_avatar,
            R.id.ll_award, R.id.ll_collect, R.id.ll_customer, R.id.ll_set, R.id.ll_share, R.id.ll_sign, R.id.ll_invite})
    private void onClick(View v) {
        // Each id listed in the @Event annotation lands here; the default branch ignores anything
        // else.
        switch (v.getId()) {
            case R.id.iv_avatar:
                m.startActivity(PersonalInfoActivity.class);
                break;
            case R.id.rl_login:
                // The password page opens only when checkLogin(true) returns true; otherwise
                // nothing is started here.
                if (m.checkLogin(true)) {
                    m.startActivity(ChangePwdActivity.class);
                }
                break;
            case R.id.ll_award:
                Bundle bundle = new Bundle();
                // The token is appended as a raw query value, e.g. server base +
                // "page/medal.html?token=" + the current token; the points page below follows the
                // same pattern.
                bundle.putString("extra_url", BaseData.getH5Server() + "page/medal.html?token=" + BaseData.getToken());
                m.startActivity(WebActivity.class, bundle);
                break;
            case R.id.ll_my_points:
                m.startActivity(MyPointsActivity.class);
                break;
            case R.id.ll_point:
                Bundle bundle1 = new Bundle();
                bundle1.putString("extra_url", BaseData.getH5Server() + "page/integral.html?token=" + BaseData.getToken());
                m.startActivity(WebActivity.class, bundle1);
                break;
            case R.id.ll_collect:
                m.startActivity(CollectActivity.class);
                break;
            case R.id.ll_customer:
                Bundle bundle2 = new Bundle();
                bundle2.putString("extra_url", com.lorlelin.metaltrading.net.ServerSettings.url("https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=1"));
                m.startActivity(WebActivity.class, bundle2);
                break;
            case R.id.ll_set:
                m.startActivity(SettingActivity.class);
                break;
            case R.id.ll_invite:
                m.startActivity(InviteActivity.class);
                break;
            case R.id.ll_share:
                // The child fragment manager ties the dialog to this fragment rather than to the
                // activity.
                mShareDlg.show(getChildFragmentManager(), "share_dlg");
                break;
            case R.id.ll_sign:
                // This click only arrives while setupSign has left the sign row clickable.
                sign();
                break;
            default:
                break;
        }
    }

    private void getUserInfo() {
        // With no cached user the header keeps its layout defaults.
        UserInfo user = BaseData.getUserInfo();
        if (user != null)
            setupView(user);
    }

    private void setupView(UserInfo user) {
        setText(R.id.tv_name, user.name);
        // The avatar load doubles as the source of the header background, which is set only once
        // the image arrives.
        m.mImgHelper.showImg(BaseData.getPicUrl(user.pic), mIvAvatar, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves error handling to Glide's normal target behaviour.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The loaded avatar is turned into a bitmap and blurred with scale 0.9 and radius
                // 25 to make the top panel background.
                Bitmap blurBmp = ImageUtils.fastBlur(ConvertUtils.drawable2Bitmap(resource), 0.9f, 25);
                // setBackground exists only from API 16; older devices fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    mRlMeTop.setBackground(ConvertUtils.bitmap2Drawable(blurBmp));
                } else {
                    mRlMeTop.setBackgroundDrawable(ConvertUtils.bitmap2Drawable(blurBmp));
                }
                // Returning false lets Glide still put the unblurred image into mIvAvatar.
                return false;
            }
        });
    }

    private void setupSign() {
        // Before any state is known the row is disabled, so a sign request cannot be sent blindly.
        if (mSignState == null) {
            mLlSign.setClickable(false);
        } else {
            // An ifSign of 1 means already signed: the row is disabled and the bonus label hidden;
            // any other value re-enables both.
            if (mSignState.ifSign == 1) {
                mLlSign.setClickable(false);
                setText(R.id.tv_sign, "已签到");
                setVisible(R.id.tv_add_point, false);
            } else {
                mLlSign.setClickable(true);
                setText(R.id.tv_sign, "每日签到");
                setVisible(R.id.tv_add_point, true);
            }
        }
    }

    private void checkSignState() {
        Call<CommonResult<CheckSignResp>> call = m.mMeService.checkSignState();
        call.enqueue(new CommonResultCallback<CheckSignResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<CheckSignResp>> call, CheckSignResp response) {
                super.onSuccessResponse(call, response);
                // The state is stored before setupSign, which reads only the field.
                mSignState = response;
                setupSign();
            }

            @Override
            public void onFailResponse(Response<CommonResult<CheckSignResp>> response, String msg) {
                // Failure changes nothing, so the previous sign UI stays in place.
                super.onFailResponse(response, msg);
            }
        });
    }

    private void sign() {
        Call<CommonResult<String>> call = m.mMeService.sign();
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                m.showToast("签到成功");
                // The UI is refreshed from a new server check instead of being flipped locally, so
                // it matches what the server recorded.
                checkSignState();
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                // The server's failure message is shown as is.
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        // A user change re-reads both the sign state and the header, but only when a user is
        // cached; otherwise the old view stays.
        if (EventWrapper.isMatch(event, "tag_user_changed")) {
            if (BaseData.getUserInfo() != null) {
                checkSignState();
                setupView(BaseData.getUserInfo());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-checks the sign state, so a sign-in made elsewhere is reflected on
        // return.
        checkSignState();
    }
}
