/*
 * Handles the app's MQTT push messages on top of MQTTPushChannel. When connect options are built
 * it adds a last-will message, and after each successful connect it reports IS_CLEAN_INIT to the
 * server. Each incoming payload is parsed as JSON and handled by its term_noti_msg_type code.
 * Codes 3000 and 3001 fetch, filter and store chat messages; 6000 fetches, stores and shows an
 * announcement; 3005, 7000 and 7001 post events straight to EventBus. IS_CLEAN_INIT is static,
 * starts at 1 and becomes 0 once a reconnect task starts, so later connect reports send 0.
 */
package com.zensavan.goldtrading.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.activity.OfficialAnnouncementActivity;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.bean.EventOfficialMsg;
import com.zensavan.goldtrading.bean.IMBean;
import com.zensavan.goldtrading.bean.IMResultBean;
import com.zensavan.goldtrading.bean.LiveEventBean;
import com.zensavan.goldtrading.bean.LiveIMListBean;
import com.zensavan.goldtrading.bean.OfficialAnnounceListBean;
import com.zensavan.goldtrading.bean.OfficialAunBean;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.utils.db.MessageCounter;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.JsonParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：推送处理核心
 */
public class CommonPushChannel extends MQTTPushChannel implements MQTTPushChannel.OnConnectStatusListener,
        MQTTPushChannel.OnPushStatusListener {

    private final static String TAG = "CommonPushChannel";

    public static int IS_CLEAN_INIT = 1;

    /**
     * Fetched again from the application each time a 3000, 3001 or 6000 message arrives; the async
     * callbacks read this field when they run.
     */
    private MessageCounter mDb;

    public CommonPushChannel(Context ctx, String host, String terminalId) {

        super(ctx,host,terminalId);
        // Registers this object, so its onConnect receives connect results.
        setConnectStatusListener(this);
    }

    @Override
    protected MqttConnectOptions onCreateConOpt(String serverUri, String terminalId) {
        MqttConnectOptions connOpt = super.onCreateConOpt(serverUri, terminalId);
        // Holds the client id in JSON, e.g. {"terminal_uid":"abc"} for client id abc.
        String prePayload = "{\"terminal_uid\":\""+ getClientId()+"\"" + "}";
        Integer qos = 0;
        Boolean retained = false;
        String lastWillTopic = "terminal/lastwill";
        if (!prePayload.equals("") ||!lastWillTopic.equals("")){
            // The will goes to terminal/lastwill at QoS 0 and is not retained.
            connOpt.setWill(lastWillTopic,prePayload.getBytes(),qos,retained);

        }
        return connOpt;
    }

    @Override
    public void reconnectTaskStarted(){
        // Marks all later connect reports as coming after a reconnect.
        IS_CLEAN_INIT  = 0;
    }

    /**
     * 链接状态监听
     */
    @Override
    public void onConnect(MqttAndroidClient client, boolean status, IMqttToken asyncActionToken,
                          Throwable exception) {


        if (status){
            // Only successful connects are reported: the flag is 1 before any reconnect task has
            // started and 0 afterwards.
            GoldTradingApi.reportConnect(IS_CLEAN_INIT, new ApiCallback() {

                @Override
                public void onSuccess(byte[] response) {

                    String serverTopics = new String(response);

                }
            });
        } else {

            // A failed connect is only logged here.
            LogUtils.log(TAG, "onConnect status:" + status + ";reason：" + exception.getMessage());
        }

    }

    /**
     * 接收消息
     */
    @Override
    public void onMsgReceived(String topic, MqttMessage message) {
        // The payload is decoded with the platform default charset; a payload that is not valid
        // JSON ends in the catch below and is dropped.
        String resultStr = new String(message.getPayload());
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            // optInt gives 0 when the field is missing or not a number, and 0 matches no branch,
            // so such messages are ignored.
            int merType = jsonObject.optInt("term_noti_msg_type");

            if (merType == 3000 || merType == 3001){
                mDb = GoldApplication.getInstance().getImDatabase();
                final String clientId = jsonObject.optString("client_id");
                final String investClientId = jsonObject.optString("invest_client_id");
                // The push body only identifies the conversation; the messages themselves are
                // fetched for the logged-in user and then filtered against these ids.
                GoldTradingApi.getNewMessages(GoldApplication.getInstance().getUserId(), new ApiCallback() {
                    @Override
                    public void onSuccess(byte[] response) {
                        IMResultBean imRB = JsonParser.getInstance().parse(response,IMResultBean.class);

                        if (imRB != null && imRB.isOk() && imRB.getMsgNewList() != null
                                && imRB.getMsgNewList().size() > 0)  {
                            // Collects the messages that are stored; after the loop it is posted
                            // with code 1001, even when it is empty.
                            List<IMBean> guests = new ArrayList<>();
                            User currentUser = GoldApplication.getInstance().getCurrentUser();

                            for (IMBean imBean : imRB.getMsgNewList()) {
                                // Skips messages whose two ids are equal, and keeps only those
                                // matching both pushed ids.
                                if (TextUtils.equals(imBean.getClientId(),imBean.getInvestClientId())) {
                                    continue;
                                } else if (!TextUtils.equals(imBean.getClientId(), clientId)
                                        || !TextUtils.equals(imBean.getInvestClientId(), investClientId)) {
                                    continue;
                                } else {
                                    // Flag "1" is used when the user is the investing client and
                                    // "2" when the user is the client. The third argument is true
                                    // unless the talk direction equals that flag. For example,
                                    // direction "2" seen by the investing side is stored as "1"
                                    // with true. Messages matching neither side are dropped.
                                    if(TextUtils.equals(currentUser.getUid(),imBean.getInvestClientId())){
                                        mDb.insertMessage(imBean,"1",!TextUtils.equals(imBean.getTalkDirec(),"1"));
                                        imBean.setTalkFlag("1");
                                        guests.add(imBean);
                                    } else if (TextUtils.equals(currentUser.getUid(),imBean.getClientId())) {
                                        mDb.insertMessage(imBean,"2",!TextUtils.equals(imBean.getTalkDirec(),"2"));
                                        imBean.setTalkFlag("2");
                                        guests.add(imBean);
                                    }

                                }
                            }
                            // 更新IM消息列表
                            EventBus.getDefault().post(new EventMessageBean<>(null,
                                    1001, guests));

                        }


                    }
                });
            } else if (merType == 3005) {
                // Code 3005 only posts event 1003, with no data.
                EventBus.getDefault().post(new EventMessageBean<>(1003));
            } else if (merType == 6000){

                // Announcements are handled only when a user is logged in.
                if(GoldApplication.getInstance().isLoggedIn()) {

                    mDb = GoldApplication.getInstance().getImDatabase();
                    final String clientMailId = jsonObject.optString("client_mail_id");
                    GoldTradingApi.getOfficialAnnouncement(clientMailId, new ApiCallback() {
                        @Override
                        public void onSuccess(byte[] response) {

                            OfficialAnnounceListBean officialAnnounceListBean =
                                    JsonParser.getInstance().parse(response, OfficialAnnounceListBean.class);


                            if (officialAnnounceListBean != null && officialAnnounceListBean.isOk()
                                    && officialAnnounceListBean.getResultList().size() > 0) {
                                // The whole result list is stored, but only its first entry is
                                // posted as an EventOfficialMsg and shown in the dialog.
                                mDb.insertAnnouncements(officialAnnounceListBean.getResultList(), true);
                                OfficialAunBean officialAunBean = (OfficialAunBean) officialAnnounceListBean.getResultList().get(0);
                                EventBus.getDefault().post(new EventOfficialMsg(officialAunBean.getClient_mail_id(), officialAunBean.getContent()));

                                // The dialog is shown on the current activity, and the listener
                                // opens OfficialAnnouncementActivity from whichever activity is
                                // current when the dialog is clicked.
                                DialogUtils.showConfirmDialog(AppManager.INSTANCE.currentActivity(),
                                        "官方公告", officialAunBean.getContent(),
                                        "取消", "查看", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityUtils.startActivity(new Intent(AppManager.INSTANCE.currentActivity(),
                                                        OfficialAnnouncementActivity.class));
                                            }
                                        });
                            }
                        }
                    });
                }
            } else if (merType == 7000) {

                // Live chat items are built directly from the push fields, with no network call;
                // missing strings become empty and a missing create_date becomes 0.
                LiveIMListBean.LiveIMBean liveIMBean = new LiveIMListBean.LiveIMBean();
                liveIMBean.setTalk_type(jsonObject.optString("talk_type"));
                liveIMBean.setCreate_date(jsonObject.optInt("create_date"));
                liveIMBean.setTalk_content(jsonObject.optString("talk_content"));
                liveIMBean.setPosition_str(jsonObject.optString("position_str"));
                liveIMBean.setSpokes_man_headpic(jsonObject.optString("spokes_man_headpic"));
                liveIMBean.setSpokes_man_name(jsonObject.optString("spokes_man_name"));
                liveIMBean.setSpokes_man_no(jsonObject.optString("spokes_man_no"));
                liveIMBean.setLecturer_flag(jsonObject.optString("lecturer_flag"));
                liveIMBean.setOp_company_id(jsonObject.optString("op_company_id"));
                liveIMBean.setWebcast_programme_id(jsonObject.optString("webcast_programme_id"));
                EventBus.getDefault().post(liveIMBean);

            } else if (merType == 7001) {
                // Code 7001 carries only talk_content, which is wrapped in a LiveEventBean.
                String content = jsonObject.optString("talk_content");
                LiveEventBean liveEventBean = new LiveEventBean();
                liveEventBean.setTalk_content(content);
                EventBus.getDefault().post(liveEventBean);

            }
        } catch (JSONException e) {
            // Parse errors are only printed, and the message is dropped.
            e.printStackTrace();
        }

    }

}
