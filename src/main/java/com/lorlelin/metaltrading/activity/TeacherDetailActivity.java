/*
 * Shows one lecturer's profile page. The lecturer id from the launching Intent drives three
 * separate Retrofit requests: details, history videos and comments. Their callbacks fill the
 * header, the history list and the comment list, in whatever order they complete. The operate
 * button either subscribes or, when a change-from id was passed, swaps that lecturer for this one.
 * A subscribe reply carrying plans opens TeacherRechargeActivity for a result, and an OK result
 * reloads the details so the button reflects the subscription. mTeacher stays null until the
 * details reply arrives, so the operate button and history-item clicks do nothing before then.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HistoryVideoAdapter;
import com.lorlelin.metaltrading.adapter.TeacherCommentAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;
import com.lorlelin.metaltrading.entity.SubscribeResp;
import com.lorlelin.metaltrading.entity.Teacher;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.entity.TeacherVideo;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.LiveHelper;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_teacher_detail)
public class TeacherDetailActivity extends BaseActivity {

    /**
     * Intent key for the lecturer shown here. Its value is sent as lecturerId in the detail,
     * subscribe, history and comment requests, and as lecturerId2 when changing lecturers.
     */
    public static final String EXTRA_TEACHER_ID = "extra_teacher_id";
    /**
     * Optional Intent key. When its value is non-empty, the operate button calls changeTeacher
     * instead of subscribe, and this id is sent as lecturerId1.
     */
    public static final String EXTRA_CHANGE_TEACHER_ID = "extra_change_teacher_id";
    public static final int REQUEST_PAY = 0;
    /**
     * Header container whose background is replaced by a blurred copy of the avatar once the
     * avatar image loads.
     */
    @ViewInject(R.id.ll_top)
    private LinearLayout mLlTop;
    @ViewInject(R.id.iv_avatar)
    private ImageView mIvAvatar;
    /**
     * Highlight-clip block. It is visible only when the lecturer has a videotitle, and its play
     * area (ll_play_jcpd) triggers getVdoUrl.
     */
    @ViewInject(R.id.ll_jcpd)
    private LinearLayout mLlClip;
    @ViewInject(R.id.iv_clip_img)
    private ImageView mIvClip;
    @ViewInject(R.id.lst_history)
    private RecyclerView mLstHistory;
    @ViewInject(R.id.lst_comment)
    private RecyclerView mLstComment;

    /**
     * Backs the history list. getTeacHisVideo fills it, and its item clicks start playback.
     */
    private HistoryVideoAdapter mVdoAdapter;
    private TeacherCommentAdapter mCommentAdapter;

    /**
     * setupView appends the lecturer's lecturerHighlight entry here, as a one-item list, each time
     * it runs.
     */
    private HistoryVideoAdapter mClipAdapter;
    /**
     * Null until the details request succeeds, and replaced on every reload of the details.
     */
    private Teacher mTeacher;
    private String mTeacherId;
    private String mChangeTeacherId;
    /**
     * The list last returned by the history request. The item click handler reads the cover image
     * from it by adapter position.
     */
    private List<TeacherVideo> mTeacherVideoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initData and initEvent, because it creates the adapters that
        // the listeners and request callbacks use.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mClipAdapter = new HistoryVideoAdapter(null);
        LinearLayoutManager hisLayoutManager = new LinearLayoutManager(m.mContext);
        mLstHistory.setLayoutManager(hisLayoutManager);
        // Turns off nested scrolling so the list does not scroll separately from its parent. Also
        // stops the list from taking focus on touch. The comment list below gets the same
        // settings.
        mLstHistory.setNestedScrollingEnabled(false);
        mLstHistory.setFocusableInTouchMode(false);
        mVdoAdapter = new HistoryVideoAdapter(null);
        // Adapters start with no data and are filled by the request callbacks.
        mLstHistory.setAdapter(mVdoAdapter);

        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(m.mContext);
        mLstComment.setLayoutManager(commentLayoutManager);
        mLstComment.setNestedScrollingEnabled(false);
        mLstComment.setFocusableInTouchMode(false);
        mCommentAdapter = new TeacherCommentAdapter(null);
        mLstComment.setAdapter(mCommentAdapter);
    }

    private void initData() {
        // Both extras are read before any request is made, because every request sends mTeacherId.
        // A missing extra leaves the field null.
        mChangeTeacherId = getIntent().getStringExtra(EXTRA_CHANGE_TEACHER_ID);
        mTeacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        initEvent();
        // The three requests are enqueued together and may complete in any order. Each callback
        // writes only its own field or list.
        getTeacherDetail();
        getTeacHisVideo();
        getOneTeachComment();
    }

    /**
     * xUtils binds these four view ids to this method.
     */
    @Event({R.id.tv_operate, R.id.ll_play_jcpd, R.id.tv_history_more, R.id.tv_more})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operate:
                // Acts only when checkLogin(true) returns true, the details have loaded, and
                // ifSubscibe is not 1. The value 1 is the same case in which setupView labels the
                // button as subscribed.
                if (m.checkLogin(true) && mTeacher != null && mTeacher.ifSubscibe != 1) {
                    // An empty change-from id means a plain subscription. Otherwise this lecturer
                    // replaces mChangeTeacherId.
                    if (TextUtils.isEmpty(mChangeTeacherId)) {
                        subscribe();
                    } else {
                        changeTeacher();
                    }
                }
                break;
            case R.id.ll_play_jcpd:
                getVdoUrl();
                break;
            case R.id.tv_history_more:
                Bundle bundle = new Bundle();

                // Passes the whole lecturer as JSON. If the details have not loaded yet, Gson
                // writes the text null.
                bundle.putString("extra_teacher_info", GsonUtil.gson.toJson(mTeacher));
                m.startActivity(HistoryVideoActivity.class, bundle);
                break;
            case R.id.tv_more:
                Bundle mBundle = new Bundle();

                // The comment page gets only the id, so this click works before the details
                // arrive.
                mBundle.putString("one_teacher_comment_id", mTeacherId);
                m.startActivity(OneTeacherCommentActivity.class, mBundle);
                break;
        }
    }

    private void initEvent() {
        // Opens the tapped history video with the lecturer's title and brief, so it needs
        // mTeacher. The cover image is taken from mTeacherVideoList at the same position.
        mVdoAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherVideo teacherVdo = mVdoAdapter.getItem(position);
            if (mTeacher != null) {
                LiveHelper.newInstance(m).watchHistoryVdos(teacherVdo.id, mTeacher.title, mTeacher.brief, mTeacherVideoList.get(position).mainPic);
            }
        });
    }

    /**
     * 获取讲师详情
     */
    private void getTeacherDetail() {
        // The request body is the JSON object {"lecturerId": id}, built as a map and serialized
        // with Gson. The other requests build their bodies the same way.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lecturerId", mTeacherId);
        Call<CommonResult<Teacher>> call = m.mTeacherService.getTeacherDetail(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<Teacher>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<Teacher>> call, CommonResult<Teacher> resp, Teacher response) {
                super.onSuccessResponse(call, resp, response);
                // setupView runs after every successful details reply, including the reloads after
                // subscribing or paying.
                mTeacher = response;
                setupView();
            }

            @Override
            public void onFailResponse(Response<CommonResult<Teacher>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<Teacher>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The suppression covers setBackgroundDrawable, used below on API levels under 16.
     */
    @SuppressWarnings("deprecation")
    private void setupView() {
        if (mTeacher != null) {
            // A present highlight clip is wrapped in a one-item list and appended to mClipAdapter.
            if (mTeacher.lecturerHighlight != null) {
                List<TeacherVideo> clipsData = new ArrayList<>();
                clipsData.add(mTeacher.lecturerHighlight);
                mClipAdapter.addData(clipsData);
            }
            // Both listener methods return false, so Glide still puts the image into mIvAvatar
            // itself. The listener only adds the header background.
            m.mImgHelper.showImg(BaseData.getPicUrl(mTeacher.pic), mIvAvatar, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Blurs the loaded avatar with ImageUtils.fastBlur, scale 0.9 and radius 25,
                    // and uses the result as the header background.
                    Bitmap bitmap =
                            ImageUtils.fastBlur(ConvertUtils.drawable2Bitmap(resource), (float) 0.9, 25);
                    // setBackground exists only from API 16. Older devices use the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        mLlTop.setBackground(ConvertUtils.bitmap2Drawable(bitmap));
                    } else {
                        mLlTop.setBackgroundDrawable(ConvertUtils.bitmap2Drawable(bitmap));
                    }

                    return false;
                }
            });
            // The clip block is shown only when videotitle is non-empty, with its cover taken from
            // mainPic. Otherwise the block is removed from layout.
            if (!TextUtils.isEmpty(mTeacher.videotitle)) {
                mLlClip.setVisibility(View.VISIBLE);
                m.mImgHelper.showImg(BaseData.getPicUrl(mTeacher.mainPic), mIvClip);
                setText(R.id.tv_jcpd_title, mTeacher.videotitle);
            } else {
                mLlClip.setVisibility(View.GONE);
            }
            setText(R.id.tv_name, mTeacher.name);
            setText(R.id.tv_brief, mTeacher.title);

            setText(R.id.tv_last_week_earn, mTeacher.lastWeekEarn);
            setText(R.id.tv_current_week_earn, mTeacher.currWeekEarn);
            setText(R.id.tv_sub_num, mTeacher.subNum);
            setText(R.id.tv_title, mTeacher.brief);
            // Button label: 已订阅 (subscribed) when ifSubscibe is 1. Otherwise 订阅 (subscribe)
            // without a change-from id, or 更换 (change) with one. This mirrors the branch onClick
            // takes.
            if (mTeacher.ifSubscibe == 1) {
                setText(R.id.tv_operate, "已订阅");
            } else if (TextUtils.isEmpty(mChangeTeacherId)) {
                setText(R.id.tv_operate, "订阅");
            } else {
                setText(R.id.tv_operate, "更换");
            }
        }
    }

    /**
     * Asks the server to subscribe to this lecturer. The reply decides whether payment is needed.
     */
    private void subscribe() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lecturerId", mTeacherId);
        Call<CommonResult<SubscribeResp>> call = m.mTeacherService.subscribeTeacher(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<SubscribeResp>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<SubscribeResp>> call, SubscribeResp response) {
                super.onSuccessResponse(call, response);
                // A reply with a non-empty plan list means payment is required, so the recharge
                // screen opens with the reply as JSON. A null or empty list counts as an immediate
                // subscription: the page shows 订阅成功 and reloads the details.
                if (response != null && response.list != null && response.list.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TeacherRechargeActivity.EXTRA_SUBSCRIBE_INFO, GsonUtil.gson.toJson(response));
                    Intent intent = new Intent(TeacherDetailActivity.this.m.mContext, TeacherRechargeActivity.class);
                    intent.putExtras(bundle);
                    // Started for result with TeacherRechargeActivity.REQUEST_PAY, so
                    // onActivityResult can reload the details after payment.
                    TeacherDetailActivity.this.startActivityForResult(intent, TeacherRechargeActivity.REQUEST_PAY);
                } else {
                    m.showToast("订阅成功");
                    getTeacherDetail();
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<SubscribeResp>> response, String msg) {
                super.onFailResponse(response, msg);
                // Shows the server's failure message.
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<SubscribeResp>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void changeTeacher() {
        Map<String, String> params = new HashMap<>();
        // lecturerId1 carries the change-from id and lecturerId2 this page's lecturer.
        params.put("lecturerId1", mChangeTeacherId);
        params.put("lecturerId2", mTeacherId);
        Call<CommonResult<String>> call = m.mTeacherService.changeTeacher(GsonUtil.gson.toJson(params));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                // Even on the success path, only code 200 counts. It shows 更换成功 and closes the
                // page; any other code shows the server msg and leaves the page open.
                if (resp.code == 200) {
                    m.showToast("更换成功！");
                    finish();
                } else {
                    m.showToast(resp.msg);
                }
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<String>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void getTeacHisVideo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lecturerId", mTeacherId);
        // The same 1 and 5 arguments are passed to the comment request. The full list is reached
        // through tv_history_more.
        Call<CommonResult<List<TeacherVideo>>> call = m.mTeacherService.getHistoryVdos(GsonUtil.gson.toJson(paramsMap), 1, 5);
        call.enqueue(new CommonResultCallback<List<TeacherVideo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherVideo>>> call, CommonResult<List<TeacherVideo>> resp, List<TeacherVideo> response) {
                super.onSuccessResponse(call, resp, response);
                // Replaces the adapter contents. The field keeps the reply list for the item click
                // handler's cover lookup.
                mVdoAdapter.setNewData(response);
                mTeacherVideoList = response;
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TeacherVideo>>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<TeacherVideo>>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<List<TeacherVideo>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void getOneTeachComment() {
        Map<String, String> params = new HashMap<>();
        params.put("lecturerId", mTeacherId);
        Call<CommonResult<List<TeacherComment>>> call = m.mTeacherService.getOneTeaComment(GsonUtil.gson.toJson(params), 1, 5);
        call.enqueue(new CommonResultCallback<List<TeacherComment>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherComment>>> call, CommonResult<List<TeacherComment>> resp, List<TeacherComment> response) {
                super.onSuccessResponse(call, resp, response);
                // Only this three-argument success callback fills the comment list. The
                // two-argument override below just delegates.
                mCommentAdapter.setNewData(response);
            }

            @Override
            public void onSuccessResponse(Call<CommonResult<List<TeacherComment>>> call, List<TeacherComment> response) {
                super.onSuccessResponse(call, response);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<TeacherComment>>> response, String msg) {
                super.onFailResponse(response, msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<TeacherComment>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<TeacherComment>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void getVdoUrl() {
        if (mTeacher != null) {

        }
        // The body is {"vid": ...} once details are loaded. Otherwise the map stays empty and Gson
        // writes {}.
        Map<String, Object> parmasMap = new HashMap<>();
        if (mTeacher != null) {
            parmasMap.put("vid", mTeacher.vid);
        }
        Call<CommonResult<GoldTeachInfo.GoldVdo>> call = m.mTeacherService.getClipUrl(GsonUtil.gson.toJson(parmasMap));
        call.enqueue(new CommonResultCallback<GoldTeachInfo.GoldVdo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<GoldTeachInfo.GoldVdo>> call, CommonResult<GoldTeachInfo.GoldVdo> resp, GoldTeachInfo.GoldVdo response) {
                super.onSuccessResponse(call, resp, response);
                Bundle bundle = new Bundle();
                // The returned videoUrl is passed to the full-screen player as extra_vdo_url.
                bundle.putString("extra_vdo_url", response.videoUrl);
                m.startActivity(FullScreenPlayerActivity.class, bundle);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code used in subscribe(). The recharge screen returns RESULT_OK only after a
        // successful payment, so the details reload to show the subscribed state.
        if (requestCode == TeacherRechargeActivity.REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            m.showToast("订阅成功");
            getTeacherDetail();
        }
    }
}
