/*
 * Menu for the message center with four rows. Three rows open the announcement, action and match
 * message screens. The fourth asks ActivityNavigator for a task list titled "行情消息" with type 4.
 * The activity is the single click listener and dispatches by view id. The three count badges
 * start hidden. updateUnreadCount runs during setup and again on every resume.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.database.AppDataStore;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

   private LinearLayout officialNotiLayout;
   private LinearLayout actionNotiLayout;
   private LinearLayout gameNotiLayout;
   private LinearLayout quoteNotiLayout;

   private TextView msgNum1View;
   private TextView msgNum2View;
   private TextView msgNum3View;

   private AppDataStore unreadStore;
   private int unreadCount;

   Intent clickedIntent;
   String defaultCount = "0";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_message_ceenter);
      // The store is taken before initViews, because initViews ends by calling updateUnreadCount.
      unreadStore = GoldApplication.getInstance().getImDataStore();
      initViews();
   }

   public void initViews(){
      officialNotiLayout = (LinearLayout) ViewUtils2.findView(this, R.id.officall_noti);
      actionNotiLayout = (LinearLayout) ViewUtils2.findView(this, R.id.action_noti);
      gameNotiLayout = (LinearLayout) ViewUtils2.findView(this, R.id.game_noti);
      quoteNotiLayout = (LinearLayout) ViewUtils2.findView(this, R.id.quote_noti);

      msgNum1View = (TextView) ViewUtils2.findView(this, R.id.msg_num1);
      msgNum2View = (TextView) ViewUtils2.findView(this, R.id.msg_num2);
      msgNum3View = (TextView) ViewUtils2.findView(this, R.id.msg_num3);

      // Each badge stays hidden until a count is shown.
      msgNum2View.setVisibility(View.GONE);
      msgNum1View.setVisibility(View.GONE);
      msgNum3View.setVisibility(View.GONE);

      officialNotiLayout.setOnClickListener(this);
      actionNotiLayout.setOnClickListener(this);
      gameNotiLayout.setOnClickListener(this);
      quoteNotiLayout.setOnClickListener(this);

      updateUnreadCount();
   }

   @Override
   protected void onResume() {
      super.onResume();
      updateUnreadCount();
   }

   private void updateUnreadCount() {
   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // titleView is inherited, and it is set here once onCreate has completed.
      titleView.setText("系统消息");
   }

   @Override
   public void onClick(View v) {
      // Ids that do not match a case fall through and do nothing.
      switch (v.getId()) {
         case R.id.officall_noti:
            clickedIntent = new Intent(this, OfficialAnnouncementActivity.class);
            startActivity(clickedIntent);
            break;
         case R.id.action_noti:
            clickedIntent = new Intent(this, ActionNotiActivity.class);
            startActivity(clickedIntent);
            break;
         case R.id.game_noti:
            clickedIntent = new Intent(this, GameMsgListActivity.class);
            startActivity(clickedIntent);
            break;
         case R.id.quote_noti:
           // The navigator receives the title and type 4 and builds the intent itself, instead of
           // an intent being built here.
           ActivityNavigator.openTaskList(this, "行情消息", 4);
            break;
      }
   }

}
