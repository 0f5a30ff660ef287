package com.lorlelin.metaltrading.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.adapter.GoldTeamResultAdapter;
import com.lorlelin.metaltrading.adapter.RankVideoDelegate;
import com.lorlelin.metaltrading.adapter.TeamItemDelegate;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.TeamPresenter;
import com.lorlelin.metaltrading.bean.EventOfficialMsg;
import com.lorlelin.metaltrading.bean.EventSubTeamNotiBean;
import com.lorlelin.metaltrading.bean.GameMsgBean;
import com.lorlelin.metaltrading.bean.GoldTeamBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.common.AppConfig;
import com.lorlelin.metaltrading.utils.CountdownTimerView;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.GoldTeamView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery tab listing trading teams and teacher videos. Each row type is drawn by its own
 * delegate inside one GoldTeamResultAdapter.
 */
public class SupriseFragment extends BaseListMvpFragment implements TeamItemDelegate.OnTeamClickListener, RankVideoDelegate.OnVideoClickListener, GoldTeamView {

    @Override
    public BasePresenter createPresenter() {
        return createTeamPresenter();
    }

    CountdownTimerView fragmentHelper;
    TextView countdownText;
    private GoldTeamResultAdapter teamAdapter;
    private LinearLayoutManager layoutManager;

    private RankVideoDelegate subscribeAdapter;
    private TeamItemDelegate subscribeListener;
    private TextView redPointText;
    private ImageView messageIcon;

    private AppDataStore messageCounter;
    private int unreadCount;

    List<GoldTeamBean.ResultListBean> teamList=new ArrayList<>();
    /**
     * Reloads the team list when the logged-in user changes.
     */
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
                ((TeamPresenter) presenter).loadTeamList();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus is registered here, dropped in onDestroyView, and registered again in onResume.
        // That check guards against registering twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        messageCounter = GoldApplication.getInstance().getImDataStore();
        IntentFilter filter = new IntentFilter("com.lorlelin.metaltrading.action.USER_CHANGE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userChangeReceiver, filter);
    }

    //收到订阅通知栏信息
    public void onEventMainThread(EventSubTeamNotiBean notiBean)
    {
        ((TeamPresenter) presenter).loadTeamList();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        ((TeamPresenter) presenter).loadTeamList();
    }

    @Override
    protected void initToolbar(View contentView) {
        hideToolbar();
        contentView.findViewById(R.id.tabbar_view).setVisibility(View.VISIBLE);
        messageIcon = (ImageView) contentView.findViewById(R.id.iv_message);

        redPointText = (TextView) contentView.findViewById(R.id.tv_red_point);
        redPointText.setVisibility(View.GONE);
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.callCustomerService(getContext());
            }
        });

        videoTagIcon = ViewUtils2.findView(contentView, R.id.iv_video_tag);
        gifIcon = ViewUtils2.findView(contentView, R.id.iv_video_gif);
        countdownText = ViewUtils2.findView(contentView, R.id.tv_countdown);

        // Closed in showList once the first team list arrives.
        showLoadingDialog("");

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The team list and badge are refreshed every time the page resumes.
        refreshRedPoint();
        ((TeamPresenter) presenter).loadTeamList();
    }

    private String gameContentFlag = "0";

    private void refreshRedPoint() {
        this.updateRedPoint();
    }

    private ImageView gifIcon;
    private ImageView videoTagIcon;

    private void updateRedPoint() {
        // Events can arrive before initToolbar has found the badge view.
        if (redPointText == null) {
            return;
        }
        gameContentFlag = AppConfig.getInstance(GoldApplication.getInstance()).getConfigValue("game_content");
        unreadCount = messageCounter.countUnreadOfficialNotices();
        if ((unreadCount > 0 || "1".equals(gameContentFlag))) {
            redPointText.setVisibility(View.GONE);
        } else {
            redPointText.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(GameMsgBean gameMsgBean) {
        this.updateRedPoint();
    }

    public void onEventMainThread(EventOfficialMsg officialMsg) {
        this.updateRedPoint();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((TeamPresenter) presenter).loadTeamList();
    }

    @Override
    protected MultiItemTypeAdapter<GoldTeamBean.ResultListBean> createAdapter() {
        // Built once. Later calls return the same adapter so the delegates are not added a second
        // time.
        if (teamAdapter == null) {
            teamAdapter = new GoldTeamResultAdapter(getContext(), teamList);
            subscribeListener = new TeamItemDelegate(getContext());
            subscribeListener.setOnTeamClickListener(this);
            subscribeAdapter = new RankVideoDelegate(getContext());
            subscribeAdapter.setOnVideoClickListener(this);
            teamAdapter.addItemViewDelegate(subscribeListener);
            teamAdapter.addItemViewDelegate(subscribeAdapter);
        }
        return teamAdapter;
    }

    @Override
    public void showList(List list) {
        dismissLoadingDialog();
        super.showList(list);
    }

    @Override
    protected List<GoldTeamBean.ResultListBean> createDataList() {
        // The same list instance the adapter was built with, so the base class's updates reach the
        // adapter.
        return teamList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_investment_college;
    }

    public TeamPresenter createTeamPresenter() {
        return new TeamPresenter();
    }

    @Override
    protected CharSequence getTitleText() {
        return "发现";
    }

    @Override
    public void onDestroy() {
        // Drops the delegates before the base class tears down.
        subscribeListener = null;
        subscribeAdapter = null;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onTeamClick(View view, GoldTeamBean.ResultListBean teamBean) {

        AnalyticsTracker.onEventWithTwoParams(getContext(), TrackingEvents.serviceSubscribeOrRenewNone, "name", teamBean.getWar_team_name(), "type", "未订阅");
        // Opens the subscription service page for this team's group id.
        ActivityNavigator.openSubscriptionService(getContext(), 1, teamBean.getWar_group_id(), "我要订阅");
    }

    @Override
    public void showGoldTeamResult(Result result) {
        // On success the list is reloaded to show the new subscription. The dialog notes only one
        // team may be subscribed at a time.
        if(result!=null&&result.isOk()){
            ((TeamPresenter) presenter).loadTeamList();
            ActivityNavigator.showAlertDialogWithDesc(getContext(), "确定", "提示", "您的申请已经被受理，客服将会在\n48小时内联系您(以工作日为准)", "注：每次只可订阅一个战队");
        }
        else if (result != null) {
            ActivityNavigator.showAlertDialogWithButton(getContext(), "知道了", null, result.getErrorMsg());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVideoClick(NewRecommenBean.HomeVideoBean videoBean) {
        // Login is required before anything is tracked or played.
        if (!GoldApplication.getInstance().isLoggedIn()) {
            ActivityNavigator.openRegister(getContext());
            return;
        }

        AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.serviceServiceAdvisorOnlive);
        if (videoBean != null) {
            // Type 1 plays a recording from its video URL with name and begintime. Type 2 passes
            // the live flag with no URL and uses speaker and begin_time. Other types do nothing.
            if (videoBean.getType() == 1) {
                startActivity(TeacherLivePlayerActivity.newPlaybackIntent(
                        getContext(), videoBean.getWebcast_programme_id(), videoBean.getWebcast_id(),
                        videoBean.getTitle(), false, videoBean.getVideourl(), videoBean.getName(), videoBean.getBegintime()));
            } else if (videoBean.getType() == 2) {
                startActivity(TeacherLivePlayerActivity.newPlaybackIntent(
                        getContext(), videoBean.getWebcast_programme_id(), videoBean.getWebcast_id(),videoBean.getTitle(), true, null,
                        videoBean.getSpeaker(), videoBean.getBegin_time()));
            }
        }
    }
}
