/*
 * Builds AlertDialog instances for the app's screens. Each builder method inflates a layout, looks
 * up its child views and wires click listeners that dismiss the dialog, sometimes also saving a
 * config flag, dialing a number or finishing an activity. Every dialog-building method gets its
 * builder from createBuilder. showUserInfoDialog and showFavoriteStatusDialog call show()
 * themselves, while the other methods return a dialog the caller must show. Listeners capture the
 * final dialog created by builder.create(), so the dialog must exist before any listener is
 * attached.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.EnterVerifiCodeActivity;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.adapter.DialogSelectorAdapter;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.DialogSelectorItemBean;
import com.lorlelin.metaltrading.enums.MainTabEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only: the class holds no state, and each call builds a fresh builder and dialog.
 */
public class DialogUtils {

    /**
     * Applies the given style resource to the dialog instead of the default AlertDialog theme.
     */
    public static AlertDialog.Builder createBuilder(Context context, @android.support.annotation.StyleRes int theme) {
        return new AlertDialog.Builder(context, theme);
    }

    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Uses the default theme and a layout resource id. The dialog is created but not shown, and no
     * listeners are attached.
     */
    public static AlertDialog buildDialog(Context ctx, int layout) {
        return createBuilder(ctx).setView(layout).create();
    }


    // 首次登陆主界面启动对话框
    public static AlertDialog showMainSetupDialog(final Context context) {
        // The custom_no_bg_dialog style is shared by most dialogs in this class.
        final AlertDialog.Builder builder = createBuilder(context, R.style.custom_no_bg_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_setup, null, false);
        builder.setView(view);
        // With cancelable false, neither the back key nor an outside tap closes this dialog, so
        // only the two images below can dismiss it.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        ImageView ivOpenAccount = (ImageView) ViewUtils2.findView(view, R.id.iv_open_account);
        ImageView ivClose = (ImageView) ViewUtils2.findView(view, R.id.iv_close);
        // The cast needs context to be a MainActivity; any other Context throws ClassCastException
        // when the open-account image is tapped. Tapping it switches to the TRADE tab.
        ivOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Both the open-account and close paths store is_first_login as "1", so the flag
                // is written whichever image the user taps.
                GoldApplication.getInstance().putConfig("is_first_login", "1");
                ((MainActivity) context).selectTabByTag(MainTabEnum.TRADE.getTabName());
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                GoldApplication.getInstance().putConfig("is_first_login", "1");
            }
        });
        return dialog;
    }

    // 客服信息
    public static AlertDialog showUserInfoDialog(final Context context, CustomServiceBean bean) {
        final AlertDialog.Builder builder = createBuilder(context, R.style.custom_no_bg_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_info, null, false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        ImageView icon = (ImageView) ViewUtils2.findView(view, R.id.iv_avatar);
        ImageView iconBg = (ImageView) ViewUtils2.findView(view, R.id.iv_vip);
        ImageView iv_canel = (ImageView) ViewUtils2.findView(view, R.id.iv_canel);
        TextView tvNickname = (TextView) ViewUtils2.findView(view, R.id.tv_nickname);
        TextView tvPhone = (TextView) ViewUtils2.findView(view, R.id.tv_phone);
        TextView tv_desc = (TextView) ViewUtils2.findView(view, R.id.tv_desc);
        TextView btn_connect = (TextView) ViewUtils2.findView(view, R.id.tv_contact_service);

        // Glide loads the avatar from the bean's headpic value and shows head_default_pic if the
        // load fails.
        Glide.with(context).load(bean.getOperatorHeadpic()).error(R.mipmap.head_default_pic).into(icon);

        tvNickname.setText(bean.getNickName());
        // TextUtils.isEmpty is true for both null and "", so a missing signature keeps whatever
        // text the layout already holds.
        tv_desc.setText(TextUtils.isEmpty(bean.getSignature()) ? tv_desc.getText() : bean.getSignature());
        // The number shown comes from a string resource, not from the bean, and the same resource
        // is dialed in the contact listener.
        tvPhone.setText(R.string.customer_service_telno);
        btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityNavigator.dialPhone(context, context.getString(R.string.customer_service_telno));
            }
        });
        iv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The window is adjusted after show() so the displayed dialog spans the full width. With
        // 30dp padding on each side, the content is the screen width minus 60dp.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // AppUtil.dpToPx turns 30dp into pixels, so the margin scales with screen density.
            window.getDecorView().setPadding(AppUtil.dpToPx(30.0F), 0, AppUtil.dpToPx(30.0F),0);
        }

        return dialog;
    }

    // 自选状态
    public static AlertDialog showFavoriteStatusDialog(final Context context, boolean isAdd) {
        final AlertDialog.Builder builder = createBuilder(context, R.style.dialog_no_gray_bg);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_favorite_status, null, false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Outside taps are ignored, and no close button is wired here, so the back key or the
        // caller's own dismiss() ends it.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_status = (TextView) ViewUtils2.findView(view, R.id.tv_status);
        // isAdd true picks add_favorite_success and false picks canel_favorite_success.
        tv_status.setText(context.getString(isAdd ? R.string.add_favorite_success : R.string.canel_favorite_success));
        dialog.show();

        Window window = dialog.getWindow();
        if(window != null) {
            // The alpha animation style controls how the window fades in and out.
            window.setWindowAnimations(R.style.dialog_alpha_animation);
        }

        return dialog;
    }

    // 自定义视图
    public static AlertDialog createViewDialog(Context context, View view) {
        AlertDialog.Builder builder = createBuilder(context, R.style.custom_no_bg_dialog);
        // A View can have only one parent, so it is detached from any current one first. Adding a
        // still-attached view to the dialog would throw IllegalStateException.
        if(view.getParent()!=null)
            ((ViewGroup)view.getParent()).removeView(view);
        // Zero spacing on all four sides drops the builder's default insets around the custom
        // view.
        builder.setView(view, 0, 0, 0, 0);
        return builder.create();
    }

    // 自定义视图
    public static AlertDialog createViewDialog(Context context, View view, int theme) {
        AlertDialog.Builder builder = createBuilder(context, theme);
        if(view.getParent()!=null)
            ((ViewGroup)view.getParent()).removeView(view);
        builder.setView(view, 0, 0, 0, 0);
        return builder.create();
    }

    // 注册完成
    public static AlertDialog showRegistDialog(final Context context) {
        // Uses the default theme, unlike the other fixed-layout dialogs.
        final AlertDialog.Builder builder = createBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_regist, null, false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = (Button) ViewUtils2.findView(view, R.id.btn_cancel);
        Button btn_finish = (Button) ViewUtils2.findView(view, R.id.btn_finish);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishing EnterVerifiCodeActivity closes the verification-code screen once
                // registration is confirmed.
                ActivityUtils.finishActivity(EnterVerifiCodeActivity.class);
            }
        });
        builder.setView(view);
        return dialog;
    }

    // 模拟交易提示框
    public static AlertDialog showSimTradeInfoDialog(final Context context, String message) {
        final AlertDialog.Builder builder = createBuilder(context, R.style.custom_no_bg_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simtrade_info, null, false);
        TextView msg_tv = (TextView) view.findViewById(R.id.msg_tv);
        // An empty or null message leaves the layout's default text in msg_tv.
        if (!TextUtils.isEmpty(message)) {
            msg_tv.setText(message);
        }
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        ImageButton close_btn = (ImageButton) ViewUtils2.findView(view, R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        return dialog;
    }

    // 提醒设置提示框
    public static AlertDialog showWarnFreDialog(final Context context) {
        final AlertDialog.Builder builder = createBuilder(context, R.style.custom_no_bg_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_warnfre_info, null, false);

        TextView info_tv1 = (TextView) view.findViewById(R.id.info_tv1);
        TextView info_tv2 = (TextView) view.findViewById(R.id.info_tv2);
        TextView info_tv3 = (TextView) view.findViewById(R.id.info_tv3);

        String warn_1fre = context.getResources().getString(R.string.warn_fre_1);
        String warn_dayfre = context.getResources().getString(R.string.warn_fre_day);
        String warn_allfre = context.getResources().getString(R.string.warn_fre_all);

        // The titles are used only for their length, which sets how many leading characters of
        // each resource string get colored. For example, "每日一次：" has 5 characters, so characters 0
        // to 4 of warn_fre_day turn #333333. This relies on each resource string starting with its
        // title.
        String warn_1fre_title = "仅提醒一次：";
        String warn_dayfre_title = "每日一次：";
        String warn_allfre_title = "持续提醒：";

        int color_regular = Color.parseColor("#333333");
        // A single ForegroundColorSpan instance is attached to all three strings.
        ForegroundColorSpan redSpan_regular = new ForegroundColorSpan(color_regular);

        SpannableString span1 = new SpannableString(warn_1fre);
        // The span covers characters 0 to 5 of warn_fre_1, since "仅提醒一次：" is 6 characters long.
        // INCLUSIVE_EXCLUSIVE means text inserted at the start takes the color and text at the end
        // does not.
        span1.setSpan(redSpan_regular, 0, warn_1fre_title.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        info_tv1.setText(span1);

        SpannableString span2 = new SpannableString(warn_dayfre);
        span2.setSpan(redSpan_regular, 0, warn_dayfre_title.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        info_tv2.setText(span2);

        SpannableString span3 = new SpannableString(warn_allfre);
        span3.setSpan(redSpan_regular, 0, warn_allfre_title.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        info_tv3.setText(span3);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // close_btn is the only control that dismisses this dialog, apart from the back key.
        ImageButton close_btn = (ImageButton) ViewUtils2.findView(view, R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        return dialog;
    }

    public static AlertDialog showSelectorDialog(final Context context, List<DialogSelectorItemBean> mData,
                                          final OnSelectListener onSelectListener){
        // A null list is replaced with an empty one, so the adapter always receives a list and the
        // dialog shows no rows.
        if(mData == null)
            mData = new ArrayList<DialogSelectorItemBean>();
        // mData may be reassigned above, so a separate final reference is handed to the adapter.
        final List<DialogSelectorItemBean> finalData = mData;
        final AlertDialog.Builder builder = createBuilder(context, R.style.custom_no_bg_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selector_layout, null, false);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(new DialogSelectorAdapter(context,
                R.layout.layout_dialog_selector_item, finalData));
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                // The position is the index in finalData and is reported before dismissal. With a
                // null listener, a tap only closes the dialog.
                if(onSelectListener!=null)
                    onSelectListener.onItemSelected(position);
                dialog.dismiss();
            }
        });
        // Here close_btn is a TextView, not the ImageButton used by the other dialogs, so the cast
        // must match this layout.
        TextView close_btn = (TextView) ViewUtils2.findView(view, R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        return dialog;
    }

    /**
     * Callback for showSelectorDialog. It receives the zero-based index of the tapped row.
     */
    public interface OnSelectListener{
        void onItemSelected(int position);
    }
}
