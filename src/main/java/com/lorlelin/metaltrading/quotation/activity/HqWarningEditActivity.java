/*
 * Edits the price warning for the product whose code arrives in the "code" intent extra. initView
 * shows the cached quote from DataManage. initData registers for quotation pushes and fills the
 * form from the matching warning returned by listWarn. Pushes from refreshQuotationUI replace the
 * shared quoteData field and redraw the price through setPrice. Saving sends the form through
 * addOrUpdateWarn and closes the screen on code 200, and onDestroy unregisters the listener that
 * initData added.
 */
package com.lorlelin.metaltrading.quotation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.entity.Warn;
import com.lorlelin.metaltrading.quotation.Quotation;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.mangager.DataManage;
import com.lorlelin.metaltrading.quotation.util.HqUIHelper;

import java.text.DecimalFormat;
import java.util.List;

public class HqWarningEditActivity extends HqBaseActivity implements QuotationListener {

    private TextView nameText, stock_code, priceText, zdfText;
    private EditText maxText, minText, zfText, dfText;
    private DecimalFormat format = new DecimalFormat("#0.00");
    /**
     * Starts at two decimals and is reset in initView, so price and change text use whatever
     * precision initView chose.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * May be null when the extra is absent. In that case initView skips the quote lookup and the
     * form starts empty.
     */
    private String code;

    public void initView() {
        setContentView(R.layout.hqactivity_warning);

        code = getIntent().getStringExtra("code");

        findViewById(R.id.save_warn).setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.stock_name);
        stock_code = (TextView) findViewById(R.id.stock_code);
        priceText = (TextView) findViewById(R.id.new_price_text);
        zdfText = (TextView) findViewById(R.id.zdf_text);
        findViewById(R.id.save_warn).setOnClickListener(this);
        findViewById(R.id.query_btn).setOnClickListener(this);
        findViewById(R.id.rl_left).setOnClickListener(this);

        maxText = (EditText) findViewById(R.id.max_price);
        minText = (EditText) findViewById(R.id.min_price);
        zfText = (EditText) findViewById(R.id.zf_text);
        dfText = (EditText) findViewById(R.id.df_text);

        if (code != null) {
            quoteData = DataManage.getQuoteData(code);
            // A quote whose mar is "MSFX" gets four decimals and every other quote two, so 1.23456
            // shows as "1.2346" or "1.23".
            if (quoteData != null && quoteData.mar.equals("MSFX")){
                decimalFormat = new DecimalFormat("#0.0000");
            }else {
                decimalFormat = new DecimalFormat("#0.00");
            }
            if (quoteData != null) {
                nameText.setText(quoteData.prodName);
                stock_code.setText(quoteData.prodCode);
                setPrice(quoteData);
            }

        }

    }

    public void initData() {
        // Registered here and removed in onDestroy, so pushes reach refreshQuotationUI only while
        // this activity is alive.
        addQuotationListener(this);
        Quotation.getInstance().listWarn(new com.lorlelin.metaltrading.quotation.Callback<List<Warn>>() {
            @Override
            public void onSuccess(List<Warn> data) {
                // This callback depends on quoteData set in initView. If the product has no cached
                // quote, nothing is filled in. If several warnings match, each overwrites the
                // fields and the last one wins.
                if (data != null && quoteData != null) {
                    for (int i = 0; i < data.size(); i++) {
                        Warn warn = data.get(i);
                        if (quoteData.prodCode.equals(warn.prodCode)) {
                            maxText.setText(warn.upTarget);
                            minText.setText(warn.downTarget);
                            zfText.setText(warn.upRate);
                            dfText.setText(warn.downRate);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                HqUIHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Unregistering stops pushes from calling setPrice on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeQuotationListener(this);
    }

    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.query_btn:
                startActivity(new Intent(context, HqWarnQueryActivity.class));
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.save_warn://添加或更新预警信息
                // Blank price fields are sent as null, while blank rate fields stay 0.
                String max = null, min = null, zf, df;
                if (!maxText.getText().toString().equals("")) {
                    max = maxText.getText().toString();
                }
                if (!minText.getText().toString().equals("")) {
                    min = minText.getText().toString();
                }
                zf = zfText.getText().toString();
                df = dfText.getText().toString();
                float z = 0, d = 0;
                // For example, a rate of "1.5" becomes 1.5f. "abc" shows a toast and returns
                // before the loading dialog appears, so nothing is sent.
                try {
                    if (zf != null && zf.length() > 0) {
                        z = Float.valueOf(zf);
                    }
                    if (df != null && df.length() > 0) {
                        d = Float.valueOf(df);
                    }
                } catch (NumberFormatException e) {
                    HqUIHelper.showToast(context, "请输入正确的涨跌幅");
                    return;
                }
                loadingDialog.setShow();
                // The code sent is the intent extra, not quoteData.prodCode. The two trailing
                // arguments are fixed at 1.
                Quotation.getInstance().addOrUpdateWarn(code, max, min, z, d, 1, 1, new com.lorlelin.metaltrading.quotation.Callback<CommonResult<String>>() {
                    @Override
                    public void onSuccess(CommonResult<String> data) {
                        loadingDialog.setDismiss();
                        // On success the screen closes, so returning to it means reloading through
                        // initView and initData.
                        if (data.code == 200) {
                            HqUIHelper.showToast(context, "添加成功");
                            finish();
                        } else {
                            HqUIHelper.showToast(context, data.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingDialog.setDismiss();
                        HqUIHelper.showToast(context, msg);
                    }
                });
                break;

        }

    }

    /**
     * Holds the latest quote for this product. It is read by the listWarn callback and by
     * setPrice, and replaced by refreshQuotationUI.
     */
    QuoteData quoteData;

    /**
     * Computes the change against a reference price and colours both labels by its sign. Red means
     * up, green means down, and grey means flat or no data.
     */
    private void setPrice(QuoteData hqInfo) {
        try {
            // Parsing yesp first makes an unparsable yesp fall into the catch, even for codes that
            // use lastSettlePrice.
            float yes = Float.valueOf(hqInfo.yesp);
            float zsj = 0;
            if (quoteData.prodCode.contains("T+D")) {//延期产品，使用参考价
                zsj = Float.valueOf(hqInfo.lastSettlePrice);
            } else {
                zsj = Float.valueOf(hqInfo.yesp);
            }
            now = Float.valueOf((hqInfo.tradep));
            // A zero reference or zero trade price shows "--", which also avoids dividing by zero
            // below.
            if (zsj == 0 || now == 0) {
                priceText.setText("--");
                zdfText.setText("--");
                priceText.setTextColor(getResources().getColor(R.color.stock_gary_text_color));
                zdfText.setTextColor(getResources()
                        .getColor(R.color.stock_gary_text_color));
            } else {

                priceText.setText(""
                        + decimalFormat.format(now));
                // For example, now = 105 and reference = 100 give zd = 5 and zdf = 0.05. The text
                // becomes "5.00(" followed by formatdouble(5.0) and "%)", in red.
                double zd = now - zsj;
                double zdf = zd / zsj;
                zdfText.setText(decimalFormat.format(zd) + "("
                        + HqUIHelper.formatdouble(zdf * 100) + "%)");
                if (zd > 0) {
                    priceText.setTextColor(getResources().getColor(
                            R.color.stock_red_text_color));
                    zdfText.setTextColor(getResources().getColor(
                            R.color.stock_red_text_color));
                } else if (zd < 0) {
                    priceText.setTextColor(getResources().getColor(
                            R.color.stock_green_text_color));
                    zdfText.setTextColor(getResources().getColor(
                            R.color.stock_green_text_color));
                } else {
                    priceText.setTextColor(getResources().getColor(
                            R.color.stock_gary_text_color));
                    zdfText.setTextColor(getResources()
                            .getColor(R.color.stock_gary_text_color));
                }
            }
        } catch (Exception e) {
            priceText.setText("--");
            zdfText.setText("--");
            priceText.setTextColor(getResources().getColor(
                    R.color.stock_gary_text_color));
            zdfText.setTextColor(getResources().getColor(
                    R.color.stock_gary_text_color));
        }

    }

    /**
     * Last parsed trade price, written by setPrice.
     */
    float now;
    float zdf;

    @Override
    public void refreshQuotationUI(Object... params) {
        // Only events tagged 3 are handled, and for those params[1] is read as a list of
        // QuoteData.
        if ((Integer) params[0] == 3) {

            List<QuoteData> quoteDataList = (List<QuoteData>) params[1];
            for (int i = 0; i < quoteDataList.size(); i++) {
                QuoteData quoteData1 = quoteDataList.get(i);
                if (quoteData != null && quoteData1.prodCode.equals(quoteData.prodCode)) {
                    quoteData = (quoteData1);
                }
            }
            // Runs even when no entry matched, redrawing the current quote. If quoteData is still
            // null, setPrice shows "--".
            setPrice(quoteData);
        }
    }

}
