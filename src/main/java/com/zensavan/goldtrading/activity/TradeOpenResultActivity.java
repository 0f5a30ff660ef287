/*
 * Closing screen of account opening: shows the result layout with an empty title and the back
 * control hidden, so the button is the screen's own way out.
 */
package com.zensavan.goldtrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zensavan.goldtrading.R;

public class TradeOpenResultActivity extends BaseActivity implements View.OnClickListener {
    private Button openAccountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_open_account_result);
        setTitle("");
        initView();
    }

    private void initView() {
        setBackHidden(true);
        openAccountButton = (Button) findViewById(R.id.open_account_btn);
        openAccountButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_account_btn:
                // The only handled click; finishing returns to the activity beneath this one.
                finish();
                break;
        }
    }
}
