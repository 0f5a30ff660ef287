/*
 * Shows one lecturer's profile header above two tabbed fragments, both given the same
 * "lecturer_no" argument. A FamousTeacherPresenter loads the details, and showTeacherDetail fills
 * the header. The follow button reads its own label to choose between follow and unfollow. After a
 * successful change, showFollowState reloads the details so the label updates. onCreate must run
 * initFragments first, because it sets lecturerNo and fills the fragment list that initViews and
 * loadTeacherDetial rely on.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.adapter.TeacherDetialAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.FamousTeacherPresenter;
import com.lorlelin.metaltrading.bean.FamousTeacherDetialBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.fragment.HotCommonFragment;
import com.lorlelin.metaltrading.fragment.TeacherVideoFragment;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.FamousTeacherView;
import com.lorlelin.metaltrading.widget.ExpandableTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师简介
 */
public class TeacherDetialActivity extends BaseMvpActivity implements FamousTeacherView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout headLayout;
    private ImageView headImage;
    private ImageView arrowButton;
    private TextView nameView;
    private TextView tagView;
    private TextView titleView;
    private TextView followButton;
    ExpandableTextView introView;

    private List<Fragment> fragments = new ArrayList<>();

    private String lecturerNo;
    @Override
    public BasePresenter createPresenter() {
        return createTeacherPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_detial);

        initWindow();

        // initFragments sets lecturerNo and fills fragments, so it must come before initViews
        // builds the pager adapter and before the first load.
        initFragments();
        initViews();

        loadTeacherDetial();
    }

    private void loadTeacherDetial() {
        ((FamousTeacherPresenter) presenter).loadTeacherDetail(lecturerNo);
    }

    private void initFragments() {
        lecturerNo = getIntent().getStringExtra("lecturer_no");
        HotCommonFragment hotCommonFragment = new HotCommonFragment();
        TeacherVideoFragment videoFragment = new TeacherVideoFragment();
        fragments.add(hotCommonFragment);
        fragments.add(videoFragment);

        // One Bundle serves both fragments, so both receive the same lecturer_no.
        Bundle args = new Bundle();
        args.putString("lecturer_no",lecturerNo);
        hotCommonFragment.setArguments(args);
        videoFragment.setArguments(args);
    }

    private void initViews() {

        headImage = ViewUtils2.findView(this,R.id.head_iv);
        nameView = ViewUtils2.findView(this,R.id.tv_teacher_name);
        tagView = ViewUtils2.findView(this,R.id.tv_teahcer_tag);
        introView = ViewUtils2.findView(this,R.id.tv_induce);

        headLayout = ViewUtils2.findView(this,R.id.head_layout);
        tabLayout = ViewUtils2.findView(this,R.id.tablayout);
        viewPager = ViewUtils2.findView(this,R.id.viewpager);
        titleView = ViewUtils2.findView(this,R.id.tv_teacher_title);
        followButton = ViewUtils2.findView(this,R.id.tv_teacher_right);
        arrowButton = ViewUtils2.findView(this,R.id.iv_teacher_arrow);

        viewPager.setAdapter(new TeacherDetialAdapter(getSupportFragmentManager(), fragments));
        // The tabs are built from the pager adapter's pages, so they must be set up after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is sent to registration and no follow request is
                // made.
                if(!GoldApplication.getInstance().isLoggedIn()){
                    ActivityNavigator.openRegister((Context) TeacherDetialActivity.this);
                    return;
                }
                // The button label decides the action: "已关注" sends an unfollow (false), and any
                // other label, including "+关注" or the label shown before details arrive, sends a
                // follow (true).
                if(followButton.getText().equals("已关注")){
                    ((FamousTeacherPresenter) presenter).setFavorite(lecturerNo,false);
                }else{
                    ((FamousTeacherPresenter) presenter).setFavorite(lecturerNo,true);
                }
            }
        });
    }


    public FamousTeacherPresenter createTeacherPresenter() {
        return new FamousTeacherPresenter();
    }


    @Override
    public void showTeacherDetail(FamousTeacherDetialBean teacherDetialBean) {
        nameView.setText(teacherDetialBean.getName());
        // Only mark types 1 and 2 set a tag text; any other value leaves the tag as it was.
        if(teacherDetialBean.getLecturermarktype() == 1){
            tagView.setText("交易大师");
        }else if(teacherDetialBean.getLecturermarktype() == 2){
            tagView.setText("人气大师");
        }
        // Glide loads the head picture URL and crops it to a circle with CircleTransform before
        // showing it in headImage.
        Glide.with(this)
                .load(teacherDetialBean.getHeadpicurl())
                .bitmapTransform(new CircleTransform(this))
                .into(headImage);

        introView.setText(teacherDetialBean.getSignature());
        // isFollowed 0 shows "+关注" and any other value shows "已关注"; the follow click reads this
        // text back.
        followButton.setText(teacherDetialBean.getIsFollowed() == 0 ?  "+关注" :  "已关注" );

    }

    @Override
    public void showFollowState(Result result) {
        // On success the details reload so the label shows the new state, and an empty Result is
        // posted on the EventBus; a failed or null result changes nothing.
        if (result != null && result.isOk()) {
            ((FamousTeacherPresenter) presenter).loadTeacherDetail(lecturerNo);
            EventBus.getDefault().post(new Result());
        }
    }
}
