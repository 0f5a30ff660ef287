/*
 * Shows the video list for one investment-college category. onCreate sets the title, binds the
 * header views and turns off paging. initData then reads the category id, brief and cover URL from
 * the intent, fills the header with them and asks VideoListPresenter for the list, and a
 * pull-to-refresh repeats that same request. Tapping a video opens the player when the user is
 * logged in and the registration screen otherwise.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ClassVideoAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.VideoListPresenter;
import com.lorlelin.metaltrading.bean.ClassVideoBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.ClassVideoListView;

import java.util.ArrayList;
import java.util.List;

public class InvestmentCollegeDetialActivity extends BaseListMvpActivity implements ClassVideoListView {

    private LinearLayoutManager layoutManager;


    private ClassVideoAdapter videoAdapter;

    /**
     * The same list is given to the adapter and returned by createDataList, so the base class and
     * the adapter share one data source.
     */
    List<ClassVideoBean> videos = new ArrayList<>();
    private ImageView headImage;
    private TextView headTitle;
    private String collegeId;
    private String brief;
    private String videoCover;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投资学院");
        initViews();
        initData();
    }

    private void initViews() {
        headImage = ViewUtils2.findView(this, R.id.iv_head_college);
        headTitle = ViewUtils2.findView(this, R.id.tv_head_title);
        // Load-more is disabled, so the full list comes from each loadVideoList call with no
        // paging.
        recyclerView.setLoadingMoreEnabled(false);

    }

    private void initData() {
        Intent intent = getIntent();
        // Any of these extras may be absent and is then null; collegeId is passed to the presenter
        // as it is.
        collegeId = intent.getStringExtra("ycgoldteach_Type_Id");
        brief=intent.getStringExtra("yc_investment_brief");
        videoCover = intent.getStringExtra("yc_investment_video_type");
        ((VideoListPresenter) presenter).loadVideoList(collegeId);
        headTitle.setText(brief);
        // The cover is loaded only for a non-empty URL, with the default cover image shown while
        // loading and when loading fails.
        if (!TextUtils.isEmpty(videoCover)) {
            Glide.with(this).load(videoCover).error(R.mipmap.radio_default_cover).placeholder(R.mipmap.radio_default_cover).into(headImage);
        }
    }


    @Override
    protected MultiItemTypeAdapter<ClassVideoBean> createAdapter() {
        if (videoAdapter == null) {
            videoAdapter = new ClassVideoAdapter(getContext(), R.layout.adapter_teacher_video_item, videos);
        }
        return videoAdapter;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void showList(List videoBeen) {
        super.showList(videoBeen);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((VideoListPresenter) presenter).loadVideoList(collegeId);
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(v, vh, position);
        // Returns early for a null list or a null entry.
        if (null == videos || videos.get(position) == null) {
            return;
        }
        // Logged-out users are sent to registration; logged-in users get a player intent built
        // from the item's id and title.
        if (!GoldApplication.getInstance().isLoggedIn()) {
            ActivityNavigator.openRegister(getContext());
        } else {
            startActivity(VideoPlayerActivity.newIntent(this,
                    videos.get(position).getGoldteach_id(),
                    videos.get(position).getType_title()));
        }
    }


    @Override
    protected List<ClassVideoBean> createDataList() {
        return videos;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_college;
    }

    public VideoListPresenter newPresenter() {
        return new VideoListPresenter();
    }
}
