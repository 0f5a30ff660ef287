/*
 * Shows the about screen: onCreate sets the layout, then bindViews fills the version label and
 * makes the disclaimer text open a dialog when tapped.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.utils.DensityUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView declareText;
    private TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);

        initViews();
    }
    private void initViews() {
        bindViews();
    }
    private void bindViews() {
        declareText = (TextView) findViewById(R.id.mianze_declare);
        versionText = (TextView) findViewById(R.id.version_tv);
        // A null server type and PROD both show only "Ver " plus the version name. Any other type
        // also appends its short hand, so version 1.0 on a non-production type reads "Ver 1.0 "
        // followed by that short hand.
        if (Constants.getMidServerType() != null) {
            if (Constants.getMidServerType() == Constants.MiddleServerType.PROD) {
                versionText.setText("Ver " + DensityUtils.getVersionName(this));
            } else {
                versionText.setText("Ver " + DensityUtils.getVersionName(this) + " " + Constants.getMidServerType().getShortHand());
            }
        } else {
            versionText.setText("Ver " + DensityUtils.getVersionName(this));
        }
        declareText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the disclaimer dialog, passing the title and two fixed arguments through to
            // DialogUtils.
            case R.id.mianze_declare:
                DialogUtils.showDialog(AboutActivity.this, "免责声明", "000042", "1");
                break;
        }
    }
}
