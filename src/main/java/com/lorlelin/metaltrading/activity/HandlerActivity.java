/*
 * Menu screen with three rows. Two rows open CustomerOpenAccountActivity, differing only in the
 * int extra stored under key "0", and the third opens SearchCustomerActivity with no extras. It
 * inflates activity_push_setting_view and looks up the three row ids from that layout.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlelin.metaltrading.R;

public class HandlerActivity extends BaseActivity {
    private LinearLayout unopenedCustomerLayout;
    private LinearLayout openedCustomerLayout;
    private LinearLayout queryCustomerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting_view);
        setTitle("经理人专用");
        unopenedCustomerLayout = (LinearLayout) findViewById(R.id.my_unopened_customer);
        openedCustomerLayout = (LinearLayout) findViewById(R.id.my_opened_customer);
        queryCustomerLayout = (LinearLayout) findViewById(R.id.query_customer);
        unopenedCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HandlerActivity.this, CustomerOpenAccountActivity.class);
                // Value 0 for the unopened-customer row; the opened-customer row below sends 1
                // under the same key.
                i.putExtra("0", 0);
                startActivity(i);
            }
        });
        openedCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HandlerActivity.this, CustomerOpenAccountActivity.class);
                // Only the extra value distinguishes this row from the one above.
                i.putExtra("0", 1);
                startActivity(i);
            }
        });
        queryCustomerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen gets no extras.
                Intent i = new Intent(HandlerActivity.this, SearchCustomerActivity.class);
                startActivity(i);
            }
        });

    }
}
