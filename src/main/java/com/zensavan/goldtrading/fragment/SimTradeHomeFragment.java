/*
 * Shows the simulated account's fund figures and reloads them every 5 seconds while the fragment
 * is resumed, with SimTradeHoldTdFragment embedded below them. onResume fills in the nickname and
 * avatar and starts polling; onPause stops it. Each response, successful or not, makes
 * fundInfoHandler post the next request through handler. Four buttons open the order, pay,
 * turnover and close screens.
 */
package com.zensavan.goldtrading.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.activity.SimTradeOrderActivity;
import com.zensavan.goldtrading.activity.SimTradePayActivity;
import com.zensavan.goldtrading.activity.TradeCloseActivity;
import com.zensavan.goldtrading.activity.TradeTuruoverQueryActivity;
import com.zensavan.goldtrading.bean.SimTradeFundInfo;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.ClickUtils;
import com.zensavan.goldtrading.utils.BitmapUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 模拟交易首页
 */
public class SimTradeHomeFragment extends BaseContainerFragment implements View.OnClickListener {

    private TextView yieldRateText, profitText, equityText, depositText, ratioText, availableText, nickText;

    private ImageView avatarView;

    /**
     * Two fixed decimals; 3.456 prints as "3.46" and 0.5 as "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");

    private boolean polling = false;

    /**
     * One callback object is reused by every request. It reads handler only when a response
     * arrives, after construction has finished, so declaring handler further down is fine.
     */
    private AsyncHttpResponseHandler fundInfoHandler = new ApiCallback(){
        @Override
        public void onSuccess(byte[] response) {
            SimTradeFundInfo fundInfo = JsonParser.getInstance().fromJson(response, SimTradeFundInfo.class);
            if (fundInfo != null) {
                if(fundInfo.getError_no().equals("0")) {
                    // A response arriving after the fragment has been detached updates no views
                    // but still keeps the poll going.
                    if(isAdded()) {
                        showFundInfo(fundInfo);
                    }
                }
            }
            // Reschedules whether or not the response parsed or carried error_no "0", as long as
            // polling is still on.
            if (polling) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestFundInfo();
                    }
                }, 5000);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            if (polling) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestFundInfo();
                    }
                }, 5000);
            }
        }
    };

    private Handler handler = new Handler();

    @Override
    protected void initView(View view) {
        hideToolbar();

        yieldRateText = (TextView) view.findViewById(R.id.profit_r_text);
        profitText = (TextView) view.findViewById(R.id.profit_text);
        equityText = (TextView) view.findViewById(R.id.equity_tv);
        depositText = (TextView) view.findViewById(R.id.deposit_text);
        ratioText = (TextView) view.findViewById(R.id.ratio_text);
        availableText = (TextView) view.findViewById(R.id.money_enable_tv);
        nickText = (TextView) view.findViewById(R.id.nick_text);
        avatarView = (ImageView) view.findViewById(R.id.nc_img);

        view.findViewById(R.id.order_layout).setOnClickListener(this);
        view.findViewById(R.id.turuover_layout).setOnClickListener(this);
        view.findViewById(R.id.close_layout).setOnClickListener(this);
        view.findViewById(R.id.pag_btn).setOnClickListener(this);

        // Embeds the holdings list in this screen; that fragment runs its own polling through its
        // own resume and pause.
        openFragment(SimTradeHoldTdFragment.class, false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_simtrade_home, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nickname and avatar are set only when a current user with a non-null nickname
        // exists; otherwise the views keep what they had.
        if(GoldApplication.getInstance().getCurrentUser() != null && GoldApplication.getInstance().getCurrentUser().getNickName() != null) {
            nickText.setText("用户昵称 " + GoldApplication.getInstance().getCurrentUser().getNickName());
            // The avatar is the launcher icon drawn with a corner radius of 20.
            avatarView.setImageBitmap(BitmapUtils2.toRoundCorner(BitmapUtils2.decodeResource(R.mipmap.ic_launcher), 20.0F));
        }
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    public void onClick(View v) {
        // Only the order entry is guarded against fast repeated taps. The turnover and close
        // screens both receive the extra "type" = 1.
        switch(v.getId()) {
            case R.id.pag_btn:
                startActivity(new Intent(getContext(), SimTradePayActivity.class));
					break;
            case R.id.order_layout:
                if(!ClickUtils.isFastDoubleClick()) {
                    startActivity(new Intent(getContext(), SimTradeOrderActivity.class));
                }
                break;
            case R.id.turuover_layout:
                startActivity(new Intent(getContext(), TradeTuruoverQueryActivity.class).putExtra("type", 1));
                break;
            case R.id.close_layout:
                startActivity(new Intent(getContext(), TradeCloseActivity.class).putExtra("type", 1));
                break;
        }
    }

    public void startPolling() {
        if (!polling) {
            // The first request is sent before the flag is set; the handler checks the flag only
            // when the response arrives.
            requestFundInfo();
            polling = true;
        }
    }

    public void stopPolling() {
        // Clears the flag and drops any request already scheduled on the handler.
        if (polling) {
            polling = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void requestFundInfo() {
        // When not logged in, no request is made and nothing is rescheduled until polling is
        // restarted.
        if (GoldApplication.getInstance().isLoggedIn()) {
            GoldTradingQuotationApi.queryRiskLevel(fundInfoHandler);
        }
    }

    private void showFundInfo(SimTradeFundInfo fundInfo) {
        if (fundInfo != null) {

            // The sign of the raw value picks the colour below, so -0.004 shows as a zero at two
            // places yet still takes the downward colour.
            yieldRateText.setText(priceFormat.format(fundInfo.getYieldRate()) + "%");

            profitText.setText(priceFormat.format(fundInfo.getProfit()));

            availableText.setText(priceFormat.format(fundInfo.getUseBal()));

            equityText.setText(priceFormat.format(fundInfo.getPreInterest()));

            depositText.setText(priceFormat.format(fundInfo.getSecurityDeposit()));

            // Margin level is shown as returned, without priceFormat.
            ratioText.setText(fundInfo.getMarginLevel());

            double yieldRate = fundInfo.getYieldRate();
            // Positive values use the up colour, negative values the down colour, and exactly zero
            // uses white; profit follows the same rule.
            if (yieldRate > 0) {
                yieldRateText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            } else if (yieldRate < 0) {
                yieldRateText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            } else {
                yieldRateText.setTextColor(getResources().getColor(R.color.white));
            }

            double profit = fundInfo.getProfit();
            if (profit > 0) {
                profitText.setTextColor(getResources().getColor(R.color.quote_upred_color));
            } else if (profit < 0) {
                profitText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
            } else {
                profitText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
