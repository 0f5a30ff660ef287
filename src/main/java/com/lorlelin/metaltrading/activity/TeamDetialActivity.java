/*
 * Shows one trading team's details loaded by team number: its name, signature, total and monthly
 * return rates, subscription state and lecturer list. onCreate registers with EventBus and for two
 * local broadcasts, reads the extras, then asks the presenter to load; onTeamDetail fills every
 * view from the first result entry. The subscribe button sends logged-out users to registration
 * and otherwise chooses subscribe or renew by relate_status. onResult marks the team as applying
 * and posts EventSubTeamNotiBean, which this activity also receives and answers by reloading. Both
 * registrations are undone in onDestroy.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeamTeacherAdapter;
import com.lorlelin.metaltrading.presenter.WarTeamDetailPresenter;
import com.lorlelin.metaltrading.bean.EventSubTeamNotiBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeamDetialBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队详情页面
 */
public class TeamDetialActivity extends BaseMvpActivity<TeamDetailView, WarTeamDetailPresenter> implements TeamDetailView {

    private RecyclerView lecturerRecycler;
    private TeamTeacherAdapter lecturerAdapter;
    /**
     * Backing list for lecturerAdapter, cleared and refilled on each onTeamDetail.
     */
    private List<TeamDetialBean.ResultListBean.LecturerlistBean> lecturers = new ArrayList<>();

    private TextView profitView;
    private TextView monthProfitView;
    private TextView teamNameView;
    private TextView subscribeButton;
    private TextView introduceView;

    private String teamNo;
    private String teamName;

    /**
     * Null until the first onTeamDetail; until then, clicks on the subscribe button do nothing for
     * logged-in users.
     */
    private TeamDetialBean teamDetail;


    public static final String EXTRA_TEAM_NO ="ycwar_team_no";
    public static final String EXTRA_TEAM_NAME ="ycwar_team_name";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detial);
        // Registers so onEventMainThread receives EventSubTeamNotiBean posts.
        EventBus.getDefault().register(this);


        // A user change or a subscription change both trigger a reload of the team detail.
        IntentFilter intentFilter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
        intentFilter.addAction("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE");

        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(teamChangeReceiver, intentFilter);

        initViews();
        readIntentExtras();
        // readIntentExtras must run first so teamNo is set for this request.
        presenter.loadTeamDetail(teamNo);
    }

    private void readIntentExtras() {

        Intent intent = getIntent();

        teamNo = intent.getStringExtra(EXTRA_TEAM_NO);
        teamName = intent.getStringExtra(EXTRA_TEAM_NAME);
    }

    private void initViews() {

        teamNameView = ViewUtils2.findView(this, R.id.tv_team_name);
        profitView = ViewUtils2.findView(this, R.id.tv_profit_num);
        monthProfitView = ViewUtils2.findView(this, R.id.tv_profit_month_num);
        subscribeButton = ViewUtils2.findView(this, R.id.tv_sub_team);
        introduceView = ViewUtils2.findView(this, R.id.tv_introduce);
        lecturerRecycler = ViewUtils2.findView(this, R.id.recycle_view);

        lecturerRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        lecturerAdapter = new TeamTeacherAdapter(getActivityContext(), R.layout.adapter_team_teacher, lecturers);
        lecturerRecycler.setAdapter(lecturerAdapter);

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GoldApplication.getInstance().isLoggedIn()) {
                    if (teamDetail != null) {

                        // Reads only the first result entry. Status "0" opens subscription, "1"
                        // opens renewal, and any other value, such as the "2" set by onResult,
                        // does nothing.
                        String status = teamDetail.getResult_list().get(0).getRelate_status();

                        if (status.equals("0")) {
                            AnalyticsTracker.onEventWithTwoParams(getActivityContext(), TrackingEvents.serviceSubscribeOrRenewNone, "name",
                                teamDetail.getResult_list().get(0).getWar_team_name(), "type", "未订阅");
                            ActivityNavigator.openSubscriptionService(getActivityContext(), 1, teamNo, "我要订阅");
                        } else if (status.equals("1")) {
                            AnalyticsTracker.onEventWithTwoParams(getActivityContext(), TrackingEvents.serviceSubscribeOrRenewNone, "name",
                                teamDetail.getResult_list().get(0).getWar_team_name(), "type", "已订阅");
                            ActivityNavigator.openSubscriptionService(getActivityContext(), 1, teamNo, "续订");
                        }

                    }
                } else {
                    ActivityNavigator.openRegister((Context) TeamDetialActivity.this);
                }
            }
        });


        lecturerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Opens the lecturer's detail with the lecturer number, team number and the
                // lecturer's name as title.
                Intent intent = new Intent(TeamDetialActivity.this, TeamTeacherDetialAcitvity.class);
                intent.putExtra("lecturer_no", lecturers.get(position).getLecturer_no());
                intent.putExtra("team_no", lecturers.get(position).getWar_team_no());
                intent.putExtra("title", lecturers.get(position).getReal_name());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fallback title shown until onTeamDetail replaces it with the loaded team name.
        if (TextUtils.isEmpty(teamName)) {
            teamName = "战队服务";
        }
        toolbarTitle.setText(teamName);
    }

    @Override
    public WarTeamDetailPresenter createPresenter() {
        return new WarTeamDetailPresenter();
    }

    private final BroadcastReceiver teamChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                presenter.loadTeamDetail(teamNo);
            } else if (action.equals("com.lorlelin.metaltrading.action.SUPERMAN_SUB_CHANGE")) {
                presenter.loadTeamDetail(teamNo);
            }
        }
    };


    @Override
    public void onTeamDetail(TeamDetialBean data) {
        teamDetail = data;
        TeamDetialBean.ResultListBean teamData = data.getResult_list().get(0);

        toolbarTitle.setText(teamData.getWar_team_name());
        introduceView.setText(teamData.getSignature());
        teamNameView.setText(teamData.getWar_team_name());

        // Every status except "0" gets the renew text and yellow style, including "2" after a
        // reload.
        if (teamData.getRelate_status().equals("0")) {
            subscribeButton.setText("我要订阅");
            subscribeButton.setBackgroundResource(R.drawable.stroke_blue__corner96_bg);
            subscribeButton.setTextColor(getResources().getColor(R.color.color_1));
        } else {
            subscribeButton.setText("续订");
            subscribeButton.setTextColor(getResources().getColor(R.color.FF9235));
            subscribeButton.setBackgroundResource(R.drawable.stroke_yellow_corner96_bg);
        }

        // Each rate string is parsed to a double to pick the text colour and is shown unchanged
        // with a percent sign, e.g. "12.5" becomes "12.5%". A non-numeric value throws
        // NumberFormatException.
        ViewUtils2.setPriceColor(profitView,Double.parseDouble(teamData.getTotal_rate()));
        profitView.setText(teamData.getTotal_rate() + "%");
        ViewUtils2.setPriceColor(monthProfitView,Double.parseDouble(teamData.getMonth_rate()));
        monthProfitView.setText(teamData.getMonth_rate() + "%");
        toolbarTitle.setText(teamData.getWar_team_name());


        // Clearing first makes each reload replace the lecturer rows rather than append to them.
        lecturers.clear();
        lecturers.addAll(teamData.getLecturerlist());
        lecturerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(Result data) {
        // On success, the button shows "申请中" and the cached status becomes "2". A non-OK result
        // shows its error message, and a null result is ignored.
        if(data!=null&&data.isOk()){
            ActivityNavigator.showAlertDialogWithDesc(getActivityContext(), "确定", "提示", "您的申请已经被受理，客服将会在\n48小时内联系您(以工作日为准)",
                "注：每次只可订阅一个战队");
            subscribeButton.setText("申请中");
            teamDetail.getResult_list().get(0).setRelate_status("2");
            subscribeButton.setBackgroundResource(R.drawable.solid_gray_pading_btn_bg);
            // This activity is itself a subscriber, so the post also triggers its own reload.
            EventBus.getDefault().post(new EventSubTeamNotiBean());
        }else if(data!=null){
            ActivityNavigator.showAlertDialogWithButton(getActivityContext(), "知道了", null, data.getErrorMsg());
        }

    }

    /**
     * EventBus calls onEventMainThread on the main thread, so the reload starts there.
     */
    public void onEventMainThread(EventSubTeamNotiBean event) {
        presenter.loadTeamDetail(teamNo);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and LocalBroadcastManager registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(teamChangeReceiver);
    }
}
