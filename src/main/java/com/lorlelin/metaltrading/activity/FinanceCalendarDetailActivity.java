/*
 * Shows the details of one finance-calendar entry. onCreate applies a light white theme before the
 * superclass sets up, inflates the layout, looks up six text views, then fills them and the title
 * from a serialized FinanceCalendarBean passed in the launching intent under
 * "KEY_FINANCE_CALENDAR_OBJECT". initViews has to run before loadData, because loadData writes
 * into the views it looks up. With no extras or no bean in the intent, the views keep their layout
 * text.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;

/**
 * 财经日历详情
 */
public class FinanceCalendarDetailActivity extends BaseActivity {
    private TextView nextPublishText;
    private TextView publishFrequencyText;
    private TextView publishOrganizationText;
    private TextView dataAffectText;
    private TextView dataParaphraseText;
    private TextView attentionReasonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate so the theme is already in effect when the base
        // class and the layout build their views.
        setTheme(R.style.Base_App_Theme_Light_White);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_calendar_detail);
        initViews();
        initListeners();
        loadData();
    }

    private void initViews() {
        // rootView and titleView belong to BaseActivity; here they are recolored to a white
        // background and black title text.
        rootView.setBackgroundColor(ContextCompat.getColor(GoldApplication.getInstance(), R.color.white));
        titleView.setTextColor(ContextCompat.getColor(GoldApplication.getInstance(), R.color.black));
        nextPublishText = (TextView) ViewUtils2.findView(this, R.id.tv_next_publish);
        publishFrequencyText = (TextView) ViewUtils2.findView(this, R.id.tv_publish_frequency);
        publishOrganizationText = (TextView) ViewUtils2.findView(this, R.id.tv_publish_organization);
        dataAffectText = (TextView) ViewUtils2.findView(this, R.id.tv_data_affect);
        dataParaphraseText = (TextView) ViewUtils2.findView(this, R.id.tv_data_paraphrase);
        attentionReasonText = (TextView) ViewUtils2.findView(this, R.id.tv_attention_reason);
    }

    private void initListeners() {

    }

    private void loadData() {
        // The extras bundle is only a null gate; the bean itself is read with getSerializableExtra
        // and skipped if absent or null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            FinanceCalendarBean bean = (FinanceCalendarBean) getIntent().getSerializableExtra("KEY_FINANCE_CALENDAR_OBJECT");
            if (bean != null) {
                // The title comes from the bean, not a fixed string; as the activity title, so that
                // BaseActivity.onPostCreate shows it rather than the app's label.
                setTitle(bean.getFld3());

                // Each bean detail getter feeds exactly one text view; nothing is formatted or
                // checked on the way.
                nextPublishText.setText(bean.getDetail_xcgbsj());
                publishFrequencyText.setText(bean.getDetail_fbpl());
                publishOrganizationText.setText(bean.getDetail_sjgbjg());
                dataAffectText.setText(bean.getDetail_sjyx());
                dataParaphraseText.setText(bean.getDetail_zyzbsy());
                attentionReasonText.setText(bean.getDetail_zzbgzyy());
            }
        }
    }
}
