/*
 * Shows the points of the stored user and opens the points page in WebActivity, adding the session
 * token to the page address.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.UserInfo;

/**
 * 我的积分: the signed-in user's points, with a link to the points detail and rules page.
 */
public class MyPointsActivity extends BaseActivity {

    private TextView mTvPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        setTitle("我的积分");
        mTvPoints = (TextView) findViewById(R.id.tv_points);
        findViewById(R.id.tv_points_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(WebActivity.EXTRA_TITLE, "我的积分");
                bundle.putString(WebActivity.EXTRA_URL,
                        BaseData.getH5Server() + "page/integral.html?token=" + BaseData.getToken());
                m.startActivity(WebActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The points come with the user info, which the older screens refresh.
        UserInfo user = BaseData.getUserInfo();
        // This runs in onResume, so the number is read again each time the screen comes back to
        // the front. A missing user or an empty integral shows "0".
        mTvPoints.setText(user == null || TextUtils.isEmpty(user.integral) ? "0" : user.integral);
    }
}
