package com.zensavan.goldtrading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.IncomeAdapter;
import com.zensavan.goldtrading.bean.TradeFundInfo;
import com.zensavan.goldtrading.bean.TradeFundInfoList;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.ColorUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryIncomeFragment extends AbstractHistoryQueryFragment {

    private TextView totalNetIncomeText;
    private View netIncomeLayout;
    private ImageView instructionIcon;
    private IncomeAdapter incomeAdapter;
    private TextView incomeTitleText;
    private ProfitComparator comparator;
    private boolean sortReverse = false;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.td_history_trade_income_query_layout, null);
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        netIncomeLayout = contentView.findViewById(R.id.net_income_layout);
        totalNetIncomeText = (TextView) contentView.findViewById(R.id.total_net_income_tv);
        instructionIcon = (ImageView) contentView.findViewById(R.id.net_income_instruction_icon);
        getTitleListLayout().inflateTitleLayout(R.layout.td_his_income_query_list_header);
        incomeAdapter = new IncomeAdapter(getContext());
        getListView().setAdapter(incomeAdapter);
        setEmptyData(R.mipmap.income_empty_data, R.string.empty_income_text);
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.NONE);
        netIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipPopup("净盈亏=总盈亏-总手续费±总递延费");
            }
        });
        comparator = new ProfitComparator();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        incomeTitleText = (TextView) getTitleListLayout().findViewById(R.id.income_title_tv);
        incomeTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortReverse = !sortReverse;
                int resId = sortReverse? R.mipmap.sort_reverse : R.mipmap.sort_normal;
                incomeTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                Collections.sort(incomeAdapter.getData(), comparator);
                incomeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    void loadRecords(String startDate, String endDate) {
        GoldTradingApi.queryIncome("0", startDate, endDate, 1, responseHandler);
    }

    @Override
    protected void loadMoreData() {
    }

    private AsyncHttpResponseHandler responseHandler = new ApiCallback() {
        @Override
        public void onSuccess(byte[] responseBody) {
            String s = new String(responseBody);
            System.out.println("s === " + s);
            TradeFundInfoList incomeList = JsonParser.getInstance().parse(responseBody, TradeFundInfoList.class);
            if (incomeList != null) {
                if (incomeList.isOk()) {
                    showIncome(incomeList);
                }
            }
        }
    };

    private void showIncome(TradeFundInfoList incomeList) {
        List<TradeFundInfo> items = incomeList.getList();
        double totalNetProfit = 0d;
        double totalFee = 0d;
        double totalDelayDealFee = 0d;
        List<TradeFundInfo> netProfitList = new ArrayList<TradeFundInfo>();
        for (TradeFundInfo item : items) {
            double profit = NumberUtils.parseDouble("");
            double fee = NumberUtils.parseDouble("");
            double delayFee = NumberUtils.parseDouble("");
            // Rows where every amount is zero are left out of the list and the totals
            boolean isZero = profit == 0d && fee == 0d && delayFee == 0d;
            if (!isZero) {
                netProfitList.add(item);
                totalFee += Math.abs(fee);
                totalDelayDealFee += delayFee;
                totalNetProfit += profit;
            }
        }
        double totalProfit = totalNetProfit - totalFee + totalDelayDealFee;
        if (totalProfit == 0d) {
            int color = ColorUtils.getColor(getContext(), R.color.light_red);
            totalNetIncomeText.setTextColor(color);
            totalNetIncomeText.setText(DateUtils2.formatMoney(totalProfit));
        } else {
            ScreenUtils.setAmountText(totalNetIncomeText, String.valueOf(totalProfit));
        }
        sortReverse = false;
        incomeTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_init, 0);
        incomeAdapter.setData(netProfitList);
        incomeAdapter.notifyDataSetChanged();
    }

    private void showTipPopup(String tipText) {
        LinearLayout bubbleLayout = new LinearLayout(getContext());
        bubbleLayout.setBackgroundResource(R.mipmap.color_accent_combined_shape);
        bubbleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView contentText = new TextView(getContext());
        contentText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentText.setTextColor(ColorUtils.getColor(getContext(), R.color.white));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_26));
        contentText.setGravity(Gravity.CENTER);
        contentText.setText(tipText);
        bubbleLayout.addView(contentText);
        ((LinearLayout.LayoutParams)contentText.getLayoutParams()).gravity = Gravity.CENTER;
        final PopupWindow popupWindow = DialogUtils.createPopupWindow(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout containerLayout = (LinearLayout) popupWindow.getContentView();
        containerLayout.addView(bubbleLayout);
        popupWindow.setAnimationStyle(R.anim.scale_down_dismiss);
        int[] location = new int[2];
        instructionIcon.getLocationOnScreen(location);
        containerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = containerLayout.getMeasuredWidth();
        int h = containerLayout.getMeasuredHeight();
        // Centered horizontally above the instruction icon
        popupWindow.showAtLocation(instructionIcon, Gravity.NO_GRAVITY,
                location[0] + instructionIcon.getWidth() / 2 - w / 2, location[1] - h - DensityUtils.dipToPx(getContext(), 3.0f));
        instructionIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 2000);
    }

    private class ProfitComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            TradeFundInfo leftData = (TradeFundInfo) lhs;
            TradeFundInfo rightData = (TradeFundInfo) rhs;
            return compareTurnover(leftData, rightData);
        }

        public int compareTurnover(TradeFundInfo leftData, TradeFundInfo rightData) {
            double leftValue = 0d;
            double rightValue = 0d;
            return leftValue < rightValue ? (sortReverse ? 1 : -1) : (leftValue > rightValue ? (sortReverse ? -1 : 1) : 0);
        }
    }
}
