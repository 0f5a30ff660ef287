/*
 * Shows the live quotes of one market in a list and keeps them current. loadMarketQuotes first
 * fills the list from the file-cached QuoteList, keeping entries whose market code matches, and
 * stores that code for all later requests. onResume asks QuoteCachePresenter for the list,
 * registers for EventBus events and calls forwardResult(1, path), and onPause undoes the last two
 * with forwardResult(0, path). Presenter replies arrive in showQuote and replace the list, pushed
 * TDQuoteBean events replace single rows, and a NetworkInfoBean event triggers a fresh request.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.QuoteFlashListAdapter;
import com.lorlelin.metaltrading.bean.NetworkInfoBean;
import com.lorlelin.metaltrading.bean.QuoteList;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.QuoteCachePresenter;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.SerializableFileCache;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.QuoteView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示市场行情
 */
public class QuoteMarketFragment extends BaseMvpFragment implements QuoteView {
    private ListView listView;
    private LinearLayout netErrorLayout;
    private List<TDQuoteBean> quotes = new ArrayList<>();
    /**
     * Read from the file cache once, when the fragment object is constructed; if the cache returns
     * null, the loop in loadMarketQuotes throws and the catch leaves quotes empty.
     */
    private QuoteList quoteList = (QuoteList) SerializableFileCache.getInstance().loadObject("QUOTE_CODE_FILE");
    private QuoteFlashListAdapter adapter;
    private OnQuoteUpdateListener updateListener;
    /**
     * Set by loadMarketQuotes, which must run before onResume, or the request path ends in "null";
     * showQuote also uses it to drop replies for another market.
     */
    private String marketCode;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        showLoadingDialog("");

    }

    public void loadMarketQuotes(String marketCode){
        this.marketCode = marketCode;
        try {
            // The bound comes from getList() while elements come from getmQuotes(). Any exception,
            // such as an index past the end or a null market code, ends the scan and keeps the
            // rows matched so far. quotes is not cleared here, so a second call appends to the
            // earlier matches.
            for (int i = 0; i < quoteList.getList().size(); i++) {
                TDQuoteBean t = quoteList.getmQuotes().get(i);
                if (t.getMarketcode().equals(marketCode)) {
                    quotes.add(t);
                }
            }
        }catch (Exception e){

        }
    }

    public void requestQuotes(){
        ((QuoteCachePresenter) presenter).loadQuoteList(marketCode);
    }
    @Override
    public void onResume() {
        // Registration is paired with the unregister in onPause, so events arrive only while the
        // page is resumed, and EventBus never sees a double registration.
        super.onResume();
        ((QuoteCachePresenter) presenter).loadQuoteList(marketCode);
        EventBus.getDefault().register(this);
        ((QuoteCachePresenter) presenter).forwardResult(1, "quote/brief/quotationList/" + marketCode);
        AnalyticsTracker.onPageStart(this.getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        ((QuoteCachePresenter) presenter).forwardResult(0, "quote/brief/quotationList/" + marketCode);
        AnalyticsTracker.onPageEnd(this.getClass());
    }

    public QuoteCachePresenter newPresenter() {
        return new QuoteCachePresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.quote_market, null);
    }

    @Override
    protected void initContentViews(View contentView) {
        netErrorLayout = (LinearLayout) contentView.findViewById(R.id.neterror_layout);
        listView = (ListView) contentView.findViewById(R.id.quote_listview);
        // The adapter holds this same list object, so quotes is changed in place and never
        // reassigned; notifyDataSetChanged then redraws the rows.
        adapter = new QuoteFlashListAdapter(getContext(), quotes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TDQuoteBean quoteBean = quotes.get(position);
                if (quoteBean != null) {
                    // The whole list and the tapped position are passed on, so the chart screen
                    // can move between contracts; the two code strings are passed unchanged.
                    ActivityNavigator.openFeverChartList(getActivity(), quotes, "50000003", "10000003", position);
                    AnalyticsTracker.onKindEvent(quoteBean.getProdcode(), TrackingEvents.marketAllContractDetail);
                }
            }
        });
        // Sets the first visibility from connectivity alone; a later successful showQuote turns
        // the list back on.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            listView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
    }

    @Override
    protected CharSequence getTitleText() {
        return "行情";
    }

    @Override
    public void showQuote(String isSucc, String mes, QuoteList tdQuoteList,String marketCode) {
        // Closes the dialog opened in onCreate and notifies the listener whether or not the reply
        // succeeded. "0" means success. A reply for another market, such as one still in flight
        // after a switch, only changes visibility and leaves the rows alone. A null argument
        // throws inside the try and is ignored.
        dismissLoadingDialog();
        if (updateListener != null) updateListener.onQuoteUpdated();
        try {
            if (isSucc.equals("0")) {
                listView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                if(marketCode.equals(this.marketCode)){
                    quotes.clear();
                    quotes.addAll(tdQuoteList.getList());
                    adapter.notifyDataSetChanged();
                }
            }else {
                ActivityNavigator.showToast(mes);
            }
        }catch (Exception e){ }
    }

    public void onEventMainThread(NetworkInfoBean networkInfoBean) {
        requestQuotes();
    }
    public void setUpdateListener(OnQuoteUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface OnQuoteUpdateListener {
        void onQuoteUpdated();
    }

    @Override
    public void showQuoteTip(int tip, String mes) {
        ActivityNavigator.sendAllQuoteBroadcast(getContext(), tip, mes);
    }

    /**
     * Rows are matched by product code. The loop does not break, so every row with that code is
     * replaced. Highlight 1 marks a rise and 2 a fall. For example, old "100.5" and new "101" give
     * 1, and equal prices give no highlight. An unparsable price counts as 0, so a new "--"
     * against an old "100" gives 2.
     */
    public void onEventMainThread(TDQuoteBean pushQuote) {
        try {
            TDQuoteBean oldQuote;
            for (int i = 0; i < quotes.size(); i++) {
                oldQuote = quotes.get(i);
                if (oldQuote.getProdcode().equals(pushQuote.getProdcode())) {
                    double newPrice = StringUtils.parseDoubleOrZero(pushQuote.getDealprice());
                    double oldPrice = StringUtils.parseDoubleOrZero(oldQuote.getDealprice());
                    quotes.set(i, pushQuote);
                    if (newPrice > oldPrice) {
                        adapter.highlightRow(pushQuote, 1);
                    } else if (newPrice < oldPrice) {
                        adapter.highlightRow(pushQuote, 2);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
