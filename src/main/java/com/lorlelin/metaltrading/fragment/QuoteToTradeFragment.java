/*
 * Shows a header with the current contract's price, change and change percent, a switchable chart
 * area, and a drop-down of a fixed contract list. showQuote is the hub: it moves the push
 * subscription from the old contract to the new one, resets the header, forces the current tab's
 * chart to reload and requests a price snapshot through fetchQuote. Prices arrive two ways, the
 * snapshot reply and EventBus pushes of TDQuoteBean, and either one reaches updatePrice only when
 * it matches currentQuote's product code. Subscriptions are dropped in onPause and restored in
 * onResume, and the EventBus registration made in initContentViews is undone in onDestroy.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TradeLoginActivity;
import com.lorlelin.metaltrading.adapter.OptionListAdapter;
import com.lorlelin.metaltrading.bean.AiTabBean;
import com.lorlelin.metaltrading.bean.KlineFeatureState;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.common.QuoteManager;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.QuoteTabUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.widget.TabPageIndicator;
import com.lorlelin.metaltrading.widget.TabView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Charts are attached through replaceFragment from BaseContainerFragment; each chart field below
 * is created on first use and then kept, so returning to a period reuses the same fragment
 * instance.
 */
public class QuoteToTradeFragment extends BaseContainerFragment implements View.OnClickListener {
    private KChartFeatureFragment featureChart;
    private KChartFragment dayChart;
    private KChartFragment min1Chart;
    private KChartFragment min5Chart;
    private KChartFragment min15Chart;
    private KChartFragment min30Chart;
    private KChartFragment min60Chart;
    private KChartFragment min120Chart;
    private KChartFragment min240Chart;
    private KChartFragment weekChart;
    private KChartFragment monthChart;
    private TextView kindNameText, kindPriceText, changeText, changePercentText;
    private TabPageIndicator tabIndicator;
    /**
     * Shown and hidden by toggleInfoPanel and collapseInfoPanel, which also keep dropText and
     * dropImage in step with its visibility; changing its visibility elsewhere would leave the
     * label and icon out of step.
     */
    public LinearLayout fenShiLayout;
    private TextView dropText;
    private ImageView dropImage;
    private PopupWindow popupWindow;
    private OptionListAdapter optionAdapter;
    /**
     * Filled by loadQuoteList; the drop-down adapter is built on this same list object, and entry
     * 0 is the fallback contract.
     */
    private List<TDQuoteBean> quoteList = new ArrayList<>();
    private FenShiChartFragment fenShiChart;
    /**
     * Two-decimal default; showQuote replaces it with FormatUtils.formatForProduct for each
     * selected product, so updatePrice formats price and change with that product's precision.
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Replaced by showQuote and by matching pushes in onEventMainThread; onPause and onResume use
     * it to know which topics to drop and restore.
     */
    private TDQuoteBean currentQuote;
    /**
     * Copied from GoldApplication on each onResume and read by setupTabs to choose the tab set and
     * the starting tab.
     */
    private KlineFeatureState klineFeatureState;
    boolean isAiActive;
    /**
     * Product code handed to whichever chart switchPeriod shows; empty until the first showQuote.
     */
    private String prodCode = "";
    /**
     * Kept across contract switches, so a newly chosen contract opens on the same tab.
     */
    private String tabName = "分时";

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_quote_to_trade, null);
    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String contractCode = bundle.getString("tdContractCode");
            // If this lookup leaves currentQuote null, or there are no arguments, the first listed
            // contract is shown instead.
            currentQuote = QuoteManager.getTDQuoteBean(contractCode);
        }
        // Order matters: the list must be filled before the fallback reads entry 0, and
        // initToolbar must bind the header views before showQuote writes to them.
        loadQuoteList();
        initToolbar(view);
        if (currentQuote == null) {
            currentQuote = quoteList.get(0);
        }
        // Here currentQuote is both the old and the new quote, so showQuote unsubscribes and then
        // resubscribes the same code, ending subscribed.
        showQuote(currentQuote);
    }

    private void initToolbar(View view) {
        kindNameText = (TextView) view.findViewById(R.id.trade_kind_name_tv);
        kindPriceText = (TextView) view.findViewById(R.id.trade_kind_price_tv);
        changeText = (TextView) view.findViewById(R.id.trade_kind_zd_tv);
        changePercentText = (TextView) view.findViewById(R.id.trade_kind_zdf_tv);
        kindNameText.setOnClickListener(this);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tabpageindicator);
        tabIndicator.setOnTabChangeListener(tabChangeListener);

        view.findViewById(R.id.drop_layout).setOnClickListener(this);
        dropText = (TextView) view.findViewById(R.id.drop_text);
        dropImage = (ImageView) view.findViewById(R.id.drop_img);
        fenShiLayout = (LinearLayout) view.findViewById(R.id.fs_layout);
        view.findViewById(R.id.info_btn).setOnClickListener(this);
        view.findViewById(R.id.trade_btn).setOnClickListener(this);

    }

    /**
     * Sends two broadcasts with value 1, one per topic path for this quotation code;
     * unsubscribeQuote sends the same two paths with 0, so the two methods must change together.
     */
    private void subscribeQuote(String quoteCode) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/quotationList/" + quoteCode);
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 1, "quote/brief/level/" + quoteCode);
    }

    private void unsubscribeQuote(String quoteCode) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/quotationList/" + quoteCode);
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), 0, "quote/brief/level/" + quoteCode);

    }

    private void showQuote(TDQuoteBean bean) {
        if (currentQuote != null) {
            // Dropping the old contract's topics first keeps only one contract subscribed at a
            // time.
            unsubscribeQuote(currentQuote.getQuotationcode());
        }
        if (bean != null) {
            // prodCode must be set before switchPeriod, which passes it to the chart fragment.
            prodCode = bean.getProdcode();
            subscribeQuote(bean.getQuotationcode());
            this.currentQuote = bean;
            kindNameText.setText(currentQuote.getChinesename());
            // Shows -- until data for the new contract arrives, so the old price never sits under
            // the new name.
            clearPrice();
            // Clearing currentPeriod defeats switchPeriod's same-period check, forcing the current
            // tab's chart to reload with the new prodCode.
            currentPeriod = "";
            switchPeriod(tabName);
            priceFormat = FormatUtils.formatForProduct(currentQuote.getProdcode());
            fetchQuote(bean.getProdcode());
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions are restored here because onPause drops them, and a fresh snapshot covers
        // pushes missed while paused.
        klineFeatureState = GoldApplication.klineFeatureState;
        if(currentQuote !=null){
            subscribeQuote(currentQuote.getQuotationcode());
            fetchQuote(currentQuote.getProdcode());
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        if(currentQuote !=null){
            unsubscribeQuote(currentQuote.getQuotationcode());
        }
    }

    /**
     * Base is the close price when QuoteManager.getIsTrade is false for the product, otherwise the
     * yesterday-settlement field. Example: deal 5.20 and base 5.00 give change 0.20 and percent
     * 0.20 / 5.00 * 100 = 4, shown with a leading + in the up color; a negative change carries its
     * own minus sign and the down color, and zero uses the level color. Any exception is printed
     * and the header keeps its previous text.
     */
    private void updatePrice(TDQuoteBean bean) {
        try {
            double dealPrice = StringUtils.parseDoubleOrZero(bean.getDealprice());
            double base;
            if (!QuoteManager.getIsTrade(bean.getProdcode())) {
                base = StringUtils.parseDoubleOrZero(bean.getCloseprice());
            } else {
                base = StringUtils.parseDoubleOrZero(bean.getYtdsettlementprice());
            }
            // A zero deal price or base is treated as no data and clears the header; checking base
            // also keeps the percent from dividing by zero.
            if (dealPrice != 0 && base != 0) {
                kindPriceText.setText(priceFormat.format(dealPrice));
                double change = dealPrice - base;
                double percent = change / base * 100;
                if (change > 0) {
                    changeText.setText("+" + priceFormat.format(change));
                    changePercentText.setText("+" + FormatUtils.getDefaultFormat().format(percent) + "%");
                    kindPriceText.setTextColor(this.getResources().getColor(R.color.quote_upred_color));
                    changeText.setTextColor(this.getResources().getColor(R.color.quote_upred_color));
                    changePercentText.setTextColor(this.getResources().getColor(R.color.quote_upred_color));
                } else if (change < 0) {
                    changeText.setText(priceFormat.format(change));
                    changePercentText.setText(FormatUtils.getDefaultFormat().format(percent) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    changeText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                    changePercentText.setTextColor(getResources().getColor(R.color.quote_downgreen_color));
                } else {
                    changeText.setText(priceFormat.format(change));
                    changePercentText.setText(FormatUtils.getDefaultFormat().format(percent) + "%");
                    kindPriceText.setTextColor(getResources().getColor(R.color.quote_levelgary_color));
                    changeText.setTextColor(this.getResources().getColor(R.color.quote_levelgary_color));
                    changePercentText.setTextColor(this.getResources().getColor(R.color.quote_levelgary_color));
                }
            } else {
                clearPrice();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearPrice() {
        kindPriceText.setText("--");
        changeText.setText("--");
        changePercentText.setText("--");
        kindPriceText.setTextColor(this.getResources().getColor(R.color.quote_levelgary_color));
        changeText.setTextColor(this.getResources().getColor(R.color.quote_levelgary_color));
        changePercentText.setTextColor(this.getResources().getColor(R.color.quote_levelgary_color));
    }

    private void toggleDropDown(View view) {
        if (popupWindow == null) {
            // Built on first tap; createDropDown also creates optionAdapter, which the show branch
            // below needs.
            popupWindow = createDropDown();
        }
        if (!popupWindow.isShowing()) {
            // Highlights the entry whose name matches the header before showing the popup 6dp
            // below the tapped name.
            optionAdapter.setSelectedName(kindNameText.getText().toString());
            popupWindow.showAsDropDown(view, 0, ActivityNavigator.dpToPx(getContext(), 6));
        } else {
            popupWindow.dismiss();
        }
    }

    private PopupWindow createDropDown() {
        final View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.quote_dialog_listview, null);
        ListView listView = (ListView) dialogContent.findViewById(R.id.common_list);
        // The adapter reads quoteList directly, so click positions index the same list used in the
        // listener below.
        optionAdapter = new OptionListAdapter(getContext(), R.layout.quote_dialog_listitem, R.id.option_dialog_listitem_text, quoteList);
        listView.setAdapter(optionAdapter);
        listView.setSelection(0);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        // The local variable shadows the field but is the same object toggleDropDown stores; its
        // content view is cast to LinearLayout below, so createEmptyPopupWindow must supply one.
        final PopupWindow popupWindow = ActivityNavigator.createEmptyPopupWindow(getContext(), ActivityNavigator.dpToPx(getContext(), 120), ActivityNavigator.dpToPx(getContext(), 198));
        ((LinearLayout) popupWindow.getContentView()).addView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss first, then showQuote moves the subscription, header and chart to the
                // chosen contract.
                popupWindow.dismiss();
                showQuote(quoteList.get(position));
            }
        });
        return popupWindow;
    }

    /**
     * Clearing first keeps exactly these five entries on repeated calls; their order is the
     * drop-down order.
     */
    private void loadQuoteList() {
        quoteList.clear();
        quoteList.add(new TDQuoteBean("白银延期", "Ag(T+D)", "AGTJD"));
        quoteList.add(new TDQuoteBean("黄金延期", "Au(T+D)", "AUTD"));
        quoteList.add(new TDQuoteBean("Mini黄金延期", "mAu(T+D)", "MAUTD"));
        quoteList.add(new TDQuoteBean("黄金T+N6", "NYAuTN06", "NYAUTN06"));
        quoteList.add(new TDQuoteBean("黄金T+N12", "NYAuTN12", "NYAUTN12"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_kind_name_tv:
                toggleDropDown(v);
                break;
            case R.id.drop_layout:
                // setupTabs runs before the panel animates, so the tab strip and the current tab's
                // chart are in place when the panel first opens.
                setupTabs();
                toggleInfoPanel();
                break;
            case R.id.trade_btn:
                if (currentQuote != null) {

                    // Logged in with a trade session goes straight to the order screen; logged in
                    // without one starts TradeLoginActivity with request code 1, handled in
                    // onActivityResult; not logged in opens registration.
                    if (GoldApplication.getInstance().isLoggedIn()) {
                        if(GoldApplication.getInstance().hasTradeSession()){
                            ActivityNavigator.openTradeOrder(getContext(), currentQuote.getProdcode());
                        }else{
                            Intent intent = new Intent(getContext(), TradeLoginActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                    else{
                        ActivityNavigator.openRegister(getContext());
                    }
                }
                break;
            case R.id.info_btn:
                if (currentQuote != null) {
                    ActivityNavigator.openFeverChart(getActivity(),currentQuote,"","");
                }
                break;
        }
    }

    private void setupTabs() {
        // Tabs are built only while the indicator's list is empty; later calls keep the existing
        // tabs and the user's tabName.
        if (tabIndicator.tabList.size() == 0) {

            if (klineFeatureState != null) {
                // is_active 1 selects the AI tab set and starts on AI趋势; any other value, or no
                // state yet, starts on 分时.
                if (klineFeatureState.getIs_active() == 1) {
                    isAiActive = true;
                    tabName = "AI趋势";

                } else {
                    isAiActive = false;
                    tabName = "分时";
                }
            } else {
                isAiActive = false;
                tabName = "分时";
            }
            tabIndicator.initTab(QuoteTabUtils.getTabs(isAiActive));
        }
        // Reset so switchPeriod re-attaches the chart even when the same period is already shown,
        // which happens on every panel toggle.
        currentPeriod = "";
        switchPeriod(tabName);

    }

    /**
     * Slides the panel by its own height over 200 ms: a visible panel moves from 0 to -1 (up) and
     * goes GONE, a hidden one becomes VISIBLE and slides from -1 to 0. The label and icon flip
     * with it, and the visibility is set at once, so the next tap already sees the new state.
     */
    private void toggleInfoPanel() {
        if (fenShiLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            anim.setDuration(200);
            fenShiLayout.startAnimation(anim);
            fenShiLayout.setVisibility(View.GONE);
            dropText.setText("展开");
            dropImage.setImageResource(R.mipmap.icon_expand_down);
        } else {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(200);
            fenShiLayout.startAnimation(anim);
            fenShiLayout.setVisibility(View.VISIBLE);
            dropText.setText("收起");
            dropImage.setImageResource(R.mipmap.icon_expand_up);
        }
    }

    /**
     * Collapse-only form of toggleInfoPanel for outside callers; it does nothing when the panel is
     * already hidden.
     */
    public void collapseInfoPanel() {
        if (fenShiLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            anim.setDuration(200);
            fenShiLayout.startAnimation(anim);
            fenShiLayout.setVisibility(View.GONE);
            dropText.setText("展开");
            dropImage.setImageResource(R.mipmap.icon_expand_down);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the trade login started from onClick; only result code 1 continues to
        // the order screen.
        if(requestCode==1&&resultCode==1){
            ActivityNavigator.openTradeOrder(getContext(), currentQuote.getProdcode());
        }
    }


    /**
     * Queries by the market and contract code QuoteManager derives from code. The reply is read as
     * UTF-8 JSON; it counts only with error_no 0 and only while currentQuote's product code still
     * equals code, so a slow reply for a contract the user has left cannot overwrite the new
     * header. Failures and parse errors leave the header unchanged.
     */
    public void fetchQuote(final String code) {

        GoldTradingApi.getInstrumentInfo(QuoteManager.getContractMarket(code),
                QuoteManager.getContractCodeUpper(code), new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] bytes) {

                        try {
                            String content = new String(bytes, "utf-8");
                            JSONObject jsonObject = new JSONObject(content);
                            String errorNo = jsonObject.optString("error_no");
                            if (errorNo.equals("0") && currentQuote != null
                                    && code.equals(currentQuote.getProdcode())) {
                                Gson gson = new Gson();
                                // Gson maps the whole JSON object onto TDQuoteBean; unlike a push,
                                // this snapshot only updates the header and does not replace
                                // currentQuote.
                                TDQuoteBean bean = gson.fromJson(jsonObject.toString(), TDQuoteBean.class);
                                updatePrice(bean);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }


    /**
     * EventBus delivers posted TDQuoteBean objects here on the main thread while registered. Only
     * a push for the current product replaces currentQuote and updates the header; others are
     * ignored, and any exception is printed and skipped.
     */
    public void onEventMainThread(TDQuoteBean quoteBean) {
        try {
            if (currentQuote.getProdcode().equals(quoteBean.getProdcode())) {
                currentQuote = quoteBean;
                updatePrice(currentQuote);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Storing the name first makes the tapped tab survive contract switches and panel toggles.
     */
    private TabPageIndicator.OnTabChangeListener tabChangeListener = new TabPageIndicator.OnTabChangeListener() {
        @Override
        public void tabChange(TabView tabView, AiTabBean aiTabBean) {
            tabName = aiTabBean.getName();
            switchPeriod(tabName);
        }
    };
    /**
     * Key of the chart on screen (分时, AI趋势, DAY, MIN01 to MIN240, WEEK or MONTH); an empty string
     * forces the next switchPeriod to attach its chart.
     */
    public String currentPeriod = "";

    /**
     * Maps a tab label to its fragment and period key and swaps the chart only when the key
     * differs from currentPeriod, so tapping the selected tab again does nothing. Example: 5分钟
     * gives key MIN05 and min5Chart. A label matching no branch leaves the chart unchanged.
     */
    private void switchPeriod(String name) {
        if (name.equals("分时")) {
            if (fenShiChart == null) {
                fenShiChart = new FenShiChartFragment();
            }
            if (!currentPeriod.equals("分时")) {
                currentPeriod = "分时";
                fenShiChart.changeContract(prodCode);
                replaceFragment(fenShiChart, false);
            }

        } else if (name.equals("AI趋势")) {
            if (featureChart == null) {
                featureChart = new KChartFeatureFragment();
            }
            if (!currentPeriod.equals("AI趋势")) {
                currentPeriod = "AI趋势";
                featureChart.loadProduct(prodCode, false, false);
                featureChart.setChartVisible(false);
                replaceFragment(featureChart, false);
            }

        } else if (name.equals("日K")) {
            if (dayChart == null) {
                dayChart = new KChartFragment();
            }
            if (!currentPeriod.equals("DAY")) {
                currentPeriod = "DAY";
                showKChart(dayChart);
            }

        } else if (name.equals("1分钟")) {
            if (min1Chart == null) {
                min1Chart = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN01")) {
                currentPeriod = "MIN01";
                showKChart(min1Chart);
            }

        } else if (name.equals("5分钟")) {
            if (min5Chart == null) {
                min5Chart = new KChartFragment();

            }
            if (!currentPeriod.equals("MIN05")) {
                currentPeriod = "MIN05";
                showKChart(min5Chart);

            }

        } else if (name.equals("15分钟")) {
            if (min15Chart == null) {
                min15Chart = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN15")) {
                currentPeriod = "MIN15";
                showKChart(min15Chart);

            }

        } else if (name.equals("30分钟")) {
            if (min30Chart == null) {
                min30Chart = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN30")) {
                currentPeriod = "MIN30";
                showKChart(min30Chart);

            }

        } else if (name.equals("60分钟")) {
            if (min60Chart == null) {
                min60Chart = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN60")) {
                currentPeriod = "MIN60";
                showKChart(min60Chart);
            }

        } else if (name.equals("120分钟")) {
            if (min120Chart == null) {
                min120Chart = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN120")) {
                currentPeriod = "MIN120";
                showKChart(min120Chart);
            }

        } else if (name.equals("240分钟")) {
            if (min240Chart == null) {
                min240Chart = new KChartFragment();
            }
            if (!currentPeriod.equals("MIN240")) {
                currentPeriod = "MIN240";
                showKChart(min240Chart);
            }

        } else if (name.equals("周K")) {
            if (weekChart == null) {
                weekChart = new KChartFragment();
            }
            if (!currentPeriod.equals("WEEK")) {
                currentPeriod = "WEEK";
                showKChart(weekChart);
            }

        } else if (name.equals("月K")) {
            if (monthChart == null) {
                monthChart = new KChartFragment();
            }
            if (!currentPeriod.equals("MONTH")) {
                currentPeriod = "MONTH";
                showKChart(monthChart);
            }

        }
    }

    /**
     * currentPeriod must already hold the new key, because setPeriod takes it from there.
     */
    private void showKChart(KChartFragment chart) {
        chart.setPeriod(currentPeriod);
        chart.setQuote(prodCode, false, false);
        chart.setViewMode(1);
        replaceFragment(chart, false);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initContentViews so EventBus stops delivering to this
        // fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
