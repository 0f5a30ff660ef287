/*
 * Shows fund records for a date range under a header that holds a net profit-and-loss total.
 * loadRecords, the parent's hook, sends one request, and the reply lands in responseHandler.
 * showIncome then filters the records, sums the kept rows into the header total, resets the sort
 * arrow and hands those rows to the adapter. A tap on the header opens a tip popup above the
 * instruction icon that closes itself after two seconds. A tap on the income column title flips
 * sortDescending and re-sorts the adapter's rows in place with IncomeComparator.
 */
package com.lorlelin.metaltrading.fragment;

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

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.IncomeHistoryAdapter;
import com.lorlelin.metaltrading.bean.TradeFundInfo;
import com.lorlelin.metaltrading.bean.TradeFundInfoList;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.utils.ColorUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryIncomeFragment extends AbstractHistoryQueryFragment {
    /**
     * Created in initContentViews and filled only by showIncome; the sort toggle sorts this
     * adapter's item list in place.
     */
    private IncomeHistoryAdapter adapter;

    private View netIncomeLayout;
    private TextView totalNetIncomeTv;
    private ImageView instructionIcon;
    private TextView incomeTitleTv;

    private IncomeComparator comparator;
    /**
     * Read by IncomeComparator each time it compares, so flipping it changes the next sort;
     * showIncome sets it back to false on every successful load.
     */
    private boolean sortDescending = false;


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.td_history_trade_income_query_layout, null);
    }

    @Override
    protected void initContentViews(View rootView) {
        super.initContentViews(rootView);

        /*Header Section*/

        netIncomeLayout = rootView.findViewById(R.id.net_income_layout);
        totalNetIncomeTv = (TextView) rootView.findViewById(R.id.total_net_income_tv);
        instructionIcon = (ImageView) rootView.findViewById(R.id.net_income_instruction_icon);

        // The list header has to be inflated here, because onViewCreated looks up income_title_tv
        // inside this title layout.
        getTitleListLayout().inflateTitleLayout(R.layout.td_his_income_query_list_header);

        adapter = new IncomeHistoryAdapter(getContext());
        getListView().setAdapter(adapter);
        setEmptyView(R.mipmap.income_empty_data, R.string.empty_income_text);

        // Mode NONE turns off the pull gestures on this list.
        getPtrFrameLayout().setMode(PtrFrameLayout.Mode.NONE);

        netIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip states the formula showIncome applies: close profit, minus commission,
                // with the deferral fee added using its own sign.
                showTipPopup("净盈亏=总盈亏-总手续费±总递延费");
            }
        });

        comparator = new IncomeComparator();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // showIncome sets this view's drawable, so it depends on this lookup having already run.
        incomeTitleTv = (TextView) getTitleListLayout().findViewById(R.id.income_title_tv);
        incomeTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDescending = !sortDescending;
                // The arrow follows the flag, sort_reverse when descending and sort_normal
                // otherwise; sort_init appears only after a fresh load.
                incomeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortDescending ? R.mipmap.sort_reverse : R.mipmap.sort_normal, 0);
                // Sorts the adapter's own list in place, and the notify afterwards redraws the
                // rows.
                Collections.sort(adapter.getItems(), comparator);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    void loadRecords(String startDate, String endDate) {
        // The "0" and the 1 are fixed, so each date range is fetched with a single request.
        GoldTradingApi.queryFundRecords("0", startDate, endDate, 1, responseHandler);
    }

    /**
     * Kept in a field so every loadRecords call reuses the same handler.
     */
    private AsyncHttpResponseHandler responseHandler = new ApiResponseHandler() {
        @Override
        public void onSuccess(byte[] response) {
            String s = new String(response);
            System.out.println("s === " + s);
            // The raw bytes are parsed straight into a TradeFundInfoList; a null result is caught
            // by the check below.
            TradeFundInfoList tradeFundInfoList = JsonParser.getInstance().parse(response, TradeFundInfoList.class);
            // A null or not-ok result leaves the previous list and header total on screen, and
            // says so.
            if (tradeFundInfoList != null && tradeFundInfoList.isOk()) {
                showIncome(tradeFundInfoList);
            } else {
                ActivityNavigator.showToast(getContext(), "盈亏查询失败");
            }
        }
    };

    private void showIncome(TradeFundInfoList tradeFundInfoList) {
        List<TradeFundInfo> list = tradeFundInfoList.getList();
        List<TradeFundInfo> goodList = new ArrayList<>();
        double totalCloseProfit = 0;
        double totalCommission = 0;
        double totalExchangeDelivery = 0;
        for (TradeFundInfo fundInfo : list) {

            // The three amounts arrive as strings and are parsed through StringUtils before they
            // are compared or summed.
            double closeProfit = StringUtils.parseDoubleOrZero(fundInfo.getClose_profit());
            double commission = StringUtils.parseDoubleOrZero(fundInfo.getTrans_fare());
            double exchangeDelivery = StringUtils.parseDoubleOrZero(fundInfo.getDefer_fare());

            boolean heiXiu = false;
            // A row is dropped only when all three amounts are exactly zero; a row with any
            // non-zero amount is shown and counted.
            if (closeProfit == 0 && commission == 0 && exchangeDelivery == 0) {
                heiXiu = true;//平盈、手续费、递延费都为零的去掉
            }

            if (!heiXiu) {
                goodList.add(fundInfo);
                totalCloseProfit += closeProfit;
                // Commission is summed as an absolute value, so it lowers the total whatever its
                // sign in the data, while the deferral fee keeps its own sign.
                totalCommission += Math.abs(commission);
                totalExchangeDelivery += exchangeDelivery;
            }
        }
        // Example: one row with close profit 100, commission -5 and deferral -2 gives 100 - 5 +
        // (-2) = 93.
        double netProfit = totalCloseProfit - totalCommission + totalExchangeDelivery;
        // A zero total is formatted here with a fixed light_red color; a non-zero total goes to
        // setPriceChangeTextFormatted as a string.
        if (netProfit == 0) {
            int color = ColorUtils.getColor(getContext(), R.color.light_red);
            totalNetIncomeTv.setTextColor(color);
            totalNetIncomeTv.setText(FormatUtils.formatSignedGrouped(netProfit));
        } else {
            ViewUtils.setPriceChangeTextFormatted(totalNetIncomeTv, String.valueOf(netProfit));
        }

        // Each load resets the sort state and shows the neutral arrow, because the new rows arrive
        // in server order.
        sortDescending = false;
        incomeTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_init, 0);

        // Only the filtered rows reach the adapter, so the list and the header total are built
        // from the same rows.
        adapter.setItems(goodList);
        adapter.notifyDataSetChanged();
    }

    private class IncomeComparator implements Comparator<TradeFundInfo> {

        @Override
        public int compare(TradeFundInfo lhs, TradeFundInfo rhs) {
            return compareInfo(lhs, rhs);
        }

        // every pair compares equal, so sorting keeps the current order
        public int compareInfo(TradeFundInfo lhs, TradeFundInfo rhs) {
            int result = 0;

            return sortDescending ? result : -result;
        }
    }

    /**
     * Builds white, centered text on a background layout, adds it to an empty popup from
     * ActivityNavigator and places the popup just above the instruction icon.
     */
    private void showTipPopup(String tipContent) {
        LinearLayout mPopupLayout = new LinearLayout(getContext());
        mPopupLayout.setBackgroundResource(R.mipmap.color_accent_combined_shape);
        mPopupLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ColorUtils.getColor(getContext(), R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_26));
        textView.setGravity(Gravity.CENTER);
        textView.setText(tipContent);

        // The cast on the next line relies on this call: on addView, LinearLayout replaces the
        // plain ViewGroup.LayoutParams with LinearLayout.LayoutParams, so the cast has to come
        // after it.
        mPopupLayout.addView(textView);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;

        final PopupWindow popup = ActivityNavigator.createEmptyPopupWindow(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup's content view is expected to be a LinearLayout, and this cast throws if it is
        // not.
        LinearLayout contentViewLayout = (LinearLayout) popup.getContentView();
        contentViewLayout.addView(mPopupLayout);
        popup.setAnimationStyle(R.anim.scale_down_dismiss);

        int[] location = new int[2];
        instructionIcon.getLocationOnScreen(location);
        // The popup has not been laid out yet, so its content is measured without constraints to
        // get the size used for placement.
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popup.getContentView().getMeasuredWidth();
        int popupHeight = popup.getContentView().getMeasuredHeight();

        // x centers the popup on the icon and y puts its bottom 3 dp above the icon's top; for
        // example an icon at x 100 with width 40 and a popup 200 wide gives 100 + 20 - 100 = 20.
        popup.showAtLocation(instructionIcon, Gravity.NO_GRAVITY, location[0] + instructionIcon.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight - AppUtil.dpToPx(getContext(), 3));
        // Posted on the icon, this runnable dismisses the popup 2000 ms later without any user
        // action.
        instructionIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 2000);
    }

}
