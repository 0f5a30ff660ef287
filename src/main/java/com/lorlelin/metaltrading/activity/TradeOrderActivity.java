/*
 * Hosts TradeOrderFragment for live trading and passes the optional tdContractCode intent extra to
 * it as a fragment argument. Over the order screen it shows a hint overlay, whose visibility
 * follows a cached flag under a fixed key. The acknowledge text marks the hint read through
 * ActivityNavigator.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.TradeOrderFragment;

public class TradeOrderActivity extends BaseActivity {

	private TradeOrderFragment orderFragment = new TradeOrderFragment();
	/**
	 * Null when the extra is missing; the fragment then gets no arguments.
	 */
	private String tdContractCode;

	private TextView tv_knowed;
	private RelativeLayout layout_mengban;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityNavigator.activityStack.add(this);
		setContentView(R.layout.fragment_container_order);
		tdContractCode = getIntent().getStringExtra("tdContractCode");

		setupViews();
	}

	private void setupViews() {
		setTitle("实盘交易");

		initWindowStyle();

		// 知道了的蒙板显示
		tv_knowed = (TextView) findViewById(R.id.tv_knowed);
		// The listener reads layout_mengban only when clicked, and by then the field below has
		// been assigned.
		tv_knowed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG", layout_mengban);
			}
		});

		layout_mengban = (RelativeLayout) findViewById(R.id.layout_mengban);
		// An empty click listener makes the overlay consume taps, so they do not reach the order
		// screen beneath it.
		layout_mengban.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// 是否第一次显示行情无单 蒙板
		ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_DIADAN_HANGQINGWUDANG", layout_mengban);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		if (tdContractCode != null) {
			Bundle bundle = new Bundle();
			bundle.putString("tdContractCode", tdContractCode);
			// Arguments are set before the fragment is added, as setArguments requires.
			orderFragment.setArguments(bundle);
		}
		ft.replace(R.id.container_framelayout, orderFragment, TradeOrderFragment.class.getSimpleName());
		ft.commit();
		fm.executePendingTransactions();
	}
}
