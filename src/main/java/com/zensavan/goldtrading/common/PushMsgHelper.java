/*
 * Turns the key-value payload of a tapped push notification into navigation. handleClickMsg stores
 * the context in a static field, then picks a branch by the "action" value. Article actions open
 * an article by section and article id, the invite action opens the announcement screen or a login
 * prompt, and any other value does nothing. The private show*Dialog helpers each keep one confirm
 * dialog in a static field and, when it is confirmed, open an article, customer service, a
 * strategy screen or an invite acceptance. acceptInviteFromInvestMsg calls the invite API and, on
 * success, sends a local broadcast.
 */
package com.zensavan.goldtrading.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.a;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.BaseActivity;
import com.zensavan.goldtrading.activity.OfficialAnnouncementActivity;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;

import java.util.HashMap;

/**
 * 通知栏点击事件处理
 */
public class PushMsgHelper {
    /**
     * Overwritten on every handleClickMsg call and read by the article, toast and broadcast
     * helpers, so those helpers rely on handleClickMsg having run at least once.
     */
    private static Context mContext;
    /**
     * One slot per dialog kind. A show helper replaces its slot only when that dialog is absent or
     * not showing, so a second message that arrives while one is open keeps the open dialog with
     * its first title and text.
     */
    private static Dialog quoteWarnMsgDialog;
    private static Dialog tradeMustReadMsgDialog;
    private static Dialog financialNewsMsgDialog;
    private static Dialog infoCommentMsgDialog;
    private static Dialog imMsgDialog;
    private static Dialog strategyTradeMsgDialog;
    private static Dialog strategyMsgDialog;
    private static Dialog inviteDialog;

    private static final String MSG_QUOTE_WARN_MSG_TYPE = "2";
    private static final String MSG_IM_CUSTOMER_MSG_TYPE = "4";


    private static final String MSG_FINANCIAL_NEWS_MSG_TYPE = "8";
    private static final String MSG_STRATEGY_TRADE_SUCCESS_MSG_TYPE = "11";

    private static final String MSG_STRATEGY_STATUS_CHANGE_MSG_TYPE = "9";

    /**
     * Several of these codes share values with the MSG_ constants, namely "2", "4", "5", "6" and
     * "100". The branch order in handleClickMsg decides which meaning a shared value gets.
     */
    private static final String PUSH_ACTION_MANAGER_NUM1 = "1";
    private static final String PUSH_ACTION_MANAGER_NUM2 = "2";
    private static final String PUSH_ACTION_MANAGER_NUM3 = "3";
    private static final String PUSH_ACTION_MANAGER_NUM4 = "4";
    private static final String PUSH_ACTION_MANAGER_NUM5 = "5";
    private static final String PUSH_ACTION_MANAGER_NUM6 = "6";

    private static final String MSG_INFO_COMMENT_MSG_TYPE = "5";

    private static final String MSG_TRADE_MUST_READ_MSG_TYPE = "6";

    private static final String PUSH_ACTION_MANAGER_NUM7 = "7";

    private static final String PUSH_ACTION_MANAGER_NUM100 = "100";
    private static final String MSG_BUSI_INVITE_INVEST_MSG_TYPE = "100";

    /**
     * Every map value read here is cast to String, so a non-string value under one of these keys
     * throws ClassCastException. A missing key gives null, and a null action matches no branch,
     * since each test calls equals on the constant.
     */
    public static void handleClickMsg(Context c, HashMap map) {
        mContext = c;
        String action = (String) map.get("action");
        String ticker = (String) map.get("ticker");
        String content = (String) map.get("text");
        String title = (String) map.get("title");

        String face_section_article_id = (String) map.get("face_section_article_id");
        String file_url = (String) map.get("file_url");

        // Because this branch is tested first, "2" and "4" open an article here and never reach a
        // quote-warning or customer-service path.
        if (PUSH_ACTION_MANAGER_NUM1.equals(action) ||
                PUSH_ACTION_MANAGER_NUM2.equals(action) ||
                PUSH_ACTION_MANAGER_NUM3.equals(action) ||
                PUSH_ACTION_MANAGER_NUM4.equals(action) ||
                PUSH_ACTION_MANAGER_NUM7.equals(action)) {
            ArticleBean articleBean = new ArticleBean();
            // The action code doubles as the section id. The article id comes from the payload and
            // is null if the key is absent.
            articleBean.setFaceSectionId(action);
            articleBean.setFaceSectionArticleId(face_section_article_id);
            DialogUtils.openArticle(mContext, articleBean);
        } else if (MSG_TRADE_MUST_READ_MSG_TYPE.equals(action) || MSG_INFO_COMMENT_MSG_TYPE.equals(action)) {
            ArticleBean articleBean = new ArticleBean();
            articleBean.setFaceSectionId(action);
            articleBean.setFaceSectionArticleId(face_section_article_id);
            // Unlike the branch above, these two actions also pass file_url on to the article.
            articleBean.setFileUrl(file_url);
            DialogUtils.openArticle(mContext, articleBean);
        } else if (MSG_BUSI_INVITE_INVEST_MSG_TYPE.equals(action)) {
            // With no current activity the tap is dropped. The cast below assumes the current
            // activity is a BaseActivity.
            Activity currentActivity = AppManager.INSTANCE.currentActivity();
            if (currentActivity != null) {
                if (GoldApplication.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(currentActivity, OfficialAnnouncementActivity.class);
                    // NEW_TASK is added only when the current activity asks for it through
                    // needNewTask.
                    if (((BaseActivity) currentActivity).needNewTask()) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    a.a(intent);
                } else {
                    DialogUtils.showLoginPrompt(currentActivity);
                }
            }
        }

    }

    private static void showTradeMustReadArticleDialog(Context context, String articleTitle,
                                                       String articleContent, final ArticleBean articleBean) {
        // Builds the dialog on the current activity, not on the passed context. Confirming opens
        // the article before dismissing.
        if (tradeMustReadMsgDialog == null || !tradeMustReadMsgDialog.isShowing()) {

            tradeMustReadMsgDialog = DialogUtils.createConfirmDialog(AppManager.INSTANCE.currentActivity(), articleTitle, articleContent, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showArticleDetail(articleBean);
                    dialog.dismiss();
                }
            });

        }
        tradeMustReadMsgDialog.show();
    }

    private static void showFinancialNewsArticleDialog(Context context, String articleTitle,
                                                       String articleContent, final ArticleBean articleBean) {
        if (financialNewsMsgDialog == null || !financialNewsMsgDialog.isShowing()) {

            financialNewsMsgDialog = DialogUtils.createConfirmDialog(AppManager.INSTANCE.currentActivity(), articleTitle, articleContent, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showArticleDetail(articleBean);
                    dialog.dismiss();
                }
            });

        }
        financialNewsMsgDialog.show();
    }

    private static void showInfoCommentDialog(Context context, String articleTitle,
                                              String articleContent, final ArticleBean articleBean) {

        // Same pattern as the article dialogs, but confirming goes through goInfoComment, which
        // opens the article with the stored context.
        if (infoCommentMsgDialog == null || !infoCommentMsgDialog.isShowing()) {
            infoCommentMsgDialog = DialogUtils.createConfirmDialog(AppManager.INSTANCE.currentActivity(), articleTitle, articleContent, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goInfoComment(articleBean);
                    dialog.dismiss();
                }
            });
        }
        infoCommentMsgDialog.show();
    }

    private static void showIMMessageDialog(Context context, String ticker, String content, String action) {
        if (imMsgDialog == null || !imMsgDialog.isShowing()) {
            imMsgDialog = DialogUtils.createConfirmDialog(AppManager.INSTANCE.currentActivity(), ticker, content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens customer service from whatever activity is current when the button is
                    // tapped, which may differ from the one that showed the dialog.
                    DialogUtils.openCustomerService(AppManager.INSTANCE.currentActivity(), "2");
                    dialog.dismiss();
                }
            });
        }
        imMsgDialog.show();
    }

    private static void showStrategyMessageDialog(Context context, String ticker, String content) {
        if (strategyMsgDialog == null || !strategyMsgDialog.isShowing()) {
            // The OK label is read from the passed context, so that context must not be null here.
            strategyMsgDialog = DialogUtils.createMessageDialog(AppManager.INSTANCE.currentActivity(), ticker, content, null, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        strategyMsgDialog.show();
    }

    private static void showStrategyTradeMessageDialog(Context context, String ticker, String content, final String strategyId) {
        if (strategyTradeMsgDialog == null || !strategyTradeMsgDialog.isShowing()) {
            strategyTradeMsgDialog = DialogUtils.createConfirmDialog(AppManager.INSTANCE.currentActivity(), ticker, content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("com.zensavan.goldtrading.action.STRATEGY_TRADE_NOTIFITION");
                    // The strategy_id extra is added only for a non-empty id, so the receiving
                    // screen must cope with it being absent.
                    if (!TextUtils.isEmpty(strategyId)) {
                        intent.putExtra("strategy_id", strategyId);
                    }
                    DialogUtils.launchIntent(AppManager.INSTANCE.currentActivity(), intent);
                    dialog.dismiss();
                }
            });
        }
        strategyTradeMsgDialog.show();
    }

    private static void showArticleDetail(ArticleBean obj) {
        // Uses the context stored by the last handleClickMsg, not the dialog's activity.
        DialogUtils.openArticle(mContext, obj);
    }

    private static void goInfoComment(ArticleBean articleBean) {
        DialogUtils.openArticle(mContext, articleBean);
    }

    private static void showInviteInvestMgrDialog(Context context, String ticker, String content, final String param_invest_mgr_id) {
        // Confirming sends the invite acceptance for the captured manager id before dismissing.
        // The result arrives later through the API callback.
        if (inviteDialog == null || !inviteDialog.isShowing()) {
            inviteDialog = DialogUtils.createConfirmDialog(AppManager.INSTANCE.currentActivity(), ticker, content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    acceptInviteFromInvestMsg(param_invest_mgr_id);
                    dialog.dismiss();
                }
            });
        }
        inviteDialog.show();
    }

    private static void acceptInviteFromInvestMsg(String param_invest_mgr_id) {
        // Only onSuccess is handled here. A parsed Result that is ok shows a success toast and
        // broadcasts, one that is not ok shows its error message, and a body that parses to null
        // does nothing.
        GoldTradingApi.acceptInvestMgrInvite(param_invest_mgr_id, new ApiCallback() {
            @Override
            public void onSuccess(byte[] data) {
                Result obt = JsonParser.getInstance().fromJson(data, Result.class);
                if (obt != null && obt.isOk()) {
                    DialogUtils.showToast(mContext, "已成功接受邀请");
                    handleAcceptSuc();
                } else if (obt != null && !obt.isOk()) {
                    DialogUtils.showToast(mContext, "接受邀请失败：错误原因: " + obt.getErrorMsg());
                }
            }
        });
    }

    private static void handleAcceptSuc() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the action.
        Intent intent = new Intent("com.zensavan.goldtrading.action.ACCEPT_INVEST_MGR_INVITE");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
