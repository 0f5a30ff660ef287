/*
 * Turns a clicked push message into navigation. handleClickMsg reads the message fields from a
 * map, picks a branch by the action code and opens the matching screen from the current foreground
 * activity; for many codes a signed-out user is sent to registration instead. The method also
 * stores the passed context in a static field, which the dialog helpers, their click handlers and
 * the invite request read later, so handleClickMsg must run before any of them. The dialog helpers
 * keep one static Dialog per message kind and reuse it while it is still showing.
 */
package com.lorlelin.metaltrading.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.activity.CommunityQAActivity;
import com.lorlelin.metaltrading.activity.GameMsgListActivity;
import com.lorlelin.metaltrading.activity.H5ContainerActivity;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.activity.TeamDetialActivity;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.TeamRelateStatesBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;

import java.util.HashMap;

public class PushMsgHelper {

    private static final String MSG_QUOTE_WARN_MSG_TYPE = "2";
    private static final String MSG_IM_CUSTOMER_MSG_TYPE = "4";
    private static final String MSG_INFO_COMMENT_MSG_TYPE = "5";
    private static final String MSG_TRADE_MUST_READ_MSG_TYPE = "6";
    private static final String MSG_FINANCIAL_NEWS_MSG_TYPE = "8";
    private static final String MSG_STRATEGY_STATUS_CHANGE_MSG_TYPE = "9";
    private static final String MSG_BUSI_INVITE_INVEST_MSG_TYPE = "100";
    private static final String MSG_STRATEGY_TRADE_SUCCESS_MSG_TYPE = "11";

    /**
     * These action codes are compared with the message's action value in handleClickMsg, where
     * codes 1 to 7 and 100 are matched by string literals instead of by these constants.
     */
    private static final String PUSH_ACTION_MANAGER_NUM1 = "1";
    private static final String PUSH_ACTION_MANAGER_NUM2 = "2";
    private static final String PUSH_ACTION_MANAGER_NUM3 = "3";
    private static final String PUSH_ACTION_MANAGER_NUM4 = "4";
    private static final String PUSH_ACTION_MANAGER_NUM5 = "5";
    private static final String PUSH_ACTION_MANAGER_NUM6 = "6";
    private static final String PUSH_ACTION_MANAGER_NUM7 = "7";
    private static final String PUSH_ACTION_MANAGER_NUM100 = "100";


    private static final String PUSH_ACTION_MANAGER_NUM12 = "12";
    private static final String PUSH_ACTION_MANAGER_NUM13 = "13";
    private static final String PUSH_ACTION_MANAGER_NUM14 = "14";				// IM推送　聊天 				peerid 寄存与	war_team_no
    private static final String PUSH_ACTION_MANAGER_NUM15 = "15";
    private static final String PUSH_ACTION_MANAGER_NUM16 = "16";
    private static final String PUSH_ACTION_MANAGER_NUM17 = "17";
    public static final String PUSH_ACTION_MANAGER_NUM18 = "18";				//	任务提醒
    public static final String PUSH_ACTION_MANAGER_NUM19 = "19";
    public static final String PUSH_ACTION_MANAGER_NUM20 = "20";
    public static final String PUSH_ACTION_MANAGER_NUM21 = "21";				//	订阅消息
    public static final String PUSH_ACTION_MANAGER_NUM22 = "22";
    public static final String PUSH_ACTION_MANAGER_NUM23 = "23";				//	行情消息
    public static final String PUSH_ACTION_MANAGER_NUM24 = "24";
    public static final String PUSH_ACTION_MANAGER_NUM26 = "26";				//	模拟消息
    public static final String PUSH_ACTION_MANAGER_NUM27 = "27";
    public static final String PUSH_ACTION_MANAGER_NUM28= "28";				//有才推送
	public static final String PUSH_ACTION_MANAGER_NUM29 = "29";				// 开课直播提醒


    /**
     * Overwritten by every handleClickMsg call and null before the first one; callbacks that run
     * later use the context passed most recently.
     */
    private static Context mContext;

    /**
     * There is one dialog per message kind, so a helper can reuse a dialog that is still on screen
     * instead of stacking another.
     */
    private static Dialog infoCommentMsgDialog;
    private static Dialog imMsgDialog;
    private static Dialog quoteWarnMsgDialog;
    private static Dialog tradeMustReadMsgDialog;
    private static Dialog financialNewsMsgDialog;
    private static Dialog strategyMsgDialog;
    private static Dialog strategyTradeMsgDialog;

    private static Dialog inviteDialog;

    public static void handleClickMsg(Context c, HashMap data) {
        mContext = c;
        // 面 板 ID	面板文章id	文件链接	标题	摘要
        String type = (String) data.get("action");
        // Each field is read with a cast to String, so a missing key gives null and a value of
        // another type throws ClassCastException.
        String face_section_article_id = (String) data.get("face_section_article_id");
        String file_url = (String) data.get("file_url");
        String title = (String) data.get("title");
        String summary = (String) data.get("summary");
        String wartteamno = (String) data.get("war_team_no");
        String wartteamname = (String) data.get("war_team_name");
        String prod = (String) data.get("prod");
        String webcast_id = (String) data.get("webcast_id");
        String webcast_programme_id = (String) data.get("webcast_programme_id");

        String acct_id = (String) data.get("acct_id");
        String match_code = (String) data.get("match_code");
        // Codes 1 to 4 and 7 open an article by section and article id, and the action code itself
        // becomes the section id; for example, action "3" opens face_section_article_id in section
        // "3". A null or unknown action matches no branch and does nothing, because every
        // comparison calls equals on a literal or a constant.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "7".equals(type)) {
            ArticleBean article = new ArticleBean();
            article.setFaceSectionId(type);
            article.setFaceSectionArticleId(face_section_article_id);
            ActivityNavigator.openArticleDetail(PushMsgHelper.mContext, article);
        } else if ("5".equals(type) || "6".equals(type)) {
            // Codes 5 and 6 build the article the same way but also carry file_url.
            ArticleBean article = new ArticleBean();
            article.setFaceSectionId(type);
            article.setFaceSectionArticleId(face_section_article_id);
            article.setFileUrl(file_url);
            ActivityNavigator.openArticleDetail(PushMsgHelper.mContext, article);
        } else if ("100".equals(type)) {

            // For code 100 the summary field is used as the page URL, shown in H5ContainerActivity
            // with the push title and the icon flag off. Nothing happens when there is no current
            // activity.
            Log.e("lysts", "action=" + type + ">>summ=" + summary);
            Activity activity = AppManager.INSTANCE.currentActivity();
            if (activity != null) {
                if (GoldApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", summary);
                    bundle.putBoolean("H5ContainerActivity_IsShowIcon", false);
                    intent.putExtras(bundle);
                    // The page is started from the stored context rather than from the current
                    // activity.
                    intent.setClass(PushMsgHelper.mContext, H5ContainerActivity.class);
                    PushMsgHelper.mContext.startActivity(intent);
                } else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        } else if (PUSH_ACTION_MANAGER_NUM12.equals(type) || PUSH_ACTION_MANAGER_NUM13.equals(type) || PUSH_ACTION_MANAGER_NUM14.equals(type)) {
            // Codes 12 to 14 concern the team given by war_team_no. Nothing happens when the
            // current screen is already CommunityQAActivity, so a second copy is not opened over
            // it.
            final Activity activity = AppManager.INSTANCE.currentActivity();
            if (activity != null) {
                final Intent intent = new Intent( activity, CommunityQAActivity.class);
                // if war_team_no ,judge if you are in war_team
                if (activity instanceof CommunityQAActivity) {
                    return;
                }else{
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        // Only onSuccess is overridden here, so the screen opened depends on the
                        // reply and nothing is opened from this method when a request fails.
                        GoldTradingApi.getWarTeamStatus(wartteamno, new  ApiResponseHandler() {
                            @Override
                            public void onSuccess(byte[] data) {
                                TeamRelateStatesBean base = JsonParser.getInstance().parse(data, TeamRelateStatesBean.class);
                                // A relate status of 1 on an ok reply opens CommunityQAActivity.
                                // Any other reply, including a failed parse, opens
                                // TeamDetialActivity with the team number and name.
                                if (base != null && base.isOk() && base.getRelate_status() == 1) {
                                    if (!PUSH_ACTION_MANAGER_NUM14.equals(type)) {
                                        if (GoldApplication.getInstance().isLoggedIn()) {
                                            // Assumes the current activity is a BaseActivity,
                                            // since the cast throws ClassCastException otherwise.
                                            // The new-task flag is added only when that activity
                                            // asks for it, and only for codes 12 and 13.
                                            if(((BaseActivity)activity).needsNewTaskFlag()){
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            intent.putExtra("ycwar_team_no", wartteamno);
                                            // Codes 12 and 13 open the screen in "trade" mode,
                                            // while code 14 opens it in "im" mode.
                                            intent.putExtra("CommunityQAActivity_type", "trade");
                                            ActivityUtils.startActivity(intent);
                                        } else {
                                            ActivityNavigator.openRegister(activity);
                                        }

                                    } else {
                                        intent.putExtra("ycwar_team_no", wartteamno);
                                        intent.putExtra("CommunityQAActivity_type", "im");
                                        ActivityUtils.startActivity(intent);
                                    }

                                } else {
                                    Intent intent = new Intent(activity, TeamDetialActivity.class);
                                    intent.putExtra("ycwar_team_no", wartteamno);
                                    intent.putExtra("ycwar_team_name", wartteamname);
                                    ActivityUtils.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        ActivityNavigator.openRegister(activity);
                    }
                }
            }
        } else if (PUSH_ACTION_MANAGER_NUM15.equals(type) || PUSH_ACTION_MANAGER_NUM16.equals(type) || PUSH_ACTION_MANAGER_NUM17.equals(type)) {
            // Codes 15 to 17 require login: 15 opens the game message list, and 16 and 17 open the
            // game team screen with match_code and acct_id, passing 0 or 1 as the second argument.
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    if(PUSH_ACTION_MANAGER_NUM15.equals(type)){
                        ActivityNavigator.startActivityOf(activity,GameMsgListActivity.class);
                    }else if(PUSH_ACTION_MANAGER_NUM16.equals(type)){
                        ActivityNavigator.openGameTeam(activity, 0,match_code, acct_id);
                    }else if(PUSH_ACTION_MANAGER_NUM17.equals(type)){
                        ActivityNavigator.openGameTeam(activity, 1, match_code, acct_id);
                    }
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM18.equals(type) || PUSH_ACTION_MANAGER_NUM20.equals(type)){
            //任务提醒
            Activity activity = AppManager.INSTANCE.currentActivity();
            // Codes 18 and 20 share this branch. The openTaskList branches for 18/20, 21, 22, 23,
            // 26 and 28 differ only in the title and the category number passed; for example, code
            // 22 passes 3. Code 28 is the only one of them without a login check.
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openTaskList(activity,"任务消息",2);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM21.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openTaskList(activity,"订阅消息",1);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM19.equals(type)){
            // Branch order does not matter here, since each code can match only one branch.
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openSubscription(activity);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM22.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openTaskList(activity,"AI趋势消息",3);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM23.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openTaskList(activity,"行情消息",4);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM24.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    // Code 24 opens the coin screen rather than a task list.
                    ActivityNavigator.openMyCoin(activity);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM26.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.openTaskList(activity,"模拟消息",6);
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }
        }else if(PUSH_ACTION_MANAGER_NUM27.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            // Code 27 needs no login but does need a non-empty product code. A quote bean holding
            // only that code opens the chart, with empty strings for the other two arguments.
            if(activity!=null && !TextUtils.isEmpty(prod)){
                TDQuoteBean quoteBean = new TDQuoteBean();
                quoteBean.setProdcode(prod);
                ActivityNavigator.openFeverChart(activity,quoteBean,"","");
            }
        }else if(PUSH_ACTION_MANAGER_NUM28.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                // Code 28 opens its task list for signed-out users too.
                ActivityNavigator.openTaskList(activity,"有才推送",8);
            }
        }else if (PUSH_ACTION_MANAGER_NUM29.equals(type)){
            Activity activity = AppManager.INSTANCE.currentActivity();
            if(activity!=null){
                if (GoldApplication.getInstance().isLoggedIn()) {
                    // Code 29 builds a playback intent from the programme and webcast ids in the
                    // message; the remaining arguments are fixed empty, true, null and 0L values.
                    ActivityUtils.startActivity(TeacherLivePlayerActivity.newPlaybackIntent(
                            activity,webcast_programme_id,webcast_id,
                            "",true,null,"",0L));
                }else {
                    ActivityNavigator.openRegister(activity);
                }
            }

        }
    }

    private static void showTradeMustReadArticleDialog(Context context, String title, String content, final ArticleBean articleBean) {
        // A new dialog is built when none exists or the stored one is no longer showing, while a
        // dialog still on screen is kept and shown again. The dialog is attached to the current
        // activity, not to the context argument.
        if (tradeMustReadMsgDialog == null || !tradeMustReadMsgDialog.isShowing()) {
            tradeMustReadMsgDialog = ActivityNavigator.showConfirmDialog(AppManager.INSTANCE.currentActivity(), title, content,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            showArticleDetail(articleBean);
                            dialog.dismiss();
                        }
                    });
        }
        tradeMustReadMsgDialog.show();
    }

    private static void showFinancialNewsArticleDialog(Context context, String title, String content, final ArticleBean articleBean) {
        // Follows the same reuse rule; confirming opens the article through the stored static
        // context.
        if (financialNewsMsgDialog == null || !financialNewsMsgDialog.isShowing()) {
            financialNewsMsgDialog = ActivityNavigator.showConfirmDialog(AppManager.INSTANCE.currentActivity(), title, content,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            showArticleDetail(articleBean);
                            dialog.dismiss();
                        }
                    });
        }
        financialNewsMsgDialog.show();
    }

    private static void showInfoCommentDialog(Context context, String title, String content, final ArticleBean articleBean) {
        // Follows the same reuse rule; confirming goes through goInfoComment, which opens the
        // article detail just as showArticleDetail does.
        if (infoCommentMsgDialog == null || !infoCommentMsgDialog.isShowing()) {
            infoCommentMsgDialog = ActivityNavigator.showConfirmDialog(AppManager.INSTANCE.currentActivity(), title, content,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            goInfoComment(articleBean);
                            dialog.dismiss();
                        }
                    });
        }
        infoCommentMsgDialog.show();
    }

    private static void showIMMessageDialog(Context context, String title, String content, String context_type) {
        if (imMsgDialog == null || !imMsgDialog.isShowing()) {
            // Confirming opens the default IM screen from whichever activity is current at click
            // time, which can differ from the one that showed the dialog, and passes a fixed "2".
            imMsgDialog = ActivityNavigator.showConfirmDialog(AppManager.INSTANCE.currentActivity(), title, content,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            ActivityNavigator.openIMDefault(AppManager.INSTANCE.currentActivity(), "2");
                            dialog.dismiss();
                        }
                    });
        }
        imMsgDialog.show();
    }

    private static void showStrategyMessageDialog(Context context, String title, String content) {
        if (strategyMsgDialog == null || !strategyMsgDialog.isShowing()) {
            // The context argument must be non-null, because it supplies the OK label. This titled
            // variant passes null in the slot before the label, and confirming only dismisses the
            // dialog.
            strategyMsgDialog = ActivityNavigator.showConfirmDialogWithTitle(AppManager.INSTANCE.currentActivity(), title, content, null,
                    context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        strategyMsgDialog.show();
    }

    private static void showStrategyTradeMessageDialog(Context context, String title, String content, final String strategyId) {
        if (strategyTradeMsgDialog == null || !strategyTradeMsgDialog.isShowing()) {
            strategyTradeMsgDialog = ActivityNavigator.showConfirmDialog(AppManager.INSTANCE.currentActivity(), title, content,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Confirming hands an intent with this action to the main screen,
                            // adding strategy_id only when it is non-empty.
                            Intent intent = new Intent("com.lorlelin.metaltrading.action.STRATEGY_TRADE_NOTIFITION");
                            if (!TextUtils.isEmpty(strategyId)) {
                                intent.putExtra("strategy_id", strategyId);
                            }
                            ActivityNavigator.openMainWithIntent(AppManager.INSTANCE.currentActivity(), intent);
                            dialog.dismiss();
                        }
                    });
        }
        strategyTradeMsgDialog.show();
    }

    /**
     * Both helpers open the article against the static mContext, so they depend on an earlier
     * handleClickMsg call.
     */
    private static void showArticleDetail(ArticleBean bean) {
        ActivityNavigator.openArticleDetail(mContext, bean);
    }

    private static void goInfoComment(ArticleBean bean) {
        ActivityNavigator.openArticleDetail(mContext, bean);
    }

    private static void showInviteInvestMgrDialog(Context context, String title, String content, final String investMgrId) {
        // Follows the same reuse rule; confirming sends the acceptance request for the given
        // invite id.
        if (inviteDialog == null || !inviteDialog.isShowing()) {
            inviteDialog = ActivityNavigator.showConfirmDialog(AppManager.INSTANCE.currentActivity(), title, content,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            acceptInviteFromInvestMsg(investMgrId);
                            dialog.dismiss();
                        }
                    });
        }
        inviteDialog.show();
    }

    private static void acceptInviteFromInvestMsg(final String inviteId) {
        // Only onSuccess is overridden. An ok reply shows a success toast and sends the acceptance
        // broadcast, a not-ok reply shows the server's error message, and a null parse result
        // shows nothing.
        GoldTradingApi.getClientDetail(inviteId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                Result base = JsonParser.getInstance().parse(data, Result.class);
                if (base != null && base.isOk()) {
                    ActivityNavigator.showToast(mContext, "已成功接受邀请");
                    handleAcceptSuc();
                } else if (base != null && !base.isOk()) {
                    ActivityNavigator.showToast(mContext, "接受邀请失败：错误原因: " + base.getErrorMsg());
                }
            }
        });
    }

    private static void handleAcceptSuc() {
        // Update Invite Invest Status
        Intent intent = new Intent("com.lorlelin.metaltrading.action.ACCEPT_INVEST_MGR_INVITE");
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process, and it needs mContext to have been set by handleClickMsg.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
