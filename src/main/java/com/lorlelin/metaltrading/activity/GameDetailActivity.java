/*
 * Shows one competition's detail in a GameDetailFragemnt, passing the "match_code" extra through
 * as the fragment's argument. The screen has its own back arrow and title view. The title keeps
 * the layout's text until the fragment reports a match name through its listener. The activity
 * also registers itself on ActivityNavigator.backgroundActivityStack.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.GameDetailFragemnt;

public class GameDetailActivity extends BaseActivity {
    private TextView matchTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_gamedetail_container);
        // A missing extra yields null, which is put into the fragment's bundle unchanged.
        String matchCode = getIntent().getStringExtra("match_code");
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActivityNavigator.backgroundActivityStack.add(this);
        matchTitleText = (TextView) findViewById(R.id.title_tv);
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("match_code", matchCode);
        GameDetailFragemnt fragment = new GameDetailFragemnt();
        fragment.setArguments(bundle);
        ft.replace(R.id.container_framelayout, fragment, GameDetailFragemnt.class.getSimpleName());
        ft.commit();
        // The transaction runs at once, so the fragment is attached by the time its listener is
        // set below.
        fm.executePendingTransactions();
        fragment.setListener(new GameDetailFragemnt.OnMatchNameListener() {
            @Override
            public void onMatchNameChanged(String matchName) {
                // Null names are ignored, so the title keeps its previous text.
                if (matchName != null) {
                    matchTitleText.setText(matchName);
                }
            }
        });
    }
}
