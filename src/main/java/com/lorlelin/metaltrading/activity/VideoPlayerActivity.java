/*
 * Plays a lesson video in an embedded player and lists the lesson's past videos below it, with a
 * button to add the current video to the user's collection. The launch intent carries a video id,
 * an optional screen title and an optional start position. initData reads these and asks
 * VideoPlayPresenter for the video, and the answer arrives in showPlayVideo, which starts playback
 * and fills the header and the list. Tapping a list item swaps the URL, id and header in place
 * without a new request. Back goes through minimizeToFloatingWindow, which hands the URL, position
 * and id to FloatingWindowService and closes the screen, while opening this screen stops that
 * service again.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.alivc.player.AliVcMediaPlayer;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.VideoCoverAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.VideoPlayPresenter;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.bean.PlayVideoBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherPlayVideoBean;
import com.lorlelin.metaltrading.service.FloatingWindowService;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.video.AliPlayer;
import com.lorlelin.metaltrading.views.PlayVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseMvpActivity implements PlayVideoView{
    private TextView titleView,teacherView,collectButton,timeView;
    private RecyclerView videoRecyclerView;
    private AliPlayer aliPlayer;
    /**
     * Stays null until showPlayVideo runs, and list taps are ignored while it is null.
     */
    private String videoUrl;
    private PlayVideoBean videoBean;
    /**
     * Null while the initially loaded video is showing; it is set once the user taps a list item,
     * and markCollected uses it to decide which bean to update.
     */
    private ClassVideoBean selectedVideo;
    /**
     * goldteachId is the id of the video currently shown, sent with the collect request and to the
     * floating window.
     */
    private String videoId,titleType,goldteachId;
    public static final String EXTRA_VIDEO_ID = "ycgoldteach_id";
    public static final String EXTRA_TITLE_TYPE = "ycgoldteach_title_type";
    private List<ClassVideoBean> videoList=new ArrayList<>();
    private VideoCoverAdapter videoAdapter;
    /**
     * Read from the intent at launch, defaulting to 0, and overwritten with the player's current
     * position when minimizing.
     */
    private int startTime;

    /**
     * Puts no start position, so initData reads 0 and playback starts from the beginning.
     */
    public static Intent newIntent(Context context,String videoid,String titleType){
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID,videoid);
        intent.putExtra(EXTRA_TITLE_TYPE,titleType);
        return intent;
    }

    /**
     * 带音视频开始时间参数的启动方法
     */
    public static Intent newIntentWithStartTime(Context context,String videoid,String titleType,int startTime){
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID,videoid);
        // This key must match the one initData reads and the one minimizeToFloatingWindow puts for
        // the service.
        intent.putExtra("video_start_time",startTime);
        intent.putExtra(EXTRA_TITLE_TYPE,titleType);
        return intent;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // If the floating window is already showing, it is stopped before this screen builds its
        // own player.
        if (FloatingWindowService.isRunning) {
            stopService(new Intent(this, FloatingWindowService.class));
        }
        // initViews must run first because setListeners attaches listeners to aliPlayer and
        // videoAdapter, which are created there.
        initViews();
        initData();
    }

    private void initViews() {
        ViewUtils2.findView(this,R.id.view_tab).setVisibility(View.GONE);
        ViewUtils2.findView(this,R.id.container_framelayout).setVisibility(View.GONE);
        collectButton =ViewUtils2.findView(this,R.id.tv_sc);
        timeView=ViewUtils2.findView(this,R.id.video_time);
        videoRecyclerView =ViewUtils2.findView(this,R.id.lst_vdo);
        aliPlayer =ViewUtils2.findView(this,R.id.aliplayer);
        titleView =ViewUtils2.findView(this,R.id.tv_video_title);
        teacherView =ViewUtils2.findView(this,R.id.tv_teacher_name);
        aliPlayer.setViewVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.setNestedScrollingEnabled(false);
        videoAdapter = new VideoCoverAdapter(this, R.layout.adapter_video_play_item, videoList);
        videoRecyclerView.setAdapter(videoAdapter);
        // The click sends goldteachId, so it always acts on the video currently shown, whether the
        // initial one or one picked from the list, and the outcome comes back in showPlayResult.
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoPlayPresenter) presenter).reportVideo(goldteachId);
            }
        });
    }

    /**
     * True gives an enabled blue "+收藏" button, and false gives a disabled gray "已收藏" one, so a
     * collected video can't be submitted again from the button; callers pass true when is_collect
     * is 0.
     */
    public void setCollectState(boolean canCollect) {
        if (canCollect) {
            collectButton.setText("+收藏");
            collectButton.setEnabled(true);
            collectButton.setBackgroundResource(R.drawable.solid_blue_pading_btn_bg);
        } else {
            collectButton.setText("已收藏");
            collectButton.setEnabled(false);
            collectButton.setBackgroundResource(R.drawable.solid_gray_pading_btn_bg);
        }
    }

    /**
     * The load request is sent once per activity creation, and playback waits for its answer in
     * showPlayVideo.
     */
    private void initData() {
        setListeners();
        videoId=getIntent().getStringExtra(EXTRA_VIDEO_ID);
        titleType=getIntent().getStringExtra(EXTRA_TITLE_TYPE);
        startTime = getIntent().getIntExtra("video_start_time", 0);
        ((VideoPlayPresenter) presenter).loadPlayVideo(videoId);
    }

    private void setListeners(){
        aliPlayer.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(AliVcMediaPlayer mPlayer) {

            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // The player only reports the change, and the activity adjusts its own window
                // through enterFullScreen or exitFullScreen.
                if(fullScreen){
                    enterFullScreen();
                }else{
                    exitFullScreen();
                }
            }

            @Override
            public boolean onBackIntercepted(boolean landScape) {

                // In portrait, the player's back action closes the activity directly and skips the
                // floating-window handoff; in landscape nothing happens here; false is returned in
                // both cases.
                if(!landScape){
                    finish();
                }
                return false;
            }
        });
        aliPlayer.setStateChangeListener(new AliPlayer.StateChangeListener() {
            @Override
            public void onPlayClicked(AliVcMediaPlayer mPlayer) {
                // Replays the latest videoUrl, which is the list item chosen last or otherwise the
                // initial video.
                playUrl(videoUrl);
            }
        });
        videoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int pos) {
                selectedVideo=videoList.get(pos);
                // selectedVideo is recorded first, but nothing else happens until showPlayVideo
                // has set a URL.
                if(videoUrl!=null){
                    videoUrl=selectedVideo.getVideo_url();
                    goldteachId = videoList.get(pos).getGoldteach_id();
                    playUrl(videoUrl);
                    showVideoInfo(videoList.get(pos));
                    // For example, an item with is_collect 1 shows the disabled "已收藏" state when
                    // picked.
                    setCollectState(videoList.get(pos).getIs_collect()==0?true:false);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int pos) {
                return false;
            }
        });
    }

    private void playUrl(String videoUrl) {
        // A null or empty URL is ignored, so the player is never handed a blank source.
        if(TextUtils.isEmpty(videoUrl)){
            return;
        }
        aliPlayer.play(videoUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is offered to the player, and if the player
        // consumes it the activity does nothing more; otherwise default handling runs, which ends
        // in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (aliPlayer.handleBackPressed()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The player follows the activity lifecycle: paused with it, resumed on return, paused
        // again on stop and released on destroy, after which aliPlayer must not be used.
        aliPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        aliPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        aliPlayer.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aliPlayer.release();
    }

    public VideoPlayPresenter newPresenter() {
        return new VideoPlayPresenter();
    }

    @Override
    public void showPlayVideo(PlayVideoBean bean) {
        // Example: with startTime 0 the video just plays; with startTime 120 from the intent it
        // plays and then seekTo(120) is called on the player from getmPlayer.
        videoBean=bean;
        videoUrl=bean.getVideo_url();
        // 启动视频播放
        if (startTime > 0) {
            playUrl(videoUrl);
            // 尝试seek到指定位置
            aliPlayer.getmPlayer().seekTo(startTime);
        } else {
            playUrl(videoUrl);
        }

        // is_collect 0 means the video isn't collected yet, so the button is enabled.
        setCollectState(videoBean.getIs_collect() == 0 ? true : false);
        goldteachId = bean.getGoldteach_id();
        showVideoInfo(videoBean);
        // The past videos are appended, and the list is not cleared first.
        videoList.addAll(bean.getPast_video_list());
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeacherPlay(TeacherPlayVideoBean bean) {

    }

    @Override
    public void showPlayResult(Result result) {
        // A null or failed result changes nothing and shows no message.
        if (result == null || !result.isOk()) {
        } else {
            ToastUtil.showToast(this, "收藏成功，请去“我的——我的收藏”里查看和删除");
            markCollected();
        }
    }

    /**
     * Accepts a PlayVideoBean, which also becomes videoBean, or a ClassVideoBean; any other type
     * fails the cast. The lecturer name is followed by three spaces and the publish date in
     * year-month-day form.
     */
    public void showVideoInfo(Object videoInfo) {
        if (videoInfo instanceof PlayVideoBean) {
            videoBean = (PlayVideoBean) videoInfo;
            titleView.setText(videoBean.getTitle());
            teacherView.setText(videoBean.getLecturer_name() + "   " + FormatUtils.formatDateMillis(videoBean.getPublish_date(), "yyyy年MM月dd日"));
        } else {
            titleView.setText(((ClassVideoBean) videoInfo).getTitle());
            teacherView.setText(((ClassVideoBean) videoInfo).getLecturer_name() + "   " + FormatUtils.formatDateMillis(((ClassVideoBean) videoInfo).getPublish_date(), "yyyy年MM月dd日"));
        }
    }


    /**
     * Marks whichever bean is current, so picking that list item again later still shows it as
     * collected; before any tap, the initial videoBean is marked.
     */
    public void markCollected() {
        if (selectedVideo != null) {
            selectedVideo.setIs_collect(1);
        } else {
            videoBean.setIs_collect(1);
        }
        setCollectState(false);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleType was read from the intent during onCreate, and when it is absent the app name
        // is shown.
        if(titleType!=null){
            titleText.setText(titleType);
        }else{
            titleText.setText(getResources().getString(R.string.app_name));
        }

    }

    /**
     * 最小化视频到浮窗
     */
    public void minimizeToFloatingWindow() {
        // Just closes when a floating window already runs or no video has loaded yet.
        if (FloatingWindowService.isRunning || TextUtils.isEmpty(videoUrl) || videoBean == null) {
            finish();
            return;
        }

        try {
            // From Android 6 on, drawing over other apps needs user permission. Without it, a
            // dialog offers the system settings page (request code 2) or closes the screen on
            // cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ActivityNavigator.showTwoButtonDialog(this, "提示",
                            "当前没有浮窗权限，是否开启",
                            "去开启", "取消", (dialog, which) -> {
                                startActivityForResult(new Intent(
                                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getPackageName())),
                                        2);
                            }, (dialog, which) -> {
                                finish();
                            });
                } else {
                    Intent floatingIntent = new Intent(this, FloatingWindowService.class);

                    // 设置Intent数据
                    floatingIntent.putExtra("video_url", videoUrl);
                    // Captures the playback position so the floating window can continue from
                    // there; without a player instance, the launch position is passed on
                    // unchanged.
                    AliVcMediaPlayer current = aliPlayer.getmPlayer();
                    if (current != null) {
                        startTime = current.getCurrentPosition();
                    }
                    floatingIntent.putExtra("video_start_time", startTime);
                    floatingIntent.putExtra("video_id", goldteachId);
                    floatingIntent.putExtra("video_type", 1);
                    // The title is the type_title of the picked list item, or of the initial video
                    // if none was picked.
                    floatingIntent.putExtra("video_title", selectedVideo == null ? videoBean.getType_title() : selectedVideo.getType_title());

                    // 启动服务
                    startService(floatingIntent);

                    // 关闭当前Activity
                    finish();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Below Android 6 no overlay permission is checked, and the same extras are sent.
                Intent floatingIntent = new Intent(this, FloatingWindowService.class);

                // 设置Intent数据
                floatingIntent.putExtra("video_url", videoUrl);
                AliVcMediaPlayer current = aliPlayer.getmPlayer();
                if (current != null) {
                    startTime = current.getCurrentPosition();
                }
                floatingIntent.putExtra("video_start_time", startTime);
                floatingIntent.putExtra("video_id", goldteachId);
                floatingIntent.putExtra("video_type", 1);
                floatingIntent.putExtra("video_title", selectedVideo == null ? videoBean.getType_title() : selectedVideo.getType_title());

                // 启动服务
                startService(floatingIntent);
                // 关闭当前Activity
                finish();
            }
        } catch (Exception e) {
            // Any exception while preparing the handoff simply closes the screen.
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Back always goes through the floating-window handoff rather than a plain finish.
        minimizeToFloatingWindow();
    }

}
