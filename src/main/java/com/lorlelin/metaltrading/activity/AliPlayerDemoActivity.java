/*
 * Reads a stream address from a text field and starts FullScreenPlayerActivity with it; an empty
 * field only shows a toast and starts nothing.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;

/**
 * Test screen (功能测试 → 阿里直播): plays a video or live stream address in the full-screen player.
 */
public class AliPlayerDemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliplayer_demo);
        setTitle("阿里直播");
        final EditText urlEdit = (EditText) findViewById(R.id.et_url);
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it never reaches the
                // player.
                String url = urlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ActivityNavigator.showToast(AliPlayerDemoActivity.this, "请输入播放地址");
                    return;
                }
                Bundle bundle = new Bundle();
                // The player reads the address under its own EXTRA_VDO_URL key, so this key and
                // the player's must stay the same.
                bundle.putString(FullScreenPlayerActivity.EXTRA_VDO_URL, url);
                m.startActivity(FullScreenPlayerActivity.class, bundle);
            }
        });
    }
}
