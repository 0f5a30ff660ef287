/*
 * Shows a news-flash list loaded in pages from RealTimePresenter and filtered to all items
 * (filterMode 0) or key items (1). lastTime is the paging cursor: refresh or a filter change
 * resets it to empty so the first page is requested, and after each page it is set to the last
 * row's occur_time, which load-more sends with the next request. A SuspensionDecoration adds date
 * header views built from the same realTimeList the adapter shows.
 */
package com.lorlelin.metaltrading.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.NewsFlashAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.RealTimePresenter;
import com.lorlelin.metaltrading.bean.RealTimeBean;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.RealTimeListView;
import com.lorlelin.metaltrading.views.TabViewProvider;
import com.lorlelin.metaltrading.widget.RealtimeDialog;
import com.lorlelin.metaltrading.widget.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RealTimeFragment extends BaseListMvpFragment implements RealTimeListView {

    private static final String filterAllLabel = "看全部";
    private static final String filterKeyLabel = "看重点";
    /**
     * Created in initListeners, so showFilterDialog works only after that has run.
     */
    RealtimeDialog filterDialog;
    private   TextView filterText;

    private   NewsFlashAdapter realTimeAdapter;


    List<RealTimeBean> realTimeList = new ArrayList<>();
    private   LinearLayoutManager layoutManager;

    private int filterMode = 0;//0全部,1重点

    /**
     * Empty means no page has loaded since the last reset; onLoadMore2 then sends no request.
     */
    private  String lastTime;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View view) {
        hideToolbar();
        setEmptyView(R.string.no_data,R.mipmap.article_empty_data);
        filterText   = (TextView) ViewUtils2.findView(view, R.id.tv_import_realtime);
        addSuspensionDecoration();//头部
    }

    /**
     * 显示筛选条件的弹窗
     */
    private void showFilterDialog() {
        filterDialog.show();
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        filterDialog   = new RealtimeDialog(getActivity());
        filterDialog.setItemClick(new RealtimeDialog.ItemClick() {
            @Override
            public void itemClick(int position) {
                if (position == 0) {//看重点
                    // Choosing the filter already shown returns early, so no reload happens.
                    if(filterText.getText().toString().equals("看重点")){
                        return;
                    }
                    filterText.setText("看重点");
                    filterMode = 1;
                } else if (position == 1) {//看全部
                    if(filterText.getText().toString().equals("看全部")){
                        return;
                    }
                    filterText.setText("看全部");
                    filterMode = 0;
                }
                // The cursor is reset so the request fetches the first page under the new filter.
                lastTime="";
                ((RealTimePresenter) presenter).loadRealTimeList(lastTime, filterMode);
            }
        });
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
    }
    /**
     * titleAt gives a row's occur_time as yyyy-MM-dd, and viewAt inflates a header showing MM月dd日
     * plus the weekday that DateUtils.chineseWeekday returns for Calendar.DAY_OF_WEEK (1 is
     * Sunday, 7 Saturday); both return null for positions past the list end. Each header is 40dp
     * high.
     */
    private void addSuspensionDecoration() {
        SuspensionDecoration suspensionDecoration = SuspensionDecoration.Builder
                .init(new TabViewProvider() {
                    @Override
                    public String titleAt(int position) {

                        if (realTimeList.size() > position) {
                            return  FormatUtils.formatDateMillis(realTimeList.get(position).getOccur_time(),"yyyy-MM-dd");
                        }

                        return null;
                    }

                    @Override
                    public View viewAt(int position) {

                        if (realTimeList.size() > position) {
                            View view = getLayoutInflater(null).inflate(R.layout.suspension_title_item, null, false);

                            String date= FormatUtils.formatDateMillis(realTimeList.get(position).getOccur_time(),"MM月dd日");

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date(realTimeList.get(position).getOccur_time()));
                            ((TextView) view.findViewById(R.id.tv)).setText(date+"   "+DateUtils.chineseWeekday(cal.get(Calendar.DAY_OF_WEEK)));
                            return view;
                        } else {
                            return null;
                        }
                    }

                }) .setGroupHeight(AppUtil.dpToPx(40f))
                .build();

        recyclerView.addItemDecoration(suspensionDecoration);
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed in showList.
        showLoadingDialog("正在加载....");//加载过程中的提示
        ((RealTimePresenter)presenter).loadRealTimeList("",filterMode);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry always returns to the all filter and its label before asking for the first page.
        filterMode = 0;
        filterText.setText(filterAllLabel);
        ((RealTimePresenter)presenter).loadRealTimeList("", filterMode);
    }

    @Override
    protected MultiItemTypeAdapter<RealTimeBean> createAdapter() {
        // Created once over realTimeList, so the base class and the decoration read the same rows.
        if (realTimeAdapter == null) {
            realTimeAdapter = new NewsFlashAdapter(getContext(), R.layout.frag_real_time_item, realTimeList);
        }
        return realTimeAdapter;
    }

    @Override
    protected List<RealTimeBean> createDataList() {
        return realTimeList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_real_time;
    }

    public RealTimePresenter newPresenter() {
        return new RealTimePresenter();
    }

    @Override
    protected void onRefresh() {

        lastTime="";
        ((RealTimePresenter)presenter).loadRealTimeList("",filterMode);
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // With no cursor there is nothing to page from, so only the load-more indicator is hidden.
        if(TextUtils.isEmpty(lastTime)){
            hideLoading2();
            return;
        }
        // Example: a last row with occur_time 123456 gives lastTime "123456", sent with filterMode
        // for the next page.
        lastTime = String.valueOf(realTimeList.get(realTimeList.size()-1).getOccur_time());
        ((RealTimePresenter)presenter).loadRealTimeList(lastTime,filterMode);
    }

    @Override
    public void showList(List list) {
        super.showList(list);
        dismissLoadingDialog();//隐藏进度弹窗
        recyclerView.setVisibility(View.VISIBLE);
        // realTimeList is the list handed to the base class through createDataList; its last row
        // sets the cursor after the first page.
        lastTime = String.valueOf(realTimeList.get(realTimeList.size()-1).getOccur_time());
    }

    @Override
    public void appendList(List list) {
        super.appendList(list);
        // Moves the cursor to the new last row after each appended page.
        lastTime = String.valueOf(realTimeList.get(realTimeList.size()-1).getOccur_time());
    }
}
