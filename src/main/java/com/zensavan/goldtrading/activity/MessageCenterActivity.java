/*
 * Shows the message center with two entries, official notices and action notices, and each entry
 * opens its own activity. The official entry's badge shows the unread count from the application's
 * message database. That count is read when the views are built and again on every onResume, so
 * returning from a list refreshes it. The action entry's badge is hidden when the views are built.
 */
package com.zensavan.goldtrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.utils.db.MessageCounter;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Holds the intent for whichever entry was clicked last; each click overwrites it.
     */
    Intent launchIntent;

    private LinearLayout officialNotiLayout,actionNotiLayout;

    private TextView officialMsgCount,actionMsgCount;

    private int unreadCount;

    private MessageCounter messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_ceenter);

        messageManager = GoldApplication.getInstance().getImDatabase();
        initViews();

    }


    public void initViews()
    {
        officialNotiLayout = (LinearLayout) ViewUtils.findView(MessageCenterActivity.this,R.id.officall_noti);
        actionNotiLayout = (LinearLayout) ViewUtils.findView(MessageCenterActivity.this,R.id.action_noti);
        officialMsgCount = (TextView) ViewUtils.findView(MessageCenterActivity.this,R.id.msg_num1);
        actionMsgCount = (TextView) ViewUtils.findView(MessageCenterActivity.this,R.id.msg_num2);
        actionMsgCount.setVisibility(View.GONE);
        officialNotiLayout.setOnClickListener(this );
        actionNotiLayout.setOnClickListener(this );

        updateUnreadCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadCount();
    }

    /**
     * A count of 0 or less hides the badge, and a count of 3 shows the text 3. On first display
     * this runs twice, once from initViews and once from onResume.
     */
    private void updateUnreadCount(){
        unreadCount = messageManager.getCount();
        if(unreadCount <=0){
            officialMsgCount.setVisibility(View.GONE);
        }else{
            officialMsgCount.setVisibility(View.VISIBLE);
            officialMsgCount.setText(unreadCount+"");
        }
    }

    /**
     * The title is set on the inherited titleView in onPostCreate, which runs after onCreate and
     * onStart.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText("消息中心");
    }

    @Override
    public void onClick(View v)
    {
        // Clicks from views with any other id fall through with no action.
        switch (v.getId())
        {
            case R.id.officall_noti:
                launchIntent = new Intent(MessageCenterActivity.this,OfficialAnnouncementActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.action_noti:
                launchIntent = new Intent(MessageCenterActivity.this,ActionNotiActivity.class);
                startActivity(launchIntent);
                break;
        }
    }

}
