/*
 * Hosts a web page inside a GameH5Fragment under its own title bar. onCreate reads the "title" and
 * "url" extras, shows the title if it is non-empty, and adds the fragment only when none with its
 * tag already exists. On recreation the restored fragment is reused and the url extra is not
 * applied again. The back key and back arrow step back through the web view's history and finish
 * only when there is none or the lookup throws. Activity results are forwarded to the fragment,
 * and updateTitle lets other code change the title later.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.GameH5Fragment;

public class GameH5Activity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private GameH5Fragment h5Fragment;
    private TextView pageTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_h5);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        initStatusBar();
        pageTitleText = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            pageTitleText.setText(title);
        }
        fragmentManager = getSupportFragmentManager();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedInit();
            }
        }, 2000);
        // The tag is the fragment's full class name, the same tag addH5Fragment uses; the two must
        // match for the reuse check to work.
        h5Fragment = (GameH5Fragment) fragmentManager.findFragmentByTag(GameH5Fragment.class.getName());
        if (h5Fragment == null) {
            addH5Fragment(url);
        }
    }

    /**
     * The step posted two seconds after onCreate. The sources give it no body, so it does nothing.
     */
    private void onDelayedInit() {
    }

    public void updateTitle(String title) {
        try {
            // Null or empty titles are ignored, and any exception is swallowed, leaving the
            // current title.
            if (!TextUtils.isEmpty(title)) {
                pageTitleText.setText(title);
            }
        } catch (Exception e) {
        }
    }

    private void addH5Fragment(String url) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        h5Fragment = new GameH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        h5Fragment.setArguments(bundle);
        ft.add(R.id.container_framelayout, h5Fragment, GameH5Fragment.class.getName());
        // Unlike the other container activities, the pending transaction is not executed here, so
        // the fragment attaches later.
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to h5Fragment, which onCreate has set either from the tag lookup
        // or as a new instance.
        h5Fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // When the web view has history, going back consumes the key by returning true.
                // Otherwise the activity finishes and the key still reaches super.onKeyDown. Any
                // exception in the lookup chain also finishes.
                if (h5Fragment.agentWeb.getWebCreator().get().canGoBack()) {
                    h5Fragment.agentWeb.getWebCreator().get().goBack();
                    return true;
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (R.id.back_arrow == view.getId()) {
            try {
                // Same decision as the back key: go back in web history if possible, otherwise
                // finish. Any exception finishes as well.
                if (h5Fragment.agentWeb.getWebCreator().get().canGoBack()) {
                    h5Fragment.agentWeb.getWebCreator().get().goBack();
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }
    }
}
