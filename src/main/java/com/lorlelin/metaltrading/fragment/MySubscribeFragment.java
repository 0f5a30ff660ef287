/*
 * Lists the user's teacher subscriptions in a pull-to-refresh list and routes taps to teacher
 * details, the teacher catalogue or a live session. getSubscription wraps each subscription as a
 * type-0 row and adds a type-1 "more" placeholder when there are fewer than two rows. Changing a
 * teacher works in two steps: the tapped subscription is stored in mSelectedSubscription and the
 * change dialog is shown, then a TAG_CHANGE_TEACHER event handled in onGetEvent opens the detail
 * page with both ids. The fragment also reloads on "tag_login_success" events.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.MoreTeacherActivity;
import com.lorlelin.metaltrading.activity.TeacherDetailActivity;
import com.lorlelin.metaltrading.adapter.SubscribeAdapter;
import com.lorlelin.metaltrading.dialog.ChangeTeacherDlgFragment;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.MultiWrapper;
import com.lorlelin.metaltrading.entity.Subscription;
import com.lorlelin.metaltrading.entity.Teacher;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.LiveHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_my_subscribe)
public class MySubscribeFragment extends BaseFragment {
    /**
     * Event tag that onGetEvent handles by opening a teacher in change mode for
     * mSelectedSubscription.
     */
    public static final String TAG_CHANGE_TEACHER = "tag_change_teacher";
    /**
     * Event tag used both as the request target for the teacher catalogue and in onGetEvent to
     * open a teacher plainly.
     */
    public static final String TAG_DISPLAY_TEACHER = "tag_display_teacher";

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.lst_sub)
    private RecyclerView mLstSub;
    private SubscribeAdapter mSubAdapter;
    private ChangeTeacherDlgFragment mChangeTeacherDlg;
    /**
     * Set just before the change dialog is shown and read when the TAG_CHANGE_TEACHER event
     * arrives.
     */
    private Subscription mSelectedSubscription;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // EventBus throws when an already registered subscriber registers again, so a repeated
        // onCreateView would fail without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstSub.setLayoutManager(layoutManager);
        mSubAdapter = new SubscribeAdapter(null);
        mLstSub.setAdapter(mSubAdapter);
    }

    protected void initData() {
        initEvent();

        mChangeTeacherDlg = new ChangeTeacherDlgFragment();
        getSubscription();
    }

    private void initEvent() {
        // Pulling to refresh re-runs the same request; every callback below clears the spinner.
        mSwipeLayout.setOnRefreshListener(this::getSubscription);
        mSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiWrapper<Subscription> item = (MultiWrapper<Subscription>) mSubAdapter.getItem(position);
            if (item.getItemType() == 1) {

            }
        });
        mSubAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Subscription subscription = ((MultiWrapper<Subscription>) mSubAdapter.getItem(position)).data;
            switch (view.getId()) {
                case R.id.btn_ygz:
                    // The selection has to be stored before the dialog opens, because the later
                    // change event reads it.
                    mSelectedSubscription = subscription;
                    mChangeTeacherDlg.show(getChildFragmentManager(), "change_teacher");
                    break;
                case R.id.iv_avatar:
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_teacher_id", mSubAdapter.getData().get(position).data.id);
                    m.startActivity(TeacherDetailActivity.class, bundle);
                    break;
                case R.id.iv_pic:
                    MultiWrapper<Subscription> item = (MultiWrapper<Subscription>) mSubAdapter.getItem(position);
                    // Type 1 is the placeholder row, which opens the catalogue; type 0 is a real
                    // subscription, which joins its live session.
                    if (item.getItemType() == 1) {
                        Bundle bundleMore = new Bundle();
                        bundleMore.putString("extra_request_target", TAG_DISPLAY_TEACHER);
                        m.startActivity(MoreTeacherActivity.class, bundleMore);
                    } else if (item.getItemType() == 0) {
                        Subscription sub = item.data;
                        LiveHelper.newInstance(m).joinLive(sub.proType, sub.proId, sub.ptitle);
                    }
                    break;
                case R.id.ll_more:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("extra_request_target", TAG_DISPLAY_TEACHER);
                    m.startActivity(MoreTeacherActivity.class, bundle1);
                    break;
                default:
                    break;
            }
        });
    }

    private void getSubscription() {
        Call<CommonResult<List<Subscription>>> call = m.mMarketService.getSubscriptionList();
        call.enqueue(new CommonResultCallback<List<Subscription>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<Subscription>>> call, CommonResult<List<Subscription>> resp, List<Subscription> response) {
                super.onSuccessResponse(call, resp, response);
                // The spinner is stopped on each path, including failures, so it never stays on.
                mSwipeLayout.setRefreshing(false);
                List<MultiWrapper<Subscription>> data = new ArrayList<>();
                for (Subscription sub : response) {
                    data.add(new MultiWrapper<>(0, sub));
                }
                // Worked example: zero subscriptions give [placeholder], one gives [sub,
                // placeholder] and two or more give only the subscriptions.
                if (data.size() < 2) {
                    data.add(new MultiWrapper<>(1, null));
                }
                mSubAdapter.setNewData(data);
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<Subscription>>> response, String msg) {
                super.onFailResponse(response, msg);
                mSwipeLayout.setRefreshing(false);
                // A failed response replaces the list with just the placeholder, so the user can
                // still reach the catalogue.
                List<MultiWrapper<Subscription>> data = new ArrayList<>();
                data.add(new MultiWrapper<>(1, null));
                mSubAdapter.setNewData(data);
            }

            @Override
            public void onFailure(Call<CommonResult<List<Subscription>>> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure or expired token only stops the spinner, and the old rows
                // stay.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<Subscription>>> response) {
                super.onTokenOvertime(response);
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        if (EventWrapper.isMatch(event, "tag_login_success")) {
            getSubscription();
        } else if (EventWrapper.isMatch(event, TAG_CHANGE_TEACHER)) {
            // The event data is cast to Teacher; its id is passed together with the stored
            // subscription id as the one being replaced.
            Teacher teacher = (Teacher) event.data;
            Bundle bundle = new Bundle();
            bundle.putString("extra_teacher_id", teacher.id);
            bundle.putString("extra_change_teacher_id", mSelectedSubscription.id);
            m.startActivity(TeacherDetailActivity.class, bundle);
        } else if (EventWrapper.isMatch(event, TAG_DISPLAY_TEACHER)) {
            // A display event opens the teacher without a change id.
            Teacher teacher = (Teacher) event.data;
            Bundle bundle = new Bundle();
            bundle.putString("extra_teacher_id", teacher.id);
            m.startActivity(TeacherDetailActivity.class, bundle);
        }
    }
}
