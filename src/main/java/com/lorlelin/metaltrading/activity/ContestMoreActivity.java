/*
 * Menu screen with a back-enabled toolbar and four entries, each paired with its own activity
 * class: ranking, deal history, settlement price and money details. xUtils injects the layout and
 * toolbar, and the @Event annotation routes clicks on the four view ids to onClick.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.widget.Toolbar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contest_more)
public class ContestMoreActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("更多查询");
    }

    private void initData() {
    }

    /**
     * The annotation ids and the switch cases must name the same four views; an id left out of the
     * annotation never reaches this handler.
     */
    @Event({R.id.tv_sort, R.id.tv_deal_history, R.id.tv_settlement_price, R.id.tv_money_detail})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sort:
                m.startActivity(ContestSortActivity.class);
                break;
            case R.id.tv_deal_history:
                m.startActivity(DealSearchActivity.class);
                break;
            case R.id.tv_settlement_price:
                m.startActivity(SettlementSearchActivity.class);
                break;
            case R.id.tv_money_detail:
                m.startActivity(MoneyDetailsActivity.class);
                break;
        }
    }
}
