/*
 * Shows a lecturer's profile header (avatar, name, tag, expandable signature, follow button) above
 * tabs for two fragments, both given the lecturer number from the intent. The order in onCreate
 * matters. setupFragments reads lecturer_no and fills the fragment list before initViews passes
 * that list to the pager adapter, and loadTeacherDetail needs lecturerNo. The presenter reports
 * back through showTeacherDetail and onFollowResult. A successful follow or unfollow re-requests
 * the detail, so the button label comes from the server's isFollowed value rather than being
 * toggled locally.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.f;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.glide.transform.CircleCropTransformation;
import com.zensavan.goldtrading.adapter.TeacherDetialAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.TeacherDetialPresenter;
import com.zensavan.goldtrading.bean.FamousTeacherDetialBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.view.TeacherDetialView;
import com.zensavan.goldtrading.fragment.HotCommonFragment;
import com.zensavan.goldtrading.fragment.TeacherVideoFragment;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情页面
 */
public class TeacherDetialActivity extends BaseMvpActivity implements TeacherDetialView {


    private ViewPager viewPager;

    private TabLayout tabLayout;

    private LinearLayout headLayout;

    /**
     * Filled in setupFragments before initViews builds the adapter; insertion order is tab order,
     * HotCommonFragment first and TeacherVideoFragment second.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private TextView teacherTitleView;

    private TextView followButton;

    private String lecturerNo;

    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter5();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_detial);
        // The standard title bar is hidden; the arrow view in this layout acts as the back
        // control.
        hideTitleBar();
        setupFragments();
        initViews();
        loadTeacherDetail();
    }

    private void loadTeacherDetail() {
        ((TeacherDetialPresenter)presenter).requestTeacherDetail(lecturerNo);
    }

    private void setupFragments() {
        lecturerNo = getIntent().getStringExtra("lecturer_no");

        HotCommonFragment commonFragment = new HotCommonFragment();
        TeacherVideoFragment videoFragment = new TeacherVideoFragment();
        fragments.add(commonFragment);
        fragments.add(videoFragment);

        // A single Bundle serves as the arguments of both fragments, and each reads lecturer_no
        // from it.
        Bundle bundle = new Bundle();
        bundle.putString("lecturer_no", lecturerNo);
        commonFragment.setArguments(bundle);
        videoFragment.setArguments(bundle);
    }

    private ImageView headImage;
    private TextView nameView;
    private TextView tagView;
    ExpandableTextView signature;
    private void initViews() {
        headImage = (ImageView) ViewUtils.findView(this, R.id.head_iv);
        nameView = (TextView) ViewUtils.findView(this, R.id.tv_teacher_name);
        tagView = (TextView) ViewUtils.findView(this, R.id.tv_teahcer_tag);
        signature = (ExpandableTextView) ViewUtils.findView(this, R.id.tv_induce);
        headLayout = (LinearLayout) ViewUtils.findView(this, R.id.head_layout);
        tabLayout = (TabLayout) ViewUtils.findView(this, R.id.tablayout);
        viewPager = (ViewPager) ViewUtils.findView(this, R.id.viewpager);
        teacherTitleView = (TextView) ViewUtils.findView(this, R.id.tv_teacher_title);
        followButton = (TextView) ViewUtils.findView(this, R.id.tv_teacher_right);
        arrowView = (ImageView) ViewUtils.findView(this, R.id.iv_teacher_arrow);
        viewPager.setAdapter(new TeacherDetialAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login dialog, and no follow request is sent.
                if(!GoldApplication.getInstance().isLoggedIn()) {
                    DialogUtils.showLogin(TeacherDetialActivity.this);
                    return;
                }
                // The button's current label picks the action: "已关注" sends false (unfollow), and
                // any other label sends true (follow). The label is set in showTeacherDetail.
                if(followButton.getText().equals("已关注")) {
                    ((TeacherDetialPresenter) presenter).requestFollow(lecturerNo, false);
                } else {
                    ((TeacherDetialPresenter) presenter).requestFollow(lecturerNo, true);
                }
            }
        });

    }

    public TeacherDetialPresenter createPresenter5() {
        return new TeacherDetialPresenter();
    }


    private ImageView arrowView;

    @Override
    public void showTeacherDetail(FamousTeacherDetialBean bean) {
        nameView.setText(bean.getName());
        // Only types 1 and 2 change the tag; any other value leaves tagView's existing text.
        if (bean.getLecturermarktype() == 1 ) {
            tagView.setText("交易大师");
        } else if (bean.getLecturermarktype() == 2) {
            tagView.setText("人气大师");
        } 
        l.a(this).a(bean.getHeadpicurl())
                .a(new f[]{new CircleCropTransformation(this)}).a(headImage);

        signature.setText(bean.getSignature());
        // isFollowed 0 shows "+关注", and any other value shows "已关注", the exact text the click
        // handler compares against.
        followButton.setText(bean.getIsFollowed() == 0 ? "+关注" : "已关注");
    }

    @Override
    public void onFollowResult(Result result) {
        // A null or failed result sends no new request, so the button keeps its label.
        if(result != null && result.isOk()) {
            ((TeacherDetialPresenter) presenter).requestTeacherDetail(lecturerNo);
        }
    }
}
