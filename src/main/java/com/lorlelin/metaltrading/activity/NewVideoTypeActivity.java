/*
 * Hosts two pages, articles then videos, in a ViewPager tied to a sliding tab bar. Three int
 * extras pick the starting page and, inside each page's fragment, the starting sub-tab.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.InfoPagerAdapter;
import com.lorlelin.metaltrading.fragment.ArticalsFrament;
import com.lorlelin.metaltrading.fragment.VideosFrament;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewVideoTypeActivity extends BaseActivity {


    /**
     * All three default to 0: type1 is the outer page index, type2 goes to the articles fragment's
     * selectTab and type3 to the videos fragment's.
     */
    public static final String EXTRA_TYPE1 = "NewVideoTypeActivity.type1";
    public static final String EXTRA_TYPE2 = "NewVideoTypeActivity.type2";
    public static final String EXTRA_TYPE3 = "NewVideoTypeActivity.type3";

    private int type1Value, type2Value, type3Value;

    /**
     * Titles are matched to fragments by index, so this order must follow the order fragments are
     * added in onCreate.
     */
    String[] tabTitles = {"文章", "视频"};

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    InfoPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    VideosFrament videosFragment = new VideosFrament();
    ArticalsFrament articlesFragment = new ArticalsFrament();

    ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newvideo_view);
        initStatusBar();
        Intent intent = getIntent();
        type1Value = intent.getIntExtra(EXTRA_TYPE1, 0);
        type2Value = intent.getIntExtra(EXTRA_TYPE2, 0);
        type3Value = intent.getIntExtra(EXTRA_TYPE3, 0);
        backImage = (ImageView) findViewById(R.id.iv_back_img);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVideoTypeActivity.this.finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);


        // Articles at index 0 and videos at index 1, matching tabTitles; type1 = 1 therefore opens
        // the video page.
        fragments.add(articlesFragment);

        fragments.add(videosFragment);


        pagerAdapter = new InfoPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Pager and tab bar are set to the same index so the highlighted tab matches the visible
        // page.
        viewPager.setCurrentItem(type1Value);
        tabLayout.setCurrentTab(type1Value);

        // Each fragment receives its own sub-tab index, so type2 has no effect on the videos page
        // and type3 none on the articles page.
        articlesFragment.selectTab(type2Value);
        videosFragment.selectTab(type3Value);

        tabLayout.setTextBold(2);


    }
}
