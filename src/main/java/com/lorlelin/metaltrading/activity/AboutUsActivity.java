/*
 * Builds the about-us screen: it sets the title, shows the app version and wires five rows to open
 * in-app web pages through ActivityNavigator. Every address goes through ServerSettings.url before
 * use. The company-introduction, disclaimer and FAQ rows log an analytics event before navigating,
 * while the privacy and registration rows log nothing. Only the company-introduction row opens a
 * page with sharing, which takes a second address.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;

public class AboutUsActivity extends BaseActivity {

    private TextView appVersionTv;

    private LinearLayout companyInduceLayout;
    private LinearLayout disclaimerLayout;
    private LinearLayout privateTextLayout;
    private LinearLayout regTextLayout;
    private LinearLayout faqLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");

        // All views are looked up after setContentView, because a lookup before the layout is set
        // would find no views.
        appVersionTv = (TextView) findViewById(R.id.tv_app_version);

        companyInduceLayout = (LinearLayout) findViewById(R.id.layout_company_induce);
        disclaimerLayout = (LinearLayout) findViewById(R.id.layout_disclaimer);
        privateTextLayout = (LinearLayout) findViewById(R.id.layout_praivate_text);
        regTextLayout = (LinearLayout) findViewById(R.id.layout_reg_text);
        faqLayout = (LinearLayout) findViewById(R.id.faq);

        // The label is a fixed prefix followed by the version name, so version 2.3.0 shows the
        // prefix and then 2.3.0.
        appVersionTv.setText("示例交易V" + AppUtils.getAppVersionName());

        companyInduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.companyIntroduceClick);
                // The true flag and the second address set up sharing for this page only. The
                // second address is the one passed for the shared version.
                ActivityNavigator.openH5PageWithShare(AboutUsActivity.this, "关于我们", com.lorlelin.metaltrading.net.ServerSettings.url("https://static.portal.example/oss/html/autd/000000/index.html#/aboutUs?lessor=100000"), true,
                        com.lorlelin.metaltrading.net.ServerSettings.url("https://static.portal.example/oss/html/autd/000000/index.html#/aboutUsShare"));
            }
        });
        disclaimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.statementClick);
                // The final false argument, unlike the true given to the company page, opens the
                // page without the sharing variant.
                ActivityNavigator.openH5Page(AboutUsActivity.this, "免责声明", com.lorlelin.metaltrading.net.ServerSettings.url("https://static.portal.example/oss/html/autd/000000/index.html#/escapeClause"), false);
            }
        });

        // The lambdas pass getContext() as the navigation context, while the anonymous listeners
        // above pass AboutUsActivity.this.
        faqLayout.setOnClickListener(view -> {
            AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.mineMineFaq);
            ActivityNavigator.openH5Page(getContext(), "常见问题", com.lorlelin.metaltrading.net.ServerSettings.url("https://static.portal.example/oss/html/autd/000000/index.html#/description?list=usualQuestionList"), false);
        });

        // 隐私政策
        privateTextLayout.setOnClickListener(view -> ActivityNavigator.openH5Page(getContext(), "隐私权政策", com.lorlelin.metaltrading.net.ServerSettings.url("https://static.portal.example/oss/html/versiontwo/index.html#/privacy"), false));

        // 注册协议
        regTextLayout.setOnClickListener(view -> ActivityNavigator.openH5Page(getContext(), "注册协议", com.lorlelin.metaltrading.net.ServerSettings.url("https://static.portal.example/oss/html/autd/000000/index.html#/registerProtocol"), false));
    }

}
