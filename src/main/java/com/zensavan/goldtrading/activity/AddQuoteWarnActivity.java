/*
 * Form for adding a price alert on one contract. bindViews reads the contract code, name and last
 * price from intent extras, limits the input to 9 characters plus MoneyInputFilter, and lets
 * ScreenUtils enable OK only when the input matches its pattern. On OK, validateInput checks the
 * alert price against the last price in the selected direction, then submitWarn sends it through
 * GoldTradingApi. The response handler parses a Result and, on success, clears the input and shows
 * the last-prices dialog after one second. onCheckedChanged keeps compareType in step with the
 * radio group.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.common.MoneyInputFilter;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class AddQuoteWarnActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView nameText;
    private TextView priceText;
    private RadioGroup priceCompareGroup;
    private RadioButton greaterRadio;
    private RadioButton lessRadio;
    private EditText priceInput;
    private Button cancelButton;
    private Button okButton;
    private String contractName;
    private String openPrice;
    /**
     * Kept as the raw intent string, used both for display and for the comparison in
     * validateInput.
     */
    private String lastPrice;
    private String contractCode;
    private String compareType;//0:现价>=预警价 1:现价<=预警价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_warn_add);

        initView();
    }

    private void initView() {
        bindViews();
        setupData();
    }

    private void bindViews() {
        nameText = (TextView) findViewById(R.id.contract_name_tv);
        priceText = (TextView) findViewById(R.id.last_price_tv);
        priceCompareGroup = (RadioGroup) findViewById(R.id.price_compare_group);
        greaterRadio = (RadioButton) findViewById(R.id.price_greater_rb);
        lessRadio = (RadioButton) findViewById(R.id.price_less_rb);
        priceInput = (EditText) findViewById(R.id.warnprice_input_et);
        cancelButton = (Button) findViewById(R.id.cancelBtn);
        okButton = (Button) findViewById(R.id.okBtn);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The listener is registered before check(), so the initial check fires onCheckedChanged
        // and sets compareType to "0"; in the reverse order compareType would stay null until the
        // user changed the choice.
        priceCompareGroup.setOnCheckedChangeListener(this);
        priceCompareGroup.check(R.id.price_greater_rb);

        contractCode = getIntent().getStringExtra("contract_code");
        contractName = getIntent().getStringExtra("contract_name");
        openPrice = getIntent().getStringExtra("contract_name_open_price");
        lastPrice = getIntent().getStringExtra("contract_name_last_price");

        priceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9), new MoneyInputFilter()});

        nameText.setText(contractName + " " + contractCode);
        // The last price is shown in red through an HTML font tag; a missing extra appears as the
        // text "null" because of string concatenation.
        String priceStr = "最新价<font color = \"#ff0000\">" + lastPrice + "</font>";
        priceText.setText(Html.fromHtml(priceStr));

        // The pattern asks for one or more non-whitespace characters, and ScreenUtils uses it to
        // gate okButton.
        ScreenUtils.setupInputValidation(new EditText[]{priceInput},
                okButton, new String[]{"(\\S){1,}"});
    }

    private void setupData() {

    }

    @Override
    public void setupToolbarMenu(Menu menu) {
        // The toolbar item is relabelled "my alerts"; tapping it shows the last-prices dialog.
        MenuItem returnQuote = menu.findItem(R.id.toolbar_menu_item);
        returnQuote.setTitle("我的预警");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.toolbar_menu_item:
                showAllQuoteLastPrices();
                ret = true;
                break;
            default:
                ret =  super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }


    private void showAllQuoteLastPrices() {
        // getBundleExtra returns null when the extra is absent, and that null is passed on to
        // DialogUtils.
        Bundle bundle = getIntent().getBundleExtra("all_quote_last_prices");
        DialogUtils.showLastPrices(AddQuoteWarnActivity.this, bundle);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.price_greater_rb) {
            compareType = "0";
        } else if (checkedId == R.id.price_less_rb) {
            compareType = "1";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.okBtn:
                boolean pass = validateInput();
                if (pass) {
                    submitWarn();
                }
                break;
        }
    }

    /**
     * Equality passes in both directions. For example, with a last price of 300.5 and "greater"
     * selected, 300 fails with a toast while 300.5 and 301 pass. If neither radio is checked, the
     * method returns true.
     */
    private boolean validateInput() {
        String warnPrice = priceInput.getText().toString();
        String lastPrice = this.lastPrice;
        double priceDouble = NumberUtils.toDouble(warnPrice);
        double lastPriceDouble = NumberUtils.toDouble(lastPrice);
        int checkedId = priceCompareGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.price_greater_rb) {
            if (priceDouble < lastPriceDouble) {
                ToastUtils.showToast(AddQuoteWarnActivity.this, "输入的价格需比最新价大");
                return false;
            }
        } else if (checkedId == R.id.price_less_rb) {
            if (priceDouble > lastPriceDouble){
                ToastUtils.showToast(AddQuoteWarnActivity.this, "输入的价格需比最新价小");
                return false;
            }
        }
        return true;
    }

    private void submitWarn() {
        String priceString = priceInput.getText().toString();
        // Sends the input text as typed, not the parsed double, together with compareType from the
        // radio group.
        GoldTradingApi.addPriceWarn("0", contractCode, compareType, priceString, responseHandler);
    }

    /**
     * Created when the activity is constructed and reused for every submit.
     */
    private com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Result result = JsonParser.getInstance().fromJson(responseBody,
                    Result.class);
            // A body that parses to null is ignored without any message.
            if (result != null) {
                if (result.isOk()) {
                    ToastUtils.showToast(AddQuoteWarnActivity.this, "新增预警成功");
                    // The Handler is bound to the current thread's looper; after 1000 ms it clears
                    // the input and shows the last-prices dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            priceInput.setText("");
                            showAllQuoteLastPrices();
                        }
                    }, 1000);
                } else {
                    ToastUtils.showToast(AddQuoteWarnActivity.this, result.getErrorMsg());
                }
            }
        }

        // Every failure shows the same toast, whatever the status code or error.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtils.showToast(AddQuoteWarnActivity.this, "新增预警失败");
        }
    };
}
