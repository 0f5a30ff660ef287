/*
 * Shows a paged list of trade items whose data lives in one list shared with the list base class.
 * The presenter's loadSimTradeList is called with pageNo, which is reset to 1 on create, refresh
 * and network retry, and incremented on load-more. Tapping an item goes to the register screen
 * when logged out, to openQuoteOrderSell when the item's client id matches the stored "user.id",
 * and otherwise to that client's home page.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SimTradeProfitAdapter;
import com.lorlelin.metaltrading.presenter.TradeBaskPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.SimTradeItemView;

import java.util.ArrayList;
import java.util.List;

public class TradeBaskActivity extends BaseListMvpActivity implements SimTradeItemView {

    /**
     * createAdapter and createDataList hand out this same list instance, so the adapter and the
     * base class work on one list.
     */
    private List<SimTradeConditionItem> dataList = new ArrayList<SimTradeConditionItem>();
    private SimTradeProfitAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 1. For example, a refresh after two load-mores requests page 1 again rather than
     * page 3.
     */
    private int pageNo = 1;
    private ImageView emptyImageView;
    private LinearLayout emptyLayout;


    /**
     * Called only through createPresenter, so the presenter field holds a TradeBaskPresenter and
     * the casts below succeed.
     */
    public TradeBaskPresenter initListeners() {
        return new TradeBaskPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交易晒单");
        initEmptyView();
        //加载数据
        ((TradeBaskPresenter) presenter).loadSimTradeList(pageNo);
    }

    @Override
    public void onResetNetClick() {
        super.onResetNetClick();
        //加载数据
        pageNo = 1;
        ((TradeBaskPresenter) presenter).loadSimTradeList(pageNo);
    }

    private void initEmptyView() {
        // The empty views are looked up after showEmptyData has been called with the text and
        // image resources.
        this.showEmptyData(R.string.no_data_dd, R.mipmap.empty_no_offic_announ);
        emptyImageView = (ImageView) ViewUtils2.findView(this, R.id.iv_xxx);
        emptyLayout = (LinearLayout) ViewUtils2.findView(this, R.id.layout_notimsg);
        emptyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty image only hides its layout; it does not reload the list.
                emptyLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        //加载数据
        pageNo = 1;
        ((TradeBaskPresenter) presenter).loadSimTradeList(pageNo);
    }

    @Override
    protected void onLoadMore() {
        // pageNo is incremented before the request, so the first load-more asks for page 2.
        super.onLoadMore();
        //加载数据
        pageNo++;
        ((TradeBaskPresenter) presenter).loadSimTradeList(pageNo);
    }

    @Override
    protected MultiItemTypeAdapter<SimTradeConditionItem> createAdapter() {
        // The adapter is built only on the first call; later calls return the same instance bound
        // to dataList.
        if (adapter == null)
            adapter = new SimTradeProfitAdapter(getActivityContext(), R.layout.adapter_super_bask, dataList);

        return adapter;
    }

    @Override
    protected List<SimTradeConditionItem> createDataList() {
        return dataList;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Built lazily and reused, so repeated calls return the same manager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_supermantrade_detial;
    }

    @Override
    protected void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Logged-out users go to registration instead of any item page.
        if (GoldApplication.getInstance().isLoggedIn()) {
            SimTradeConditionItem carder = dataList.get(position);

            // The item's client id is compared with the stored config value "user.id", so the
            // user's own entry opens the quote-order screen.
            if (carder.getClientId().equals(GoldApplication.getInstance().getConfig("user.id"))) {
                ActivityNavigator.openQuoteOrderSell(getActivityContext());
            } else {
                ActivityNavigator.openSuperManHome(getActivityContext(), carder.getClientId(), carder.getNick_name());
            }

        } else {
            ActivityNavigator.openRegister(getActivityContext());
        }

    }
}
