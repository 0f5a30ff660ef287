/*
 * Handles a Umeng notification click. It reads the "body" extra, parses it as JSON into a
 * UmengBean with Gson, starts MainActivity with the bean under PUSH_DATA_KEY, and finishes.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.UmengBean;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {
   private TextView testView;

   private static String TAG = MipushTestActivity.class.getName();
   /**
    * The key is the class name followed by "push_data", and MainActivity has to use this same
    * constant to read the bean.
    */
   public static final String PUSH_DATA_KEY = MipushTestActivity.class.getName() + "push_data";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_mipush);
      testView = (TextView) ViewUtils2.findView(this, R.id.tv_test);

   }

   @Override
   public void onMessage(Intent intent) {
      super.onMessage(intent);
      Log.i(TAG, "onMessage1");
      String body = intent.getStringExtra("body");
      Log.i(TAG, body);
         Intent startIntent = new Intent(this, MainActivity.class);
         // If body is not valid JSON, Gson throws and MainActivity is not started.
         UmengBean bean = new Gson().fromJson(body,UmengBean.class);
         startIntent.putExtra(PUSH_DATA_KEY, bean);
         startActivity(startIntent);
      finish();

   }
}
