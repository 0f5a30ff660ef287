/*
 * Receives MQTT pushes for the app, registers a last-will message when connecting, and reports a
 * clean-start flag to the server after each successful connection. Each incoming payload is parsed
 * as JSON and dispatched on its term_noti_msg_type code. Some codes fetch fresh data through
 * GoldTradingApi and store it in the app's IM data store, some only post an EventBus event, and
 * several show a confirm dialog on the current activity whose positive button opens a screen. The
 * static IS_CLEAN_INIT flag is shared by all instances: reconnectTaskStarted clears it and
 * onConnect sends its current value.
 */
package com.lorlelin.metaltrading.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.Im.ChatMessageBean;
import com.lorlelin.metaltrading.activity.CommunityQAActivity;
import com.lorlelin.metaltrading.activity.OfficialAnnouncementActivity;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.bean.CommunityQAEvent;
import com.lorlelin.metaltrading.bean.CommunityTradeEvent;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.bean.EventOfficialMsg;
import com.lorlelin.metaltrading.bean.GameMsgBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMFragBean;
import com.lorlelin.metaltrading.bean.IMFragResultBean;
import com.lorlelin.metaltrading.bean.IMResultBean;
import com.lorlelin.metaltrading.bean.LiveIMListBean;
import com.lorlelin.metaltrading.bean.SimTradeConditionItem;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class CommonPushChannel extends MQTTPushChannel implements MQTTPushChannel.OnConnectStatusListener, MQTTPushChannel.OnPushStatusListener {
    private static final String TAG = "CommonPushChannel";


    /**
     * Starts at 1 and is set to 0 by reconnectTaskStarted. No code here sets it back to 1, so
     * every connection after the first reconnect attempt reports 0.
     */
    public static int IS_CLEAN_INIT = 1;//清除初始化标识

    /**
     * Reassigned from the application's IM data store in each branch that uses it, before that
     * branch's callbacks run.
     */
    private AppDataStore mDb;
    public CommonPushChannel(Context context, String serHost, String clientid) {
        super(context, serHost, clientid);

        // Registers this object as its own connection-status listener.
        setConnectStatusListener(this);
    }

    @Override
    protected MqttConnectOptions onCreateConOpt(String username, String password) {
        MqttConnectOptions conOpt = super.onCreateConOpt(username, password);
        String vname = "{\"terminal_uid\":\""+getClientId()+"\"}";
        Integer qos = 0;
        Boolean retained = false;
        // If the client drops without a clean disconnect, the broker publishes
        // {"terminal_uid":"<client id>"} to terminal/lastwill at QoS 0, not retained.
        if ((!vname.equals("")) || (!"terminal/lastwill".equals(""))) {
            // Last Will and Testament
            conOpt.setWill("terminal/lastwill",vname.getBytes(), qos, retained);
        }
        return conOpt;
    }

    MyAlertDialog dialog = null;
    /**
     * mqtt 开始重连的时候
     */
    @Override
    public void reconnectTaskStarted() {
        IS_CLEAN_INIT = 0;
    }

    @Override
    public void onConnect(MqttAndroidClient client, boolean connected,
                          IMqttToken asyncActionToken, Throwable throwable) {

        if (connected) {
            // After a successful connection, sends the current IS_CLEAN_INIT value to the server.
            GoldTradingApi.setCleanInitFlag(IS_CLEAN_INIT ,new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    String jsonString = new String(responseBody);
                }

            });


        } else {
            // On failure this only logs the cause; no retry is started here.
            DebugLog.debug(TAG, "onConnect status:"+connected+ ";reason："+throwable.getMessage());
        }
    }

    @Override
    public void onMsgReceived(String topic, MqttMessage message) {
        // The payload is decoded with the platform default charset and must be a JSON object. A
        // parse failure, or any exception thrown directly in the branches below, reaches the catch
        // at the end and is only printed.
        String jsonString = new String(message.getPayload());

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            // optInt yields 0 when the type is missing or not numeric. No branch matches 0, so
            // such messages are ignored.
            int code = jsonObject.optInt("term_noti_msg_type");
            // Chat push: pulls the newest messages for the cached IM key, keeps those for the
            // pushed client/investor pair, stores them and posts them together as one list.
            if (code == 3000||code==3001){
                mDb = GoldApplication.getInstance().getImDataStore();
                final String toClientId = jsonObject.optString("client_id");
                final String toUserId = jsonObject.optString("invest_client_id");
                GoldTradingApi.getChatMessages(GoldApplication.getInstance().getImCacheKey(), new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] response) {
                        IMResultBean imRb = JsonParser.getInstance().fromJson(
                                response, IMResultBean.class);
                        if (imRb != null && imRb.isOk() && imRb.getMsgNewList() != null && imRb.getMsgNewList().size() > 0) {
                            List<IMBean> chatUnReadMsgList = new ArrayList<>();
                            User user = GoldApplication.getInstance().loadUserProfile();
                            for (IMBean entity : imRb.getMsgNewList()) {
                                if (TextUtils.equals(entity.getClientId(), entity.getInvestClientId())) {//过滤同一id消息
                                    continue;
                                }

                                if (TextUtils.equals(entity.getClientId(), toClientId) && TextUtils.equals(entity.getInvestClientId(), toUserId)) {
                                    // The stored flag records the current user's side: "1" when
                                    // the user is the investor, "2" when the user is the client. A
                                    // matching message where the user is neither side is dropped.
                                    // The last argument is true when the message's talk direction
                                    // differs from that flag; for example, user U as investor with
                                    // talkDirec "2" is saved with "1" and true.
                                    if (TextUtils.equals(user.getUid(), entity.getInvestClientId())) {
                                        mDb.saveChatMessage(entity, "1", !TextUtils.equals(entity.getTalkDirec(), "1"));
                                        entity.setTalkFlag("1");
                                        chatUnReadMsgList.add(entity);
                                    } else if (TextUtils.equals(user.getUid(), entity.getClientId())) {
                                        mDb.saveChatMessage(entity, "2", !TextUtils.equals(entity.getTalkDirec(), "2"));
                                        entity.setTalkFlag("2");
                                        chatUnReadMsgList.add(entity);
                                    }
                                }
                            }
                            // Posted whenever the server returned any new messages, even if none
                            // passed the filters, in which case the list is empty.
                            EventBus.getDefault().post(new EventMessageBean<List<IMBean>>(null, Constants.EVENT_UPDATE_UPDATE_COMMING_MESSAGE, chatUnReadMsgList));
                        }
                    }
                });
            }else if (code == 3005){
                //终端页面未读消息
                EventBus.getDefault().post(new EventMessageBean<String>(1003));
            }else if (code == 6000){//官方公告
                final String msgId = jsonObject.optString("client_mail_id");
                final String title = jsonObject.optString("title");
                // The title event is posted before the dialog is shown on whatever activity is
                // current. The 查看 button logs an analytics event and opens the announcement
                // screen.
                EventBus.getDefault().post(new EventOfficialMsg(title));
                ActivityNavigator.showConfirmDialogWithTitle(AppManager.INSTANCE.currentActivity(),"官方公告",title,"取消", "查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsTracker.onEventWithName(AppManager.INSTANCE.currentActivity(), TrackingEvents.homePageRecommendationNoticeSee);
                        Intent intent=new Intent(AppManager.INSTANCE.currentActivity(),OfficialAnnouncementActivity.class);
                        ActivityUtils.startActivity(intent);
                    }
                });
            }else if (code == 7000){
                // Builds a live-room chat message from the push fields; missing fields become 0,
                // 0L or an empty string through the opt getters.
                ChatMessageBean mChatMessage = new ChatMessageBean();
                mChatMessage.setType(jsonObject.optInt("talk_type"));
                mChatMessage.setImageUrl(jsonObject.optString("pic_url"));
                mChatMessage.setTime( jsonObject.optLong("create_date"));
                mChatMessage.setUserContent(jsonObject.optString("talk_content"));
                mChatMessage.setUserHeadIcon(jsonObject.optString("spokes_man_headpic"));
                mChatMessage.setUserName(jsonObject.optString("spokes_man_name"));
                mChatMessage.setUserId(jsonObject.optString("spokes_man_no"));
                mChatMessage.setLecturer_flag(jsonObject.optString("lecturer_flag"));
                EventBus.getDefault().post(mChatMessage);
            }else if (code == 7001){//直播信息
                final String title = jsonObject.optString("title");
                // Live notices are shown only while the live player is in front; anywhere else
                // they are dropped.
                if (AppManager.INSTANCE.currentActivity() instanceof TeacherLivePlayerActivity){
                    ActivityNavigator.showAlertDialogWithButton(AppManager.INSTANCE.currentActivity(), "知道了", "直播公告", title);
                }
            }else if (code == 7002){//推送IM消息--话题讨论
                final String title = jsonObject.optString("content");
                mDb=GoldApplication.getInstance().getImDataStore();
                final String mTerminalId=mDb.getMaxQuestionPosition();
                GoldTradingApi.getQuestionAnswer(mTerminalId, new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        IMFragResultBean iRb = JsonParser.getInstance().fromJson(responseBody, IMFragResultBean.class);
                        if (iRb != null && iRb.isOk()) {
                            boolean hasCollectFlag = true;
                            for(IMFragBean entity : iRb.getResultList()) {
                                // Each fetched entry gets an id from AppUtil.generateUuid and is
                                // saved with the collect flag set to true.
                                entity.setmTerminalId(AppUtil.generateUuid());
                                mDb.saveQuestionWithFlags(entity, hasCollectFlag);
                            }
//                            判断是不是当前界面，当前界面刷新，否则弹出框
                            if (AppManager.INSTANCE.currentActivity() instanceof CommunityQAActivity){
                                EventBus.getDefault().post(new CommunityQAEvent(iRb.getResultList()));
                            }else {
                                ActivityNavigator.showConfirmDialogWithTitle(AppManager.INSTANCE.currentActivity(),"战队公告",title,"取消", "查看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(AppManager.INSTANCE.currentActivity(), CommunityQAActivity.class);
                                        intent.putExtra("CommunityQAActivity_type", "im");
                                        List<IMFragBean> resultList= iRb.getResultList();
                                        // Only the first entry's war team number is passed on.
                                        // With an empty list or a null first entry, the button
                                        // opens nothing.
                                        if (resultList != null && !resultList.isEmpty() && resultList.get(0) != null) {
                                            intent.putExtra("ycwar_team_no", resultList.get(0).getWar_team_no());
                                            ActivityUtils.startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });





            }else if (code == 7003){//推送IM消息--交易状态
                final String title = jsonObject.optString("content");
                final String ycwar_team_no = jsonObject.optString("war_team_no");

                // The notice text is stored under the team number itself as the key, and
                // community_qa_is_visibility is set to "1", before the UI is updated.
                AppConfig.getInstance(GoldApplication.getInstance()).setConfigItem(ycwar_team_no,title );
                AppConfig.getInstance(GoldApplication.getInstance()).setConfigItem("community_qa_is_visibility","1" );
                if (AppManager.INSTANCE.currentActivity() instanceof CommunityQAActivity){
                    EventBus.getDefault().post(new CommunityTradeEvent(title));
                }else {
                    ActivityNavigator.showConfirmDialogWithTitle(AppManager.INSTANCE.currentActivity(),"战队公告",title,"取消", "查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(AppManager.INSTANCE.currentActivity(), CommunityQAActivity.class);
                            intent.putExtra("CommunityQAActivity_type", "trade");
                            intent.putExtra("ycwar_team_no", ycwar_team_no);
                            ActivityUtils.startActivity(intent);
                        }
                    });
                }
            }
            else if (code == 7004){//推送IM消息--游戏状态
                final String content = jsonObject.optString("content");
//                设置 游戏显示与否的标记
                AppConfig.getInstance(GoldApplication.getInstance()).setConfigItem("game_content","1" );
                // Only the stored flag changes; the posted game event is a new bean with no fields
                // set here.
                EventBus.getDefault().post(new GameMsgBean());
            }else if (code == 8000){//模拟交易推送
                SimTradeConditionItem entity = new SimTradeConditionItem();
                mDb=GoldApplication.getInstance().getImDataStore();

                final String clientId=jsonObject.optString("clientId");
                entity.setAmount(jsonObject.optInt("amount"));
                entity.setClientId(jsonObject.optString("clientId"));
                entity.setMobile_code(jsonObject.optString("mobile_code"));
                entity.setOffset(jsonObject.optInt("offsetFlag"));
                entity.setSuccTime(jsonObject.optString("matchDate"));
                entity.setBs(jsonObject.optInt("bs"));
                entity.setProdCode(jsonObject.optString("prodCode"));

                entity.setMoney(jsonObject.optDouble("covMoney"));
                entity.setPrice(jsonObject.optDouble("price"));
                entity.setNick_name(jsonObject.optString("nick_name"));
                entity.setHeadImg(jsonObject.optString("headImg"));

                entity.setDateTime(jsonObject.optLong("dateTime"));
                // Type is 1 when the local store has a subscription for the pushed clientId,
                // otherwise 0.
                entity.setType(mDb.hasSubscription(clientId) ? 1:0);
                entity.setPrice(jsonObject.optDouble("price"));

                EventBus.getDefault().post(entity);
            }else if (code == 3010){//平台端的弹出公告

                final String prod = jsonObject.optString("prod");
                final String title = jsonObject.optString("title");
                // The dialog needs a title, a product code and a current activity; without any of
                // them the push is dropped silently. 查看 opens the chart for a quote holding only
                // that product code.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(prod) && AppManager.INSTANCE.currentActivity() != null) {

                    ActivityNavigator.showConfirmDialogWithTitle(AppManager.INSTANCE.currentActivity(), "提示", title, "取消", "查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TDQuoteBean quoteBean = new TDQuoteBean();
                            quoteBean.setProdcode(prod);
                            ActivityNavigator.openFeverChart(AppManager.INSTANCE.currentActivity(), quoteBean, "", "");
                        }
                    });
                }
            }else if (code == 7006){//直播间禁言开关

                LiveIMListBean liveIMListBean = new LiveIMListBean();
                liveIMListBean.setDisableSendMsg(jsonObject.optInt("disableSendMsg"));
                // Forwards the mute switch as a new bean with only disableSendMsg set.
                EventBus.getDefault().post(liveIMListBean);


            }else if (code == 7005){//直播状态提醒

                final String webcast_programme_id = jsonObject.optString("webcast_programme_id");
                final String webcast_id = jsonObject.optString("webcast_id");
                final int disableSendMsg = jsonObject.optInt("disableSendMsg");
                final Activity activity = AppManager.INSTANCE.currentActivity();
                // A disableSendMsg of 0, which is also the result for a missing field, shows no
                // reminder. None is shown either when the live player is already in front.
                if (disableSendMsg == 0){
                    return;
                }
                if (activity instanceof TeacherLivePlayerActivity){//当前直播room页面
                    return;
                }


                ActivityNavigator.showConfirmDialogWithTitle(AppManager.INSTANCE.currentActivity(), "提示", "直播开始啦", "取消", "观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (GoldApplication.getInstance().isLoggedIn()) {

                            if (!(activity instanceof TeacherLivePlayerActivity)) {
                                // The activity captured when the push arrived is used as the
                                // intent's context, even if the user has since moved on. Users who
                                // are not logged in are sent to registration instead.
                                ActivityUtils.startActivity(TeacherLivePlayerActivity.newPlaybackIntent(activity, webcast_programme_id, webcast_id,"",false,null,"",0L));
                            }
                        } else {//no logined
                            ActivityNavigator.openRegister((Context)activity);
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
