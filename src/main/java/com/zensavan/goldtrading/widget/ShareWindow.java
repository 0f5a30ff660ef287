/*
 * Shows a fullscreen share popup whose buttons send a screenshot of the hosting activity to Weibo,
 * WeChat chat, WeChat moments or QQ through the Umeng share API. Each platform button first asks
 * UMShareAPI whether the client is installed, then dismisses the popup and calls doShare. doShare
 * builds the image with captureScreen and hands it to the shared ShareAction, with this window as
 * the callback. Umeng's result callbacks become Messages for mHandler, which shows the outcome as
 * a message on the activity kept in context.
 */
package com.zensavan.goldtrading.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.MessageHelper;
import com.zensavan.goldtrading.utils.QrCodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * pop for share
 */
public class ShareWindow extends PopupWindow implements UMShareListener {
    /**
     * What codes for mHandler; each UMShareListener callback (success, failure, cancel) posts one,
     * with the platform in msg.obj.
     */
    private static final int MSG_SHARE_SUCCESS = 0;
    private static final int MSG_SHARE_FAILED = 1;
    private static final int MSG_SHARE_CANCELED = 2;
    /**
     * Used only for the installed-client checks before a share.
     */
    private UMShareAPI mShareAPI;
    /**
     * Created once per window and reused by every button, re-targeted with setPlatform on each
     * share.
     */
    private ShareAction mShareAction;
    Activity context;

    public ShareWindow(final Activity activity) {
        super(activity);

        mShareAPI = UMShareAPI.get(activity);
        mShareAction = new ShareAction(activity);
        //通过Inflater将布局文件解析成View对象
        View view = LayoutInflater.from(activity).inflate(R.layout.view_quote_share, null);
        //将View设置成pop的content view
        this.setContentView(view);
        context = activity;


        //设置这一行，点PopupWindow之外的地方，PopupWindow才会消失
        this.setFocusable(true);
        // A fully transparent background keeps the fullscreen popup from tinting the activity
        // beneath it.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //设置Pop的宽高（我这里设置的全屏）
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置PopupWindow的动画风格
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

        //因为content view是全屏，那么就在这里处理点击事件
        view.setOnTouchListener(new View.OnTouchListener() {

            // Buttons consume their own touches through their click listeners, so only touches
            // that reach the root view land here. That means any tap outside the buttons closes
            // the popup, and returning true consumes it.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        view.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        view.findViewById(R.id.wb_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing client leaves the popup open and only shows a hint; otherwise the
                // popup closes before the screenshot is taken and shared.
                if (!mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                    MessageHelper.showMessage(activity, "请先安装微博客户端");
                    return;
                }
                dismiss();
                doShare(SHARE_MEDIA.SINA);

            }
        });
        view.findViewById(R.id.wx_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    MessageHelper.showMessage(activity, "请先安装微信客户端");
                    return;
                }
                dismiss();
                doShare(SHARE_MEDIA.WEIXIN);
            }

        });
        view.findViewById(R.id.wx_btn2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moments sharing runs through the WeChat client, so this button checks the WEIXIN
                // install state, the same as the chat button.
                if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    MessageHelper.showMessage(activity, "请先安装微信客户端");
                    return;
                }
                dismiss();
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

        });
        view.findViewById(R.id.qq_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    MessageHelper.showMessage(activity, "请先安装QQ客户端");
                    return;
                }
                dismiss();
                doShare(SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * The status-bar height found here is what captureScreen crops off the top, and the link
     * passed is what the QR code encodes. If no bitmap comes back, shareImage stays null and is
     * passed on as is. Results arrive at this window's listener methods.
     */
    private void doShare(SHARE_MEDIA shareMedia) {
        int statusH = getTitleBarHeight(context);
        Bitmap bm = captureScreen(context, statusH, "https://download.example/oss/html/autd/000000/index.html#/downloadPage");
        UMImage shareImage = null;
        if (bm != null) {
            shareImage = new UMImage(context, bm);
        }

        mShareAction.setPlatform(shareMedia).withText("")
                .withMedia(shareImage)
                .setCallback(this)
                .share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Message.obtain takes a pooled Message; the platform rides in obj so the handler can name
        // it in the text.
        Message msg = Message.obtain();
        msg.what = MSG_SHARE_SUCCESS;
        msg.obj = share_media;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Message msg = Message.obtain();
        msg.what = MSG_SHARE_FAILED;
        msg.obj = share_media;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Message msg = Message.obtain();
        msg.what = MSG_SHARE_CANCELED;
        msg.obj = share_media;
        mHandler.sendMessage(msg);
    }



    /**
     * Built with the no-argument constructor while the window is constructed, so it is bound to
     * the Looper of the constructing thread, and the outcome messages are shown there whichever
     * thread Umeng calls back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHARE_SUCCESS:
                    MessageHelper.showMessage(context, msg.obj + " 分享成功啦");
                    break;
                case MSG_SHARE_CANCELED:
                    MessageHelper.showMessage(context, msg.obj + " 分享取消了");

                    break;
                case MSG_SHARE_FAILED:
                    MessageHelper.showMessage(context, msg.obj + " 分享失败啦");
                    break;
            }
        }
    };


    /**
     * 获取屏幕的截图，并在底部绘制logo和二维码
     */
    private Bitmap captureScreen(Activity activity, int statusBarH, String url) {
        // The output has the same size as the decor view's drawing cache. The screen minus
        // statusBarH at the top and a 45 dp strip at the bottom is drawn at the top. The height
        // freed this way becomes a white footer band holding the logo and a square QR code.
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
        int bmpH = bmp.getHeight();
        int bmpW = bmp.getWidth();
        Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        int BottomH = dip2px(context, 45);
        // Example: a 1080x1920 capture with statusBarH 72 and density 3, so BottomH 135, gives a
        // crop 1920 - 72 - 135 = 1713 high.
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBarH, bmp.getWidth(), bmp.getHeight() - statusBarH - BottomH);

        // In the example, minH is 1920 - 1713 = 207, the footer height and also the QR code's
        // side.
        int minH = bmpH - bitmap.getHeight();
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.login_logo);
        Bitmap code = QrCodeUtils.createQrCode(url, minH, minH);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        // The logo sits 30 px from the left and is centered vertically in the footer band.
        canvas.drawBitmap(logo, 30, bitmap.getHeight() + (minH - logo.getHeight()) / 2, null);
        // The QR code sits 30 px from the right edge at the band's top; in the example it is drawn
        // at x 1080 - 207 - 30 = 843, y 1713.
        canvas.drawBitmap(code, bmpW - minH - 30, bitmap.getHeight() + (minH - minH) / 2, null);
        return out;
    }

    /**
     * Despite the name, returns the system status-bar height in pixels, looked up by resource
     * name, or -1 when the resource id isn't found.
     */
    private int getTitleBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 45 dp at density
        // 3.0 gives 135.5, cast to 135.
        return (int) (dpValue * scale + 0.5f);
    }
}
