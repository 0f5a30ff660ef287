/*
 * Shows one economic calendar entry in detail: onCreate applies a light white theme, inflates the
 * layout, looks up six text views and then fills them from a FinanceCalendarBean passed as a
 * serializable Intent extra. These steps must run in this order, because showDetail writes into
 * the fields that initViews assigns, and initViews needs the content view to be set already.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.FinanceCalendarBean;
import com.zensavan.goldtrading.utils.ViewUtils;

public class FinanceCalendarDetailActivity extends BaseActivity {
    private TextView nextPublishText;
    private TextView publishFrequencyText;
    private TextView publishOrganizationText;
    private TextView dataAffectText;
    private TextView dataParaphraseText;
    private TextView attentionReasonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is already in effect when the window
        // and the layout's views are created.
        setTheme(R.style.Base_App_Theme_Light_White);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_calendar_detail);
        initViews();
        initListeners();
        showDetail();
    }

    private void initViews() {
        // Recolours the toolbar white and the title black to match the light theme chosen in
        // onCreate.
        toolbar.setBackgroundColor(ContextCompat.getColor(GoldApplication.getInstance(), R.color.white));
        titleView.setTextColor(ContextCompat.getColor(GoldApplication.getInstance(), R.color.black));
        nextPublishText = ViewUtils.findView(this, R.id.tv_next_publish);
        publishFrequencyText = ViewUtils.findView(this, R.id.tv_publish_frequency);
        publishOrganizationText = ViewUtils.findView(this, R.id.tv_publish_organization);
        dataAffectText = ViewUtils.findView(this, R.id.tv_data_affect);
        dataParaphraseText = ViewUtils.findView(this, R.id.tv_data_paraphrase);
        attentionReasonText = ViewUtils.findView(this, R.id.tv_attention_reason);
    }

    private void initListeners() {
    }

    /**
     * 显示经济日历详细信息
     */
    private void showDetail() {
        // If the Intent carries no extras, or has no bean under KEY_FINANCE_CALENDAR_OBJECT,
        // nothing is written and the views keep their layout defaults.
        if (null != getIntent().getExtras()) {
            FinanceCalendarBean bean = (FinanceCalendarBean) getIntent().getSerializableExtra
                    ("KEY_FINANCE_CALENDAR_OBJECT");
            if (null != bean) {
                titleView.setText(bean.getFld3());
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
