/*
 * A menu screen of query entries. The toolbar's left button goes back, and each of four text views
 * opens its own activity through mManager.startActivity.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.widget.Toolbar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_firm_more)
public class FirmMoreActivity extends BaseActivity {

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
   * xUtils binds this private handler to the four listed view ids, and each id maps to exactly one
   * target activity. An id added to the annotation without a matching case reaches default and
   * does nothing.
   */
  @Event({R.id.tv_recharge, R.id.tv_money_detail, R.id.tv_settlement_price, R.id.tv_deal_history})
  private void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_recharge:
        mManager.startActivity(RechargeActivity.class);
        break;
      case R.id.tv_deal_history:
        mManager.startActivity(DealSearchActivity.class);
        break;
      case R.id.tv_money_detail:
        mManager.startActivity(MoneyDetailsActivity.class);
        break;
      case R.id.tv_settlement_price:
        mManager.startActivity(SettlementSearchActivity.class);
        break;
      default: break;
    }
  }
}
