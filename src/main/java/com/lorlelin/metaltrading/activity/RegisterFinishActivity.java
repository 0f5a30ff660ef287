/*
 * Shows the screen that follows registration: it sets the title and left icon and displays the
 * nickname passed in the "user.nickname" extra, and its button opens the nickname editor and then
 * closes this screen.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.ViewUtils2;

public class RegisterFinishActivity extends BaseActivity {
    private TextView tvName;
    private TextView btnChangeName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_finish);
        setTitle("注册");
        setLeftIcon(R.mipmap.icon_xx);
        tvName = ViewUtils2.findView(this, R.id.tv_name);
        btnChangeName = ViewUtils2.findView(this, R.id.btn_change_name);
        // If the extra is missing this is null, which the TextView shows as empty text.
        String nickName = getIntent().getStringExtra("user.nickname");
        tvName.setText(nickName);
        btnChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUpdateNickname(RegisterFinishActivity.this);
                // Closing after starting the editor means going back from the editor skips this
                // screen.
                finish();
            }
        });
    }
}
