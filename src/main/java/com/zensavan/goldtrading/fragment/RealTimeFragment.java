/*
 * Shows a list of real-time items grouped by day, with pinned date headers; a base list fragment
 * handles refresh and paging, and a presenter does the loading. One list, realTimeList, is shared
 * by the adapter, the header decoration and the paging code. Paging uses lastTime as a cursor: it
 * holds the occur_time of the last item in the list, and an empty cursor asks for the first page.
 * The cursor is recomputed after each refresh or load-more. A toggle label switches filterMode
 * between 0 and 1 and reloads from an empty cursor.
 */
package com.zensavan.goldtrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.recycler.adapter.RecyclerCommonAdapter;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.RealTimeAdapter;
import com.zensavan.goldtrading.presenter.RealTimePresenter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.bean.RealTimeBean;
import com.zensavan.goldtrading.contract.RealTimeView;
import com.zensavan.goldtrading.contract.SuspensionCallback;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.utils.DateUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.widget.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RealTimeFragment extends BaseListMvpFragment implements RealTimeView {

    /**
     * The toggle's text is its own state, and each click swaps it between these two labels.
     */
    private static final String TOGGLE_ALL_LABEL = "看全部";
    private static final String TOGGLE_KEY_LABEL = "看重点";

    private RealTimeAdapter adapter20;

    List<RealTimeBean> realTimeList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    // paging cursor: occur_time of the last loaded item
    private String lastTime;
    /**
     * Is 0 while the toggle reads TOGGLE_KEY_LABEL and 1 while it reads TOGGLE_ALL_LABEL, and is
     * sent with every request.
     */
    private int filterMode = 0;
    private TextView toggleView;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View rootView) {
        hideToolbar();
        showEmptyView(R.string.no_data, R.mipmap.article_empty_data);

        // Must be found here, before initListeners attaches its click handler to it.
        toggleView = (TextView) ViewUtils.find(rootView, R.id.tv_import_realtime);
        setupDecoration();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Example: the text TOGGLE_KEY_LABEL becomes TOGGLE_ALL_LABEL with filterMode 1,
                // and a second click restores that label and mode 0. Any other text leaves the
                // mode unchanged but still reloads.
                if(toggleView.getText().toString().equals(TOGGLE_KEY_LABEL)){
                    toggleView.setText(TOGGLE_ALL_LABEL);
                    filterMode = 1;
                }else if(toggleView.getText().toString().equals(TOGGLE_ALL_LABEL)){
                    toggleView.setText(TOGGLE_KEY_LABEL);
                    filterMode = 0;
                }

                // Clearing the cursor makes the request start from the first page under the new
                // mode.
                lastTime = "";
                ((RealTimePresenter) presenter).a(lastTime, filterMode);
            }
        });
    }


    private void setupDecoration(){
        SuspensionDecoration mDecoration= SuspensionDecoration.Builder.init(new SuspensionCallback() {
            @Override
            public String getGroupName(int positionInDataSet) {
                // Items on the same yyyy-MM-dd day share one group key, so the decoration draws
                // one header per day. Positions past the end of the list get null.
                return realTimeList.size() > positionInDataSet ?
                DateUtils2.format(realTimeList.get(positionInDataSet).getOccur_time(), "yyyy-MM-dd") : null;
            }

            @Override
            public View createGroupView(int positionInDataSet) {
                View v = null;
                if (realTimeList.size() > positionInDataSet) {
                    // The header text is the month and day in MM月dd日 form, then three spaces, then
                    // the weekday name that DateUtils gives for the item's DAY_OF_WEEK.
                    v = getLayoutInflater(null).inflate(R.layout.suspension_title_item, null, false);
                    TextView name = (TextView) v.findViewById(R.id.tv);
                    String date = DateUtils2.format(realTimeList.get(positionInDataSet).getOccur_time(), "MM月dd日");

                    Calendar c = Calendar.getInstance();
                    // occur_time is passed to Date as epoch milliseconds, so Calendar can give the
                    // weekday.
                    c.setTime(new Date(realTimeList.get(positionInDataSet).getOccur_time()));
                    String week = DateUtils.getWeekName(c.get(Calendar.DAY_OF_WEEK));

                    name.setText(date + "   " + week);
                }
                return v;
            }
        }).setGroupHeight(DensityUtils.dipToPx(40.0F))
            .build();

        recyclerView.addItemDecoration(mDecoration);
    }

    @Override
    protected void initData() {
        ((RealTimePresenter) presenter).a("", filterMode);

    }

    @Override
    protected RecyclerCommonAdapter<RealTimeBean> createAdapter() {
        // Built once and then reused. It wraps realTimeList itself, so changes the base class
        // makes to the list returned by getDataList show up in the adapter.
        if (adapter20 == null) {
            adapter20 = new RealTimeAdapter(getContext(), R.layout.frag_real_time_item, realTimeList);
        }
        return adapter20;
    }

    @Override
    protected List<RealTimeBean> getDataList() {
        return realTimeList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Cached, so repeated calls return the same manager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_time;
    }

    public RealTimePresenter newPresenter() {
        return new RealTimePresenter();
    }

    @Override
    protected void onRefresh2() {
        // Pull-to-refresh restarts from the first page with the current filter.
        lastTime = "";
        ((RealTimePresenter) presenter).a("", filterMode);
    }

    @Override protected void loadMore() {
        super.loadMore();
        // An empty cursor, because nothing is loaded or it was just reset, ends paging here
        // without a request.
        if (TextUtils.isEmpty(lastTime)) {
            onNoMoreData();
        } else {
            // The next page is requested after the occur_time of the last item now shown.
            lastTime = String.valueOf(realTimeList.get(realTimeList.size() - 1).getOccur_time());
            ((RealTimePresenter) presenter).a(lastTime, filterMode);
        }
    }

    @Override
    public void onRefreshData(List dataList) {
        super.onRefreshData(dataList);
        recyclerView.setVisibility(View.VISIBLE);
        // An empty result leaves the cursor empty, which makes loadMore report no more data.
        lastTime = realTimeList.isEmpty() ? "" : String.valueOf(realTimeList.get(realTimeList.size() - 1).getOccur_time());
    }

    @Override public void onLoadMoreData(List dataList) {
        super.onLoadMoreData(dataList);
        // Moves the cursor to the new last item, so the next loadMore continues after it.
        lastTime = String.valueOf(realTimeList.get(realTimeList.size() - 1).getOccur_time());
    }
}
