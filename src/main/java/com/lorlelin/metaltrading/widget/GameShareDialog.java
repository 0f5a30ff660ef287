/*
 * A bottom-anchored, full-width dialog for sharing a mini game to WeChat, WeChat Moments, QQ or
 * Weibo, and for opening the user's invite records. When it is created, it wires its buttons and
 * requests the medal list. The response fills the shared mShareEntity, mShareAction and
 * mMatchCode, and shows the team name, rate and avatar. The share buttons go through doShare,
 * which does nothing until that response has arrived. The invite-records button passes mMatchCode,
 * which stays null until the response arrives.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.InvisteUserRecodsListActivity;
import com.lorlelin.metaltrading.bean.MyInvisteBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 小游戏分享
 */

public class GameShareDialog extends Dialog {

    /**
     * Kept separately from getContext() because the medal-list callback casts it to Activity for
     * ShareAction, so the dialog must be built with an Activity context.
     */
    private Context context;

    LinearLayout layout_share_view;
    /**
     * 我的邀请记录
     */
    LinearLayout my_invite_records;
    ImageView ly_share_wechat, ly_share_wechat_circle, ly_share_qq, ly_weibo, iv_xxx, portrait_iv;
    private TextView nickname_tv, tv_team_profit;
    /**
     * Null until the medal-list response parses; doShare checks it so taps before then are
     * ignored.
     */
    private ShareAction mShareAction;
    private ShareEntity mShareEntity;
    /**
     * Passed as the "match_code" extra to the invite records screen; null if the list request has
     * not succeeded.
     */
    private String mMatchCode;

    public GameShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public GameShareDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected GameShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.dialog_game_share);
        initView();

        // Pins the dialog to the bottom edge; the lines below stretch it to the full display
        // width.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用

        android.view.Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用

        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值

        p.width = (int) d.getWidth();    // 宽度设置
        getWindow().setAttributes(p);     //设置生效

    }

    private void initView() {
        layout_share_view = (LinearLayout) findViewById(R.id.layout_share_view);
        my_invite_records = (LinearLayout) findViewById(R.id.my_invite_records);
        ly_share_wechat = (ImageView) findViewById(R.id.ly_share_wechat);
        ly_share_wechat_circle = (ImageView) findViewById(R.id.ly_share_wechat_circle);
        ly_share_qq = (ImageView) findViewById(R.id.ly_share_qq);
        ly_weibo = (ImageView) findViewById(R.id.ly_weibo);

        iv_xxx = (ImageView) findViewById(R.id.iv_xxx);

        portrait_iv = (ImageView) findViewById(R.id.portrait_iv);
        nickname_tv = (TextView) findViewById(R.id.nickname_tv);
        tv_team_profit = (TextView) findViewById(R.id.tv_team_profit);

        iv_xxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ly_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks by package name; if the client is missing, a toast is shown instead of
                // calling doShare.
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
            }
        });
        ly_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isInstallApp("com.tencent.mm")) {
                    doShare(SHARE_MEDIA.WEIXIN_CIRCLE, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微信客户端");
                }
            }
        });
        ly_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isInstallApp("com.tencent.mobileqq")) {
                    doShare(SHARE_MEDIA.QQ, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装QQ客户端");
                }
            }
        });
        ly_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isInstallApp("com.sina.weibo")) {
                    doShare(SHARE_MEDIA.SINA, mShareEntity);
                } else {
                    ToastUtil.showToast(getContext(), "尚未安装微博客户端");
                }
            }
        });

        /**
         * 我的邀请记录
         */
        my_invite_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InvisteUserRecodsListActivity.class);
                intent.putExtra("match_code", mMatchCode);
                getContext().startActivity(intent);
            }
        });

        // Runs once per onCreate, and its result is the only source of the share data and header
        // content; until it succeeds, the share buttons do nothing.
        GoldTradingApi.getMedalList(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] body) {
                MyInvisteBean myInvisteBean = JsonParser.getInstance().parse(body, MyInvisteBean.class);
                if (myInvisteBean != null) {
                    // Built only on a parsed response, so a failed parse leaves both share fields
                    // null and doShare returns early.
                    mShareAction = new ShareAction((Activity)context);
                    mShareEntity = new ShareEntity();
                    mShareEntity.setLinkUrl(myInvisteBean.getUrl());
                    mShareEntity.setTitle(myInvisteBean.getTitle());
                    mShareEntity.setDigest(myInvisteBean.getDsc());
                    mShareEntity.setIconUrl(myInvisteBean.getHeadpic_url());
                    mMatchCode = myInvisteBean.getMatch_code();
                } else {
                    // On a null parse nothing below runs, so the name, rate and avatar keep their
                    // layout defaults.
                    return;
                }
                nickname_tv.setText(myInvisteBean.getTeam_name());

                // A minus sign anywhere means a loss and shows the down color. Only strings
                // without one are parsed. A positive value shows the up color; zero, null or a
                // non-number shows the neutral color, and a null rate leaves the text as it is.
                if (null != myInvisteBean.getTeam_rate() && myInvisteBean.getTeam_rate().contains("-")) {

                    tv_team_profit.setTextColor(getContext().getResources().getColor(R.color.quote_downgreen_color));

                } else if (null != myInvisteBean.getTeam_rate() && StringUtils.parseDoubleOrZero(myInvisteBean.getTeam_rate()) > 0) {

                    tv_team_profit.setTextColor(getContext().getResources().getColor(R.color.quote_upred_color));

                } else {
                    tv_team_profit.setTextColor(getContext().getResources().getColor(R.color.color_font_1));
                }
                // For example, a rate of "-3.2" shows "-3.2%" in the down color and "5" shows "5%"
                // in the up color.
                if (null != myInvisteBean.getTeam_rate()) {
                    tv_team_profit.setText(myInvisteBean.getTeam_rate() + "%");
                }

                // Loads the same avatar URL used as the share icon, cropped to a circle by
                // CircleTransform.
                Glide.with(getContext()).load(myInvisteBean.getHeadpic_url())
                        .bitmapTransform(new Transformation[]{new CircleTransform(getContext())}).into(portrait_iv);

            }
        });


    }

    /**
     * Builds a web-link share from the entity and sends it to the chosen platform through the
     * shared ShareAction, returning silently if either is still null.
     */
    private void doShare(SHARE_MEDIA share_media, ShareEntity shareEntity) {
        if (shareEntity == null || mShareAction == null) {
            return;
        }
        String iconUrl = shareEntity.getIconUrl();
        UMImage umImage;
        // TextUtils.isEmpty treats null and "" alike, so a missing avatar URL falls back to the
        // app's launcher icon as the thumbnail.
        if (TextUtils.isEmpty(iconUrl)) {
            umImage = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            umImage = new UMImage(context, iconUrl);
        }

        UMWeb umWeb = new UMWeb(shareEntity.getLinkUrl());
        umWeb.setDescription(shareEntity.getDigest());
        umWeb.setThumb(umImage);
        umWeb.setTitle(shareEntity.getTitle());
        mShareAction.setPlatform(share_media).withMedia(umWeb).setCallback(null).share();
    }

}
