/*
 * Shows the user's gold-coin account: the balance, a seven-column check-in strip with the streak
 * count, a two-column grid of special tasks, and three reward lists (daily, trading, novice).
 * onCreate wires every view and adapter, then asks the HomePresenter for the task list, the award
 * list and the hot tasks. onResume fetches the balance and the award list again each time the
 * screen comes back. The presenter answers through the TaskRewardView callbacks, which refill the
 * list fields in place and notify the matching adapter. Three boolean flags gate the loading
 * indicator, and a local broadcast receiver, registered in onCreate and removed in onDestroy,
 * refreshes the hot tasks.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.AwardAdapter;
import com.lorlelin.metaltrading.adapter.CheckInTaskAdapter;
import com.lorlelin.metaltrading.adapter.HotGameAdapter;
import com.lorlelin.metaltrading.presenter.HomePresenter;
import com.lorlelin.metaltrading.bean.AwardBean;
import com.lorlelin.metaltrading.bean.AwardListBean;
import com.lorlelin.metaltrading.bean.CheckInTaskListBean;
import com.lorlelin.metaltrading.bean.GoldBalanceBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean.TaskHotListBean;
import com.lorlelin.metaltrading.bean.TaskListBean;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.video.PlayerUtils;
import com.lorlelin.metaltrading.views.TaskRewardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的金币界面
 */
public class MyCoinActivity extends BaseMvpActivity<TaskRewardView, HomePresenter> implements View.OnClickListener, TaskRewardView {

    TextView btnRecords;
    TextView btnSignIn;
    TextView tvCoinNum;
    TextView tvContinueSignNum;
    RecyclerView recycleView;
    RecyclerView recycleViewSignIn;
    RecyclerView recycleTaskView;
    RecyclerView recycleView2;
    RecyclerView recycleView3;
    AwardAdapter awardAdapter;
    AwardAdapter tradingAwardAdapter;
    AwardAdapter noviceAwardAdapter;
    CheckInTaskAdapter signInAdapter;
    HotGameAdapter taskAdapter;
    TaskListBean taskListBean;
    CardView recommendCard;
    ImageView recommendImage;
    View netErrorView;
    View layoutContent;
    Intent recordsIntent;
    /**
     * Each of these lists is handed to its adapter in onCreate and afterwards only cleared and
     * refilled, never reassigned. This keeps the instances the adapters were built with in use
     * when notifyDataSetChanged is called.
     */
    List<AwardBean> dailyTaskList = new ArrayList<>();
    List<AwardBean> tradingTaskList = new ArrayList<>();
    List<AwardBean> noviceTaskList = new ArrayList<>();
    List<CheckInTaskListBean> checkInTaskList = new ArrayList<>();
    List<TaskHotListBean> hotTaskList = new ArrayList<>();


    @Override
    public HomePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_list);
        // 右上角图标点击
        setRightIcon(R.mipmap.icon_conin_rule, new ActionListener() {
            @Override
            public void onAction(View v) {
                // Logs the rule-icon tap and opens the coin rules page in an H5 view, passing the
                // address through ServerSettings.url first.
                AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinGoldCoinRule);
                ActivityNavigator.openH5Page(MyCoinActivity.this,"金币规则",
                        com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.goldtrading.example/oss/html/autd/000000/index.html#/goldCoinRule"),false);
            }
        });
        //注册广播接收器
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.HOTTASK_ACTION_DALIYQUESTION");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity; the filter admits only the daily-question action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(hotTaskReceiver, filter);
        recommendCard = (CardView) ViewUtils2.findView(this, R.id.iv_recomment_msg_cardview);
        // Card width is the screen width less 30dp, and its height is 2/13 of that width. For
        // example, on a 1080px screen where dpToPx(30) returns 90, the card is 990px wide and 990
        // * 2 / 13 = 152px tall after integer division.
        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30.0F), (PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30.0F)) * 2 / 13);
        recommendCard.setLayoutParams(cardParam);
        recommendImage = (ImageView) ViewUtils2.findView(this, R.id.iv_recomment_msg);
        recommendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the banner image opens an H5 page titled AI趋势, again with the address
                // passed through ServerSettings.url.
                ActivityNavigator.openGameH5(MyCoinActivity.this, com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.goldtrading.example/oss/html/versiontwo/index.html#/AITendency?type=2"), "AI趋势");

            }
        });
        this.tvContinueSignNum = (TextView) ViewUtils2.findView(this, R.id.tv_continue_sign_num);
        recycleTaskView = (RecyclerView) ViewUtils2.findView(this, R.id.recycle_task_view);
        // Hot tasks sit in two columns; taskAdapter reads hotTaskList, which showTaskHot refills.
        recycleTaskView.setLayoutManager(new GridLayoutManager(this, 2));
        taskAdapter = new HotGameAdapter(this, R.layout.adapter_teshutask_item, hotTaskList);
        recycleTaskView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 logs one analytics event and every other position a second one. A
                // position event is then logged 1-based, so the third tile sends "3".
                if (position == 0) {
                    AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinGuessRiseOrFall);
                } else {
                    AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinDailyAnswer);
                }
                TaskHotListBean bean = hotTaskList.get(position);
                AnalyticsTracker.onEventWithParam(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinSpecialTask,
                        "position", (position + 1) + "");
                // Jump type 1 opens the bean's URL in an H5 page, with the current user's uid
                // appended as client_id. Jump type 2 routes inside the app by app_jump_page: 22
                // opens AwardActivity in mode 3 titled 新手任务, 23 opens it in mode 4 titled 交易福利,
                // and 21 opens PerDayQuestionActivity. Any other combination does nothing beyond
                // the analytics events.
                if (bean.getActivity_jump_type() == 1) {
                    ActivityNavigator.openH5Page(getContext(), bean.getName(), bean.getUrl_address() + "?client_id=" + GoldApplication.getInstance().loadUserProfile().getUid(), true);
                } else if (bean.getActivity_jump_type() == 2) {
                    if (bean.getApp_jump_page() == 22) {
                        Intent intent = new Intent(MyCoinActivity.this, AwardActivity.class);
                        intent.putExtra("AwardActivity", 3);
                        intent.putExtra("title", "新手任务");
                        startActivity(intent);
                    } else if (bean.getApp_jump_page() == 23) {
                        Intent intent = new Intent(MyCoinActivity.this, AwardActivity.class);
                        intent.putExtra("AwardActivity", 4);
                        intent.putExtra("title", "交易福利");
                        startActivity(intent);
                    } else if (bean.getApp_jump_page() == 21) {
                        Intent intent = new Intent(MyCoinActivity.this, PerDayQuestionActivity.class);
                        intent.putExtra("title", "每日一题");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        layoutContent = ViewUtils2.findView(this, R.id.layout1);
        tvCoinNum = (TextView) ViewUtils2.findView(this, R.id.tv_coin_num);
        recycleViewSignIn = (RecyclerView) ViewUtils2.findView(this, R.id.recycle_view_sign_in);
        // Seven columns, one cell per entry of the check-in list filled by showTaskList.
        recycleViewSignIn.setLayoutManager(new GridLayoutManager(this, 7));
        signInAdapter = new CheckInTaskAdapter(this, R.layout.adapter_coin_sign_in, checkInTaskList);
        recycleViewSignIn.setAdapter(signInAdapter);

        recycleView = (RecyclerView) ViewUtils2.findView(this, R.id.recycle_view);
        // Fixed size, nested scrolling off and a layout manager that refuses vertical scrolling
        // mean the daily list never scrolls by itself, so the page around it does the scrolling.
        // The trading and novice lists below also turn nested scrolling off but keep a default
        // layout manager.
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        awardAdapter = new AwardAdapter(this, R.layout.adapter_award_item, dailyTaskList);
        awardAdapter.setListener(new AwardAdapter.AwardClickListener() {
            @Override
            public void onAwardClick(AwardBean bean) {
                // Status 0 claims the reward through submitRecord with an empty second argument,
                // status 1 does nothing, and status -1 sends the user off to complete the task.
                // Any other status is ignored.
                if (bean.getStatus() == 0) {
                    //领取
                    AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinGet);
                    presenter.submitRecord(bean.getTask_id(), "");
                } else if (bean.getStatus() == 1) {

                } else if (bean.getStatus() == -1) {
                    //去完成
                    AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinToFinish);
                    // Jump type 3 first fetches a video from the presenter. The loading indicator
                    // shown here is hidden in showTaskVideo. Every other jump type goes to
                    // ActivityNavigator.dispatchMainTab.
                    if (bean.getJump_type() == 3) {
                        showLoading("正在加载...");
                        presenter.loadTeamVideo();
                    } else {
                        ActivityNavigator.dispatchMainTab(bean.getJump_type(), MyCoinActivity.this);
                    }
                }
            }
        });
        recycleView.setAdapter(awardAdapter);


        recycleView2 = (RecyclerView) ViewUtils2.findView(this, R.id.recycle_view2);
        recycleView2.setHasFixedSize(true);
        recycleView2.setNestedScrollingEnabled(false);
        recycleView2.setLayoutManager(new LinearLayoutManager(this));
        tradingAwardAdapter = new AwardAdapter(this, R.layout.adapter_award_item, tradingTaskList);
        tradingAwardAdapter.setListener(new AwardAdapter.AwardClickListener() {
            @Override
            public void onAwardClick(AwardBean bean) {
                // Same rules as the daily listener, except that status -1 always goes through
                // dispatchMainTab. There is no jump type 3 video case and no to-finish analytics
                // event.
                if (bean.getStatus() == 0) {
                    //领取
                    AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinGet);
                    presenter.submitRecord(bean.getTask_id(), "");
                } else if (bean.getStatus() == 1) {

                } else if (bean.getStatus() == -1) {
                    //去完成
                    ActivityNavigator.dispatchMainTab(bean.getJump_type(), MyCoinActivity.this);
                }
            }
        });
        recycleView2.setAdapter(tradingAwardAdapter);


        recycleView3 = (RecyclerView) ViewUtils2.findView(this, R.id.recycle_view3);
        recycleView3.setHasFixedSize(true);
        recycleView3.setNestedScrollingEnabled(false);
        recycleView3.setLayoutManager(new LinearLayoutManager(this));
        noviceAwardAdapter = new AwardAdapter(this, R.layout.adapter_award_item, noviceTaskList);
        noviceAwardAdapter.setListener(new AwardAdapter.AwardClickListener() {
            @Override
            public void onAwardClick(AwardBean bean) {
                // Same behaviour as the trading listener: claim on 0, nothing on 1,
                // dispatchMainTab on -1.
                if (bean.getStatus() == 0) {
                    //领取
                    AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinGet);
                    presenter.submitRecord(bean.getTask_id(), "");

                } else if (bean.getStatus() == 1) {

                } else if (bean.getStatus() == -1) {
                    //去完成
                    ActivityNavigator.dispatchMainTab(bean.getJump_type(), MyCoinActivity.this);
                }
            }
        });
        recycleView3.setAdapter(noviceAwardAdapter);


        btnRecords = (TextView) ViewUtils2.findView(this, R.id.btn_records);
        btnSignIn = (TextView) ViewUtils2.findView(this, R.id.btn_sign_in);
        btnRecords.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        netErrorView = findViewById(R.id.net_error_view);
        // Retry after showTaskTip has shown the error view. It requests all four data sets,
        // including the balance, then swaps the content back in before any response arrives.
        netErrorView.findViewById(R.id.iv_resetnet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                presenter.loadTaskList(1);
                MyCoinActivity.this.presenter.loadAwardList();
                MyCoinActivity.this.presenter.loadHotActions();
                MyCoinActivity.this.presenter.loadGoldBalance();
                netErrorView.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
            }
        });
        // The initial load requests three data sets. The balance is fetched by onResume, which
        // runs after onCreate, and that call also requests the award list a second time on first
        // start.
        showLoading("");
        presenter.loadTaskList(1);
        this.presenter.loadAwardList();
        this.presenter.loadHotActions();
    }

    public HomePresenter newPresenter() {
        return new HomePresenter();
    }


    @Override
    public void onClick(View view) {
        // The records button opens CoinRecordsActivity. The sign-in button submits the check-in
        // task id with the streak length plus one as a string, so a 4-day streak sends "5".
        // taskListBean is assigned only in showTaskList, so this path needs the task list to have
        // arrived.
        switch (view.getId()) {
            case R.id.btn_records:
                AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinRecord);
                recordsIntent = new Intent(this, CoinRecordsActivity.class);
                startActivity(recordsIntent);
                break;
            case R.id.btn_sign_in:
                AnalyticsTracker.onEventWithName(MyCoinActivity.this, TrackingEvents.mineMyGoldCoinSign);
                presenter.submitRecord(taskListBean.getCheckin_task_id(), "" + (taskListBean.getContinue_checkin_days() + 1));
                break;

        }
    }


    @Override
    protected void onResume() {
        // Runs on first start and on every return to this screen, so the balance and rewards
        // reflect anything done in the screens opened from here.
        super.onResume();
        presenter.loadGoldBalance();
        this.presenter.loadAwardList();
    }

    @Override
    public void showTaskList(TaskListBean taskListBean) {
        // The three flags start false and are set once; this class never clears them. The loading
        // indicator is therefore hidden when the last of the three first responses arrives, and
        // after that each callback hides it directly.
        taskLoaded = true;
        if (taskLoaded && awardLoaded && hotTaskLoaded) {
            hideLoading();
        }
        // TextUtils.isEmpty is true for null or "", which the code treats as already signed today:
        // the button turns grey, is relabelled and disabled. Otherwise it is blue, reads 签到 and is
        // enabled.
        if (TextUtils.isEmpty(taskListBean.getCheckin_task_id())) {
            btnSignIn.setBackgroundResource(R.drawable.solid_gray_96corner_bg);
            btnSignIn.setText("今日已签到");
            btnSignIn.setTextColor(getResources().getColor(R.color.color_font_3));
            btnSignIn.setEnabled(false);
        } else {
            btnSignIn.setBackgroundResource(R.drawable.solid_blue_corner96_btn_bg);
            btnSignIn.setTextColor(getResources().getColor(R.color.white));
            btnSignIn.setText("签到");
            btnSignIn.setEnabled(true);
        }
        // Kept for the sign-in click, which reads the check-in task id and the streak count from
        // it.
        this.taskListBean = taskListBean;
        checkInTaskList.clear();
        checkInTaskList.addAll(taskListBean.getCheck_in_task_list());
        tvContinueSignNum.setText("已连续签到" + taskListBean.getContinue_checkin_days() + "次");
        signInAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskGold(GoldBalanceBean taskListBean) {
        // The balance bean's coin_balance is passed straight to the coin count text view.
        tvCoinNum.setText(taskListBean.getCoin_balance());
    }

    @Override
    public void showAwardList(AwardListBean awardListBean) {
        awardLoaded = true;
        if (taskLoaded && awardLoaded && hotTaskLoaded) {
            hideLoading();
        }
        // The flag is set before the null check, so a null response still counts toward hiding the
        // loading indicator, while the three reward lists keep their old entries.
        if (awardListBean == null) {
            return;
        }
        dailyTaskList.clear();
        tradingTaskList.clear();
        noviceTaskList.clear();
        dailyTaskList.addAll(awardListBean.getDaily_task_result());
        tradingTaskList.addAll(awardListBean.getTrading_task_result());
        noviceTaskList.addAll(awardListBean.getNovice_task_result());
        awardAdapter.notifyDataSetChanged();
        tradingAwardAdapter.notifyDataSetChanged();
        noviceAwardAdapter.notifyDataSetChanged();
    }

    /**
     * Loading gates for the task list, award list and hot task requests; see showTaskList for how
     * they are combined.
     */
    private boolean taskLoaded, awardLoaded, hotTaskLoaded;

    @Override
    public void showTaskHot(List<TaskHotListBean> taskHotList) {
        hotTaskLoaded = true;
        if (taskLoaded && awardLoaded && hotTaskLoaded) {
            hideLoading();
        }
        hotTaskList.clear();
        // The click handler indexes this same list by adapter position, so it must stay in step
        // with what taskAdapter shows.
        hotTaskList.addAll(taskHotList);
        taskAdapter.notifyDataSetChanged();
    }


    @Override
    public void showTaskCount(int type) {
        // Type 1 reloads the check-in task list and type 2 the award lists; any other type reloads
        // neither. The balance is reloaded in every case.
        if (type == 1) {
            presenter.loadTaskList(1);
        } else if (type == 2) {
            MyCoinActivity.this.presenter.loadAwardList();
        }
        presenter.loadGoldBalance();

    }

    //广播接收器，接收每日一题刷新后的广播，刷新列表
    private final BroadcastReceiver hotTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the action check from the filter; a daily-question broadcast reloads only
            // the hot task grid.
            if (intent.getAction().equals("com.lorlelin.metaltrading.action.HOTTASK_ACTION_DALIYQUESTION")) {
                presenter.loadHotActions();
            }
        }
    };

    @Override
    public void showTaskVideo(NewRecommenBean.HomeVideoBean data) {
        hideLoading();
        if (data == null) return;
        // Type 2, or a text webcast flag of 1, opens playback by programme id with the fifth
        // argument true and no video URL. Type 1 opens the recorded video with its URL, name and
        // start time. Any other type, like a null result, only hides the loading indicator.
        if ((data.getType() == 2 || data.getIsTextWebcast() == 1)) {
            startActivity(TeacherLivePlayerActivity.newPlaybackIntent(MyCoinActivity.this.getContext(), data.getWebcast_programme_id(), data.getWebcast_id(), data.getTitle(), true, "", "", 0L));
        } else if (data.getType() == 1) {
            startActivity(TeacherLivePlayerActivity.newPlaybackIntent(MyCoinActivity.this.getContext(), data.getRecordvideoid(), data.getWebcast_id(), data.getTitle(), false, data.getVideourl(), data.getName(), data.getBegintime()));
        }
    }

    @Override
    public void showAwards(List<AwardBean> awardList) {
        // Replaces only the trading list, and only when the new list is non-empty; a null or empty
        // result keeps the current entries.
        if (awardList != null && awardList.size() > 0) {
            tradingTaskList.clear();
            tradingTaskList.addAll(awardList);
            tradingAwardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTaskTip(String tip) {
        // The tip text is not displayed. Any call swaps the whole content for the network error
        // view, whose retry button restores it.
        hideLoading();
        netErrorView.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
    }

    @Override
    protected CharSequence getTitleText() {
        return "我的金币";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(hotTaskReceiver);
    }
}
