/*
 * Screen for adding a stop-profit or stop-loss entrust; it only sets the layout, and bindViews
 * wires no views. The toolbar item is relabelled "return to trading", onOptionsItemSelected
 * returns true for it with no other action, and every other item goes to the base class.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zensavan.goldtrading.R;

public class AddStopProfitOrLossEntrust extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_profit_loss_add);

        initView();
    }

    private void initView() {
        bindViews();
    }

    private void bindViews() {
    }

    @Override
    public void setupToolbarMenu(Menu menu) {
        MenuItem returnQuote = menu.findItem(R.id.toolbar_menu_item);
        returnQuote.setTitle("返回交易");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.toolbar_menu_item:
                ret = true;
                break;
            default:
                ret =  super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
