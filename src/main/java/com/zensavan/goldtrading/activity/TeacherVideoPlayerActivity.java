/*
 * Plays a teacher's video in an AliPlayer view and lists that teacher's past videos in a
 * horizontal RecyclerView under it. onCreate binds the views, registers the player and list
 * callbacks, then reads the teacher id from the launching Intent and passes it to the presenter's
 * playVideo. showTeacherVideo stores the main video's URL and starts it, fills in the title,
 * teacher name and date, and appends the past-video list. The list position callback switches
 * playback and the header to the chosen entry. The shared videoUrl field is what the player-ready
 * callback replays, and the lifecycle methods forward pause, resume, stop and destroy to the
 * player.
 */
package com.zensavan.goldtrading.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.a.a.b.b_2;
import com.alivc.player.AliVcMediaPlayer;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.PastVideoAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.GoldTeacherPresenter;
import com.zensavan.goldtrading.bean.PlayVideoBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.TeacherPlayVideoBean;
import com.zensavan.goldtrading.view.TeacherVideoView;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.video.AliPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情: 包括视频播放, 历史视频列表等页面
 */
public class TeacherVideoPlayerActivity extends BaseMvpActivity implements TeacherVideoView {
    /**
     * 老师ID
     */
    public static final String EXTRA_TEACHER_ID = "ycgoldteach_id";

    /**
     * 黄金老师的标题类型
     */
    public static final String EXTRA_TITLE_TYPE = "ycgoldteach_title_type";

    /**
     * Bound in initViews; every lifecycle callback below calls into it, so it has to be bound
     * before any of them run.
     */
    private AliPlayer player;

    private TextView timeView;

    private RecyclerView recyclerView;

    private PastVideoAdapter adapter;
    /**
     * Backing list handed to PastVideoAdapter; showTeacherVideo appends to this same list and then
     * calls notifyDataSetChanged, and the position callback indexes into it.
     */
    private List<TeacherPlayVideoBean.PastVideoListBean> pastVideos = new ArrayList<>();

    // 标题栏
    private TextView titleView; // 视频的标题
    private TextView teacherNameView; // 老师姓名

    /**
     * URL of the video currently chosen, set by showTeacherVideo or by a past-video entry and
     * replayed when the player reports it is ready; it may still be null at that moment, in which
     * case playVideo uses its default URL.
     */
    private String videoUrl;
    private TeacherPlayVideoBean teacherVideo; // 当前播放视频对象
    private String teacherId;
    private String titleType;


    /**
     * Both values are read back in initData under the same extra keys, and a null type leaves the
     * toolbar showing the app name.
     */
    public static Intent newIntent(Context context, String teacherId, String type) {
        Intent intent = new Intent(context, TeacherVideoPlayerActivity.class);
        intent.putExtra(EXTRA_TEACHER_ID, teacherId);
        intent.putExtra(EXTRA_TITLE_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_teacher_detail);
        // Views are bound first because initData registers listeners on the player and on the
        // adapter created in initViews.
        initViews();
        initData();
    }

    private void initViews() {
        timeView = ViewUtils.findView(this, R.id.video_time);
        recyclerView = ViewUtils.findView(this, R.id.lst_vdo);
        player = ViewUtils.findView(this, R.id.aliplayer);
        titleView = ViewUtils.findView(this, R.id.tv_video_title);
        teacherNameView = ViewUtils.findView(this, R.id.tv_teacher_name);


        player.setViewVisibility(View.GONE);
        // Past videos scroll horizontally, and nested scrolling is switched off so the list does
        // not join a parent's nested scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new PastVideoAdapter(this, R.layout.adapter_video_play_item, pastVideos);
        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        // Listeners are registered before the request so the ready callback and the list callback
        // exist whenever results arrive.
        setListeners();

        // The cast below depends on createPresenter returning a GoldTeacherPresenter; a missing
        // teacher id extra is passed on as null.
        teacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        titleType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);

        ((GoldTeacherPresenter) presenter).playVideo(teacherId);
    }

    private void setListeners() {
        player.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(AliVcMediaPlayer player) {

            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                if (fullScreen) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
            }

            // Returns false in both cases, and closes the activity only when the player is not in
            // full screen.
            @Override
            public boolean onBackPressed(boolean isFullScreen) {
                if (!isFullScreen) {
                    finish();
                }

                return false;
            }
        });

        player.setStateChangeListener(new AliPlayer.StateChangeListener() {
            // Replays whatever videoUrl holds at this moment, so a URL chosen before the player
            // became ready is not lost.
            @Override
            public void onPlayerReady(AliVcMediaPlayer aliVcMediaPlayer) {
                playVideo(videoUrl);
            }
        });

        //设置列表项的点击事件
        adapter.a(new b_2.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the entry at the given position; only a non-null URL changes videoUrl,
                // restarts playback and refreshes the header, while the toast below is shown
                // either way.
                String url = pastVideos.get(position).getVideourl();
                if (url != null) {
                    videoUrl = url;
                    playVideo(videoUrl);
                    showTitleInfo(pastVideos.get(position));

                }
                ToastUtils.show(TeacherVideoPlayerActivity.this, "pos=" + pastVideos.get(position).getTitle());
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void playVideo(String url) {
        // Null and empty strings both fall back to the fixed default URL, so playUrl is never
        // handed an empty value.
        url = TextUtils.isEmpty(url) ? "http://video.example/videogoldteach/5BBI.mp4" : url;
        player.playUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is examined; if the player leaves full screen the
        // event is consumed, otherwise normal back handling proceeds.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (player.exitFullScreenIfNeeded()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, which may come
        // before the presenter's result has arrived.
        player.startPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.releasePlayer();
    }

    @Override
    public BasePresenter2 createPresenter() {
        // initData casts the presenter to GoldTeacherPresenter, so this must keep returning that
        // type.
        return newPresenter();
    }

    public GoldTeacherPresenter newPresenter() {
        return new GoldTeacherPresenter();
    }

    @Override
    public void showPlayVideo(PlayVideoBean playVideoBean) {
    }

    @Override
    public void showTeacherVideo(TeacherPlayVideoBean teacherPlayVideoBean) {

        // The main video's URL is stored before playing so that a later player-ready callback
        // replays the same video.
        videoUrl = teacherPlayVideoBean.getVideourl();
        playVideo(videoUrl);

        this.teacherVideo = teacherPlayVideoBean;
        showTitleInfo(teacherVideo);

        // Appends rather than replaces, so each call adds its past videos after those already
        // listed.
        pastVideos.addAll(teacherPlayVideoBean.getPast_video_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(Result result) {
    }

    /**
     * 显示顶部的文字信息
     */
    public void showTitleInfo(Object object) {
        // Accepts either the main video bean or a past-video entry; any other non-null type fails
        // the cast in the else branch with a ClassCastException. Dates in both branches use the
        // pattern yyyy年MM月dd日.
        if (object instanceof TeacherPlayVideoBean) {
            teacherVideo = (TeacherPlayVideoBean) object;
            titleView.setText("视频名: " + teacherVideo.getTitle());
            teacherNameView.setText("老师: " + teacherVideo.getReal_name());
            timeView.setText("时间: " + DateUtils2.format(teacherVideo.getCreatedate(), "yyyy年MM月dd日"));
        } else {
            titleView.setText("视频名: " + ((TeacherPlayVideoBean.PastVideoListBean) object).getTitle());
            teacherNameView.setText("老师: " + ((TeacherPlayVideoBean.PastVideoListBean) object).getReal_name());
            timeView.setText("时间: " + DateUtils2.format(((TeacherPlayVideoBean.PastVideoListBean) object).getCreatedate(), "yyyy年MM月dd日"));
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleType is read in initData during onCreate, which the platform runs before
        // onPostCreate, so it is already set here.
        if (titleType != null) {
            toolbarTitle.setText(titleType);
        } else {
            toolbarTitle.setText(getResources().getString(R.string.app_name));
        }
    }
}
