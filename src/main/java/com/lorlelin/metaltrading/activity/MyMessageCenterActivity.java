/*
 * Shows a message-center screen with six rows, each with a preview text, a MM/dd date and a
 * red-dot badge. All rows are filled from one getBusinessFlagInfo request, issued only from
 * onCreate. Each entry in the response goes to a row according to its business flag (2, 3, 9000,
 * 1001, 7004 or 4); entries with any other flag are skipped. Tapping a row opens its list screen
 * and hides that row's badge in the view only. Because the request is not repeated, previews and
 * badges stay as first loaded while the screen lives.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.MsgBean;
import com.lorlelin.metaltrading.bean.MyBeanList;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ViewUtils2;

import java.util.List;

public class MyMessageCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced with a new Intent on each tap of the game row; only that case uses it.
     */
    Intent gameMsgIntent;
    LinearLayout gameNotiLayout,subMsgLayout,taskMsgLayout,moniMsgLayout,ycNotiLayout,specialActionLayout;// 游戏消息
    /**
     * Preview text and date views per row. Each pair is made VISIBLE and filled when its entry has
     * content, or set INVISIBLE so the row keeps its height.
     */
    TextView tvDescAi,tvDescMoni,tvDescSub,tvDescTask,tvDescGame,tvDescYc,tvTimeAi,tvTimeMoni,tvTimeSub,tvTimeTask,tvTimeGame,tvTimeYc;
    /**
     * Red-dot badges. One is shown only when its entry's red_dot is exactly 1, and is set GONE
     * otherwise or once its row is tapped.
     */
    TextView aiRot,simRot,subRot,taskRot,gameRot,ycRot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        gameNotiLayout = (LinearLayout)ViewUtils2.findView(this,R.id.game_noti);
        moniMsgLayout = (LinearLayout)ViewUtils2.findView(this,R.id.layout_moni_msg);
        subMsgLayout = (LinearLayout)ViewUtils2.findView(this,R.id.layout_sub_msg);
        taskMsgLayout = (LinearLayout)ViewUtils2.findView(this,R.id.layout_task_msg);

        aiRot = (TextView)ViewUtils2.findView(this,R.id.ai_rot);
        simRot = (TextView)ViewUtils2.findView(this,R.id.sim_rot);
        subRot = (TextView)ViewUtils2.findView(this,R.id.sub_rot);
        taskRot = (TextView)ViewUtils2.findView(this,R.id.task_rot);
        gameRot = (TextView)ViewUtils2.findView(this,R.id.game_rot);
        ycRot =(TextView)ViewUtils2.findView(this,R.id.yc_rot);


        tvDescAi = (TextView)ViewUtils2.findView(this,R.id.tv_desc_ai);
        tvDescMoni = (TextView)ViewUtils2.findView(this,R.id.tv_desc_moni);
        tvDescSub = (TextView)ViewUtils2.findView(this,R.id.tv_desc_sub);
        tvDescTask = (TextView)ViewUtils2.findView(this,R.id.tv_desc_task);
        tvDescGame = (TextView)ViewUtils2.findView(this,R.id.tv_desc_game);

        tvTimeAi = (TextView)ViewUtils2.findView(this,R.id.tv_ai_time);
        tvTimeMoni = (TextView)ViewUtils2.findView(this,R.id.tv_moni_time);
        tvTimeSub =(TextView)ViewUtils2.findView(this,R.id.tv_sub_time);
        tvTimeTask = (TextView)ViewUtils2.findView(this,R.id.tv_task_time);
        tvTimeGame = (TextView)ViewUtils2.findView(this,R.id.tv_game_time);

        ycNotiLayout = (LinearLayout)ViewUtils2.findView(this,R.id.yc_noti);
        tvDescYc = (TextView)ViewUtils2.findView(this,R.id.tv_desc_yc);
        tvTimeYc = (TextView)ViewUtils2.findView(this,R.id.tv_yc_time);

        specialActionLayout =(LinearLayout)ViewUtils2.findView(this,R.id.layout_special_action);// AI趋势推荐

        gameNotiLayout.setOnClickListener(this);
        subMsgLayout.setOnClickListener(this);
        taskMsgLayout.setOnClickListener(this);
        // specialActionLayout is the tap target for the row whose views (tvDescAi, tvTimeAi,
        // aiRot) are filled by business flag 2.
        specialActionLayout.setOnClickListener(this);
        moniMsgLayout.setOnClickListener(this);
        ycNotiLayout.setOnClickListener(this);
        // Shown before the request; the success callback hides it before parsing.
        showLoading("");
        loadMessages();

    }

    @Override
    protected CharSequence getTitleText() {
        return "我的消息";
    }

    @Override
    public void onClick(View v) {
        // The list-type numbers passed to openTaskList differ from the business flags used to fill
        // rows. For example, the row filled by flag 3 opens type 6, and the row filled by flag 4
        // opens type 8.
        switch (v.getId()){
            case R.id.game_noti:
                gameMsgIntent = new Intent(this,GameMsgListActivity.class);
                startActivity(gameMsgIntent);
                // The badge is hidden only in this view and nothing is sent to the server here.
                // Both the null and visibility checks must pass before it is set GONE.
                if(gameRot!=null&& gameRot.getVisibility()==View.VISIBLE){
                    gameRot.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_moni_msg:
                ActivityNavigator.openTaskList(this,"模拟消息",6);
                if(simRot!=null&& simRot.getVisibility()==View.VISIBLE){
                    simRot.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_sub_msg:
                ActivityNavigator.openTaskList(this,"订阅消息",1);
                if(subRot!=null&& subRot.getVisibility()==View.VISIBLE){
                    subRot.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_task_msg:

                ActivityNavigator.openTaskList(this,"任务消息",2);
                if(taskRot!=null&& taskRot.getVisibility()==View.VISIBLE){
                    taskRot.setVisibility(View.GONE);
                }
                break;
                case R.id.layout_special_action:
                ActivityNavigator.openTaskList(this,"AI趋势消息",3);
                if(aiRot!=null&& aiRot.getVisibility()==View.VISIBLE){
                    aiRot.setVisibility(View.GONE);
                }
                break;
            case R.id.yc_noti:
                ActivityNavigator.openTaskList(this, "有才推送", 8);
                if (ycRot != null && ycRot.getVisibility() == View.VISIBLE) {
                    ycRot.setVisibility(View.GONE);
                }
                break;

        }
    }



    /**
     * Fills the rows from the response. An entry whose flag repeats overwrites the views set by an
     * earlier one, so the last such entry in the list wins. Rows with no matching entry keep their
     * layout defaults.
     */
    private void loadMessages() {
        GoldTradingApi.getBusinessFlagInfo(new ApiResponseHandler() {

            @Override
            public void onSuccess(byte[] body) {
                // Hidden first, so the early return below for a bad response still clears the
                // loading indicator.
                hideLoading();
                MyBeanList resultBean = JsonParser.getInstance().fromJson(body, MyBeanList.class);
                // A body that does not parse, or a result that is not ok, leaves every row as
                // inflated.
                if (resultBean == null || !resultBean.isOk()) {
                    return;
                }

                List<MsgBean> resultList = resultBean.getResultList();
                // A null or empty list changes nothing.
                if (resultList!=null&&resultList.size()>0){
                    for (MsgBean msgBean:resultList){
                        // Flag 2 fills the AI row. Example: an entry with non-empty content and
                        // red_dot 1 makes tvDescAi show the content, tvTimeAi show its create_date
                        // as MM/dd, and aiRot visible.
                        if(2==msgBean.getBusiness_flag()){

                            if (!TextUtils.isEmpty(msgBean.getContent())){
                                tvDescAi.setVisibility(View.VISIBLE);
                                tvDescAi.setText(msgBean.getContent());
                                tvTimeAi.setVisibility(View.VISIBLE);
                                // The MM/dd pattern drops year and time, so entries from different
                                // years with the same month and day show the same date.
                                tvTimeAi.setText(FormatUtils.formatDateMillis(msgBean.getCreate_date(),"MM/dd"));
                            }else{
                                // INVISIBLE rather than GONE, so the text and date slots still
                                // take up space when content is empty.
                                tvDescAi.setVisibility(View.INVISIBLE);
                                tvTimeAi.setVisibility(View.INVISIBLE);
                            }

                            // Only the value 1 shows the badge; 0 or any other value hides it.
                            if(msgBean.getRed_dot()==1){
                                aiRot.setVisibility(View.VISIBLE);
                            }else{
                                aiRot.setVisibility(View.GONE);
                            }

                        }else if(3==msgBean.getBusiness_flag()){
                            if (!TextUtils.isEmpty(msgBean.getContent())){
                                tvDescMoni.setVisibility(View.VISIBLE);
                                tvDescMoni.setText(msgBean.getContent());
                                tvTimeMoni.setVisibility(View.VISIBLE);
                                tvTimeMoni.setText(FormatUtils.formatDateMillis(msgBean.getCreate_date(),"MM/dd"));
                            }else{
                                tvDescMoni.setVisibility(View.INVISIBLE);
                                tvTimeMoni.setVisibility(View.INVISIBLE);
                            }

                            if(msgBean.getRed_dot()==1){
                                simRot.setVisibility(View.VISIBLE);
                            }else{
                                simRot.setVisibility(View.GONE);
                            }

                        }else if(9000==msgBean.getBusiness_flag()){
                            if (!TextUtils.isEmpty(msgBean.getContent())){
                                tvDescSub.setVisibility(View.VISIBLE);
                                tvDescSub.setText(msgBean.getContent());
                                tvTimeSub.setVisibility(View.VISIBLE);
                                tvTimeSub.setText(FormatUtils.formatDateMillis(msgBean.getCreate_date(),"MM/dd"));
                            }else{
                                tvDescSub.setVisibility(View.INVISIBLE);
                                tvTimeSub.setVisibility(View.INVISIBLE);
                            }
                            if(msgBean.getRed_dot()==1){
                                subRot.setVisibility(View.VISIBLE);
                            }else{
                                subRot.setVisibility(View.GONE);
                            }
                        }else if(1001==msgBean.getBusiness_flag()){
                            if (!TextUtils.isEmpty(msgBean.getContent())){
                                tvDescTask.setVisibility(View.VISIBLE);
                                tvDescTask.setText(msgBean.getContent());
                                tvTimeTask.setVisibility(View.VISIBLE);
                                tvTimeTask.setText(FormatUtils.formatDateMillis(msgBean.getCreate_date(),"MM/dd"));
                            }else{
                                tvDescTask.setVisibility(View.INVISIBLE);
                                tvTimeTask.setVisibility(View.INVISIBLE);
                            }
                            if(msgBean.getRed_dot()==1){
                                taskRot.setVisibility(View.VISIBLE);
                            }else{
                                taskRot.setVisibility(View.GONE);
                            }
                        }else if(7004==msgBean.getBusiness_flag()){
                            if (!TextUtils.isEmpty(msgBean.getContent())) {
                                tvDescGame.setVisibility(View.VISIBLE);
                                tvDescGame.setText(msgBean.getContent());
                                tvTimeGame.setVisibility(View.VISIBLE);
                                tvTimeGame.setText(FormatUtils.formatDateMillis
                                        (msgBean.getCreate_date(), "MM/dd"));
                            } else {
                                tvDescGame.setVisibility(View.INVISIBLE);
                                tvTimeGame.setVisibility(View.INVISIBLE);
                            }
                            if (msgBean.getRed_dot() == 1) {
                                gameRot.setVisibility(View.VISIBLE);
                            } else {
                                gameRot.setVisibility(View.GONE);
                            }
                        }else if(4 == msgBean.getBusiness_flag()){
                            if (!TextUtils.isEmpty(msgBean.getContent())) {
                                tvDescYc.setVisibility(View.VISIBLE);
                                tvDescYc.setText(msgBean.getContent());
                                tvTimeYc.setVisibility(View.VISIBLE);
                                tvTimeYc.setText(FormatUtils.formatDateMillis(msgBean.getCreate_date(), "MM/dd"));
                            } else {
                                tvDescYc.setVisibility(View.INVISIBLE);
                                tvTimeYc.setVisibility(View.INVISIBLE);
                            }
                            if (msgBean.getRed_dot() == 1) {
                                ycRot.setVisibility(View.VISIBLE);
                            } else {
                                ycRot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

}
