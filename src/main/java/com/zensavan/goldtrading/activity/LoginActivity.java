/*
 * A login screen that hosts a LoginFragment and reacts when the logged-in user changes. initialize
 * registers a local USER_CHANGE receiver, reads the intent, and then shows the fragment. That
 * order matters because the fragment is built with the cancelable flag read from the intent. When
 * the broadcast arrives, startNextActivity either posts event 1004 for an IMActivity target, or
 * launches the requested activity. In both cases the login screen then closes. A new intent
 * re-reads the extras and pushes the new cancelable value into the existing fragment.
 */
package com.zensavan.goldtrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.fragment.LoginFragment;

import de.greenrobot.event.EventBus;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private boolean cancelable;
    private Class<?> nextActivityClass;

    /**
     * The receiver is registered only for USER_CHANGE, and that action is what triggers moving on
     * from the login screen.
     */
    private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zensavan.goldtrading.action.USER_CHANGE")) {
                startNextActivity();
            } else if (action.equals("com.zensavan.goldtrading.action.USER_LOGOUT")) {

            }
        }
    };

    private void startNextActivity() {
        if (nextActivityClass != null) {
            // When the target is IMActivity, no new activity is started. Event 1004 is posted on
            // EventBus instead, and the screen closes without setting result 1.
            if (nextActivityClass == IMActivity.class) {
                EventBus.getDefault().post(new EventMessageBean<>(1004));
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, nextActivityClass);
            startActivity(intent);
        }
        // Result 1 is set even when no next activity was requested, so a caller waiting for a
        // result still learns that the user changed.
        setResult(1);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver2();
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter("com.zensavan.goldtrading.action.USER_CHANGE");
        LocalBroadcastManager.getInstance(getActivityContext()).registerReceiver(userChangeReceiver, filter);
    }

    private void unregisterReceiver2() {
        LocalBroadcastManager.getInstance(getActivityContext()).unregisterReceiver(userChangeReceiver);
    }

    private void initialize() {
        registerReceiver2();
        readIntent(getIntent());
        showLoginFragment();
    }

    private void showLoginFragment() {
        hideSystemBars();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is registered under its class's simple name so onNewIntent can find it
        // again by that tag.
        transaction.replace(R.id.container_framelayout,
                LoginFragment.newInstance(cancelable),
                LoginFragment.class.getSimpleName()
        );
        transaction.commit();
        // Running pending transactions at once makes the fragment findable right after this
        // returns.
        fragmentManager.executePendingTransactions();
    }

    private void readIntent(Intent intent) {
        // cancelable defaults to false. nextActivityClass is null when the extra is absent, which
        // makes startNextActivity only set the result and finish.
        cancelable = intent.getBooleanExtra("cancelable", false);
        nextActivityClass = (Class<?>) intent.getSerializableExtra("next_activity_class");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readIntent(intent);
        LoginFragment loginFragment = (LoginFragment) fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());
        if (loginFragment != null) {
            // The fragment's existing arguments bundle is changed in place, so it keeps the
            // fragment instance and its state while seeing the new flag. The buttons are refreshed
            // only if the fragment's view already exists.
            Bundle bundle = loginFragment.getArguments();
            if (bundle != null) {
                bundle.putBoolean("cancelable", cancelable);
            }
            if (loginFragment.getView() != null) {
                loginFragment.resetGetCodeButton();
                loginFragment.updateCloseButton();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the login was opened as cancelable.
        if (cancelable) super.onBackPressed();
    }

}
