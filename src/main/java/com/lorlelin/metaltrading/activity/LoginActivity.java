/*
 * Hosts NewLoginFragment and decides what follows a login. A LocalBroadcastManager receiver waits
 * for the user-change action, and then finishWithNext runs. If the requested next screen is
 * IMActivity, it posts an EventBus event and closes. Otherwise it starts the requested screen, if
 * there is one, and closes with result 1. The "cancelable" and "next_activity_class" extras are
 * read in onCreate and again in onNewIntent, where the existing fragment is updated rather than
 * replaced. Back is ignored unless the screen is cancelable. The receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.lorlelin.metaltrading.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.fragment.NewLoginFragment;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity {

   /**
    * This flag gates back navigation and is also passed to the login fragment.
    */
   private boolean cancelable;
   /**
    * The screen to open after login. Null means the activity only closes.
    */
   private Class<?> nextActivityClass;

   private FragmentManager fragmentManager;

   private final BroadcastReceiver userChangeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();

         // Only the user-change action triggers anything, and every other action is ignored.
         if (action.equals("com.lorlelin.metaltrading.action.USER_CHANGE")) {
            finishWithNext();
         } else if (action.equals("com.lorlelin.metaltrading.action.USER_LOGOUT")) {

         }
      }
   };

   private void finishWithNext() {
      if (nextActivityClass != null) {
         // On the IMActivity path no activity is started and no result is set. The posted event
         // takes their place.
         if (nextActivityClass == IMActivity.class) {
            EventBus.getDefault().post(new EventMessageBean<>(Constants.EVENT_GET_INVEST_INFO_TO_IM));
            finish();
            return;
         }
         Intent intent = new Intent();
         intent.setClass(this, nextActivityClass);
         startActivity(intent);
      }
      // Result 1 is set whether or not a next screen was started.
      setResult(1);
      finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.fragment_container);
      initLogin();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      unregisterReceiver2();
   }

   private void registerReceiver2() {
      final IntentFilter homeChange = new IntentFilter(
            "com.lorlelin.metaltrading.action.USER_CHANGE");
      // The receiver is registered locally, so only broadcasts from within this process reach it.
      LocalBroadcastManager.getInstance(getContext()).registerReceiver(userChangeReceiver, homeChange);
   }

   private void unregisterReceiver2() {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userChangeReceiver);
   }

   private void initLogin() {
      registerReceiver2();
      // The extras must be read before showLoginFragment, because the fragment is created with the
      // cancelable value.
      readIntentArgs(getIntent());
      showLoginFragment();
   }

   private void showLoginFragment() {
      hideTitleBar();
      fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(
            R.id.container_framelayout,
            NewLoginFragment.newInstance(cancelable),
            NewLoginFragment.class.getSimpleName());
      transaction.commit();
      // Running pending transactions right away makes the fragment findable by its tag at once,
      // which onNewIntent depends on.
      fragmentManager.executePendingTransactions();
   }

   private void readIntentArgs(Intent intent) {
      cancelable = intent.getBooleanExtra(
            "cancelable", false);
      nextActivityClass = (Class<?>) intent.getSerializableExtra(
            "next_activity_class");
   }

   /**
    * 收到新的{@link android.content.Intent}实例时调用，重新读取参数并更新登录页。
    *
    * @param intent Activity接收到的新的Intent实例。
    */
   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      readIntentArgs(intent);
      // fragmentManager is set in showLoginFragment during onCreate, which runs before any
      // onNewIntent.
      NewLoginFragment loginFragment = (NewLoginFragment) fragmentManager.findFragmentByTag(NewLoginFragment.class.getSimpleName());
      if (loginFragment != null) {
         Bundle arguments = loginFragment.getArguments();
         if (arguments != null) {
            // The fragment's own arguments bundle is changed in place, so the fragment sees the
            // new value.
            arguments.putBoolean("cancelable", cancelable);
         }
         if (loginFragment.getView() != null) {
            loginFragment.updateCloseButton();
         }
      }
   }

   @Override
   public void onBackPressed() {
      // 仅在可取消时允许返回
      if (cancelable) {
         super.onBackPressed();
      }
   }
}
