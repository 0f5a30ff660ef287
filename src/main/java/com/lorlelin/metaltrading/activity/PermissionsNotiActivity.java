/*
 * Shows a consent screen whose description text carries two tappable, recoloured links that open
 * the privacy policy and registration agreement as in-app web pages through ActivityNavigator.
 * Tapping the go button stores "ok" under the permission-notice config key, opens the main screen
 * and finishes. Tapping the stop button finishes and ends the process. The link ranges are found
 * by searching privacyText for marker characters, so the links follow the wording rather than
 * fixed offsets.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;

public class PermissionsNotiActivity extends BaseActivity {
    private TextView descriptionView;
    /**
     * Link ranges come from this text: the privacy link runs from the first 《 up to the first 和,
     * and the registration link from just after that 和 up to the first 全. A wording change that
     * moves those characters moves the links, and a removed one makes indexOf return -1, which
     * setSpan rejects.
     */
    private String privacyText = "有关个人信息收集、使用等更详细的约定请阅读《用户隐私权协议》和《用户注册协议》全文。我们承诺会不断完善安全技术和制度措施，确保您个人信息的安全。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_permissionsnotimsg);
        descriptionView = (TextView) findViewById(R.id.tv_desc);
        // A zero highlight colour is fully transparent, so tapping a link leaves no tinted
        // background behind.
        descriptionView.setHighlightColor(0);
        SpannableString spanableInfo = new SpannableString(privacyText);
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.openH5Page(getActivityContext(), "隐私权政策", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.app.example/oss/html/versiontwo/index.html#/privacy"), false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The underline is suppressed; the link colour comes from the separate
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, privacyText.indexOf("《"), privacyText.indexOf("和"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                ActivityNavigator.openH5Page(getActivityContext(), "注册协议", com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.app.example/oss/html/autd/000000/index.html#/registerProtocol"), false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyText.indexOf("和") + 1, privacyText.indexOf("全"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // The colour spans reuse the exact ranges of the clickable spans, so only the link text is
        // tinted.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1)), privacyText.indexOf("《"), privacyText
                .indexOf("和"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1)), privacyText.indexOf("和") + 1, privacyText
                .indexOf("全"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(spanableInfo);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan.onClick,
        // so the links would show but not respond.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldApplication.getInstance().putConfig("com.dy.prop_key_permissionsnoti", "ok");
                ActivityNavigator.openMain((Context) PermissionsNotiActivity.this);
                finish();
            }
        });

        findViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // System.exit after finish ends the whole process, not just this screen.
                System.exit(0);
            }
        });

    }
}
