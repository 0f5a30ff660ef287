/*
 * Shows a full-width dialog of share buttons. A tap on a button first checks that the target
 * client is installed, then dismisses the dialog and captures the host activity's window. The
 * capture is trimmed at the top and bottom and redrawn onto a white canvas of the original size,
 * with a logo at the bottom left and a QR code at the bottom right. The QR code encodes a download
 * link built from three config values of the current user. The composed bitmap goes to a reused
 * Umeng ShareAction, whose result callbacks post messages to a Handler that turns them into toasts
 * naming the platform.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.QrCodeGenerator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareWindow extends Dialog implements View.OnClickListener, UMShareListener {

    /**
     * Host activity: the window captured for the screenshot, and the context for toasts, resources
     * and the share action.
     */
    Activity context;

    private ShareAction mShareAction;
    private UMShareAPI mShareAPI;

    public ShareWindow(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
        // mShareAPI is used only for the install checks in onClick. The single ShareAction is
        // reused by every doShare call.
        mShareAPI = UMShareAPI.get(context);
        mShareAction = new ShareAction(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created or shown, so the layout and listeners exist from
        // then on.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_quote_share, null);
        setContentView(view);

        view.findViewById(R.id.cancle_btn).setOnClickListener(this);
        view.findViewById(R.id.wb_btn).setOnClickListener(this);
        view.findViewById(R.id.wx_btn).setOnClickListener(this);
        view.findViewById(R.id.wx_btn2).setOnClickListener(this);
        view.findViewById(R.id.qq_btn).setOnClickListener(this);

        // Touches that no child button consumes reach this root listener and close the dialog.
        // Returning true consumes the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        // Only the width attribute is changed; it is set to the default display's full width.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //设置dialog的宽度为当前手机屏幕的宽度
        wl.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getWindow().setAttributes(wl);
    }

    private void doShare(SHARE_MEDIA platform) {

        // Status bar height in pixels, or -1 when the system dimen is not found. It becomes the
        // number of rows cut from the top of the screenshot.
        int statusBarHeight = getTitleBarHeight(context);

        // QR content: the download page address passed through ServerSettings.url, followed by
        // out_id, invest_id and client_id read from the app config.
        String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://downloads.example/oss/html/autd/000000/index.html#/downloadPage?")
                + "out_id=" + GoldApplication.getInstance().getConfig("user.fx_out_id")
                + "&invest_id=" + GoldApplication.getInstance().getConfig("user.fx_invest_id")
                + "&client_id=" + GoldApplication.getInstance().getConfig("user.id");

        Bitmap screen = captureScreen(context, statusBarHeight, url);

        UMImage umImage = null;
        // When the capture yields null, the share still runs, with null media and empty text.
        if (null != screen) {
            umImage = new UMImage(context, screen);
        } else {
            umImage = null;
        }

        // Because the ShareAction instance is shared across calls, platform, text, media and
        // callback are all set again before each share().
        mShareAction.setPlatform(platform)
                .withText("")
                .withMedia(umImage)
                .setCallback(this)
                .share();
    }

    /**
     * 分享开始的回调
     *
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * 分享成功的回调，通过Handler进行Toast提示
     *
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The callback only posts a message carrying the platform; the toast itself is shown from
        // mHandler.
        Message message = Message.obtain();
        message.what = MSG_SHARE_SUCCESS;
        message.obj = platform;
        mHandler.sendMessage(message);
    }

    /**
     * 分享失败的回调，通过Handler进行Toast提示
     *
     * @param platform 平台类型
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is not forwarded; only the platform travels in msg.obj, so the toast
        // cannot show the error cause.
        Message message = Message.obtain();
        message.what = MSG_SHARE_FAILED;
        message.obj = platform;
        mHandler.sendMessage(message);
    }

    /**
     * 分享取消的回调，通过Handler进行Toast提示
     *
     * @param platform 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Message message = Message.obtain();
        message.what = MSG_SHARE_CANCELED;
        message.obj = platform;
        mHandler.sendMessage(message);
    }

    /**
     * Codes carried in Message.what from the share callbacks to mHandler.
     */
    private static final int MSG_SHARE_SUCCESS = 0;
    private static final int MSG_SHARE_FAILED = 1;
    private static final int MSG_SHARE_CANCELED = 2;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the dialog. msg.obj is the SHARE_MEDIA value, and its string form prefixes each
     * toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SHARE_SUCCESS:
                    ActivityNavigator.showToast(context, msg.obj + " 分享成功啦");
                    break;
                case MSG_SHARE_FAILED:
                    ActivityNavigator.showToast(context, msg.obj + " 分享失败啦");
                    break;
                case MSG_SHARE_CANCELED:
                    ActivityNavigator.showToast(context, msg.obj + " 分享取消了");
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 获取屏幕快照，并在底部绘制logo和二维码
     *
     * @param activity  activity的上下文环境
     * @param topOffset 截图时顶部需要偏移的位置
     * @param qrContent 二维码的内容
     * @return 合成后的图片
     */
    private Bitmap captureScreen(Activity activity, int topOffset, String qrContent) {
        //1.开启绘制缓存并获取屏幕图像
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        // The decor view's drawing cache is the source image. It is enabled just above and
        // released only after all drawing is finished.
        Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
        //2.屏幕高度
        int height = bmp.getHeight();
        //3.屏幕宽度
        int width = bmp.getWidth();
        //4.与屏幕同样大小的画布图片
        Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        //5.需要裁掉的高度
        int clipHeight = dip2px(context, 45.0F) + topOffset;
        // Drops topOffset rows at the top and 45dp plus topOffset rows overall. Example: a
        // 1080x2160 screen, density 3 and a 72px status bar give clipHeight 135+72=207, so the
        // slice starts at y=72 and is 1953 rows tall.
        Bitmap clipBitmap = Bitmap.createBitmap(bmp, 0, topOffset, bmp.getWidth(),
                bmp.getHeight() - clipHeight);
        //6.desHeight为底部区域的高度
        int desHeight = height - clipBitmap.getHeight();
        //7.logo
        Bitmap logoBmp = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.login_logo);
        //8.生成二维码
        Bitmap qrBitmap = QrCodeGenerator.createQrBitmap(qrContent, desHeight, desHeight);
        // Order matters: white fill first, then the slice at the origin, then the logo and QR code
        // over the white band below it. The logo is centred vertically at x=30; in the example the
        // QR code sits at x=1080-207-30=843, y=1953.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        //9.绘制截图
        canvas.drawBitmap(clipBitmap, new Matrix(), null);
        //10.绘制左边
        canvas.drawBitmap(logoBmp, 30, clipBitmap.getHeight()
                + (desHeight - logoBmp.getHeight()) / 2, null);
        //11.绘制右边
        canvas.drawBitmap(qrBitmap, width - desHeight - 30, clipBitmap.getHeight() +
                (desHeight - desHeight) / 2, null);
        // Destroying and disabling the cache only after the canvas is finished keeps bmp valid for
        // every drawBitmap above.
        activity.getWindow().getDecorView().destroyDrawingCache();
        activity.getWindow().getDecorView().setDrawingCacheEnabled(false);
        return bitmap;
    }

    private int getTitleBarHeight(Context context) {
        // -1 is returned when getIdentifier yields 0, meaning no status_bar_height dimen exists.
        int titleBarHeight = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            titleBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return titleBarHeight;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;  //获取当前手机的像素密度
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 45dp at density 2.75 gives 123.75+0.5=124.25, which becomes 124.
        return (int) (dipValue * scale + 0.5f);  //乘以像素密度后加0.5四舍五入
    }

    @Override
    public void onClick(View v) {
        // A share button with a missing client shows a toast and returns early, leaving the dialog
        // open. Only when the check passes is the dialog dismissed before the capture and share.
        switch (v.getId()) {
            case R.id.qq_btn:

                if (!mShareAPI.isInstall(context, SHARE_MEDIA.QQ)) {
                    ActivityNavigator.showToast(context, "请先安装QQ客户端");
                    return;
                }

                dismiss();
                doShare(SHARE_MEDIA.QQ);

                break;
            case R.id.wb_btn:

                if (!mShareAPI.isInstall(context, SHARE_MEDIA.SINA)) {
                    ActivityNavigator.showToast(context, "请先安装微博客户端");
                    return;
                }

                dismiss();
                doShare(SHARE_MEDIA.SINA);

                break;
            case R.id.wx_btn:

                if (!mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    ActivityNavigator.showToast(context, "请先安装微信客户端");
                    return;
                }

                dismiss();
                doShare(SHARE_MEDIA.WEIXIN);

                break;
            case R.id.wx_btn2:

                // The second WeChat button checks the same WEIXIN client as the first but shares
                // to WEIXIN_CIRCLE.
                if (!mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    ActivityNavigator.showToast(context, "请先安装微信客户端");
                    return;
                }

                dismiss();
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.cancle_btn:
                dismiss();
                break;
        }
    }

}
