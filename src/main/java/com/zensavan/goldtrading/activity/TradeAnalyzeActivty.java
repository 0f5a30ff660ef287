/*
 * Shows a trade summary for the current user's fund account over a date range, by default the
 * seven days up to today. The range is held as yyyyMMdd strings and shown as yyyy-MM-dd in two
 * text views. An accepted date pick rewrites a view's text, and its text watcher then sends a new
 * query. One shared response handler fills the balance, deposit and withdrawal totals, profit and
 * deferral cost fields, colouring signed amounts.
 */
package com.zensavan.goldtrading.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.TradeAnalyze;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.DatePickerHelper;
import com.zensavan.goldtrading.utils.DateUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

public class TradeAnalyzeActivty extends BaseActivity implements View.OnClickListener {

    private TextView startText;
    private TextView endText;

    private TextView numberText;

    /**
     * Both strings are kept in the form queryFormat parses; every check and query re-parses them.
     */
    private String startDate;
    private String endDate;

    private TextView inOutBalanceText;
    private TextView countText;
    private TextView profitText;
    private TextView deferCostText;

    /**
     * Set once to today in onCreate and passed to the pickers for both ends of the range.
     */
    private String pickerDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_trade_analyze);
        this.setupWindow();
        com.zensavan.goldtrading.DialogUtils.activities.add(this);

        startText = (TextView) this.findViewById(R.id.start_text);
        endText = (TextView) this.findViewById(R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

        numberText = (TextView) this.findViewById(R.id.number_text);

        Calendar calendar = Calendar.getInstance();
        // Seven days back gives a default gap of 7, well inside the 30-day limit.
        calendar.add(Calendar.DATE, -7);
        startDate = DateUtils.formatDate(calendar);
        endDate = DateUtils.formatDate(Calendar.getInstance());
        pickerDate = this.endDate;
        // These texts are set before the watchers are attached, so they fire no query; the
        // explicit queryAnalyze at the end of onCreate loads the default range.
        showStartDate(startDate);
        showEndDate(endDate);

        startText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each accepted pick rewrites the text, so every change to either date sends
                // exactly one fresh query.
                queryAnalyze();
            }
        });

        endText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                queryAnalyze();
            }
        });

        inOutBalanceText = (TextView) this.findViewById(R.id.in_out_balance_text);
        countText = (TextView) this.findViewById(R.id.count_text);
        profitText = (TextView) this.findViewById(R.id.profit_text);
        deferCostText = (TextView) this.findViewById(R.id.defer_cost_text);

        numberText.setText(GoldApplication.getInstance().getCurrentUser().getFundAccount());

        this.findViewById(R.id.back_arrow).setOnClickListener(this);

        queryAnalyze();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                this.finish();
                break;
            case R.id.start_text:
                DatePickerHelper.showDatePicker(getActivityContext(), startDate, "", pickerDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR,year);
                        // DatePickerDialog reports a zero-based month, the same base
                        // Calendar.MONTH uses, so no adjustment is needed.
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, day);
                        String date = DateUtils.formatDate(calendar);
                        try {
                            Date newStartDate = queryFormat.parse(date);
                            Date oldEndDate = queryFormat.parse(endDate);
                            // A new start is taken only if the current end is not before it and
                            // daysBetween reports at most 30. Otherwise a message is shown and
                            // startDate and the text stay as they were, so no query goes out. A
                            // gap of 30 covers 31 days counting both ends, matching the message.
                            if (DateUtils.isNotBefore(oldEndDate, newStartDate)) {
                                if (DateUtils.daysBetween(newStartDate, oldEndDate) > 30) {
                                    DialogUtils.showMessage(getActivityContext(), "查询时间不能超过31天");
                                } else {
                                    startDate = date;
                                    showStartDate(startDate);
                                }
                            } else {
                                DialogUtils.showMessage(getActivityContext(), "起始时间不能大于终止时间");
                            }
                        } catch (ParseException e) {
                            // A parse failure is only logged; range and display keep their
                            // previous values.
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.end_text:
                DatePickerHelper.showDatePicker(getActivityContext(), endDate, "", pickerDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, day);
                        String date = DateUtils.formatDate(calendar);
                        try {
                            Date oldStartDate = queryFormat.parse(startDate);
                            Date newEndDate = queryFormat.parse(date);
                            // Same rule as for the start, with the picked day as the end: not
                            // before the stored start and at most 30 days after it.
                            if (DateUtils.isNotBefore(newEndDate, oldStartDate)) {
                                if (DateUtils.daysBetween(oldStartDate, newEndDate) > 30) {
                                    DialogUtils.showMessage(getActivityContext(), "查询时间不能超过31天");
                                } else {
                                    endDate = date;
                                    showEndDate(endDate);
                                }
                            } else {
                                DialogUtils.showMessage(getActivityContext(), "起始时间不能大于终止时间");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * These field initialisers run at construction, so both formats exist before onCreate uses
     * them.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat queryFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Turns a stored yyyyMMdd string into yyyy-MM-dd; once the watchers are attached, this setText
     * is what triggers the query.
     */
    private void showStartDate(String date) {
        try {
            startText.setText(displayFormat.format(queryFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void showEndDate(String date) {
        try {
            endText.setText(displayFormat.format(queryFormat.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same order and 30-day checks as the pickers before sending, so an invalid range
     * never reaches the request. The parsed dates are formatted back with queryFormat, so the
     * request always gets yyyyMMdd strings.
     */
    private void queryAnalyze() {
        try {
            Date newStartDate = queryFormat.parse(this.startDate);
            Date newEndDate = queryFormat.parse(this.endDate);
            if (DateUtils.isNotBefore(newEndDate, newStartDate)) {
                if (DateUtils.daysBetween(newStartDate, newEndDate) > 30) {
                    DialogUtils.showMessage(getActivityContext(), "查询时间不能超过31天");
                } else {
                    GoldTradingQuotationApi.queryTradeAnalyze(queryFormat.format(newStartDate), queryFormat.format(newEndDate), responseHandler);
                }
            } else {
                DialogUtils.showMessage(getActivityContext(), "起始时间不能大于终止时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * One handler serves every query. A body that cannot be parsed is dropped with no message.
     * Only an error_no of "0" counts as success; any other code shows the server's error_info.
     */
    private AsyncHttpResponseHandler responseHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            dismissProgress();
            TradeAnalyze tradeAnalyze = JsonParser.getInstance().parse(responseBody, TradeAnalyze.class);
            if (tradeAnalyze != null) {
                if (tradeAnalyze.getError_no().equals("0")) {

                    // The raw string is formatted by DateUtils2.formatAmount for display, while
                    // the parsed value only picks the colour: red above zero, green below, black
                    // at exactly zero.
                    double inOutBalance = NumberUtils.parseDouble(tradeAnalyze.getIn_out_balance());
                    inOutBalanceText.setText(DateUtils2.formatAmount(tradeAnalyze.getIn_out_balance()));
                    if (inOutBalance > 0) {
                        inOutBalanceText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    } else if (inOutBalance < 0) {
                        inOutBalanceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    } else {
                        inOutBalanceText.setTextColor(getResources().getColor(R.color.black));
                    }
                    // Unlike the other amounts, the deposit and withdrawal totals and their counts
                    // are joined as received, without formatAmount, as "总入金  <in> (<n>次)  总出金
                    // <out> (<m>次)".
                    countText.setText("总入金  " +
                            tradeAnalyze.getAll_in_balance() +
                            " (" + tradeAnalyze.getAll_in_balance_count() + "次)" +
                            "  总出金  " + tradeAnalyze.getAll_out_balance() +
                            " (" + tradeAnalyze.getAll_out_balance_count() + "次)");
                    // Profit follows the same display and sign-colour rule as the balance.
                    double profit = NumberUtils.parseDouble(tradeAnalyze.getProfit());
                    profitText.setText(DateUtils2.formatAmount(tradeAnalyze.getProfit()));
                    if (profit > 0) {
                        profitText.setTextColor(getResources().getColor(R.color.quote_upred_color));
                    } else if (profit < 0) {
                        profitText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    } else {
                        profitText.setTextColor(getResources().getColor(R.color.black));
                    }
                    // Deferral cost is formatted but keeps its layout colour whatever its sign.
                    deferCostText.setText(DateUtils2.formatAmount(tradeAnalyze.getDefer_cost()));
                } else {
                    DialogUtils.showMessage(getActivityContext(), tradeAnalyze.getError_info());
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            dismissProgress();
            // Connection or HTTP failures show the generic network error and leave the previous
            // figures on screen.
            DialogUtils.showMessageRes(getActivityContext(), R.string.network_error);
        }
    };
}
