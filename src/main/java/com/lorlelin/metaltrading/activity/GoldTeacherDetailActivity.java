/*
 * Shows a teacher's video course: a title, a brief and a list of videos, with a selected video
 * played in an AliPlayer. Course data comes from JSON in EXTRA_TEACHER_INFO, or, when that extra
 * is empty, from mTeacherService using the tid in EXTRA_TID; both paths end in setupView. A video
 * with an empty videoUrl first has its URL fetched by gtId, which is stored on the list item and
 * then played. The bar cover follows the player's full-screen state, and the back key is offered
 * to the player first.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alivc.player.AliVcMediaPlayer;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.GoldVdoAdapter;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.aliplayer.AliPlayer;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_gold_teacher_older)
public class GoldTeacherDetailActivity extends BaseActivity {

  /**
   * Holds the course as a JSON string. When present, it avoids the network fetch.
   */
  public static final String EXTRA_TEACHER_INFO = "extra_teacher_info";
  public static final String EXTRA_TID = "extra_tid";

  @ViewInject(R.id.aliplayer)
  private AliPlayer mAliPlayer;
  @ViewInject(R.id.lst_vdo)
  private RecyclerView mLstVdo;
  @ViewInject(R.id.bar_cover)
  private View mBarCover;

  /**
   * The course id from the intent, used only as the tid parameter of getGoldDetail.
   */
  private String mTId;
  private GoldVdoAdapter mVdoAdapter;
  /**
   * Set either from the JSON extra or from the server response, and read by setupView. It must
   * therefore be assigned before setupView runs.
   */
  private GoldTeachInfo mGoldTeachInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mManager.mContext);
    mLstVdo.setLayoutManager(layoutManager);
    // The list does not take part in nested scrolling, so scrolling is left to its parent.
    mLstVdo.setNestedScrollingEnabled(false);
    mVdoAdapter = new GoldVdoAdapter(null);
    mLstVdo.setAdapter(mVdoAdapter);
  }

  private void initData() {
    // Listeners are registered before any data is loaded. With the JSON extra, setupView fills the
    // list synchronously just below.
    initEvent();
    // mTId must be read before the empty-extra branch, because getGoldDetail sends it.
    mTId = getIntent().getStringExtra(EXTRA_TID);
    String teacherInfoJson = getIntent().getStringExtra(EXTRA_TEACHER_INFO);
    // An empty or missing JSON extra falls back to fetching the course by mTId.
    if (TextUtils.isEmpty(teacherInfoJson)) {
      getGoldDetail();
    } else {
      mGoldTeachInfo = GsonUtil.gson.fromJson(teacherInfoJson, GoldTeachInfo.class);
      setupView();
    }
  }

  private void initEvent() {
    mAliPlayer.setBasicListener(new AliPlayer.BasicPlayerListener() {
      @Override
      public void onPlayerPrepared(AliVcMediaPlayer player) {

      }

      @Override
      public void onSetFullScreen(boolean isCurrentFull) {
        // The cover is hidden while the player is full screen and shown again when it leaves full
        // screen.
        if (isCurrentFull) {
          mBarCover.setVisibility(View.GONE);
        } else {
          mBarCover.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public boolean onBackClick(boolean isFullScreen) {
        // The activity closes only when the player is not full screen; in full screen nothing here
        // closes it.
        if (!isFullScreen) {
          finish();
        }

        return false;
      }
    });

    // Each time this listener is called and the list is non-empty, the first video (index 0) is
    // played. Its URL is fetched first if it has none.
    mAliPlayer.setStateChangeListener(player -> {
      if (mVdoAdapter.getData().size() > 0) {
        GoldTeachInfo.GoldVdo vdo = mVdoAdapter.getItem(0);
        if (TextUtils.isEmpty(vdo.videoUrl)) {
          getVdoPath(vdo);
        } else {
          playVdo(vdo.videoUrl);
        }
      }
    });

    // A tapped video plays directly if its URL is known; otherwise the URL is fetched and played
    // once it arrives.
    mVdoAdapter.setOnItemClickListener((adapter, view, position) -> {
      GoldTeachInfo.GoldVdo vdo = mVdoAdapter.getItem(position);
      if (TextUtils.isEmpty(vdo.videoUrl)) {
        getVdoPath(vdo);
      } else {
        playVdo(vdo.videoUrl);
      }
    });

  }

  private void getGoldDetail() {
    Map<String, Object> paramsMap = new HashMap<>();
    // The request body is the JSON object with the single key tid.
    paramsMap.put("tid", mTId);
    Call<CommonResult<GoldTeachInfo>> call = mManager.mTeacherService
        .getGoldDetail(GsonUtil.gson.toJson(paramsMap));
    call.enqueue(new CommonResultCallback<GoldTeachInfo>() {
      @Override
      public void onSuccessResponse(Call<CommonResult<GoldTeachInfo>> call,
                                       CommonResult<GoldTeachInfo> commonresp,
                                       GoldTeachInfo response) {
        super.onSuccessResponse(call, commonresp, response);
        // The view is filled only on success. The failure callbacks below just delegate to the
        // base class, so the screen stays empty on failure.
        mGoldTeachInfo = response;
        setupView();
      }

      @Override
      public void onFailResponse(Response<CommonResult<GoldTeachInfo>> response, String msg) {
        super.onFailResponse(response, msg);
      }

      @Override
      public void onFailure(Call<CommonResult<GoldTeachInfo>> call, Throwable t) {
        super.onFailure(call, t);
      }

      @Override
      public void onTokenOvertime(Response<CommonResult<GoldTeachInfo>> response) {
        super.onTokenOvertime(response);
      }
    });
  }

  private void getVdoPath(GoldTeachInfo.GoldVdo goldVdo) {
    Map<String, Object> paramsMap = new HashMap<>();
    // The video is looked up by its gtId, and the response supplies the playable videoUrl.
    paramsMap.put("gtId", goldVdo.gtId);
    Call<CommonResult<GoldTeachInfo.GoldVdo>> call = mManager.mTeacherService
        .getGoldVdoPath(GsonUtil.gson.toJson(paramsMap));
    call.enqueue(new CommonResultCallback<GoldTeachInfo.GoldVdo>() {
      @Override
      public void onSuccessResponse(Call<CommonResult<GoldTeachInfo.GoldVdo>> call,
                                       CommonResult<GoldTeachInfo.GoldVdo> commonresp,
                                       GoldTeachInfo.GoldVdo response) {
        super.onSuccessResponse(call, commonresp, response);
        // The URL is written onto the item object taken from the adapter, so later taps or
        // state-change calls play it without another request.
        goldVdo.videoUrl = response.videoUrl;
        playVdo(goldVdo.videoUrl);
      }

      @Override
      public void onFailResponse(Response<CommonResult<GoldTeachInfo.GoldVdo>> response, String msg) {
        super.onFailResponse(response, msg);
      }

      @Override
      public void onFailure(Call<CommonResult<GoldTeachInfo.GoldVdo>> call, Throwable t) {
        super.onFailure(call, t);
      }

      @Override
      public void onTokenOvertime(Response<CommonResult<GoldTeachInfo.GoldVdo>> response) {
        super.onTokenOvertime(response);
      }
    });
  }

  private void playVdo(String url) {
    mAliPlayer.prepare(url);
  }

  private void setupView() {
    // The video list replaces the adapter's data, and the title and brief are written into their
    // text views.
    mVdoAdapter.setNewData(mGoldTeachInfo.list);
    setText(R.id.tv_title, mGoldTeachInfo.title);
    setText(R.id.tv_brief, mGoldTeachInfo.brief);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back press (repeat count 0) is offered to the player. If the player's
    // onBackClick returns true, the key is consumed; otherwise default key handling applies.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (mAliPlayer.onBackClick()) {
        return true;
      } else {
        return super.onKeyDown(keyCode, event);
      }
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Each lifecycle step is forwarded to the player after the superclass call, in the same
    // pattern as onResume, onStop and onDestroy below.
    mAliPlayer.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mAliPlayer.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mAliPlayer.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mAliPlayer.onDestroy();
  }

}
