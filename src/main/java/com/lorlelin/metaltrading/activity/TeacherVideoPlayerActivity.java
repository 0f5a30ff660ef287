/*
 * Plays a teacher's video loaded by id through the presenter and shows its title, teacher name and
 * date. It also lists the teacher's past videos, and tapping one plays that video instead.
 * onCreate stops any running floating-window service, builds the views, then initData reads the
 * intent extras and asks the presenter to load; the presenter answers through showTeacherPlay,
 * which starts playback at the requested position and fills the list. videoUrl follows whichever
 * video was last chosen, while teacherVideo keeps only the teacher bean. Pressing back hands the
 * current URL and position to FloatingWindowService, asking for overlay permission first on API 23
 * and above.
 */
package com.lorlelin.metaltrading.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.alivc.player.AliVcMediaPlayer;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.presenter.VideoPlayPresenter;
import com.lorlelin.metaltrading.bean.PlayVideoBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherPlayVideoBean;
import com.lorlelin.metaltrading.service.FloatingWindowService;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.video.AliPlayer;
import com.lorlelin.metaltrading.views.PlayVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵金属老师页面 视频播放页
 */
public class TeacherVideoPlayerActivity extends BaseMvpActivity<PlayVideoView, VideoPlayPresenter> implements PlayVideoView {

    // 视频地址
    private String videoUrl;
    // 老师视频
    private TeacherPlayVideoBean teacherVideo;

    /**
     * Player view wrapping an AliVcMediaPlayer; getmPlayer() is null-checked before reading the
     * position in startFloatingWindow.
     */
    private AliPlayer player;

    // 过往历史
    private RecyclerView pastVideoRecycler;
    /**
     * Backing list for pastVideoAdapter, appended to only in showTeacherPlay; click positions
     * index straight into it.
     */
    private List<TeacherPlayVideoBean.PastVideoListBean> pastVideoList = new ArrayList<>();
    private CommonAdapter<TeacherPlayVideoBean.PastVideoListBean> pastVideoAdapter;

    // 老师ID
    private String teacherId;
    // 视频标题类型
    private String titleType;
    private TextView titleView;
    private TextView teacherNameView;
    private TextView timeView;

    /**
     * Intent extra keys shared by newIntent, newIntentAtTime and initData.
     */
    public static final String EXTRA_TITLE_TYPE = "ycgoldteach_title_type";
    public static final String EXTRA_TEACHER_ID = "ycgoldteach_id";
    /**
     * Position read from the "video_start_time" extra (0 when absent); startFloatingWindow
     * overwrites it with the player's current position before passing it on.
     */
    private int startTime;

    public static Intent newIntent(Context context, String id, String type) {
        Intent intent = new Intent(context, TeacherVideoPlayerActivity.class);
        intent.putExtra(EXTRA_TEACHER_ID, id);
        intent.putExtra(EXTRA_TITLE_TYPE, type);
        return intent;
    }

    /**
     * Same as newIntent plus a start position under "video_start_time", the same key the
     * floating-window intent uses.
     */
    public static Intent newIntentAtTime(Context context, String id, String type,int currentTime) {
        Intent intent = new Intent(context, TeacherVideoPlayerActivity.class);
        intent.putExtra("video_start_time",currentTime);
        intent.putExtra(EXTRA_TEACHER_ID, id);
        intent.putExtra(EXTRA_TITLE_TYPE, type);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_teacher_detail);

        // Stops the floating-window playback if it is running, so the video plays only in this
        // screen.
        if(FloatingWindowService.isRunning){
            this.stopService(new Intent(this,FloatingWindowService.class));
        }

        initViews();
        initData();
    }



    private void initViews() {

        View tab = ViewUtils2.findView(this, R.id.view_tab);
        tab.setVisibility(View.GONE);

        timeView = ViewUtils2.findView(this, R.id.video_time);
        pastVideoRecycler = ViewUtils2.findView(this, R.id.lst_vdo);
        player = ViewUtils2.findView(this, R.id.aliplayer);
        titleView = ViewUtils2.findView(this, R.id.tv_video_title);
        teacherNameView = ViewUtils2.findView(this, R.id.tv_teacher_name);
        View tvSc = ViewUtils2.findView(this, R.id.tv_sc);
        tvSc.setVisibility(View.GONE);
        player.setViewVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pastVideoRecycler.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with its parent layout instead of on its
        // own.
        pastVideoRecycler.setNestedScrollingEnabled(false);
        // Past videos are PastVideoListBean rows, drawn in the row layout of the live-class list.
        pastVideoAdapter = new CommonAdapter<TeacherPlayVideoBean.PastVideoListBean>(this, R.layout.adapter_video_play_item, pastVideoList) {
            @Override
            protected void convert(ViewHolder holder, TeacherPlayVideoBean.PastVideoListBean item, int position) {
                holder.setVisible(R.id.tv_countdown, false);
                holder.setVisible(R.id.iv_live_flag, false);
                holder.setImageUrl(R.id.iv_video_cover, item.getPicurl(), R.mipmap.radio_default_cover);
                holder.setText(R.id.tv_video_title, item.getTitle());
                // Only the date part of begintime is shown here, e.g. "2020-01-31", while the
                // header uses the longer Chinese date pattern.
                holder.setText(R.id.tv_time, FormatUtils.formatDateMillis(item.getBegintime(), "yyyy-MM-dd"));
            }
        };
        pastVideoRecycler.setAdapter(pastVideoAdapter);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Listeners are attached before the load request, so the player and list are wired before
        // showTeacherPlay can run.
        setListeners();
        teacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        titleType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);
        startTime = getIntent().getIntExtra("video_start_time",0);
        presenter.loadTeacherPlayVideo(teacherId);
    }

    private void setListeners() {

        player.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(AliVcMediaPlayer mediaPlayer) {
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                if (isFullScreen) {
                    enterFullScreen();
                } else {
                    finishBackgroundActivities();
                }
            }

            @Override
            public boolean onBackIntercepted(boolean isFullScreen) {
                if (!isFullScreen) {
                    finish();
                }
                return false;
            }
        });

        player.setStateChangeListener(new AliPlayer.StateChangeListener() {

            @Override
            public void onPlayClicked(AliVcMediaPlayer mediaPlayer) {
                // The play button replays the current videoUrl; while it is null or empty, playUrl
                // does nothing.
                playUrl(videoUrl);
            }
        });

        pastVideoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null URL ignores the tap entirely. An empty URL passes this check: videoUrl
                // becomes "", playUrl returns early and only the header text changes.
                String newUrl = pastVideoList.get(position).getVideourl();
                if (newUrl != null) {
                    videoUrl = newUrl;
                    playUrl(videoUrl);
                    showVideoInfo(pastVideoList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void playUrl(String url) {
        // Guards every play call against a URL that is missing or not yet loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player.play(url);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Falls back to the app name when no title type extra was given.
        if (titleType != null) {
            toolbarTitle.setText(titleType);
        } else {
            toolbarTitle.setText(getResources().getString(R.string.app_name));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, not auto-repeats, is checked. The player gets the first
        // chance to consume it, for example to leave full screen; otherwise default handling runs,
        // which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (player.handleBackPressed()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused and resumed with the activity; onStop also pauses playback, and
        // onDestroy releases it.
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }





    @Override
    public VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter();
    }

    @Override
    public void showPlayVideo(PlayVideoBean history) {
    }

    @Override
    public void showTeacherPlay(TeacherPlayVideoBean teacherPlayVideo) {
        // Starts the teacher video and then seeks to startTime, e.g. 0 when opened through
        // newIntent, so playback begins at the passed position.
        videoUrl = teacherPlayVideo.getVideourl();
        playUrl(videoUrl);
        player.getmPlayer().seekTo(startTime);
        teacherVideo = teacherPlayVideo;
        showVideoInfo(teacherVideo);
        // Past videos are added to whatever the list already holds and the adapter is refreshed.
        pastVideoList.addAll(teacherPlayVideo.getPast_video_list());
        pastVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPlayResult(Result result) {
    }

    // videoInfo 为当前老师视频或过往视频列表中的一项
    public void showVideoInfo(Object videoInfo) {
        // Any object that is not a TeacherPlayVideoBean is cast to PastVideoListBean. Only the
        // teacher bean replaces teacherVideo, so the id and title sent to the floating window stay
        // the teacher video's.
        if (videoInfo instanceof TeacherPlayVideoBean) {
            teacherVideo = (TeacherPlayVideoBean) videoInfo;
            titleView.setText("视频名: " + teacherVideo.getTitle());
            teacherNameView.setText("老师: " + teacherVideo.getReal_name());
            timeView.setText("时间: " + FormatUtils.formatDateMillis(teacherVideo.getBegintime(), "yyyy年MM月dd日"));
        } else {
            titleView.setText("视频名: " + ((TeacherPlayVideoBean.PastVideoListBean) videoInfo).getTitle());
            teacherNameView.setText("老师: " + ((TeacherPlayVideoBean.PastVideoListBean) videoInfo).getReal_name());
            timeView.setText("时间: " + FormatUtils.formatDateMillis(((TeacherPlayVideoBean.PastVideoListBean) videoInfo).getBegintime(), "yyyy年MM月dd日"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it switches playback to the floating window, and that
        // path decides whether to finish.
        startFloatingWindow();
    }


    /**
     * 切换到悬浮窗播放，没有浮窗权限时提示开启
     */
    public void startFloatingWindow() {

        // When the floating window is already running, nothing happens and the activity stays
        // open.
        if (FloatingWindowService.isRunning) {
            return;
        }

        try {
            // On API 23 and above, the branch is chosen by Settings.canDrawOverlays; the
            // requestPermissions call before it does not wait for an answer.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean flat = ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED;
                if (!flat)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 10);
                boolean flats = Settings.canDrawOverlays(this);
                if (!flats) {
                    // Without overlay permission, the user can open the system overlay settings
                    // for this package (request code 2) or cancel, which closes the screen.
                    ActivityNavigator.showTwoButtonDialog(this, "提示", "当前没有浮窗权限，是否开启", "去开启", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // "android.settings.action.MANAGE_OVERLAY_PERMISSION"
                                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName())), 2);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                } else {
                    Intent intent = new Intent(this, FloatingWindowService.class);
                    AliVcMediaPlayer mPlayer = player.getmPlayer();
                    if (mPlayer != null) {
                        // The current position replaces startTime so the floating window continues
                        // where this screen stopped.
                        startTime = mPlayer.getCurrentPosition();
                    }
                    intent.putExtra("video_url", videoUrl);
                    intent.putExtra("video_start_time", startTime);
                    intent.putExtra("video_id", teacherVideo.getRecordvideoid());
                    intent.putExtra("video_type", 2);
                    intent.putExtra("video_title", teacherVideo.getTitle());
                    startService(intent);
                    finish();
                }

            } else {
                // Below API 23 there is no runtime overlay check; from API 19 to 22 the service
                // starts at once, and below 19 nothing happens.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(this, FloatingWindowService.class);
                    AliVcMediaPlayer mPlayer = player.getmPlayer();
                    if (mPlayer != null) {
                        startTime = mPlayer.getCurrentPosition();
                    }
                    intent.putExtra("video_url", videoUrl);
                    intent.putExtra("video_start_time", startTime);
                    intent.putExtra("video_id", teacherVideo.getRecordvideoid());
                    intent.putExtra("video_type", 2);
                    intent.putExtra("video_title", teacherVideo.getTitle());
                    startService(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            // Any exception closes the screen, e.g. back pressed before showTeacherPlay has set
            // teacherVideo.
            finish();
        }
    }



}
