/*
 * Runs a one-question daily quiz. onCreate fills in the user's nickname and circular avatar, then
 * asks AnswerPresenter for the question and the coin balance, which come back through showAnswer
 * and showAnswerGold. The two option images act as a pair, so selecting one clears the other, and
 * the answer button submits the chosen letter only once a question has arrived. The presenter
 * reports the outcome to showAnswerResult, which opens a non-cancelable dialog whose close button
 * broadcasts a local daily-question action and finishes the screen. Both back paths ask for
 * confirmation before leaving.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AnswerBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.presenter.AnswerPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.AnswerView;

public class QuestionActivity extends BaseMvpActivity implements View.OnClickListener, AnswerView {


    TextView answerButton;

    TextView nameView;
    TextView coinNumView;


    TextView questionView;
    TextView optionAView;
    TextView optionBView;
    ImageView avatarView;

    TextView rewardCoinView;
    TextView markView;
    ImageView closeView;

    ImageView selectAView;
    ImageView selectBView;

    ImageView picView;

    /**
     * This stays null until showAnswer runs, and onClick ignores the answer button while it is
     * null, so an early tap sends nothing.
     */
    AnswerBean currentQuestion;

    /**
     * This is set to "A" or "B" from whichever option image is selected at submit time.
     */
    private String selectedAnswer;

    @Override
    public BasePresenter createPresenter() {
        // The base class keeps this result as presenter, which the methods below cast to
        // AnswerPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        answerButton = (TextView) ViewUtils2.findView(this, R.id.tv_answer);
        nameView = (TextView) ViewUtils2.findView(this, R.id.tv_name);
        coinNumView = (TextView) ViewUtils2.findView(this, R.id.tv_coin_num);
        nameView.setText(GoldApplication.getInstance().loadUserProfile().getNickName());
        questionView = (TextView) ViewUtils2.findView(this, R.id.tv_question);
        optionAView = (TextView) ViewUtils2.findView(this, R.id.tv_answer_a);
        optionBView = (TextView) ViewUtils2.findView(this, R.id.tv_answer_b);
        avatarView = (ImageView) ViewUtils2.findView(this, R.id.iv_avatar);
        // Glide shows the default head image while loading and crops the portrait to a circle with
        // CircleTransform.
        Glide.with(this).load(GoldApplication.getInstance()
                .loadUserProfile().getPortrait()).placeholder(R.mipmap
                .head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(getActivityContext())}).into(avatarView);
        selectAView = (ImageView) ViewUtils2.findView(this, R.id.iv_select_a);
        selectBView = (ImageView) ViewUtils2.findView(this, R.id.iv_select_b);
        answerButton.setOnClickListener(this);
        selectAView.setOnClickListener(this);
        selectBView.setOnClickListener(this);
        ((AnswerPresenter) presenter).loadAnswers();
        ((AnswerPresenter) presenter).loadGoldBalance();
    }


    public AnswerPresenter newPresenter() {
        return new AnswerPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_answer:
                if (currentQuestion == null) {
                    return;
                }
                // Only the selected state of the two images decides the answer; if neither is
                // selected, the tap is ignored without any message.
                if (selectAView.isSelected()) {
                    selectedAnswer = "A";
                } else if (selectBView.isSelected()) {
                    selectedAnswer = "B";
                } else {
                    return;
                }
                ((AnswerPresenter) presenter).submitAnswer(currentQuestion.getQuestion_id(), currentQuestion.getType(), currentQuestion.getSort_no() + "", selectedAnswer);
                break;
            case R.id.iv_select_a:
                // Clearing the other image first keeps at most one option selected, which the
                // submit branch relies on.
                selectBView.setSelected(false);
                selectAView.setSelected(true);
                break;
            case R.id.iv_select_b:
                selectAView.setSelected(false);
                selectBView.setSelected(true);
                break;
        }
    }

    public void showResultDialog(boolean passed) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // Neither outside taps nor the back key dismiss the dialog, so the close icon is the only
        // way out, and it also finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_question_anser_view, null);
        picView = (ImageView) view.findViewById(R.id.iv_pic);
        rewardCoinView = (TextView) view.findViewById(R.id.tv_reward_coin);
        markView = (TextView) view.findViewById(R.id.tv_mark);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local broadcast is sent before dismiss and finish, so receivers registered
                // for this action with LocalBroadcastManager get it before the screen closes.
                LocalBroadcastManager.getInstance(getActivityContext()).sendBroadcast(new Intent("com.lorlelin.metaltrading.action.HOTTASK_ACTION_DALIYQUESTION"));
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        // The reward text is fixed here: +10 coins for a pass and +0 otherwise. It is not read
        // from the server reply.
        if (passed) {
            picView.setImageResource(R.mipmap.icon_question_smile);
            rewardCoinView.setText("+10金币");
            markView.setText("- 欧耶～真厉害 -");
        } else {
            picView.setImageResource(R.mipmap.icon_answer_cray);
            rewardCoinView.setText("+0金币");
            markView.setText("- 啊哦～真遗憾 -");
        }
        dialog.show();
    }


    @Override
    public void showAnswer(AnswerBean loadAnswerlist) {
        currentQuestion = loadAnswerlist;
        questionView.setText(loadAnswerlist.getCaption());
        optionAView.setText(loadAnswerlist.getOption1());
        optionBView.setText(loadAnswerlist.getOption2());
    }

    @Override
    public void showAnswerResult(AnswerBean answerBean) {
        // Any score above zero counts as a pass; zero or a negative score shows the failure
        // dialog.
        if (answerBean.getScore() > 0) {
            showResultDialog(true);
        } else {
            showResultDialog(false);
        }
    }

    @Override
    public void showAnswerGold(GoldBalanceBean goldBalanceRes) {
        // The balance is shown as returned, between fixed text, with no formatting.
        coinNumView.setText("我的金币  " + goldBalanceRes.getCoin_balance() + "个");
    }

    @Override
    public boolean handleBackPress() {
        // This returns true right after showing the dialog; leaving happens only through the
        // dialog's confirm button.
        ActivityNavigator.showConfirmDialogWithCancel(this, "提示", "您还未答题，确定要退出吗？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen directly;
        // only the dialog's confirm button finishes it.
        ActivityNavigator.showConfirmDialogWithCancel(this, "提示", "您还未答题，确定要退出吗？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected CharSequence getPageTitle() {
        return "每日一题";
    }

}
