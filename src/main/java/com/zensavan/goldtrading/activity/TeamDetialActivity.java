/*
 * Shows one team's details. The team number and name come from the launching Intent, the presenter
 * is asked for the team's data, and showTeamDetial fills the introduction, weekly return rate,
 * subscribe button and lecturer list from the first result entry. The subscribe button asks the
 * presenter to subscribe only while that entry's status is "0". showSubscribeResult then shows a
 * dialog and, on success, switches the button to its pending look and posts an
 * EventSubTeamNotiBean on the default EventBus. teamDetial holds the last loaded data and stays
 * null until it arrives, so a press before then does nothing.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.TeamTeacherAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.TeamDetialPresenter;
import com.zensavan.goldtrading.bean.EventSubTeamNotiBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.TeamDetialBean;
import com.zensavan.goldtrading.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队详情
 */
public class TeamDetialActivity extends BaseMvpActivity implements TeamDetialView{
    /**
     * Extra keys read by readIntent; the team number is sent with both the detail request and the
     * subscribe request.
     */
    public static final String EXTRA_TEAM_NO = "ycwar_team_no";
    public static final String EXTRA_TEAM_NAME = "ycwar_team_name";
    private TextView profitView;
    private TextView subTeamButton;
    private TextView introduceView;
    private RecyclerView recyclerView;
    private TeamTeacherAdapter adapter;

    private String teamNo;
    private String teamName;
    private TeamDetialBean teamDetial;
    /**
     * Backing list for TeamTeacherAdapter; showTeamDetial appends the lecturers to it and then
     * notifies the adapter.
     */
    private List<TeamDetialBean.ResultListBean.LecturerlistBean> teachers = new ArrayList<>();

    public TeamDetialPresenter newPresenter() {
        return new TeamDetialPresenter();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detial);
        initViews();
        // Must run before the request below, which sends teamNo.
        readIntent();
        ((TeamDetialPresenter) presenter).getTeamDetial(teamNo);
    }

    private void readIntent() {
        Intent intent = getIntent();
        this.teamNo = intent.getStringExtra(EXTRA_TEAM_NO);
        this.teamName = intent.getStringExtra(EXTRA_TEAM_NAME);
    }

    /**
     * Overload of onPostCreate that also takes persistent state; when no name was passed it
     * applies the same "战队服务" fallback as the single-argument version.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        if(TextUtils.isEmpty(teamName)) teamName = "战队服务";
        toolbarTitle.setText(teamName);
    }

    private void initViews() {
        profitView = ViewUtils.findView(this, R.id.tv_profit_num);
        subTeamButton = ViewUtils.findView(this, R.id.tv_sub_team);
        introduceView = ViewUtils.findView(this, R.id.tv_introduce);

        recyclerView = ViewUtils.findView(this, R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeamTeacherAdapter(getContext(), R.layout.adapter_team_teacher, teachers);
        recyclerView.setAdapter(adapter);

        subTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail loads, teamDetial is null and the press does nothing;
                // afterwards only the first result entry is checked, and any status other than "0"
                // also does nothing.
                if(teamDetial != null){
                    TeamDetialBean.ResultListBean resultListBean = teamDetial.getResult_list().get(0);
                    if(resultListBean.getRelatestatus().equals("0")){ // 0未订阅

                        ((TeamDetialPresenter) presenter).subscribeTeam(teamNo);
                    }
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This title stays until showTeamDetial replaces it with the team title from the loaded
        // detail.
        toolbarTitle.setText(TextUtils.isEmpty(teamName) ? "战队服务" : teamName);
    }

    @Override
    public void showTeamDetial(TeamDetialBean teamDetial) {
        this.teamDetial = teamDetial;

        // Only the first entry of the result list is used, and an empty list throws
        // IndexOutOfBoundsException here.
        TeamDetialBean.ResultListBean resultListBean =teamDetial.getResult_list().get(0);

        introduceView.setText(resultListBean.getTreamtitle());

        // 订阅状态: 0未订阅(红色), 1订阅中(蓝色), 其他已订阅(灰色)
        if(resultListBean.getRelatestatus().equals("0")){
            subTeamButton.setText("我要订阅");
            subTeamButton.setBackgroundResource(R.drawable.solid_red_pading_btn_bg);
        }else if(resultListBean.getRelatestatus().equals("1")){
            subTeamButton.setText("订阅中");
            subTeamButton.setBackgroundResource(R.drawable.solid_blue_pading_btn_bg);
        }else{
            subTeamButton.setText("已订阅");
            subTeamButton.setBackgroundResource(R.drawable.solid_gray_pading_btn_bg);
        }
        // The rate is shown as received with a percent sign appended, so a value of 3.5 is shown
        // as 3.5%.
        profitView.setText(resultListBean.getTreamcurrweekreturnrate() + "%");
        toolbarTitle.setText(resultListBean.getTreamtitle());

        // Appends, so each call adds its lecturers after any already listed.
        teachers.addAll(resultListBean.getLecturerlist());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubscribeResult(Result result) {
        // On success the button takes the status "1" look locally without reloading the detail,
        // and the posted event lets other EventBus subscribers react.
        if(result != null && result.isOk()){
            DialogUtils.showDialog(getContext(), "知道了", "提示", "您的专属客服会在24小时内，处理您\n的申请！");
            subTeamButton.setText("订阅中");
            subTeamButton.setBackgroundResource(R.drawable.solid_blue_pading_btn_bg);
            EventBus.getDefault().post(new EventSubTeamNotiBean());
        }else {
            // A null result shows the fixed failure text; otherwise the result's error message is
            // shown with no dialog title.
            DialogUtils.showDialog(getContext(), "知道了", null, result != null ? result.getErrorMsg() : "订阅失败");
        }

    }
}
