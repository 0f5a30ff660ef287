/*
 * Shows the trading rules of one contract. onCreate binds the text views, reads the contract id
 * from the intent extra fever_instID and requests the detail through GoldTradingApi. The success
 * callback decodes the body as UTF-8 JSON and fills the views, so the views must be bound before
 * the request is made. A failed request changes nothing on screen.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.DateUtils2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractActivity extends BaseActivity {

    /**
     * Null when the extra is missing; it is passed to the request unchanged.
     */
    public String feverInstId;

    private TextView tvPriceUnit,tvPriceUnitMin,tvTransUnit;
    private TextView tvBailRateLow,tvTransFareRate,tvDeferFareRate,tvForceDropLevel;
    private TextView tvPertransAmountMax,tvPertransAmountMin,tvHoldAmountLimit;

    private TextView tvLimitValue;
    private TextView tvTransTimeAm,tvTransTimePm,tvTransTimeNight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contract);

        bindViews();

        loadIntentData();

        // Must follow loadIntentData, which sets the id.
        requestContract(feverInstId);
    }



    private void bindViews() {
        tvPriceUnit= (TextView) findViewById(R.id.tv_price_unit);
        tvPriceUnitMin= (TextView) findViewById(R.id.tv_price_unit_min);
        tvTransUnit= (TextView) findViewById(R.id.tv_trans_unit);
        tvBailRateLow= (TextView) findViewById(R.id.tv_ball_rate_low);
        tvTransFareRate= (TextView) findViewById(R.id.tv_trans_fare_rate);
        tvDeferFareRate= (TextView) findViewById(R.id.tv_defer_fare_rate);
        tvForceDropLevel= (TextView) findViewById(R.id.tv_force_drce_level);

        tvPertransAmountMax= (TextView) findViewById(R.id.tv_pertrans_amount_max);
        tvPertransAmountMin= (TextView) findViewById(R.id.tv_pertrans_amount_min);
        tvHoldAmountLimit= (TextView) findViewById(R.id.tv_hold_amount_limit);

        tvLimitValue= (TextView) findViewById(R.id.tv_limit_value);

        tvTransTimeAm= (TextView) findViewById(R.id.tv_trans_time_am);
        tvTransTimePm= (TextView) findViewById(R.id.tv_trans_time_pm);
        tvTransTimeNight= (TextView) findViewById(R.id.tv_trans_time_night);
    }


    public void loadIntentData(){
        feverInstId=getIntent().getStringExtra("fever_instID");
    }

    /**
     * 合约详情
     * @param instId 合约ID
     */
    private void requestContract(String instId){
        // Any decoding or display exception is printed and swallowed here, so a bad response
        // leaves the fields as they were.
        GoldTradingApi.getContractDetail(instId, new ApiCallback() {
            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    String result = new String(responseBody, "utf-8");
                    showContract(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored: no message is shown and no retry is made.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    private void showContract(String result){
        try {
            // optString gives an empty string for any missing key, so an absent field shows only
            // its fixed label or unit.
            JSONObject obj=new JSONObject(result);
            String priceUnit=obj.optString("PRICE_UNIT");//报价单位
            String priceUnitMin=obj.optString("PRICE_UNIT_MIN");
            String transUnit=obj.optString("TRANS_UNIT");
            String bailRateLow=obj.optString("BAIL_RATE_LOW");
            String transFareRate=obj.optString("TRANS_FARE_RATE");
            String deferFareRate=obj.optString("DEFER_FARE_RATE");
            String forceDropLevel=obj.optString("FORCE_DROP_LEVEL");

            String pertransAmountMax=obj.optString("PERTRANS_AMOUNT_MAX");
            String pertransAmountMin=obj.optString("PERTRANS_AMOUNT_MIN");
            String holdAmountLimit=obj.optString("HOLD_AMOUNT_LIMIT");

            String limitValueUp=obj.optString("LIMIT_VALUE_UP");
            String limitValueLow=obj.optString("LIMIT_VALUE_LOW");

            // TRANS_TIMES holds three session ranges, split at its first and last space. Example:
            // "09:00-11:30 13:30-15:30 21:00-02:30" gives startIndex 11 and lastIndex 23. Morning
            // is then [0,11) and afternoon [12,23), and night starts at 23 with a leading space
            // that trim removes. With fewer than two spaces the substring calls below throw.
            String RANS_TIMES=obj.optString("TRANS_TIMES");

            int startIndex=RANS_TIMES.indexOf(" ");
            int lastIndex=RANS_TIMES.lastIndexOf(" ");
            Log.e("RANS_TIMES -- ",RANS_TIMES+"");
            Log.e("startIndex -- ",startIndex+"");
            Log.e("lastIndex -- ",lastIndex+"");

            tvPriceUnit.setText(priceUnit);
            tvPriceUnitMin.setText(priceUnitMin+priceUnit);
            // Lot size: one lot equals TRANS_UNIT quotation units.
            tvTransUnit.setText("1手 = "+transUnit +" 报价单位");
            // Rates are passed with 100 through DateUtils2.multiply and suffixed with a percent
            // sign.
            tvBailRateLow.setText("合约价值的"+ DateUtils2.multiply(bailRateLow, 100,2)+"%");
            tvTransFareRate.setText("成交金额"+DateUtils2.multiply(transFareRate, 100,2)+"%");
            tvDeferFareRate.setText("成交金额"+Float.valueOf(deferFareRate) *100+"%");
            tvForceDropLevel.setText("资金使用率"+DateUtils2.multiply(forceDropLevel, 100,2)+"%");

            // Volume limits are shown in lots.
            tvPertransAmountMax.setText(pertransAmountMax+"手");
            tvPertransAmountMin.setText(pertransAmountMin+"手");
            tvHoldAmountLimit.setText(holdAmountLimit+"手");


            // Equal up and down limits collapse into one ± percentage. Otherwise each limit goes
            // through DateUtils2.format and is shown as "+up -low".
            if (limitValueUp.equals(limitValueLow)){
                tvLimitValue.setText("±"+DateUtils2.multiply(limitValueLow, 100,2)+"%");
            }else {
                String up=DateUtils2.format(limitValueUp);
                String lower=DateUtils2.format(limitValueLow);
                tvLimitValue.setText("+"+up+" -"+lower);
            }

            String amTime=RANS_TIMES.substring(0,startIndex);
            tvTransTimeAm.setText(amTime !=null ?amTime.trim() :amTime);

            String pmTime=RANS_TIMES.substring(startIndex+1,lastIndex);
            tvTransTimePm.setText(pmTime !=null ?pmTime.trim() :pmTime);

            String nightTime=RANS_TIMES.substring(lastIndex);
            tvTransTimeNight.setText(nightTime !=null ?nightTime.trim() :nightTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
