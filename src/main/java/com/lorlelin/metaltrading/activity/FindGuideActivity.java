/*
 * Runs a step-by-step guide overlay. Each step is a layout with an image button that hides it and
 * reveals the next, and the screen closes after the last step or at once when skip is tapped.
 * onCreate binds the views and makes the activity the click listener for all five controls.
 * onClick tells them apart by view id and moves through the steps in the fixed order 2, 3, 5, 6.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.ViewUtils2;

/**
 * 引导页
 */
public class FindGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each step is a layout paired with the image button that advances past it.
     */
    RelativeLayout guide2Layout;
    ImageView next2Button;

    RelativeLayout guide3Layout;
    ImageView next3Button;

    RelativeLayout guide5Layout;
    ImageView next5Button;

    RelativeLayout guide6Layout;
    ImageView next6Button;

    TextView skipTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_guide);
        initStatusBar();
        guide2Layout = (RelativeLayout) ViewUtils2.findView(this, R.id.layout_guide_2);
        next2Button = (ImageView) ViewUtils2.findView(this, R.id.iv_next2);

        guide3Layout = (RelativeLayout) ViewUtils2.findView(this, R.id.layout_guide_3);
        next3Button = (ImageView) ViewUtils2.findView(this, R.id.iv_next3);

        guide5Layout = (RelativeLayout) ViewUtils2.findView(this, R.id.layout_guide_5);
        next5Button = (ImageView) ViewUtils2.findView(this, R.id.iv_next5);

        guide6Layout = (RelativeLayout) ViewUtils2.findView(this, R.id.layout_guide_6);
        next6Button = (ImageView) ViewUtils2.findView(this, R.id.iv_next6);

        skipTextView = (TextView) ViewUtils2.findView(this, R.id.tv_skip_guide);

        // All five controls share this activity's onClick, which dispatches on the view id.
        next2Button.setOnClickListener(this);
        next3Button.setOnClickListener(this);
        next5Button.setOnClickListener(this);
        next6Button.setOnClickListener(this);

        skipTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only visibility is changed here. Which step shows first is decided by the layout XML,
        // since onCreate sets no visibility.
        switch (v.getId()) {
            case R.id.iv_next2:
                guide2Layout.setVisibility(View.GONE);
                guide3Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_next3:
                guide3Layout.setVisibility(View.GONE);
                guide5Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_next5:
                guide5Layout.setVisibility(View.GONE);
                guide6Layout.setVisibility(View.VISIBLE);
                break;
            // The last step hides its own layout and closes the screen. Skip closes it straight
            // away from whichever step is showing.
            case R.id.iv_next6:
                guide6Layout.setVisibility(View.GONE);
                finish();
                break;
            case R.id.tv_skip_guide:
                finish();
                break;
        }
    }
}
