/*
 * Presents a share dialog anchored to the bottom of the screen. On creation it fills the title,
 * description, link and thumbnail name from fragment arguments, falling back to fixed texts and
 * the stored share link. Each platform button first checks that the matching app package is
 * installed. It then builds a web share from those fields, reports the share to the server and
 * hands the content to the share SDK. One listener shows a toast for each outcome; success and
 * error close the dialog, cancel does not.
 */
package com.lorlelin.metaltrading.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分享
 */
@ContentView(R.layout.dlg_share)
public class ShareDlgFragment extends BaseDialogFragment {
    /**
     * Argument keys read in onCreateView: a caller puts strings under these keys in the fragment's
     * Bundle, and any missing key falls back to a default.
     */
    public static String SHARE_TITLE = "share_title";
    public static String SHARE_DESCRIPTION = "share_description";
    public static String SHARE_URL = "share_url";
    public static String SHARE_MAINPIC = "share_main_pic";

    /**
     * Applies the base placement first, then overrides it with full width at Gravity.BOTTOM.
     */
    @Override
    protected void onSetPosition() {
        super.onSetPosition();
        setPosition(-1, -2, Gravity.BOTTOM);
    }

    private UMShareAPI mShareApi;
    private String mTitle;//分享title
    private String mDescription;//分享描述
    private File mBitmap;//带bitmap的定义
    private String mUrl;//分享地址
    private String mMainPic;//配图


    /**
     * A null bundle and a missing key give the same defaults, so mMainPic is never null
     * afterwards, which share relies on when it calls equals. mUrl falls back to the stored share
     * link, which is null when no global data has been saved.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        mShareApi = UMShareAPI.get(m.mContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(SHARE_TITLE) == null ? "有才金银" : bundle.getString(SHARE_TITLE);
            mDescription = bundle.getString(SHARE_DESCRIPTION) == null ? "有才金银，带你玩赚黄金白银" : bundle.getString(SHARE_DESCRIPTION);
            mUrl = bundle.getString(SHARE_URL) == null ? BaseData.getShareUrl() : bundle.getString(SHARE_URL);
            mMainPic = bundle.getString(SHARE_MAINPIC) == null ? "" : bundle.getString(SHARE_MAINPIC);
        } else {
            mTitle = "有才金银";
            mDescription = "有才金银，带你玩赚黄金白银";
            mUrl = BaseData.getShareUrl();
            mMainPic = "";
        }
    }

    /**
     * One handler for all five buttons, wired by the annotation. Each share button checks the
     * target app's package first and shows a toast instead of sharing when it is absent. Cancel
     * uses dismissAllowingStateLoss, which does not throw if the activity state is already saved.
     */
    @Event({R.id.ll_friend, R.id.ll_circle, R.id.ll_sina, R.id.ll_qq_zone, R.id.tv_cancel})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friend:
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    share(SHARE_MEDIA.WEIXIN);
                } else {
                    m.showToast("微信未安装");
                }
                break;
            case R.id.ll_circle:
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    m.showToast("微信未安装");
                }
                break;
            case R.id.ll_sina:
                if (AppUtils.isInstallApp("com.sina.weibo")) {
                    share(SHARE_MEDIA.SINA);
                } else {
                    m.showToast("微博未安装");
                }
                break;
            case R.id.ll_qq_zone:
                if (AppUtils.isInstallApp("com.tencent.mobileqq")) {
                    share(SHARE_MEDIA.QZONE);
                } else {
                    m.showToast("QQ未安装");
                }
                break;
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Builds the web payload from the fields set in onCreateView. With no picture name, the
     * launcher icon becomes the thumbnail; otherwise the name is appended to the picture server
     * path, so a/b.png becomes that path followed by a/b.png. The server report is enqueued before
     * the share sheet opens, so it is sent whether or not the share completes.
     */
    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(mTitle);//标题
        web.setDescription(mDescription);//描述
        if (mMainPic.equals("")) {
            web.setThumb(new UMImage(m.mContext, R.mipmap.ic_launcher));
        } else {
            web.setThumb(new UMImage(m.mContext, BaseData.getPicUrl(mMainPic)));  //缩略图
        }
        toShar();
        new ShareAction(getActivity())
                .setPlatform(platform)
                .withMedia(web)//分享内容
                .setCallback(umShareListener).share();
    }

    /**
     * Every callback override only defers to the base class, so the result is not used here. The
     * catch covers only exceptions thrown synchronously by enqueue and shows their message as a
     * toast.
     */
    private void toShar() {
        Call<CommonResult<Object>> call = m.mMeService.shar();
        try {
            call.enqueue(new CommonResultCallback<Object>() {
                @Override
                public void onSuccessResponse(Call<CommonResult<Object>> call, CommonResult<Object> resp, Object response) {
                    super.onSuccessResponse(call, resp, response);
                }

                @Override
                public void onFailResponse(Response<CommonResult<Object>> response, String msg) {
                    super.onFailResponse(response, msg);
                }

                @Override
                public void onFailure(Call<CommonResult<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            m.showToast(e.getMessage());
        }
    }

    /**
     * Result listener passed to ShareAction. Success and error both dismiss the dialog, while
     * cancel leaves it open so another platform can still be picked.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            m.showToast("分享成功");
            dismissAllowingStateLoss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            m.showToast("分享失败，" + t.getMessage());
            dismissAllowingStateLoss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            m.showToast("分享已取消");
        }
    };
}
