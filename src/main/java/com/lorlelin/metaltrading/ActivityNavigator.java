/*
 * Static helpers that the app's screens call to start other screens, show dialogs, toasts and
 * popups, pick or capture photos, send quote and chat subscription broadcasts, and route banner,
 * tab and push-notification clicks. Most launch methods build an explicit Intent with named extras
 * and call startActivity. Many first check GoldApplication's login state. When the user is logged
 * out, they open RegistActivity instead, either through openRegisterType with type 2 or through
 * startLoginThen, which also passes the target class. Banner and tab codes flow through
 * handleBannerClick, dispatchBannerAction and dispatchMainTab into these same launch methods.
 * Shared state is the two public static activity lists, the static GoldApplication.cachedValue set
 * before the main screen opens with the trade-order action, and config flags that the hint helpers
 * read and write.
 */
package com.lorlelin.metaltrading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.metaltrading.activity.AboutActivity;
import com.lorlelin.metaltrading.activity.AboutUsActivity;
import com.lorlelin.metaltrading.activity.AwardActivity;
import com.lorlelin.metaltrading.activity.BankCardBindActivity;
import com.lorlelin.metaltrading.activity.ChangePwdActivity;
import com.lorlelin.metaltrading.activity.CommunityQAActivity;
import com.lorlelin.metaltrading.activity.ContractActivity;
import com.lorlelin.metaltrading.activity.CustomerCommunicationActivity;
import com.lorlelin.metaltrading.activity.CustomerInvitationActivity;
import com.lorlelin.metaltrading.activity.CustomerListActivity;
import com.lorlelin.metaltrading.activity.SearchCustomerActivity;
import com.lorlelin.metaltrading.activity.EnterVerifiCodeActivity;
import com.lorlelin.metaltrading.activity.FeverChartActivity;
import com.lorlelin.metaltrading.activity.FeverChartLandActivity;
import com.lorlelin.metaltrading.activity.FinanceCalendarActivity;
import com.lorlelin.metaltrading.activity.FinanceCalendarDetailActivity;
import com.lorlelin.metaltrading.activity.FinanceNewsActivity;
import com.lorlelin.metaltrading.activity.FragmentContainerActivity;
import com.lorlelin.metaltrading.activity.FundTransferHomeActivity;
import com.lorlelin.metaltrading.activity.GameDetailActivity;
import com.lorlelin.metaltrading.activity.GameFreedomActivity;
import com.lorlelin.metaltrading.activity.GameH5Activity;
import com.lorlelin.metaltrading.activity.GameInviteRateDetailActivity;
import com.lorlelin.metaltrading.activity.GameRankActivity;
import com.lorlelin.metaltrading.activity.GameTeamActivity;
import com.lorlelin.metaltrading.activity.H5ContainerActivity;
import com.lorlelin.metaltrading.activity.H5ContainerIntimacyActivity;
import com.lorlelin.metaltrading.activity.IDCardPhotoPreviewActivity;
import com.lorlelin.metaltrading.activity.IMActivity;
import com.lorlelin.metaltrading.activity.LargeImageActivity;
import com.lorlelin.metaltrading.activity.LoginActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.activity.MyCoinActivity;
import com.lorlelin.metaltrading.activity.MyFavouritesActivity;
import com.lorlelin.metaltrading.activity.MyInfoHomeActivity;
import com.lorlelin.metaltrading.activity.MyMessageCenterActivity;
import com.lorlelin.metaltrading.activity.MySubscriptionActivity;
import com.lorlelin.metaltrading.activity.MySubscriptionListActivity;
import com.lorlelin.metaltrading.activity.MyWalletDetialActivity;
import com.lorlelin.metaltrading.activity.NewCollegeActivity;
import com.lorlelin.metaltrading.activity.NewVideoTypeActivity;
import com.lorlelin.metaltrading.activity.NoticeSettingActivity;
import com.lorlelin.metaltrading.activity.OpenHtmlActivity;
import com.lorlelin.metaltrading.activity.OpenTradeIcbcOtherActivity;
import com.lorlelin.metaltrading.activity.PerDayQuestionActivity;
import com.lorlelin.metaltrading.activity.PermissionsNotiActivity;
import com.lorlelin.metaltrading.activity.QuoteSearchActivith;
import com.lorlelin.metaltrading.activity.QuoteWarnAddActivity;
import com.lorlelin.metaltrading.activity.QuoteWarnListActivity;
import com.lorlelin.metaltrading.activity.RealTimeActivity;
import com.lorlelin.metaltrading.activity.RegistActivity;
import com.lorlelin.metaltrading.activity.RiskEvaluateActivity;
import com.lorlelin.metaltrading.activity.RiskEvaluateResultActivity;
import com.lorlelin.metaltrading.activity.SetPassWordActivity;
import com.lorlelin.metaltrading.activity.SettingActivity;
import com.lorlelin.metaltrading.activity.SimHomeTradeActivity;
import com.lorlelin.metaltrading.activity.SimTradeConditionActivity;
import com.lorlelin.metaltrading.activity.SimTradeCostActivity;
import com.lorlelin.metaltrading.activity.SimTradeGoldActivity;
import com.lorlelin.metaltrading.activity.SimTradeGoldAddActivity;
import com.lorlelin.metaltrading.activity.SimTradeOrderActivity;
import com.lorlelin.metaltrading.activity.SimTradeRankActivity;
import com.lorlelin.metaltrading.activity.SimTradeResetAccountActivity;
import com.lorlelin.metaltrading.activity.SingleAddActivity;
import com.lorlelin.metaltrading.activity.SingleDetailActivity;
import com.lorlelin.metaltrading.activity.SingleHolderAddActivity;
import com.lorlelin.metaltrading.activity.SingleQueryActivity;
import com.lorlelin.metaltrading.activity.SubscriptionServiceActivity;
import com.lorlelin.metaltrading.activity.SuperManHomeAcitvity;
import com.lorlelin.metaltrading.activity.TaskAndSubMsgListActivity;
import com.lorlelin.metaltrading.activity.TeacherDetialActivity;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.activity.TeamDetialActivity;
import com.lorlelin.metaltrading.activity.TeamTeacherDetialAcitvity;
import com.lorlelin.metaltrading.activity.TradeAccountBindActivity;
import com.lorlelin.metaltrading.activity.TradeAuthActivity;
import com.lorlelin.metaltrading.activity.TradeAuthAgainActivity;
import com.lorlelin.metaltrading.activity.TradeCloseActivity;
import com.lorlelin.metaltrading.activity.TradeFindPwdActivity;
import com.lorlelin.metaltrading.activity.TradeIcbcPwdActivity;
import com.lorlelin.metaltrading.activity.TradeIcbcPwdSubActivity;
import com.lorlelin.metaltrading.activity.TradeLoginActivity;
import com.lorlelin.metaltrading.activity.TradeMoneyIcbcHomeActivity;
import com.lorlelin.metaltrading.activity.TradeOpenActivity;
import com.lorlelin.metaltrading.activity.TradeOpenResultActivity;
import com.lorlelin.metaltrading.activity.TradeOrderActivity;
import com.lorlelin.metaltrading.activity.TradeTuruoverHisQueryActivity;
import com.lorlelin.metaltrading.activity.TradeTuruoverQueryActivity;
import com.lorlelin.metaltrading.activity.TransactionRequiredActivity;
import com.lorlelin.metaltrading.activity.UpdateNicknameActivity;
import com.lorlelin.metaltrading.activity.UpdateSignatureActivity;
import com.lorlelin.metaltrading.activity.UserProtocolActivity;
import com.lorlelin.metaltrading.activity.VideoPlayerActivity;
import com.lorlelin.metaltrading.activity.WebDetailActivity;
import com.lorlelin.metaltrading.activity.YsSingleDataActivity;
import com.lorlelin.metaltrading.activity.YsSpecialDataActivity;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.BannerBean;
import com.lorlelin.metaltrading.bean.BannerClickBean;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.GameListItem;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.bean.SingleItemBean;
import com.lorlelin.metaltrading.bean.TDContractHoldInfo;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.UmengBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.IntentConstants;
import com.lorlelin.metaltrading.common.PushMsgHelper;
import com.lorlelin.metaltrading.fragment.HistoryIncomeFragment;
import com.lorlelin.metaltrading.fragment.MyStrategyListFragment;
import com.lorlelin.metaltrading.net.GoldTradingQuotationApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.weex.WeexEntryActivity;
import com.lorlelin.metaltrading.widget.MyAlertDialog;
import com.lorlelin.metaltrading.widget.PickerOrTakenPhotoDialog;
import com.lorlelin.metaltrading.widget.SocialShareDialog;
import com.lorlelin.metaltrading.widget.SocialShareDialog2;
import com.lorlelin.metaltrading.widget.TradeAlertDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 为了方便跳转各页面
 */
public class ActivityNavigator {

    /**
     * 存放需要一次性关闭的Activity
     */
    public static List<Activity> activityStack = new ArrayList<>();
    /**
     * Companion to activityStack: finishBackgroundActivities walks this list as finishActivities
     * walks the other. Both lists are public and static, so callers add and remove entries; the
     * methods here only read them.
     */
    public static List<Activity> backgroundActivityStack = new ArrayList<>();
    /**
     * Uses the application instance as the context, so it can be called from code that holds no
     * Context; the overloads below pass the caller's context straight to ToastUtil.
     */
    public static final void showToast(String msg) {
        ToastUtil.showToast(GoldApplication.getInstance(), msg);
    }

    public static final void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }

    public static final void showToastRes(Context context, int resId) {
        ToastUtil.showToast(context, resId);
    }

    /**
     * Bypasses ToastUtil and shows a plain platform Toast; duration should be Toast.LENGTH_SHORT
     * or Toast.LENGTH_LONG.
     */
    public static final void showToastWithDuration(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * setCompoundDrawables draws each drawable with its current bounds, so the bounds are first
     * set to the drawable's minimum size; a drawable with unset bounds would draw nothing. The
     * other three sides are passed null, which removes any drawable already there. The Right, Top
     * and Bottom variants below follow the same pattern.
     */
    public static final void setDrawableLeft(TextView view, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same bounds step as setDrawableLeft, with the drawable placed only in the right slot and the
     * other slots cleared.
     */
    public static final void setDrawableRight(TextView view, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    public static final void setDrawableTop(TextView view, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
    }

    public static final void setDrawableBottom(TextView view, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * 颜色变化
     *
     * @param textView
     * @param content
     * @param s
     * @param color
     */
    public static void setColorSpans(TextView textView, String content, String s[], int color[]) {
        // Nothing is changed when content is empty, when either array is null, or when the two
        // arrays differ in length; s[i] is paired with color[i] by index.
        if (TextUtils.isEmpty(content) || s == null || color == null) {
            return;
        }
        if (s.length != color.length) {
            return;
        }
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(content);
        for (int i = 0, ln = s.length; i < ln; i++) {
            // Only the first match of each substring is coloured, since indexOf searches from the
            // start. Example: for content "Gain 12% today" and s = {"12%"}, start = 5 and end = 8,
            // so characters 5 to 7 take color[0].
            int start = content.indexOf(s[i]);
            int end = start + s[i].length();
            int _color = color[i];
            ForegroundColorSpan span = new ForegroundColorSpan(_color);
            // SPAN_EXCLUSIVE_INCLUSIVE keeps text typed at the end of a match inside the span,
            // while text inserted before it stays outside.
            spannableStr.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // All spans are built on one builder and applied with a single setText, so earlier spans
        // are not lost between iterations.
        textView.setText(spannableStr);
    }

    /**
     * 文字点击事件
     *
     * @param textView
     * @param content
     * @param s
     * @param span
     */
    public static void setClickableSpans(TextView textView, String content, String s[], ClickableSpan span[]) {
        // Same guards and index pairing as setColorSpans, with s[i] bound to span[i].
        if (TextUtils.isEmpty(content) || s == null || span == null) {
            return;
        }
        if (s.length != span.length) {
            return;
        }

        SpannableStringBuilder spannableStr = new SpannableStringBuilder(content);
        for (int i = 0, ln = s.length; i < ln; i++) {
            // As in setColorSpans, only the first occurrence of each substring gets its span.
            // Clicks reach a ClickableSpan only when the TextView has a movement method such as
            // LinkMovementMethod, which is not set here, so callers set it.
            int start = content.indexOf(s[i]);
            int end = start + s[i].length();
            spannableStr.setSpan(span[i], start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableStr);
    }

    /**
     * Single-button alert: the positive button, labelled with R.string.ok, only dismisses, and
     * passing null to setNegativeButton leaves no negative button. The dialog is already showing
     * when returned, so callers can keep it to dismiss later.
     */
    public static MyAlertDialog showAlertDialog(final Context context, String title, String msg) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(null, null);
        MyAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }



    /**
     * Same as showAlertDialog, except that the caller chooses the button label.
     */
    public static MyAlertDialog showAlertDialogWithButton(final Context context, String okStr, String title, String msg) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(okStr, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(null, null);
        MyAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Adds a secondary description line through setMessagedesc; otherwise it matches
     * showAlertDialogWithButton.
     */
    public static MyAlertDialog showAlertDialogWithDesc(final Context context, String okStr, String title, String msg, String msgDesc) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setMessagedesc(msgDesc);
        builder.setPositiveButton(okStr, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(null, null);
        MyAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Delegates with R.string.cancel and R.string.ok as labels. Because that cancel label is
     * non-empty, this dialog always gets a dismissing cancel button.
     */
    public static MyAlertDialog showConfirmDialog(final Context context, String title, String msg, DialogInterface.OnClickListener ok) {
        return showConfirmDialogWithTitle(context, title, msg, context.getString(R.string.cancel), context.getString(R.string.ok), ok);
    }

    /**
     * The argument named cancel becomes the positive button label, passed where
     * showConfirmDialogWithTitle expects ok, while the negative button keeps R.string.cancel.
     */
    public static MyAlertDialog showConfirmDialogWithCancel(final Context context, String title, String msg, String cancel, DialogInterface.OnClickListener ok) {
        return showConfirmDialogWithTitle(context, title, msg, context.getString(R.string.cancel), cancel, ok);
    }

    /**
     * The positive button runs okListener as given, with no dismiss added here. The negative
     * button is added only when cancel is non-empty, so passing null or an empty string leaves a
     * single-button dialog.
     */
    public static MyAlertDialog showConfirmDialogWithTitle(final Context context, String title, String msg, String cancel, String ok, DialogInterface.OnClickListener okListener) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(ok, okListener);
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        MyAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Unlike showConfirmDialogWithTitle, the negative button is always set and runs canL as given,
     * with no dismiss wrapper added by this method.
     */
    public static MyAlertDialog showTwoButtonDialog(final Context context, String title, String msg, String ok, String cancel, DialogInterface.OnClickListener okL, DialogInterface.OnClickListener canL) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(ok, okL);
        builder.setNegativeButton(cancel, canL);
        MyAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Same button wiring as showTwoButtonDialog, but built with createUpdate instead of create, so
     * the builder's update-dialog layout is used.
     */
    public static MyAlertDialog showUpdateDialog(final Context context, String title, String msg, String ok, String cancle, DialogInterface.OnClickListener okL, DialogInterface.OnClickListener canL) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(ok, okL);
        builder.setNegativeButton(cancle, canL);
        MyAlertDialog dialog = builder.createUpdate();
        dialog.show();
        return dialog;
    }

    /**
     * Builds a focusable popup that closes on an outside touch and shows it centered in parent's
     * window, 90 pixels above center because of the y offset of -90. A non-null background is set
     * because outside-touch dismissal needs one on older platform versions.
     */
    public static final PopupWindow showPopupWindow(Context context, int width, int height, View popContentView, View parent) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setContentView(popContentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, -90);
        return popupWindow;
    }

    /**
     * Same settings as showPopupWindow, but returned without being shown, so the caller picks the
     * anchor and the position.
     */
    public static final PopupWindow createPopupWindow(Context context, int width, int height, View popContentView) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setContentView(popContentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }


    @SuppressWarnings("deprecation")
    public static final PopupWindow createEmptyPopupWindow(Context context, int width, int height) {
        // Uses an empty vertical LinearLayout as content, which the caller can fetch with
        // getContentView and fill with child views.
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setContentView(ll);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public static android.support.v7.app.AlertDialog.Builder createSingleChoiceDialog(Context context, String title, String[] choices, int checked, DialogInterface.OnClickListener listener) {
        // Returns the builder, not a dialog, so the caller must still call show() or create(). The
        // title is set only when non-empty, and the 取消 button has no listener, so it just closes
        // the dialog.
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
        dialog.setSingleChoiceItems(choices, checked, listener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setNegativeButton("取消", null);
        return dialog;
    }

    /**
     * The page title and the script file name reach WeexEntryActivity only through the title and
     * js_file_name extras.
     */
    public static void startWeexActivity(Context context, String title, String jsFileName) {
        Intent intent = new Intent();
        intent.setClass(context, WeexEntryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("js_file_name", jsFileName);
        context.startActivity(intent);
    }

    public static void startEmptyIntent(Context context, String title, String jsFileName) {
        Intent intent = new Intent();
        context.startActivity(intent);
    }

    /**
     * Logged-in users go to CustomerInvitationActivity; everyone else goes to registration, and no
     * target class is passed along for afterwards.
     */
    public static void openInvitationOrLogin(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerInvitationActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. phoneNo is appended after the tel: scheme as given.
     */
    public static void dialPhone(Context context, String phoneNo) {
        Uri uri = Uri.parse("tel:" + phoneNo);
        context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for its scheme, usually a browser for http
     * and https links.
     */
    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * H5ContainerActivity receives title, url and the icon flag through these extras; the dialog
     * and share variants below reuse the same title and url keys.
     */
    public static void openH5Page(Context context, String title, String url, boolean IsShowIcon) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("H5ContainerActivity_IsShowIcon", IsShowIcon);
        intent.setClass(context, H5ContainerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示弹框
     *
     * @param context
     * @param title
     * @param url
     * @param IsShowIcon
     */
    public static void openH5PageWithDialog(Context context, String title, String url, boolean IsShowIcon) {
        // The boolean goes under H5ContainerActivity_showDialog instead of the icon key, so the
        // icon extra is absent on this path.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("H5ContainerActivity_showDialog", IsShowIcon);
        intent.setClass(context, H5ContainerActivity.class);
        context.startActivity(intent);

    }

    /**
     * Adds the share URL under key_Share_url next to the same extras as openH5Page;
     * dispatchBannerAction's invite case launches through this method.
     */
    public static void openH5PageWithShare(Context context, String title, String url, boolean IsShowIcon, String shareUrl) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("key_Share_url", shareUrl);
        intent.putExtra("H5ContainerActivity_IsShowIcon", IsShowIcon);
        intent.setClass(context, H5ContainerActivity.class);
        context.startActivity(intent);

    }

    public static final void openAbout(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * type and subType are forwarded unchanged as protocol_type and protocol_sub_type.
     */
    public static final void openUserProtocol(Context context, String title, String type, String subType) {
        Intent intent = new Intent();
        intent.setClass(context, UserProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("protocol_type", type);
        intent.putExtra("protocol_sub_type", subType);
        context.startActivity(intent);
    }

    public static final void openMain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static final void openPermissionsNotice(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PermissionsNotiActivity.class);
        context.startActivity(intent);
    }

    /**
     * Copies both the extras and the action of data onto a new MainActivity intent. data must not
     * be null, because its action is read. The quote-order helpers, dispatchMainTab and
     * dispatchBannerAction use this to hand an action to the main screen.
     */
    public static final void openMainWithIntent(Context context, Intent data) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtras(data);
        intent.setAction(data.getAction());
        context.startActivity(intent);
    }

    @Deprecated
    public static final void openRegisterWithIntent(Context context, Intent data, boolean cancelable) {
        // Opens registration with type 2, the same type openRegister uses. data's extras are
        // merged last, so a cancelable or LOGIN_REGIST_TYPE value inside data replaces the one set
        // here.
        Intent intent = new Intent();
        intent.setClass(context, RegistActivity.class);
        intent.putExtra("LOGIN_REGIST_TYPE", 2);
        intent.putExtra("cancelable", cancelable);
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    /**
     * cancelable is forwarded unchanged for LoginActivity to read.
     */
    public static final void openLogin(Context context, boolean cancelable) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("cancelable", cancelable);
        context.startActivity(intent);
    }

    /**
     * Type 2 is the value used by each fallback to registration in this class, whether through
     * here, requireLogin, openRegisterNewTask or startLoginThen.
     */
    public static final void openRegister(Context context) {
        openRegisterType(context, 2);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an Activity, such
     * as the application or a service.
     */
    public static final void openRegisterNewTask(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegistActivity.class);
        intent.putExtra("LOGIN_REGIST_TYPE", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Always marks the registration screen as cancelable, and forwards data's extras.
     */
    public static final void openRegisterCancelable(Context context, Intent data) {
        openRegisterWithIntent(context, data, true);
    }

    /**
     * Stores the target Class, which is Serializable, under next_activity_class and opens a
     * cancelable registration with it, so RegistActivity receives the class to continue to. Extras
     * that the target screen would otherwise get are not carried along.
     */
    public static final void startLoginThen(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.putExtra("next_activity_class", cls);
        openRegisterCancelable(context, intent);
    }

    /**
     * Pattern shared by many methods below: a logged-in user goes straight to the screen;
     * otherwise startLoginThen passes the same class as the next step.
     */
    public static final void openFavourites(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, MyFavouritesActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, MyFavouritesActivity.class);
        }
    }

    public static final void openNoticeSettings(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, NoticeSettingActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, NoticeSettingActivity.class);
        }
    }

    public static final void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static final void openMyInfo(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, MyInfoHomeActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, MyInfoHomeActivity.class);
        }
    }

    public static final void openUpdateNickname(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, UpdateNicknameActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, UpdateNicknameActivity.class);
        }
    }

    public static final void openUpdateSignature(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, UpdateSignatureActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, UpdateSignatureActivity.class);
        }
    }

    public static final void openFinanceCalendar(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FinanceCalendarActivity.class);
        context.startActivity(intent);
    }

    public static final void openTransactionRequired(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TransactionRequiredActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null bundle is allowed and simply adds no extras.
     */
    public static final void openFinanceCalendarDetail(Context context, Bundle data) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        intent.setClass(context, FinanceCalendarDetailActivity.class);
        context.startActivity(intent);
    }

    public static final void openFinanceNews(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FinanceNewsActivity.class);
        context.startActivity(intent);
    }

    public static final void openNewCollege(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewCollegeActivity.class);
        context.startActivity(intent);
    }

    public static final void openRealTime(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RealTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list is cast to Serializable, so it must be a serializable List such as ArrayList
     * holding serializable ImageInfoBean items. The result reaches the caller's onActivityResult
     * under REQUEST_CODE_LARGE_IMAGE_PREVIEW.
     */
    public static final void openLargeImage(Activity context, List<ImageInfoBean> imageList, int selectedPosition) {
        Intent intent = new Intent();
        intent.setClass(context, LargeImageActivity.class);
        intent.putExtra("KEY_LARGE_IMAGE_LIST", (Serializable) imageList);
        intent.putExtra("KEY_LARGE_IMAGE_SELECTED_POSITION", selectedPosition);
        context.startActivityForResult(intent, IntentConstants.REQUEST_CODE_LARGE_IMAGE_PREVIEW);
    }

    /**
     * The explicit casts on null select openIMWithInfo's four-argument signature.
     */
    public static final void openIMDefault(Context context, String imFrom) {
        openIMWithInfo(context, imFrom, (User) null, (CustomServiceBean) null);
    }

    public static final void openIMWithUser(Context context, String imFrom, User selectedUser) {
        openIMWithInfo(context, imFrom, selectedUser, null);
    }

    public static final void openIMWithService(Context context, String imFrom, CustomServiceBean customBean) {
        openIMWithInfo(context, imFrom, null, customBean);
    }

    /**
     * imFrom selects the attached extra. For "1", the User goes under KEY_IM_CUSTOMER_INFO. For
     * "2", the CustomServiceBean goes under KEY_IM_CUSTOMER_SERVICE_INFO. Any other value sends
     * only the flag. Logged-out users go through startLoginThen with just the class, so imFrom and
     * the selected user or service are not passed on.
     */
    public static final void openIMWithInfo(Context context, String imFrom, User selectedUser, CustomServiceBean customBean) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, IMActivity.class);
            intent.putExtra("KEY_IM_TALK_FLAG", imFrom);
            if (TextUtils.equals(imFrom, "1")) {
                intent.putExtra("KEY_IM_CUSTOMER_INFO", selectedUser);
            } else if (TextUtils.equals(imFrom, "2")) {
                intent.putExtra("KEY_IM_CUSTOMER_SERVICE_INFO", customBean);
            }
            context.startActivity(intent);
        } else {
            startLoginThen(context, IMActivity.class);
        }
    }

    public static final void openCustomerCommunication(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerCommunicationActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, CustomerCommunicationActivity.class);
        }
    }

    public static final void openCustomerList(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerListActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, CustomerListActivity.class);
        }
    }

    public static final void openCustomerSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchCustomerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the article or its FaceSectionArticleId is null or empty;
     * handleBannerClick builds ArticleBean objects that end up here and depends on this check.
     */
    public static final void openArticleDetail(Context context, ArticleBean data) {
        if (data == null || TextUtils.isEmpty(data.getFaceSectionArticleId())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, WebDetailActivity.class);
        intent.putExtra("KEY_NEWS_DETAIL_OBJECT", data);
        context.startActivity(intent);
    }

    /**
     * Fixed title and an itom_data_reocommen value of 4; dispatchMainTab case 1 and
     * dispatchBannerAction case 10 both open this page.
     */
    public static final void openGoldInsideData(Context context) {
        Intent intent = new Intent(context, YsSpecialDataActivity.class);
        intent.putExtra("title", "黄金内参");
        intent.putExtra("itom_data_reocommen", 4);
        context.startActivity(intent);
    }

    /**
     * The three ints are forwarded unchanged; dispatchBannerAction sends combinations such as (0,
     * 1, 0) for case 19 and (1, 0, 1) for case 22.
     */
    public static final void openVideoTypeList(Context context, int type1, int type2, int type3) {
        Intent intent = new Intent(context, NewVideoTypeActivity.class);
        intent.putExtra("NewVideoTypeActivity.type1", type1);
        intent.putExtra("NewVideoTypeActivity.type2", type2);
        intent.putExtra("NewVideoTypeActivity.type3", type3);
        context.startActivity(intent);
    }

    public static final void openSimTradeCost(Context context, String accId) {
        Intent intent = new Intent();
        intent.putExtra("acct_id", accId);
        intent.setClass(context, SimTradeCostActivity.class);
        context.startActivity(intent);
    }

    /**
     * Login-gated. Logged-out users get plain registration with no next-screen class, as with the
     * other methods that call openRegister directly.
     */
    public static final void openTradeLogin(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, TradeLoginActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    /**
     * 模拟交易首页
     */
    public static final void openSimHomeTrade(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, SimHomeTradeActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    public static final void openQuoteOrderBuyDirect(Context context) {
        // Sets the shared cachedValue to "1" and opens the main screen with the TRADE_QUOTE_ORDER
        // action, like openQuoteOrderBuy but without its login check; dispatchBannerAction cases 6
        // and 30 take this path.
        GoldApplication.cachedValue = "1";
        openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
    }

    public static final void openTradeClose(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TradeCloseActivity.class);
        context.startActivity(intent);
        // The analytics event is recorded after the start call returns.
        AnalyticsTracker.onEventWithName(context, TrackingEvents.simTradeCurrentRateClick);
    }

    /**
     * Returns true when the user is not logged in and registration has just been opened, so
     * callers can write if (requireLogin(ctx)) return;.
     */
    public static final boolean requireLogin(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            return false;
        } else {
            openRegisterType(context, 2);
            return true;
        }
    }

    public static final void openMainIfLoggedIn(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, MainActivity.class);
        }
    }

    public static final void openTradeAuth(Context context) {
        openTradeAuthWithIntent(context, (Intent) null);
    }

    /**
     * When an intent is supplied, its extras are copied onto a new intent aimed at
     * TradeAuthActivity; its component and action are not kept.
     */
    public static final void openTradeAuthWithIntent(Context context, Intent intent) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent myIntent = new Intent();
            if (intent != null) {
                myIntent.putExtras(intent);
            }
            myIntent.setClass(context, TradeAuthActivity.class);
            context.startActivity(myIntent);
        } else {
            startLoginThen(context, TradeAuthActivity.class);
        }
    }

    /**
     * Same extras copying as openTradeAuthWithIntent, aimed at TradeAuthAgainActivity.
     */
    public static final void openTradeAuthAgain(Context context, Intent intent) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent myIntent = new Intent();
            if (intent != null) {
                myIntent.putExtras(intent);
            }
            myIntent.setClass(context, TradeAuthAgainActivity.class);
            context.startActivity(myIntent);
        } else {
            startLoginThen(context, TradeAuthAgainActivity.class);
        }
    }

    public static File createIdCardPhotoFile(Activity context, String photoCode) {
        // 保存路径
        String folderPath = "";
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // The folder is only computed and created while external storage is mounted; otherwise
        // folderPath stays empty and the check below returns null.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.IDCARD_PHOTO_SAVE_PATH;
            File fileFolder = new File(folderPath);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
        }

        // 没有挂载SD卡，无法保存文件
        if (TextUtils.isEmpty(folderPath)) {
            // Returns null after a toast when no folder could be set, so callers must null-check
            // the result.
            ActivityNavigator.showToast(context, "无法保存照片，请检查SD卡是否挂载");
            return null;
        }

        // File names use a 14-digit year-to-second timestamp, so two calls within the same second
        // give the same name. The File is only a path; nothing is written to it here.
        String fileName = "GoldTrading_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File file = new File(folderPath, fileName);

        // The caller keeps the returned path, while IDCardPhotoPreviewActivity is started for a
        // result under REQUEST_CODE_IDCARD_PHOTO with photoCode as idcard_dir.
        Intent intent = new Intent();
        intent.putExtra("idcard_dir", photoCode);
        intent.putExtra("", file.getAbsolutePath());
        intent.setClass(context, IDCardPhotoPreviewActivity.class);
        context.startActivityForResult(intent, IntentConstants.REQUEST_CODE_IDCARD_PHOTO);
        return file;
    }

    /**
     * real_name is attached only when realName is non-empty, so the screen sees a missing extra
     * rather than an empty one.
     */
    public static final void openBankCardBind(Context context, String realName) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, BankCardBindActivity.class);
            if (!TextUtils.isEmpty(realName)) {
                intent.putExtra("real_name", realName);
            }
            context.startActivity(intent);
        } else {
            startLoginThen(context, BankCardBindActivity.class);
        }
    }

    public static final void openRiskEvaluate(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, RiskEvaluateActivity.class);
            context.startActivity(intent);
        } else {
            startLoginThen(context, RiskEvaluateActivity.class);
        }
    }

    /**
     * data's extras are added after the three risk values, so any matching keys in data replace
     * them.
     */
    public static final void openRiskEvaluateResult(Context context, Intent data, String riskScore, String riskDesc, String riskAdvice) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, RiskEvaluateResultActivity.class);
            intent.putExtra("risk_score", riskScore);
            intent.putExtra("risk_desc", riskDesc);
            intent.putExtra("risk_advice", riskAdvice);
            if (data != null) {
                intent.putExtras(data);
            }
            context.startActivity(intent);
        } else {
            startLoginThen(context, RiskEvaluateResultActivity.class);
        }
    }

    public static final void openTradeAccountBind(Context context, String smsValidateCode, String tradePassword, String fundPassword) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, TradeAccountBindActivity.class);
            intent.putExtra("sms_validate_code", smsValidateCode);
            intent.putExtra("trade_pwd", tradePassword);
            intent.putExtra("fund_pwd", fundPassword);
            context.startActivity(intent);
        } else {
            startLoginThen(context, TradeAccountBindActivity.class);
        }
    }

    public static final void openTradeOpenResult(Context context, String fundAccount, String beginTradeDate) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, TradeOpenResultActivity.class);
            intent.putExtra("fund_account", fundAccount);
            intent.putExtra("begin_trade_date", beginTradeDate);
            context.startActivity(intent);
        } else {
            startLoginThen(context, TradeOpenResultActivity.class);
        }
    }

    /**
     * quoteBean goes into a Bundle as a Serializable, together with the two source id strings.
     */
    public static final void openFeverChart(Activity activity, TDQuoteBean quoteBean, String src_lable_id, String src_title_id) {
        Intent intent = new Intent();
        intent.setClass(activity, FeverChartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quoteBean", quoteBean);
        bundle.putString("src_lable_id", src_lable_id);
        bundle.putString("src_title_id", src_title_id);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    public static final void openFeverChartList(Activity activity, List<TDQuoteBean> quoteBean, String src_lable_id, String src_title_id, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, FeverChartActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so it must be a serializable List; position is sent as
        // an int beside it.
        bundle.putSerializable("quoteBeanlist", (Serializable) quoteBean);
        bundle.putString("src_lable_id", src_lable_id);
        bundle.putString("src_title_id", src_title_id);
        bundle.putInt("position", position);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    public static final void openQuoteSearch(Activity activity, String src_lable_id, String src_title_id) {
        Intent intent = new Intent();
        intent.setClass(activity, QuoteSearchActivith.class);
        intent.putExtra("src_lable_id", src_lable_id);
        intent.putExtra("src_title_id", src_title_id);
        // The search event is logged before the screen starts, and the result returns under
        // request code 1.
        AnalyticsTracker.onEventWithName(activity, TrackingEvents.quoteSearch);
        activity.startActivityForResult(intent, 1);
    }

    public static final void openHtmlPage(Context context, String url, String title, int type) {
        Intent intent = new Intent();
        intent.setClass(context, OpenHtmlActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static final void openGameH5(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GameH5Activity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * The title is fixed, and the contract id goes under fever_instID.
     */
    public static final void openContract(Context context, String instId) {
        Intent intent = new Intent();
        intent.setClass(context, ContractActivity.class);
        intent.putExtra("title", "合约说明");
        intent.putExtra("fever_instID", instId);
        context.startActivity(intent);
    }

    /**
     * 交易盈亏统计
     *
     * @param context
     */
    public static final void openProfitStatistics(Context context) {
        // Both a login and an open trade session are required; when either is missing, the method
        // returns with no message and no redirect.
        if (GoldApplication.getInstance().isLoggedIn() && GoldApplication.getInstance().hasTradeSession()) {
            Intent data = new Intent();
            data.putExtra("title", "交易盈亏统计");
            data.putExtra("title_need_refresh", true);
            // FragmentContainerActivity receives the Fragment class to host as a Serializable
            // extra, with title_need_refresh set to true.
            data.putExtra("fragment_class", HistoryIncomeFragment.class);
            data.setClass(context, FragmentContainerActivity.class);
            context.startActivity(data);
        }
    }

    /**
     * The contract code and name go to QuoteWarnAddActivity; dispatchBannerAction case 29 calls
     * this with fixed values.
     */
    public static final void openQuoteWarnAdd(Context context, String instId, String instName) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("contract_code", instId);
            intent.putExtra("contract_name", instName);
            intent.setClass(context, QuoteWarnAddActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    public static final void openQuoteWarnList(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(context, QuoteWarnListActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    public static final void openStrategyList(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent data = new Intent();
            data.putExtra("title", "订阅策略列表");
            data.putExtra("fragment_class", MyStrategyListFragment.class);
            // Unlike openProfitStatistics, this also passes a theme resource id for the hosting
            // activity.
            data.putExtra("fragment_theme_id", R.style.Base_App_Theme_Light_White);
            data.setClass(context, FragmentContainerActivity.class);
            context.startActivity(data);
        } else {
            openRegister(context);
        }
    }

    public static File cropImage(Activity activity, Uri uri, String photoCode, int width, int height) {
        // AppUtil.createCropFile supplies the output file. EXTRA_OUTPUT points the crop result at
        // it, so the caller reads the returned File when request code 2 comes back.
        File cropFile = AppUtil.createCropFile(activity, uri, photoCode);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 force a square crop, and outputX and outputY set the result's
        // pixel size; for example, 300 and 300 give a 300 by 300 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true); //黑边
        intent.putExtra("scaleUpIfNeeded", true); //黑边
        activity.startActivityForResult(intent, 2);
        return cropFile;
    }

    /**
     * Shows the pick-or-take dialog at once and returns it so the caller can dismiss it.
     */
    public static final PickerOrTakenPhotoDialog showPhotoPickerDialog(Activity activity) {
        PickerOrTakenPhotoDialog photoDialog = new PickerOrTakenPhotoDialog(activity);
        photoDialog.show();
        return photoDialog;
    }

    public static File takePhoto(Activity activity) {
        // 保存路径
        String folderPath = "";
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // Same folder logic as createIdCardPhotoFile, but under PHOTO_SAVE_PATH.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + Constants.PHOTO_SAVE_PATH;
            File fileFolder = new File(folderPath);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
        }

        // 没有挂载SD卡，无法保存文件
        if (TextUtils.isEmpty(folderPath)) {
            ActivityNavigator.showToast(activity, "无法保存照片，请检查SD卡是否挂载");
            return null;
        }

        String fileName = "GoldTrading_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File file = new File(folderPath, fileName);
        // The camera app writes the full image to this URI, and the method returns the matching
        // File. The result comes back under request code 1; pickImage uses 0 and cropImage uses 2,
        // so one onActivityResult can tell the three apart.
        Uri imageUri = Uri.fromFile(file);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(cameraIntent, 1);
        return file;
    }

    /**
     * 选择图片
     *
     * @param activity
     */
    public static void pickImage(Activity activity) {
        Intent intent;
        // Below API 19 the generic ACTION_GET_CONTENT picker is used; from API 19 on, ACTION_PICK
        // is used against the external images collection. Both are wrapped in a chooser and return
        // under request code 0.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        }
    }

    /**
     * Builds and shows the share dialog in one call; the variants below add a callback or a
     * UMShareListener.
     */
    public static final void showShareDialog(Activity activity, ShareEntity shareEntity) {
        SocialShareDialog shareDialog = new SocialShareDialog(activity);
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    public static final void showShareDialogWithCallback(Activity activity, ShareEntity shareEntity, SocialShareDialog.ShareCallBck callBack) {
        SocialShareDialog shareDialog = new SocialShareDialog(activity, callBack);
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    public static final void showShareDialogUM(Activity activity, ShareEntity shareEntity, UMShareListener umShareListener) {
        SocialShareDialog2 shareDialog = new SocialShareDialog2(activity);
        shareDialog.setShareEntity(shareEntity);
        // SocialShareDialog2 is given the UMShareListener for share outcomes before it is shown.
        shareDialog.setShareUMShareListener(umShareListener);
        shareDialog.show();
    }

    public static final void noop(String bankCardCode) {

    }

    public static void sendAllQuoteBroadcast(Context context, int statusCode, String topic) {
        // statusCode 1 sends the bind broadcast and 0 sends the unbind broadcast, each with the
        // topic extra; any other status sends nothing. The two methods below follow the same 1/0
        // rule.
        if (statusCode == 1) {
            Intent broadcastIntent = new Intent("com.lorlelin.metaltrading.action.ALL_QUOTE_BIND");
            broadcastIntent.putExtra("topic", topic);
            context.sendBroadcast(broadcastIntent);
        } else if (statusCode == 0) {
            Intent broadcastIntent = new Intent("com.lorlelin.metaltrading.action.ALL_QUOTE_UNBIND");
            broadcastIntent.putExtra("topic", topic);
            context.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * The instrument code is sent under quote_code rather than topic.
     */
    public static void sendSingleQuoteBroadcast(Context context, int statusCode, String instCode) {
        if (statusCode == 1) {
            Intent broadcastIntent = new Intent("com.lorlelin.metaltrading.action.SINGLE_QUOTE_BIND");
            broadcastIntent.putExtra("quote_code", instCode);
            context.sendBroadcast(broadcastIntent);
        } else if (statusCode == 0) {
            Intent broadcastIntent = new Intent("com.lorlelin.metaltrading.action.SINGLE_QUOTE_UNBIND");
            broadcastIntent.putExtra("quote_code", instCode);
            context.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * The code is sent under topic, as in sendAllQuoteBroadcast, with the live IM subscribe and
     * unbind actions.
     */
    public static void sendLiveImBroadcast(Context context, int statusCode, String instCode) {
        if (statusCode == 1) {
            Intent broadcastIntent = new Intent("com.lorlelin.metaltrading.action.live_IM_SUBSCRIBE");
            broadcastIntent.putExtra("topic", instCode);
            context.sendBroadcast(broadcastIntent);
        } else if (statusCode == 0) {
            Intent broadcastIntent = new Intent("com.lorlelin.metaltrading.action.live_IM_UNBIND");
            broadcastIntent.putExtra("topic", instCode);
            context.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * 进入老师明细
     *
     * @param context
     * @param lecturerNo
     */
    public static void openTeacherDetail(Context context, String lecturerNo) {
        // lecturer_no is the same key that openSuperManHome and openTeamTeacherDetail use.
        Intent intent = new Intent(context, TeacherDetialActivity.class);
        intent.putExtra("lecturer_no", lecturerNo);
        context.startActivity(intent);
    }

    /**
     * 开户页面
     */
    public static void openTradeOpen(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, TradeOpenActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    /**
     * 清理所有栈内的Activity
     */
    public static void finishActivities() {
        // Calls finish on each activity in list order, and entries are not removed from the list
        // here. An exception from any call ends the loop and is caught and ignored.
        try {
            for (int i = 0; i < activityStack.size(); i++) {
                activityStack.get(i).finish();//获取Activity并且销毁
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清理后台所有栈内的Activity
     */
    public static void finishBackgroundActivities() {
        // Same as finishActivities, but for backgroundActivityStack.
        try {
            for (int i = 0; i < backgroundActivityStack.size(); i++) {
                //获取Activity并且销毁
                backgroundActivityStack.get(i).finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将推送消息类型映射为跳转代码
     */
    public static int mapTypeToCode(int type) {
        // Examples: 3 maps to 2; 1, 2 and 4 map to 3; 7 maps to 1; 6, 5 and any unlisted type map
        // to 0.
        switch (type) {
            case 6:
                return 0;
            case 7:
                return 1;
            case 3:
                return 2;
            case 1:
            case 2:
            case 4:
                return 3;
            case 5:
                return 0;
            default:
                return 0; // 默认 0
        }
    }

    public static boolean isValidType(int type) {
        // Only types 1, 2, 4 and 7 count as valid, so 3, 5 and 6 are rejected here even though
        // mapTypeToCode maps them.
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static void handleBannerClick(BannerBean bannerBean, Context context, boolean showDialog) {
        if (bannerBean == null) {
            return;
        }

        // Prefixes are checked in order and the first match wins. http opens an H5 page, and 开户
        // opens account opening. protogenesis and details dispatch on the banner type. Anything
        // else is parsed as JSON. linkAddress must not be null.
        String linkAddress = bannerBean.getmLinkAddress();
        if (linkAddress.startsWith("http")) {
            // showDialog is passed as openH5Page's icon flag, not the dialog flag.
            openH5Page(context, bannerBean.getTitle(), bannerBean.getmLinkAddress(), showDialog);
            return;
        }
        if (linkAddress.startsWith("开户")) {
            openTradeOpen(context);
            return;
        }

        if (linkAddress.startsWith("protogenesis")) {
            // protogenesis dispatches with no parameters and details with the banner's parameters;
            // both use getType() as the action code.
            dispatchBannerAction(bannerBean.getType(), context, null);
            return;
        }

        if (linkAddress.startsWith("details")) {
            dispatchBannerAction(bannerBean.getType(), context, bannerBean.getParameters());
            return;
        }

        BannerClickBean clickBean = JsonParser.getInstance().parse(linkAddress, BannerClickBean.class);
        // When parsing returns null, the click is dropped.
        if (clickBean == null) {
            return;
        }
        // An article section id takes priority, and a video link is used only when no section id
        // is set. Example: a parsed bean with a section id and article id opens the article; one
        // with only a video link opens VideoPlayerActivity with the video title; with neither set,
        // nothing happens.
        if (!TextUtils.isEmpty(clickBean.getFace_section_id())) {
            ArticleBean articleBean = new ArticleBean();
            articleBean.setFaceSectionId(clickBean.getFace_section_id());
            articleBean.setFaceSectionArticleId(clickBean.getFace_section_article_id());
            articleBean.setFileUrl(clickBean.getFile_url());
            openArticleDetail(context, articleBean);
        } else if (TextUtils.isEmpty(clickBean.getFace_section_id()) && !TextUtils.isEmpty(clickBean.getInvestcollo_video())) { // 视频
            context.startActivity(VideoPlayerActivity.newIntent(context, clickBean.getInvestcollo_video(), clickBean.getVideo_title()));
        }

    }

    public static void openTradeOrder(Context context, String quoteContractinfoTitle) {
        Intent intent = new Intent(context, TradeOrderActivity.class);
        // The contract code extra is added only when non-null.
        if (quoteContractinfoTitle != null) {
            intent.putExtra("tdContractCode", quoteContractinfoTitle);
        }
        context.startActivity(intent);
    }

    public static void openSimTradeOrder(Context context, String contractCode, String accountId, int type) {
        Intent intent = new Intent(context, SimTradeOrderActivity.class);
        // accountId and type are always added, even when contractCode is null.
        if (contractCode != null) {
            intent.putExtra("tdContractCode", contractCode);
        }
        intent.putExtra("acctId", accountId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openTurnoverQuery(Context context, int type, String acctId, int ext) {
        Intent intent = new Intent(context, TradeTuruoverQueryActivity.class);
        // ext is sent under sim_type, and the analytics event is logged after the start call.
        intent.putExtra("type", type);
        intent.putExtra("sim_type", ext);
        intent.putExtra("acctId", acctId);
        context.startActivity(intent);
        AnalyticsTracker.onEventWithName(context, TrackingEvents.simTradeDealDetailClick);
    }

    public static void openTurnoverHistoryQuery(Context context, int type, String acctId, int ext) {
        // Same extras as openTurnoverQuery, with no analytics event.
        Intent intent = new Intent(context, TradeTuruoverHisQueryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sim_type", ext);
        intent.putExtra("acctId", acctId);
        context.startActivity(intent);
    }

    public static String getCurrentAccountId() {
        String accId = "";
        // Returns an empty string when no profile is cached or its account id is null, so callers
        // always get a non-null value; loadUserProfile may be called up to three times.
        if (GoldApplication.getInstance().loadUserProfile() != null && GoldApplication.getInstance().loadUserProfile().getAccId() != null) {
            accId = GoldApplication.getInstance().loadUserProfile().getAccId();
        }

        return accId;
    }


    public static void openSimTradeGold(Context context, int type) {
        Intent intent = new Intent(context, SimTradeGoldActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openSimResetAccount(Context context) {
        Intent intent = new Intent(context, SimTradeResetAccountActivity.class);
        context.startActivity(intent);
    }

    public static void openSimGoldAdd(Context context) {
        Intent intent = new Intent(context, SimTradeGoldAddActivity.class);
        context.startActivity(intent);
    }

    public static void openSimRank(Context context, int type) {
        Intent intent = new Intent(context, SimTradeRankActivity.class);
        // The rank type is sent as index; dispatchBannerAction case 1 opens index 0.
        intent.putExtra("index", type);
        context.startActivity(intent);
    }

    /**
     * 我的订阅
     *
     * @param context
     */
    public static void openSubscription(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, MySubscriptionActivity.class);
            context.startActivity(intent);
        } else {
            openRegister(context);
        }
    }

    /**
     * 超人团队
     */
    public static void openSuperManHome(Context context, String lecturer, String title) {
        Intent intent = new Intent(context, SuperManHomeAcitvity.class);
        intent.putExtra("lecturer_no", lecturer);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 我的金币
     */
    public static void openMyCoin(Context context) {
        Intent intent = new Intent(context, MyCoinActivity.class);
        context.startActivity(intent);
    }

    /**
     * 订阅／打赏
     *
     * @param context
     * @param type
     * @param title
     */
    public static void openSubscriptionService(Context context, int type, String applyId, String title) {
        Intent intent = new Intent(context, SubscriptionServiceActivity.class);
        // The subscription type and apply id use keys prefixed with SubscriptionServiceActivity,
        // while the title uses the common title key.
        intent.putExtra("SubscriptionServiceActivity.sub_type", type);
        intent.putExtra("SubscriptionServiceActivity.apply_id", applyId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 打开团队老师页面
     *
     * @param context
     * @param lecturerNo
     * @param title
     */
    public static void openTeamTeacherDetail(Context context, String lecturerNo, String title) {
        Intent intent = new Intent(context, TeamTeacherDetialAcitvity.class);
        intent.putExtra("lecturer_no", lecturerNo);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 我的订阅列表
     *
     * @param context
     */
    public static void openSubscriptionList(Context context) {
        Intent intent = new Intent(context, MySubscriptionListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 找回交易密码界面
     */
    public static void openFindPwd(Context context) {
        Intent intent = new Intent(context, TradeFindPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * dp转换px
     */
    public static int dpToPx(Context context, float dp) {
        // Multiplies by display density and adds 0.5 before the int cast, which rounds to nearest.
        // Example: dp 3 at density 1.5 gives 4.5 + 0.5 = 5.0, returned as 5; dp 7 at density 2.75
        // gives 19.25 + 0.5 = 19.75, returned as 19.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 进入大奖赛详情
     */
    public static void openGameDetail(Context context, String matchCode) {
        // Opens the detail screen by match code; openGameDetailItem opens the same screen with a
        // whole GameListItem instead.
        Intent intent = new Intent();
        intent.putExtra("match_code", matchCode);
        intent.setClass(context, GameDetailActivity.class);
        context.startActivity(intent);
    }
    public static void openGameDetailItem(Context context, GameListItem item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The item goes into a Bundle as a Serializable under gameListItem, and no match_code
        // extra is set.
        bundle.putSerializable("gameListItem",item);
        intent.putExtras(bundle);
        intent.setClass(context, GameDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开大奖赛排行榜
     *
     * @param context
     * @param matchCode
     * @param index
     */
    public static void openGameRank(Context context, String matchCode, int index) {
        Intent intent = new Intent();
        intent.putExtra("match_code", matchCode);
        intent.putExtra("index", index);
        intent.setClass(context, GameRankActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入大奖赛团队
     *
     * @param context
     * @param index
     */
    public static void openGameTeam(Context context, int index, String matchCode, String accId) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("match_code", matchCode);
        intent.putExtra("acct_id", accId);
        intent.setClass(context, GameTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * 大奖赛自由报名
     *
     * @param context
     */
    public static void openGameFreedom(Context context, String accId, String teamId, String matchCode, int mode) {
        Intent intent = new Intent();
        intent.putExtra("acct_id", accId);
        intent.putExtra("team_id", teamId);
        intent.putExtra("match_code", matchCode);
        // mode is sent under index, the key the other game screens also use.
        intent.putExtra("index", mode);
        intent.setClass(context, GameFreedomActivity.class);
        context.startActivity(intent);
    }

    /**
     * 注册
     *
     * @param context
     * @param type
     */
    public static void openRegisterType(Context context, int type) {
        // Shared entry point for registration: the type goes under LOGIN_REGIST_TYPE, with no
        // cancelable flag and no next-screen class.
        Intent intent = new Intent();
        intent.putExtra("LOGIN_REGIST_TYPE", type);
        intent.setClass(context, RegistActivity.class);
        context.startActivity(intent);
    }

    public static void openChangePwdRegister(Context context, int type, int changePwdT) {
        Intent intent = new Intent();
        intent.putExtra("LOGIN_REGIST_TYPE", type);
        // Adds the change-password subtype under its own key beside the usual registration type.
        intent.putExtra("com.lorlelin.metaltrading.CHANGE_PWD_TYPE", changePwdT);
        intent.setClass(context, RegistActivity.class);
        context.startActivity(intent);
    }

    public static void openVerifyCode(Context context, String mPhone, String checkId, int type) {
        Intent intent = new Intent();
        // Uses the LOGIN_REGIST_PHONE and LOGIN_REGIST_TYPE keys that openSetPassword also uses,
        // so the same phone and type values can be handed from screen to screen.
        intent.putExtra("LOGIN_REGIST_PHONE", mPhone);
        intent.putExtra("REGIST_CHECK_ID", checkId);
        intent.putExtra("LOGIN_REGIST_TYPE", type);
        intent.setClass(context, EnterVerifiCodeActivity.class);
        context.startActivity(intent);
    }

    public static void openSetPassword(Context context, String mPhone, int type) {
        Intent intent = new Intent();
        intent.putExtra("LOGIN_REGIST_PHONE", mPhone);
        intent.putExtra("LOGIN_REGIST_TYPE", type);
        intent.setClass(context, SetPassWordActivity.class);
        context.startActivity(intent);
    }
    public static void openCommunityQA(Context context, String teamNo, String type) {
        Intent intent = new Intent();
        // The team number uses ycwar_team_no, the key openTeamDetail and dispatchBannerAction
        // cases 23 and 24 also use.
        intent.putExtra("CommunityQAActivity_type", type);
        intent.putExtra("ycwar_team_no", teamNo);
        intent.setClass(context, CommunityQAActivity.class);
        context.startActivity(intent);
    }

    public static void openTeamDetail(Context context, String Code, String Name) {
        Intent intent = new Intent(context, TeamDetialActivity.class);
        // The team number and name go under the ycwar_team_ keys.
        intent.putExtra("ycwar_team_no", Code);
        intent.putExtra("ycwar_team_name", Name);
        context.startActivity(intent);
    }

    /**
     * 资讯
     *
     * @param context
     * @param type
     */
    public static void openYsSingleData(Context context, int type, String title) {
        Intent intent = new Intent(context, YsSingleDataActivity.class);
        // type goes under Ys_Data_single; dispatchBannerAction uses 2, 3 and 4 for its three news
        // cases.
        intent.putExtra("Ys_Data_single", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openChangePwd(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityOf(Context context, Class<?> clazz) {
        // Generic launcher for any activity class, with no extras and no login check.
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    public static boolean updateVisibilityByCache(String key, View _target) {
        // An empty key or a null view returns false and leaves the view unchanged.
        if (TextUtils.isEmpty(key) || _target == null) {
            return false;
        }
        String val = GoldApplication.getInstance().getConfig(key);
        // An empty stored value means markHintRead has not run for this key, so the view is shown
        // and true is returned; any stored value hides it and returns false.
        if (TextUtils.isEmpty(val)) {
            _target.setVisibility(View.VISIBLE);
            return true;
        } else {
            _target.setVisibility(View.GONE);
            return false;
        }
    }

    public static void markHintRead(String key, View _target) {
        // Writing "1" makes the key non-empty, so later updateVisibilityByCache calls with the
        // same key hide the view and return false. The view, if given, is hidden at once.
        GoldApplication.getInstance().putConfig(key, "1");
        if (_target != null) {
            _target.setVisibility(View.GONE);
        }
    }

    public static final void openQuoteOrderSell(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            // The three quote-order helpers differ only in cachedValue: "0" here, "2" in
            // openQuoteOrderHold and "1" in openQuoteOrderBuy. The value is set before the main
            // screen starts; for logged-out users it is left unchanged and registration opens
            // instead.
            GoldApplication.cachedValue = "0";
            openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
        } else {
            openRegister(context);
        }
    }

    public static final void openQuoteOrderHold(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldApplication.cachedValue = "2";
            openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
        } else {
            openRegister(context);
        }
    }

    public static final void openQuoteOrderBuy(Context context) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldApplication.cachedValue = "1";
            openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
        } else {
            openRegister(context);
        }
    }


    /**
     * 打开新手任务列表或者订阅开单信息列表
     *
     * @param context
     * @param title
     */
    public static void openTaskList(Context context, String title, int type) {
        Intent intent = new Intent(context, TaskAndSubMsgListActivity.class);
        intent.putExtra("title", title);
        // The list type goes under com.lorlelin.metaltrading.common.TYPE, beside the title.
        intent.putExtra("com.lorlelin.metaltrading.common.TYPE", type);
        context.startActivity(intent);
    }

    public static void dispatchMainTab(int type, Context context) {
        // Maps tab codes 1 to 7 onto existing helpers, and any other code does nothing. Codes 4 to
        // 7 inherit each helper's login handling, while 1 to 3 open without a login check.
        switch (type) {
            case 1: {
                openGoldInsideData(context);
                break;
            }
            case 2: {
                openVideoTypeList(context, 1, 0, 0);
                break;
            }
            case 3: {
                // Case 3 only gives the main screen the SERVICE_MAIN action and leaves cachedValue
                // unchanged.
                openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.SERVICE_MAIN"));
                break;
            }
            case 4: {
                openSimHomeTrade(context);
                break;
            }
            case 5: {
                openQuoteOrderHold(context);
                break;
            }
            case 6: {
                openTradeLogin(context);
                break;
            }
            case 7: {
                openMyInfo(context);
                break;
            }
            default:
                break;
        }
    }

    public static void dispatchBannerAction(int actionCode, Context context, BannerBean.ParametersBean parametersBean) {
        // Each case up to 20 logs its own analytics event and then reuses a helper or starts a
        // screen; cases 21 to 29 log nothing. Code 27 and any other unlisted code fall to default
        // and do nothing. parametersBean is forwarded by handleBannerClick.
        switch (actionCode) {
            case 0: { // 新手
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScLearnToInvest);
                Intent intent1 = new Intent(context, NewVideoTypeActivity.class);
                context.startActivity(intent1);
                break;
            }
            case 1: { // 跟随大神
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScFollowGreatPeople);
                // The event is logged before the login check, so logged-out users are counted too
                // before going to registration.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    openSimRank(context, 0);
                } else {
                    openRegister(context);
                }
                break;
            }
            case 2: { // 模拟交易
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScSimulatedTrading);
                // Cases 2 and 3 set cachedValue to "0" and "2" and open the trade-order action
                // directly, without the login check that openQuoteOrderSell and openQuoteOrderHold
                // apply.
                GoldApplication.cachedValue = "0";
                openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
                break;
            }
            case 3: { // 开户
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScOpenAccount);
                GoldApplication.cachedValue = "2";
                openMainWithIntent(context, new Intent("com.lorlelin.metaltrading.action.TRADE_QUOTE_ORDER"));
                break;
            }
            case 4: { // 邀请好友
                // Here the event is logged only for logged-in users. Both addresses pass through
                // ServerSettings.url: the first is the page to load, and the second is sent as the
                // share URL.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScInviteFriends);
                    openH5PageWithShare(context, "邀请好友", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/recommendfriends"), false,
                            com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/recommendAward"));
                } else {
                    openRegister(context);
                }
                break;
            }
            case 5: { // AI趋势
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScSpecialMethod);
                // Opens in GameH5Activity rather than H5ContainerActivity.
                String title = "AI趋势";
                String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/versiontwo/index.html#/AITendency?type=2");
                openGameH5(context, url, title);
                break;
            }
            case 6:
            case 30: { // 我要参赛
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScPlayCompetition);
                openQuoteOrderBuyDirect(context);
                break;
            }
            case 7: { // 资讯-快讯
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScExpress);
                // Cases 7 to 9 differ only in the type and title sent to openYsSingleData.
                openYsSingleData(context, 2, "快讯");
                break;
            }
            case 8: { // 资讯-日历
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScCalendar);
                openYsSingleData(context, 3, "日历");
                break;
            }
            case 9: {// 资讯-递延方向
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScDeferredDirection);
                openYsSingleData(context, 4, "递延方向");
                break;
            }
            case 10: { // 资讯-黄金内参
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScGoldReference);
                openGoldInsideData(context);
                break;
            }
            case 11: { // 常见问题
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScFaq);
                String title = "常见问题";
                String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/description?list=usualQuestionList");
                // Opens in H5ContainerActivity with the icon flag off.
                openH5Page(context, title, url, false);
                break;
            }
            case 12: { // 关于我们
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScAboutUs);
                Intent intent = new Intent(context, AboutUsActivity.class);
                context.startActivity(intent);
                break;
            }
            case 13: { // 我的红包
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScMyRedPackets);
                // Login is checked inline here, whereas case 15 relies on openSubscription's own
                // check.
                if (GoldApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, MyWalletDetialActivity.class);
                    context.startActivity(intent);
                } else {
                    openRegister(context);
                }
                break;
            }
            case 14: { // 我的金币
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScMyGoldCoin);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    openMyCoin(context);
                } else {
                    openRegister(context);
                }
                break;
            }
            case 15: { // 我的订阅
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScMySubscription);
                openSubscription(context);
                break;
            }
            case 16: { // 我的消息中心
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScMyNews);
                if (GoldApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, MyMessageCenterActivity.class);
                    context.startActivity(intent);
                } else {
                    openRegister(context);
                }
                break;
            }
            case 17: { // 真实交易
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScRealTrading);
                // Real trading reuses openQuoteOrderHold, so when logged in it sets cachedValue to
                // "2", the same as dispatchMainTab case 5.
                openQuoteOrderHold(context);
                break;
            }
            case 18: { // 新手指引
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScNoviceGuide);
                // Cases 18 to 22 differ only in the three ints sent to openVideoTypeList.
                openVideoTypeList(context, 0, 0, 0);
                break;
            }
            case 19: { // 投资参考
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScInvestmentReference);
                openVideoTypeList(context, 0, 1, 0);
                break;
            }
            case 20: { // 独家视角
                AnalyticsTracker.onEventWithName(context, TrackingEvents.homePageRecommendationScExclusivePerspective);
                openVideoTypeList(context, 0, 2, 0);
                break;
            }
            case 21: {
                openVideoTypeList(context, 1, 0, 0);
                break;
            }
            case 22: {
                openVideoTypeList(context, 1, 0, 1);
                break;
            }
            case 23: { // 步步为赢
                Intent intent = new Intent(context, TeamDetialActivity.class);
                if ("sit".equals("uat")) {
                    intent.putExtra("ycwar_team_no", "1j731kee62gy_00000000");
                } else if ("huidu".equals("uat") || "uat".equals("uat") || "aut".equals("uat")) {
                    intent.putExtra("ycwar_team_no", "1j73e2lsv5z5_00000000");
                }
                // The team name extra is always set, while the team number comes from the fixed
                // string comparisons above.
                intent.putExtra("ycwar_team_name", "步步为赢");
                context.startActivity(intent);
                break;
            }
            case 24: { // 冠军之师
                Intent intent = new Intent(context, TeamDetialActivity.class);
                if ("sit".equals("uat")) {
                    intent.putExtra("ycwar_team_no", "1j731kee62gx_00000000");
                } else if ("huidu".equals("uat") || "uat".equals("uat") || "aut".equals("uat")) {
                    intent.putExtra("ycwar_team_no", "1j73e2lsv5z6_00000000");
                }
                // Same structure as case 23, with its own team number and name.
                intent.putExtra("ycwar_team_name", "冠军之师");
                context.startActivity(intent);
                break;
            }
            case 25: { // 每日一题
                Intent intent = new Intent(context, PerDayQuestionActivity.class);
                intent.putExtra("title", "每日一题");
                context.startActivity(intent);
                break;
            }
            case 26: { // 新手任务
                Intent intent = new Intent(context, AwardActivity.class);
                // The value 3 is sent under a key spelled the same as the activity's class name,
                // with the title beside it.
                intent.putExtra("AwardActivity", 3);
                intent.putExtra("title", "新手任务");
                context.startActivity(intent);
                break;
            }
            case 28: { // 直播间
                if (GoldApplication.getInstance().isLoggedIn()) {
                    context.startActivity(TeacherLivePlayerActivity.newIntent(context, "", ""));
                } else {
                    openRegister(context);
                }
                break;
            }
            case 29: {
                openQuoteWarnAdd(context, "Au(T+D)", "黄金延期");
                break;
            }
            default:
                break;
        }
    }

    public static User updateCachedUser(User user) {
        // Merges into the cached profile, or into a new User when none is cached. Only the listed
        // fields are copied from user, so other fields of the cached profile keep their old
        // values. user must not be null. Nothing is saved here; the merged object is only
        // returned.
        User cachedUser = GoldApplication.getInstance().loadUserProfile();
        if (cachedUser == null) {
            cachedUser = new User();
        }
        cachedUser.setNickName(user.getNickName());
        cachedUser.setPortrait(user.getPortrait());
        cachedUser.setGender(user.getGender());
        cachedUser.setSignature(user.getSignature());
        cachedUser.setUid(user.getUid());
        cachedUser.setRealName(user.getRealName());
        cachedUser.setIs_open_trade_fin(user.getIs_open_trade_fin());
        cachedUser.setIs_open_trade_fin_icbc(user.getIs_open_trade_fin_icbc());
        cachedUser.setFundAccount(user.getFundAccount());
        cachedUser.setManagerNumber(user.getManagerNumber());
        cachedUser.setManagerName(user.getManagerName());
        cachedUser.setAccId(user.getAccId());
        cachedUser.setTrade_channel(user.getTrade_channel());
        cachedUser.setEncrypt_salt(user.getEncrypt_salt());
        cachedUser.setAuthacct_value(user.getAuthacct_value());
        cachedUser.setFx_invest_id(user.getFx_invest_id());
        cachedUser.setFx_out_id(user.getFx_out_id());
        return cachedUser;
    }

    public static void setWindowAlpha(Activity context, Float bgAlpha) {
        try {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            // bgAlpha is unboxed, so a null Float throws, and the exception is caught and ignored.
            // Example: 0.5f draws the activity window at half opacity, and 1.0f restores full
            // opacity.
            lp.alpha = bgAlpha;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    public static void openFeverChartLand(Context context, TDQuoteBean quoteBean, String index) {
        // The string parameter index is stored under ktype, the same key
        // openFeverChartLandWithIndex uses for its ktype argument.
        Intent intent = new Intent(context, FeverChartLandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quoteBean", quoteBean);
        bundle.putString("ktype", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openFeverChartLandWithIndex(Context context, TDQuoteBean quoteBean, String ktype, int zbType, int index) {
        Intent intent = new Intent(context, FeverChartLandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quoteBean", quoteBean);
        bundle.putString("ktype", ktype);
        // zbType and index are added as ints beside the Serializable quote and ktype.
        bundle.putInt("zbType", zbType);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openSingleAdd(Context context) {
        Intent intent = new Intent(context, SingleAddActivity.class);
        context.startActivity(intent);
    }

    public static void openSingleHolderAdd(Context context, TDContractHoldInfo info) {
        Intent intent = new Intent(context, SingleHolderAddActivity.class);
        Bundle bundle = new Bundle();
        // The hold info goes into a Bundle as a Serializable under holdInfo.
        bundle.putSerializable("holdInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openSingleQuery(Context context) {
        Intent intent = new Intent(context, SingleQueryActivity.class);
        context.startActivity(intent);
    }

    public static void openIcbcMoneyHome(Context context, int index) {
        Intent intent = new Intent();
        // index is forwarded as an int; openFundTransferHome uses the same key.
        intent.putExtra("index", index);
        intent.setClass(context, TradeMoneyIcbcHomeActivity.class);
        context.startActivity(intent);
    }

    public static void openFundTransferHome(Context context, int index) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.setClass(context, FundTransferHomeActivity.class);
        context.startActivity(intent);
    }

    public static void openSingleDetail(Context context, SingleItemBean singleItemBean) {
        Bundle bundle = new Bundle();
        // The bean goes into a Bundle as a Serializable under singleItemBean.
        bundle.putSerializable("singleItemBean", singleItemBean);
        Intent intent = new Intent(context, SingleDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void handlePushClick(Context context, UmengBean umengBean) {
        // Copies the push extra's fields into a string map for PushMsgHelper.handleClickMsg, and
        // values may be null. When getExtra() is null, the map stays empty; prod is added only
        // when an extra exists and prod is non-empty. umengBean itself must not be null.
        HashMap<String, String> dataMap = new HashMap<>();
        if (umengBean.getExtra() != null) {
            dataMap.put("action", umengBean.getExtra().getAction());
            dataMap.put("face_section_article_id", umengBean.getExtra().getFace_section_article_id());
            dataMap.put("file_url", umengBean.getExtra().getFile_url());
            dataMap.put("war_team_no", umengBean.getExtra().getWar_team_no());
            dataMap.put("war_team_name", umengBean.getExtra().getWar_team_name());
            dataMap.put("acct_id", umengBean.getExtra().getAcct_id());
            dataMap.put("team_id", umengBean.getExtra().getTeam_id());
            dataMap.put("title", umengBean.getExtra().getTitle());
            dataMap.put("summary", umengBean.getExtra().getSummary());
            dataMap.put("match_code", umengBean.getExtra().getMatch_code());
            if (!TextUtils.isEmpty(umengBean.getProd())) {
                dataMap.put("prod", umengBean.getProd());
            }
        }
        PushMsgHelper.handleClickMsg(context, dataMap);
    }

    /***
     * 给文字添加下划线
     * @param textView
     */
    public static void underlineText(TextView textView) {
        try {
            // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, which also clears
            // anti-aliasing, so the next line switches it back on.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true); //消除锯齿
        } catch (Exception e) {
        }
    }

    /***
     * 开启工行支付密码设置
     * @param activity
     */
    public static final void openIcbcPwd(Activity activity) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            try {
                // A value of "1" or "2" opens TradeIcbcPwdActivity and "3" opens
                // TradeIcbcPwdSubActivity, both for result under request code 1; any other value
                // opens nothing. A missing profile or a null value throws inside the try, and the
                // catch then opens registration.
                String type = GoldApplication.getInstance().loadUserProfile().getIs_open_trade_fin_icbc();
                if (type.equals("1") || type.equals("2"))
                    activity.startActivityForResult(new Intent(activity, TradeIcbcPwdActivity.class), 1);
                else if (type.equals("3"))
                    activity.startActivityForResult(new Intent(activity, TradeIcbcPwdSubActivity.class), 1);
            } catch (Exception e) {
                openRegister(activity);
            }
        } else {
            openRegister(activity);
        }
    }

    /***
     * 开启工行其他操作
     * @param context
     */
    public static final void openIcbcOther(Activity context, int type) {
        if (GoldApplication.getInstance().isLoggedIn()) {
            // type is forwarded, and the result returns under request code 0.
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.setClass(context, OpenTradeIcbcOtherActivity.class);
            context.startActivityForResult(intent, 0);
        } else {
            openRegister(context);
        }
    }

    /***
     * 打开小程序
     */
    public static final void openMiniProgram(Activity activity) {
        // The API object is created with the app id from R.string.weixin_appid, then sends a
        // launch request for the release build of the mini program named by userName, opened at
        // the given path.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.weixin_appid));

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/index/index?scene=10000000000001313500";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static MyAlertDialog showIcbcTwoChoiceDialog(final Context context, String title, String msg, String cancel, String ok, DialogInterface.OnClickListener okListener) {
        // Same as showConfirmDialogWithTitle, including the optional cancel button, but built with
        // createIcbc.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(ok, okListener);
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        MyAlertDialog dialog = builder.createIcbc();
        dialog.show();
        return dialog;
    }

    /**
     * 拨打客服电话
     */
    @SuppressWarnings("Duplicates")
    public static void callCustomerService(Context context) {
        // The message is the service number from R.string.customer_service_telno followed by a
        // working-hours line. The title is null, and pressing 拨打 opens the dialer with that same
        // number through dialPhone.
        ActivityNavigator.showConfirmDialogWithTitle(context, null, context.getString(R.string.customer_service_telno) + "\n(工作日9：00-21：00)", "取消", "拨打", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityNavigator.dialPhone(context, context.getString(R.string.customer_service_telno));
            }
        });
    }

    /**
     * 模拟交易-交易条件
     * @param context
     */
    public static void openSimCondition(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SimTradeConditionActivity.class);
        context.startActivity(intent);
    }

    /***
     * 打开大奖赛邀请详情
     * @param context
     * @param accid
     * @param team_id
     * @param type
     * @param match_code
     */
    public static void openInviteRateDetail(Context context, String accid, String team_id,int type,String match_code) {
        Intent intent = new Intent();
        // The account id goes under accid here, not under the acct_id key the other game screens
        // use.
        intent.putExtra("accid", accid);
        intent.putExtra("team_id", team_id);
        intent.putExtra("type", type);
        intent.putExtra("match_code", match_code);
        intent.setClass(context, GameInviteRateDetailActivity.class);
        context.startActivity(intent);
    }

    /***
     * 打开H5亲密度页面
     * @param context
     * @param title
     * @param url
     */
    public static void openIntimacyH5(Activity context, String title, String url,boolean IsShowIcon) {
        Intent intent = new Intent();
        // Same title, url and icon extras as openH5Page, but H5ContainerIntimacyActivity is
        // started for a result under request code 1.
        intent.putExtra("title",title);
        intent.putExtra("url", url);
        intent.putExtra("H5ContainerActivity_IsShowIcon", IsShowIcon);
        intent.setClass(context, H5ContainerIntimacyActivity.class);
        context.startActivityForResult(intent,1);
    }

    public static PopupWindow showNotifyPopup(Context context, String str, View view) {
        // Inflates pop_notify_layout, puts str into guide_tv and shows the popup at the top of the
        // window that holds view. The constructor's true argument makes it focusable, and it
        // closes on an outside touch.
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_notify_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.guide_tv);
        textView.setText(str);

         PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(view, Gravity.TOP, 0,0);
        return popupWindow;
    }

    @SuppressWarnings("deprecation")
    public static void showOpenAccountAgreement(final Context context, String content, final int type){
        // The agreement text is passed to create(content), and the dialog is shown at once with 同意
        // and 取消 buttons.
        TradeAlertDialog.Builder builder = new TradeAlertDialog.Builder(context);
        builder.setTitle("开户服务协议");

        builder.setPositiveButton("同意",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first in both branches. For type 0, the mini
                        // program opens only when the user is logged in and the cached profile has
                        // an authacct value, and context must be an Activity for the cast. Any
                        // other type opens TradeOpenActivity, logs the confirm event and reports
                        // the click through GoldTradingQuotationApi.
                        if(type == 0){
                            if(GoldApplication.getInstance().isLoggedIn()){
                                User user = GoldApplication.getInstance().loadUserProfile();
                                if (user != null && user.getAuthacct_value() != null) {
                                    openMiniProgram((Activity) context);
                                }
                            }
                        }else{
                            context.startActivity(new Intent(context,TradeOpenActivity.class));
                            AnalyticsTracker.onEventWithName(context,TrackingEvents.openAccountAgreementConfirm);
                            GoldTradingQuotationApi.reportClickEvent("50000001","10000001","50000002","10000001");
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create(content).show();
    }
}
