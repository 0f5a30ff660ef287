/*
 * Shows the contract terms for one instrument: price unit, tick, lot size, margin, fees, limits
 * and trading sessions. onCreate binds the views, reads the instrument id from the intent and
 * requests its details. On success, the body is decoded as UTF-8 and parseContractInfo fills each
 * label from one JSON field. Failed requests are ignored, and parse errors are only printed.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.FormatUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合约 介绍
 */

public class ContractActivity extends BaseActivity {

    /**
     * 报价单位
     */
    private TextView priceUnitText;
    /**
     * 最小波动价格
     */
    private TextView priceUnitMinText;
    /**
     * 交易单位
     */
    private TextView transUnitText;
    /**
     * 保证金比例
     */
    private TextView ballRateLowText, transFareRateText, deferFareRateText,
            forceDropLevelText, maxAmountText, minAmountText, holdLimitText,
            limitValueText, transTimeAmText, transTimePmText, transTimeNightText;
    /**
     * Filled by readIntentArgs from the "fever_instID" extra.
     */
    public String instId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        // Views are bound first so they exist when the response fills them, and the id is read
        // before requestContract uses it.
        initViews();
        readIntentArgs();
        requestContract(instId);
    }

    private void initViews() {
        priceUnitText = (TextView) findViewById(R.id.tv_price_unit);
        priceUnitMinText = (TextView) findViewById(R.id.tv_price_unit_min);
        transUnitText = (TextView) findViewById(R.id.tv_trans_unit);
        ballRateLowText = (TextView) findViewById(R.id.tv_ball_rate_low);
        transFareRateText = (TextView) findViewById(R.id.tv_trans_fare_rate);
        deferFareRateText = (TextView) findViewById(R.id.tv_defer_fare_rate);
        forceDropLevelText = (TextView) findViewById(R.id.tv_force_drce_level);
        maxAmountText = (TextView) findViewById(R.id.tv_pertrans_amount_max);
        minAmountText = (TextView) findViewById(R.id.tv_pertrans_amount_min);
        holdLimitText = (TextView) findViewById(R.id.tv_hold_amount_limit);
        limitValueText = (TextView) findViewById(R.id.tv_limit_value);
        transTimeAmText = (TextView) findViewById(R.id.tv_trans_time_am);
        transTimePmText = (TextView) findViewById(R.id.tv_trans_time_pm);
        transTimeNightText = (TextView) findViewById(R.id.tv_trans_time_night);
    }

    public void readIntentArgs() {
        instId = getIntent().getStringExtra("fever_instID");
    }

    private void requestContract(String instid) {
        GoldTradingApi.getInstrumentInfoById(instid, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    // Exceptions from decoding and from the view updates in parseContractInfo are
                    // all caught here and printed.
                    String response = new String(responseBody, "utf-8");
                    parseContractInfo(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void parseContractInfo(String response) {
        try {
            // optString returns an empty string for a missing key, so an absent field shows as
            // blank text next to its unit words; only bad JSON throws.
            JSONObject json = new JSONObject(response);
            // 价格单位
            String priceUnit = json.optString("PRICE_UNIT");
            // 最小波动价
            String priceUnitMin = json.optString("PRICE_UNIT_MIN");
            // 交易单位
            String transUnit = json.optString("TRANS_UNIT");
            // 保证金比例
            String bailRateLow = json.optString("BAIL_RATE_LOW");
            // 手续费
            String transFareRate = json.optString("TRANS_FARE_RATE");
            // 延时费
            String deferFareRate = json.optString("DEFER_FARE_RATE");
            // 强平线
            String forceDropLevel = json.optString("FORCE_DROP_LEVEL");
            // 单笔最大委托手数
            String maxAmount = json.optString("PERTRANS_AMOUNT_MAX");
            // 最小委托手数
            String minAmount = json.optString("PERTRANS_AMOUNT_MIN");
            // 净持仓手数
            String holdAmountLimit = json.optString("HOLD_AMOUNT_LIMIT");
            // 涨跌停板
            String limitValueUp = json.optString("LIMIT_VALUE_UP");
            // 涨跌停板
            String limitValueLow = json.optString("LIMIT_VALUE_LOW");
            // 交易时间
            String transTimes = json.optString("TRANS_TIMES");

            // The session string is split at its first and last space. For "A B C", startIndex is
            // 1 and lastIndex is 3, giving "A", "B" and "C".
            int startIndex = transTimes.indexOf(" ");
            int lastIndex = transTimes.lastIndexOf(" ");

            Log.e("RANS_TIMES -- ", "" + transTimes);
            Log.e("startIndex -- ", "" + startIndex);
            Log.e("lastIndex -- ", "" + lastIndex);

            priceUnitText.setText(priceUnit);
            // The minimum tick is shown with the price unit appended.
            priceUnitMinText.setText(priceUnitMin + priceUnit);
            transUnitText.setText("1手 = " + transUnit + " 报价单位");
            ballRateLowText.setText("合约价值的" + FormatUtils.scaleAndFormat(bailRateLow, 100, 2) + "%");
            transFareRateText.setText("成交金额" + FormatUtils.scaleAndFormat(transFareRate, 100, 2) + "%");
            // Unlike the other rates, this one is parsed with Float.valueOf. An empty value, which
            // optString returns for a missing key, throws NumberFormatException, which is caught
            // here so the remaining fields are still filled.
            try {
                deferFareRateText.setText("成交金额" + (Float.valueOf(deferFareRate) * 100) + "%");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            forceDropLevelText.setText("资金使用率" + FormatUtils.scaleAndFormat(forceDropLevel, 100, 2) + "%");
            maxAmountText.setText(maxAmount + "手");
            minAmountText.setText(minAmount + "手");
            holdLimitText.setText(holdAmountLimit + "手");
            // This is an exact string comparison, so equal limits written differently, such as
            // "0.1" and "0.10", take the two-value branch.
            if (limitValueUp.equals(limitValueLow)) {
                limitValueText.setText("±" + FormatUtils.scaleAndFormat(limitValueLow, 100, 2) + "%");
            } else {
                limitValueText.setText("+" + FormatUtils.formatTwoDecimals(limitValueUp) + " -"
                        + FormatUtils.formatTwoDecimals(limitValueLow));
            }

            // With no space at all, the whole string is the morning session and the other two are
            // empty.
            String amTimes = startIndex < 0 ? transTimes : transTimes.substring(0, startIndex);

            transTimeAmText.setText(amTimes != null ? amTimes.trim() : amTimes);

            // With a single space, startIndex equals lastIndex, so the afternoon is empty and the
            // text after the space becomes the night session.
            amTimes = startIndex < lastIndex ? transTimes.substring(startIndex + 1, lastIndex) : "";

            transTimePmText.setText(amTimes != null ? amTimes.trim() : amTimes);

            // substring(lastIndex) starts at the space itself, which the trim below removes.
            amTimes = lastIndex < 0 ? "" : transTimes.substring(lastIndex);

            transTimeNightText.setText(amTimes != null ? amTimes.trim() : amTimes);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
