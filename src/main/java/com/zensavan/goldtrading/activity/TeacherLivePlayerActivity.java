/*
 * Plays a lecturer's live stream in an AliPlayer view. onCreate hides the player and past-video
 * widgets, installs the player listeners, and then asks the presenter for live info by the teacher
 * id from the intent. When the stream status is "1", onLiveInfoLoaded stores the pull URL and
 * plays it. Otherwise it shows a dialog with the formatted begin time and closes the screen when
 * the dialog is acknowledged. The URL is also played when the player reports ready, so playback is
 * started whichever of the two events comes second. The activity lifecycle calls are forwarded to
 * the player.
 */
package com.zensavan.goldtrading.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.presenter.TeacherLivePresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.bean.TeacherPlayVideoBean;
import com.zensavan.goldtrading.bean.WebcastInfoBean;
import com.zensavan.goldtrading.view.TeacherLiveView;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.video.AliPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师直播阿里云播放界面
 */
public class TeacherLivePlayerActivity extends BaseMvpActivity implements TeacherLiveView {

    /**
     * Extra keys written by createIntent and read back in loadData.
     */
    public static final String KEY_TEACH_ID = "ycgoldteach_id";
    public static final String KEY_TITLE_TYPE = "ycgoldteach_title_type";
    private String teacherId;
    private String titleType;

    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter6();
    }

    private AliPlayer player;

    private TextView videoTimeView;
    private TextView pastVideoView;
    private TextView videoTitleView;
    private TextView teacherNameView;
    private RecyclerView pastVideoList;
    private TeacherPlayVideoBean playVideoBean;
    private List<TeacherPlayVideoBean.PastVideoListBean> pastVideos = new ArrayList<>();
    private String pullUrl;


    /**
     * A null title is allowed; onPostCreate then shows the app name instead.
     */
    public static Intent createIntent(Context context, String id, String title) {
        Intent intent = new Intent(context, TeacherLivePlayerActivity.class);
        intent.putExtra(KEY_TEACH_ID, id);
        intent.putExtra(KEY_TITLE_TYPE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_teacher_detail);
        initViews();
        loadData();
    }

    private void initViews() {
        videoTimeView = (TextView) ViewUtils.findView(this, R.id.video_time);
        pastVideoList = (RecyclerView) ViewUtils.findView(this, R.id.lst_vdo);
        player = (AliPlayer) ViewUtils.findView(this, R.id.aliplayer);
        videoTitleView = (TextView) ViewUtils.findView(this, R.id.tv_video_title);
        teacherNameView = (TextView) ViewUtils.findView(this, R.id.tv_teacher_name);
        player.setViewVisibility(View.GONE);
        pastVideoView = (TextView) ViewUtils.findView(this, R.id.tv_past_vide);
        pastVideoView.setVisibility(View.GONE);
        pastVideoList.setVisibility(View.GONE);
        videoTimeView.setVisibility(View.GONE);
    }

    private void loadData() {
        // Listeners are installed before the request, so a ready callback cannot be missed while
        // the info is loading.
        initPlayerListeners();
        teacherId = getIntent().getStringExtra(KEY_TEACH_ID);
        titleType = getIntent().getStringExtra(KEY_TITLE_TYPE);
        ((TeacherLivePresenter) presenter).requestLiveInfo(teacherId);
    }


    /**
     * 设置播放器的全屏切换、返回和就绪回调
     */
    private void initPlayerListeners() {
        player.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(final AliVcMediaPlayer liveVcMediaPlayer) {

            }

            @Override
            public void onFullScreenChanged(final boolean enable) {
                // Entering full screen hides the title bar, and leaving it shows the bar again.
                if (enable) {
                    hideTitleBar();
                } else {
                    showTitleBar();
                }
            }

            @Override
            public boolean onBackPressed(final boolean enable) {
                // When enable is false, Back closes the screen; in both cases false is returned.
                if (!enable) {
                    finish();
                }
                return false;
            }
        });
        player.setStateChangeListener(new AliPlayer.StateChangeListener() {
            @Override
            public void onPlayerReady(final AliVcMediaPlayer liveVcMediaPlayer) {
                playUrl(pullUrl);
            }
        });
    }

    private void playUrl(String url) {
        // A null or empty URL is skipped, which happens if the player is ready before the live
        // info arrives.
        if (!TextUtils.isEmpty(url)) {
            player.playLive(url, true);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first Back press (repeat count 0) leaves full screen if the player is in it and
            // consumes the key; otherwise normal Back handling runs. Repeated key events go
            // straight to the default handling.
            return player.exitFullScreenIfNeeded() || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is forwarded to the player, and onResume restarts playback.
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.startPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping pauses playback; onDestroy then releases the player.
        player.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.releasePlayer();
    }

    public TeacherLivePresenter createPresenter6() {
        return new TeacherLivePresenter();
    }

    @Override
    public void onLiveInfoLoaded(WebcastInfoBean bean) {
        if ("1".equals(bean.getWebcast_status())) {
            // The URL is stored first so that a later onPlayerReady can play it as well.
            pullUrl = bean.getPullurl();
            if (bean.getWebcast_status().equals("1")) {
                playUrl(pullUrl);
                videoTitleView.setText("视频名: " + bean.getTitle());
                teacherNameView.setText("老师: " + bean.getTitle());
            } else {
                player.showReleaseView();
                videoTitleView.setText("视频名: ");
                teacherNameView.setText("老师: ");
            }
        } else {
            // The begin time is formatted as "dd日HH:mm" into the noti_msg text, and tapping "知道了"
            // closes the screen.
            DialogUtils.showDialog(this, "提示", String.format(getResources().getString(R.string.noti_msg), DateUtils2.formatDate(bean.getBegin_time(), "dd日HH:mm")),
                    null, "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleType is read in loadData during onCreate, which runs before onPostCreate, so it is
        // set by this point; without it the app name is shown.
        if (titleType != null) {
            titleView.setText(titleType);
        } else {
            titleView.setText(getResources().getString(R.string.app_name));
        }
    }
}
