/*
 * Opens a GameFreedomFragment in one of two modes chosen by the "index" extra. With 0, the screen
 * is titled for joining a team (加战队) and the fragment gets type 0. Any other value titles it for
 * adding members (加队员) and sends type 1. Both branches forward the same "acct_id", "team_id" and
 * "match_code" extras, and the activity registers itself on
 * ActivityNavigator.backgroundActivityStack.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.GameFreedomFragment;

public class GameFreedomActivity extends BaseActivity {
    private String acctId;
    private String teamId;
    private String matchCode;
    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        ActivityNavigator.backgroundActivityStack.add(this);
        acctId = getIntent().getStringExtra("acct_id");
        teamId = getIntent().getStringExtra("team_id");
        matchCode = getIntent().getStringExtra("match_code");
        tabIndex = getIntent().getIntExtra("index", 0);
        // Only 0 selects the first mode. For example, an index of 1 or 2 both reach the else
        // branch and send type 1.
        if (tabIndex == 0) {
            GameFreedomFragment f = new GameFreedomFragment();
            setTitle("加战队");
            Bundle b = new Bundle();
            b.putString("acct_id", acctId);
            b.putString("team_id", teamId);
            b.putString("match_code", matchCode);
            b.putInt("type", 0);
            f.setArguments(b);
            replaceFragment(f, false, R.id.container_framelayout);
        } else {
            GameFreedomFragment f = new GameFreedomFragment();
            setTitle("加队员");
            Bundle b = new Bundle();
            b.putString("acct_id", acctId);
            b.putString("team_id", teamId);
            b.putString("match_code", matchCode);
            b.putInt("type", 1);
            f.setArguments(b);
            replaceFragment(f, false, R.id.container_framelayout);
        }
    }
}
