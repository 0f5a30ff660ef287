/*
 * Shows one teaching video with a horizontal list of past videos, plays whichever one is selected,
 * and lets the user collect it. onCreate binds the views and wires the player and list callbacks.
 * It then asks the GoldTeacherPresenter for the detail of the id passed in the intent.
 * showVideoDetail fills videoUrl, goldteachId, the info labels and pastVideoList. When the player
 * reports ready it plays videoUrl, and picking a past entry swaps videoUrl, goldteachId and
 * classVideo. The collect button sends goldteachId to the presenter, onCollectResult marks the
 * current bean and greys the button, and lifecycle events are passed on to the player.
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
import com.zensavan.goldtrading.adapter.VideoPlayAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.GoldTeacherPresenter;
import com.zensavan.goldtrading.bean.ClassVideoBean;
import com.zensavan.goldtrading.bean.PlayVideoBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.TeacherPlayVideoBean;
import com.zensavan.goldtrading.view.TeacherVideoView2;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.video.AliPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放界面
 */

public class VideoPlayerActivity extends BaseMvpActivity implements TeacherVideoView2 {

    /**
     * Intent extra keys written by newIntent and read back in initData.
     */
    public static final String EXTRA_TEACH_ID = "ycgoldteach_id";
    public static final String EXTRA_TITLE_TYPE = "ycgoldteach_title_type";

    private AliPlayer player;
    private RecyclerView videoRecycler;
    private VideoPlayAdapter videoAdapter;
    private TextView titleView, teacherNameView, timeView, collectView;

    private String teachId;
    private String titleType;//栏目标识
    private String videoUrl;//当前选中的视频rul
    /**
     * Id sent by the collect button; it is taken from the loaded detail and replaced whenever a
     * past video is selected.
     */
    private String goldteachId;
    private PlayVideoBean playVideo;//主视频实体对象
    /**
     * Stays null until a past video is chosen; markCollected uses that to decide which bean to
     * update.
     */
    private ClassVideoBean classVideo;//往期视频实体对象

    private List<ClassVideoBean> pastVideoList = new ArrayList<>();


    /**
     * The presenter built here is a GoldTeacherPresenter, and every cast of presenter in this
     * class depends on that.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * titleType later becomes the toolbar title; when it is null, the app name is shown instead.
     */
    public static Intent newIntent(Context context, String teachId, String titleType) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_TEACH_ID, teachId);
        intent.putExtra(EXTRA_TITLE_TYPE, titleType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_teacher_detail);

        // initViews must run before initData, because initListeners registers on the player and
        // the adapter that initViews finds.
        initViews();
        initData();
    }


    /**
     * 界面初始化
     */
    private void initViews() {
        collectView = ViewUtils.findView(this ,R.id.tv_sc);
        timeView = ViewUtils.findView(this, R.id.video_time);
        videoRecycler = ViewUtils.findView(this, R.id.lst_vdo);
        player = ViewUtils.findView(this, R.id.aliplayer);
        titleView = ViewUtils.findView(this, R.id.tv_video_title);
        teacherNameView = ViewUtils.findView(this, R.id.tv_teacher_name);
        // The player starts hidden.
        player.setViewVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        videoRecycler.setLayoutManager(manager);

        // Nested scrolling is turned off, so the horizontal list does not take part in a parent's
        // nested scrolling.
        videoRecycler.setNestedScrollingEnabled(false);
        videoAdapter = new VideoPlayAdapter(this, R.layout.adapter_video_play_item, pastVideoList);
        videoRecycler.setAdapter(videoAdapter);

        // Collecting always uses the current goldteachId, so it acts on whichever video was shown
        // last.
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GoldTeacherPresenter) presenter).collectVideo(goldteachId);
            }
        });

    }

    /**
     * b is true when the shown video is not yet collected (is_collect 0): the button reads "+收藏",
     * stays clickable and turns blue. False shows "已收藏", disables the button and turns it gray, so
     * a collected video cannot be collected again from it.
     */
    public void setCollectState(boolean b){
        if (b) {
            collectView.setText("+收藏");
            collectView.setEnabled(true);
            collectView.setBackgroundResource(R.drawable.solid_blue_pading_btn_bg);
        } else {
            collectView.setText("已收藏");
            collectView.setEnabled(false);
            collectView.setBackgroundResource(R.drawable.solid_gray_pading_btn_bg);
        }
    }

    private void initData() {
        // Listeners are attached before the detail request is sent, so the player's ready callback
        // is already in place.
        initListeners();
        // Both extras are null if the intent lacks them; onPostCreate falls back to the app name
        // for a null titleType.
        teachId = getIntent().getStringExtra(EXTRA_TEACH_ID);
        titleType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);

        //请求视频数据
        ((GoldTeacherPresenter) presenter).loadVideoDetail(teachId);
    }

    /**
     * 事件处理
     */
    private void initListeners() {
        player.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(AliVcMediaPlayer aliVcMediaPlayer) {
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // Full-screen changes reported by the player switch the activity between its
                // full-screen and normal layouts.
                if (fullScreen) {
                   enterFullScreenLayout();
                } else {
                    exitFullScreenLayout();
                }
            }

            @Override
            public boolean onBackPressed(boolean fullScreen) {
                // Outside full screen a back press closes the activity; in full screen nothing is
                // done here.
                if (!fullScreen) {
                    finish();
                }
                return false;
            }
        });

        // Playback starts only once the player reports ready; if that happens before
        // showVideoDetail has set videoUrl, playVideo receives null and does nothing.
        player.setStateChangeListener(new AliPlayer.StateChangeListener() {
            @Override
            public void onPlayerReady(AliVcMediaPlayer aliVcMediaPlayer) {
                //准备完毕后，直接播放
                playVideo(videoUrl);
            }
        });

        videoAdapter.a(new b_2.a() {
            @Override
            public void a(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // classVideo is assigned from the chosen position before the videoUrl check below,
                // even when no switch follows.
                classVideo = pastVideoList.get(position);
                // A past video is switched to only while videoUrl is non-null, which holds once
                // showVideoDetail has delivered a main video with a url. Its url, id, info labels
                // and collect state then replace the current ones.
                if (videoUrl != null) {
                    videoUrl = classVideo.getVideo_url();
                    goldteachId = pastVideoList.get(position).getGoldteach_id();
                    playVideo(videoUrl);

                    showVideoInfo(pastVideoList.get(position));
                    // is_collect 0 means not collected, which gives true and an active button.
                    setCollectState(pastVideoList.get(position).getIs_collect() == 0 ? true : false);
                }
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

    }

    /**
     * Null or empty urls are ignored, so callers need not check them first.
     */
    private void playVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            player.playUrl(url);
        }
    }


    /**
     * On a first back press (repeat count 0) the player leaves full screen if it is in it, and the
     * event is consumed. Otherwise, or for repeated key events, the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回查找当前是否已经退出全屏
        if (keyCode == KeyEvent.KEYCODE_BACK
                  && event.getRepeatCount() == 0){
               if (player.exitFullScreenIfNeeded()){
                   return true;
              }
        }
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Player hooks: onPause calls the player's onPause, onStop pauses playback, onResume starts
     * playback and onDestroy releases the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
        player.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.releasePlayer();
    }

    public GoldTeacherPresenter newPresenter() {
        return new GoldTeacherPresenter();
    }

    @Override
    public void showTeacherVideo(TeacherPlayVideoBean teacher) {


    }

    @Override
    public void showVideoDetail(PlayVideoBean playVideoBean) {
        // Stores the main video's url and id, shows its info and collect state, then appends its
        // past videos to pastVideoList and refreshes the list.
        videoUrl = playVideoBean.getVideo_url();
        playVideo = playVideoBean;
        setCollectState(playVideo.getIs_collect() == 0 ? true : false);
        goldteachId = playVideoBean.getGoldteach_id();
        showVideoInfo(playVideo);
        pastVideoList.addAll(playVideoBean.getPast_video_list());
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectResult(Result result) {
        // Only a non-null result that reports ok marks the video; a failed call leaves the button
        // clickable.
        if (result != null && result.isOk()){
            markCollected();
        }
    }

    /**
     * 标注收藏状态
     */
    public void markCollected() {
        // classVideo is non-null once any past video has been picked, so from then on the selected
        // past entry is marked; otherwise the main video is.
        if (classVideo != null) {
            classVideo.setIs_collect(1);
        } else {
            playVideo.setIs_collect(1);
        }

        setCollectState(false);

    }

    /**
     * 显示视频的信息
     */
    public void showVideoInfo(Object playVideoBean) {
        // A PlayVideoBean argument also replaces playVideo. Any other argument is cast to
        // ClassVideoBean, so only these two types may be passed.
        if (playVideoBean instanceof PlayVideoBean) {
            playVideo = (PlayVideoBean) playVideoBean;
            titleView.setText("视频名: " + playVideo.getTitle());
            teacherNameView.setText("老师: " + playVideo.getLecturer_name());
            // Publish dates are shown with the year, month and day pattern "yyyy年MM月dd日".
            timeView.setText("时间: " + DateUtils2.formatDate(playVideo.getPublish_date(), "yyyy年MM月dd日"));
        } else {
            titleView.setText("视频名: " + ((ClassVideoBean) playVideoBean).getTitle());
            teacherNameView.setText("老师: " + ((ClassVideoBean) playVideoBean).getLecturer_name());
            timeView.setText("时间: " + DateUtils2.formatDate(((ClassVideoBean) playVideoBean).getPublish_date(), "yyyy年MM月dd日"));
        }

    }

    /**
     * onPostCreate runs after onCreate, so titleType has already been read from the intent by this
     * point.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if ( titleType != null ) {
            toolbarTitle.setText(titleType);
        } else {
            toolbarTitle.setText(getResources().getString(R.string.app_name));
        }
    }
}
