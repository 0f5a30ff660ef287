/*
 * Shows the about screen. It builds the version label from the app version name and the
 * middle-server type, and opens a protocol page when the declaration text is tapped.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.utils.AppUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView declareTv;
	private TextView versionTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
		setUp();
	}

	private void setUp() {
		initViews();
	}

	private void initViews() {
		declareTv = (TextView) findViewById(R.id.mianze_declare);
		versionTv = (TextView) findViewById(R.id.version_tv);
		// A null server type and PROD both give the plain "Ver x" text. Any other type adds a
		// space and its shorthand, so version 1.2 on a non-PROD type reads "Ver 1.2 " followed by
		// that shorthand.
		if (Constants.getMidServerType() != null) {
			if (Constants.getMidServerType() == Constants.MiddleServerType.PROD) {
				versionTv.setText("Ver " + AppUtil.getVersionName(this));
			} else {
				versionTv.setText("Ver " + AppUtil.getVersionName(this)
						+ " " + Constants.getMidServerType().getShortHand());
			}
		} else {
			versionTv.setText("Ver " + AppUtil.getVersionName(this));
		}
		// The activity is its own click listener, and onClick routes by view id.
		declareTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int ID = v.getId();
		if (ID == R.id.mianze_declare) {
			ActivityNavigator.openUserProtocol(AboutActivity.this, "免责声明", "000042", "1");
		}
	}
}
