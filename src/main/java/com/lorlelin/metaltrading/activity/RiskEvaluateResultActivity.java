/*
 * Shows the score, risk type and advice from the intent extras, putting "--" in place of any that
 * is missing. The re-evaluate button opens the questionnaire again and closes this screen; the
 * finish button only closes it.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;

/**
 * 测评结果: the score, risk type and investment advice of a finished risk questionnaire
 * (extras risk_score, risk_desc, risk_advice). 重新测评 opens the questionnaire again.
 */
public class RiskEvaluateResultActivity extends BaseActivity {

    /**
     * These keys are the names onCreate reads the three values under, so whoever starts this
     * screen must use them.
     */
    public static final String EXTRA_RISK_SCORE = "risk_score";
    public static final String EXTRA_RISK_DESC = "risk_desc";
    public static final String EXTRA_RISK_ADVICE = "risk_advice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_evaluate_result);
        setTitle("测评结果");

        ((TextView) findViewById(R.id.tv_risk_score)).setText(orDash(getIntent().getStringExtra(EXTRA_RISK_SCORE)));
        ((TextView) findViewById(R.id.tv_risk_desc)).setText(orDash(getIntent().getStringExtra(EXTRA_RISK_DESC)));
        ((TextView) findViewById(R.id.tv_risk_advice)).setText(orDash(getIntent().getStringExtra(EXTRA_RISK_ADVICE)));

        findViewById(R.id.btn_reevaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The questionnaire opens first and this screen then finishes, so the old result
                // is not left below the new questionnaire in the back stack.
                ActivityNavigator.openRiskEvaluate(RiskEvaluateResultActivity.this);
                finish();
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both null and "" give "--", so a missing extra and an empty value look the same on screen.
     */
    private static String orDash(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
