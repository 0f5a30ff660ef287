/*
 * Shows one course category: the intent supplies the type id, a brief text and a cover image URL,
 * ClassVideoPresenter loads that category's videos into the shared videos list, and VideoAdapter
 * displays them. Pull-to-refresh reloads the same type id, loading more is switched off, and
 * tapping a video opens the player only for logged-in users.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.recycler.base.RecyclerAdapter;
import com.bumptech.glide.Glide;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.VideoAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.ClassVideoPresenter;
import com.zensavan.goldtrading.bean.ClassVideoBean;
import com.zensavan.goldtrading.view.ClassVideoView;
import com.zensavan.goldtrading.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 授课详情
 */
public class InvestmentCollegeDetialActivity extends BaseListMvpActivity implements ClassVideoView {

    private ImageView coverImage;
    private TextView titleText;
    /**
     * Same list instance as the adapter's data and createDataList's result.
     */
    List<ClassVideoBean> videos = new ArrayList<>();
    private String typeId;
    private String brief;
    private String coverUrl;
    private LinearLayoutManager layoutManager;
    private VideoAdapter videoAdapter;


    @Override
    public BasePresenter2 createPresenter() {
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
        coverImage = (ImageView) ViewUtils.findView(this, R.id.iv_head_college);
        titleText = (TextView) ViewUtils.findView(this, R.id.tv_head_title);
        // The list only refreshes as a whole, so paging is disabled.
        recyclerView.setLoadingMoreEnabled(false);
    }

    private void initData() {
        Intent intent = getIntent();
        typeId = intent.getStringExtra("ycgoldteach_Type_Id");
        brief = intent.getStringExtra("yc_investment_brief");
        // The cover is fetched only when a non-empty URL was passed.
        coverUrl = intent.getStringExtra("yc_investment_video_type");
        ((ClassVideoPresenter) presenter).loadVideos(typeId);
        titleText.setText(brief);
        if (!TextUtils.isEmpty(coverUrl))
            Glide.with(this).load(coverUrl).j(R.mipmap.radio_default_cover).d(R.mipmap.radio_default_cover).into(coverImage);
    }

    @Override
    protected RecyclerAdapter<ClassVideoBean> createAdapter() {
        if (videoAdapter == null) {
            // Created once and reused across calls from the base class.
            videoAdapter = new VideoAdapter(getActivityContext(), R.layout.adapter_teacher_video_item, videos);
        }
        return videoAdapter;
    }

    @Override
    public void setData(List list) {
        super.setData(list);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((ClassVideoPresenter) presenter).loadVideos(typeId);
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        // Logged-out users get a login dialog instead of the player; logged-in users open
        // VideoPlayerActivity with the item's id and title.
        if (videos != null && videos.get(position) != null) {
            if (!GoldApplication.getInstance().isLoggedIn()) {
                DialogUtils.showLoginDialog(getActivityContext());
            }else{
                startActivity(VideoPlayerActivity.newIntent(this, videos.get(position).getGoldteach_id(), videos.get(position).getType_title()));
            }
        }
    }

    @Override
    protected List<ClassVideoBean> createDataList() {
        return videos;
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null){
            layoutManager = new LinearLayoutManager(getActivityContext());
        }
        return layoutManager;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_college;
    }


    public ClassVideoPresenter newPresenter() {
        return new ClassVideoPresenter();
    }

}
