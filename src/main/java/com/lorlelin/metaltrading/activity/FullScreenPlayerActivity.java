/*
 * Plays a single video full screen in an AliPlayer, taking the URL from the EXTRA_VDO_URL intent
 * extra. The URL is handed to the player only inside its prepared callback. Back from the player
 * closes the activity, and each activity lifecycle step is forwarded to the player after the
 * superclass call.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.alivc.player.AliVcMediaPlayer;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.widget.aliplayer.AliPlayer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_full_screen_player)
public class FullScreenPlayerActivity extends BaseActivity {
  /**
   * The launching intent puts the video URL under this key. If the extra is missing, prepare
   * receives null.
   */
  public static final String EXTRA_VDO_URL = "extra_vdo_url";

  @ViewInject(R.id.aliplayer)
  private AliPlayer mAliplayer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so the window is switched to full screen before the base class's
    // setup runs.
    ScreenUtils.setFullScreen(this);
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initView() {
    mAliplayer.setBasicListener(new AliPlayer.BasicPlayerListener() {
      @Override
      public void onPlayerPrepared(AliVcMediaPlayer player) {
        // The full-screen button is hidden because this screen is already full screen. The URL is
        // read and passed to prepare only here, so loading starts once the player reports it is
        // prepared.
        mAliplayer.hideFullScreenButton();
        String vdoUrl = getIntent().getStringExtra(EXTRA_VDO_URL);
        mAliplayer.prepare(vdoUrl);
      }

      @Override
      public void onSetFullScreen(boolean isCurrentFull) {

      }

      @Override
      public boolean onBackClick(boolean isFullScreen) {
        // Back always closes the screen, whether or not the player thinks it is in full screen.
        finish();
        return false;
      }
    });
  }

  private void initData() {
  }

  @Override
  protected void onResume() {
    super.onResume();
    mAliplayer.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mAliplayer.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mAliplayer.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mAliplayer.onDestroy();
  }
}
