/*
 * Receives quote pushes over MQTT, turns each JSON message into a typed quote object and posts it
 * on the default EventBus. The object type depends on the message's "Function" code. The parent
 * channel does the connecting and delivers messages to onMsgReceived. Connection callbacks come
 * back to onConnect, and the constructor registers this object for them. Subscribers pick messages
 * by the posted type: QuoteTapeData, TDQuoteBean, KlineData, KLineItem or a List of QuoteTick.
 */
package com.zensavan.goldtrading.common;

import android.content.Context;

import com.zensavan.goldtrading.bean.QuoteTapeData;
import com.zensavan.goldtrading.bean.QuoteTick;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.kline.KLineItem;
import com.zensavan.goldtrading.kline.KlineData;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuotePushChannel extends MQTTPushChannel implements
        MQTTPushChannel.OnConnectStatusListener, MQTTPushChannel.OnPushStatusListener {

    /**
     * Parses the compact four-digit "kTime" of a 5002 message; dateFormat below re-renders it with
     * a colon, so "0930" becomes "09:30".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Cleared after the first reconnect callback, so the unsubscribe below runs at most once per
     * channel instance.
     */
    private boolean isFrist = true;

    public QuotePushChannel(Context context, String url, String subTopic) {
        super(context, url, subTopic);
        setConnectStatusListener(this);
    }

    @Override
    public void onConnect(MqttAndroidClient client, boolean reconnect,
                          IMqttToken arg0, Throwable arg1) {

        // Only callbacks flagged as reconnects are handled; any other connect is ignored here.
        if (reconnect) {

            try {
                // on the first successful connect, drop the brief quote subscription
                if (client.isConnected() && isFrist) {
                    client.unsubscribe("quote/brief/#");
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
            // Set outside the try, so the flag is cleared even when the unsubscribe throws or the
            // client was not connected.
            isFrist = false;
        }
    }

    @Override
    public void onMsgReceived(String topic, MqttMessage message) {

        // Decodes the payload with the platform default charset.
        String msg = new String(message.getPayload());

        try {
            JSONObject object = new JSONObject(msg);
            // optString yields an empty string when the field is absent, so such a message matches
            // no branch and nothing is posted.
            String Function = object.optString("Function");

            if (Function.equals("5003")) {
                // If "Data" is missing, objectData is null, the toString call throws and the outer
                // catch only logs it, so no event is posted.
                JSONObject objectData = object.optJSONObject("Data");
                Gson gson = new Gson();
                QuoteTapeData quoteTapeData = gson.fromJson(objectData.toString(), QuoteTapeData.class);
                EventBus.getDefault().post(quoteTapeData);
            } else if (Function.equals("5001")) {
                JSONObject objectData = object.optJSONObject("Data");
                Gson gson = new Gson();
                TDQuoteBean tdQuoteBean = gson.fromJson(objectData.toString(), TDQuoteBean.class);
                EventBus.getDefault().post(tdQuoteBean);
            } else if (Function.equals("5002")) {
                // This inner try keeps a bad "kTime" from reaching the outer handler; it is logged
                // and this K-line update is dropped.
                try {
                    JSONObject objectData = object.optJSONObject("Data");
                    KlineData klineData = new KlineData();
                    klineData.setVolumn(NumberUtils.parseVolumn(objectData.optString("volumn")));
                    klineData.setKTime(dateFormat.format(simpleDateFormat.parse(objectData.optString("kTime"))));
                    // Pushed K-line points carry only a time of day, so the date is left empty.
                    klineData.setKDate("");
                    klineData.setAvgMin01(NumberUtils.parseDouble(objectData.optString("avgMin01")));
                    klineData.setClose(NumberUtils.parseDouble(objectData.optString("close")));
                    klineData.setQuotaCode(objectData.optString("quotaCode"));
                    klineData.setType(objectData.optString("type"));
                    EventBus.getDefault().post(klineData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (Function.equals("5004")) {   //return K Line Item
                JSONObject objectData = object.optJSONObject("Data");

                KLineItem kLineItem = new KLineItem();
                // optDouble returns NaN for a missing or non-numeric field, so the float casts
                // here become NaN rather than failing.
                kLineItem.setClose((float) objectData.optDouble("close"));
                kLineItem.setHigh((float) objectData.optDouble("high"));
                kLineItem.setLow((float) objectData.optDouble("low"));
                kLineItem.setOpen((float) objectData.optDouble("open"));
                kLineItem.setKType(objectData.optString("KType"));
                kLineItem.setKDate(objectData.optString("kDate"));
                kLineItem.setKTime(objectData.optString("kTime"));
                kLineItem.setVolumn((float) objectData.optDouble("volumn"));
                kLineItem.setFund(objectData.optDouble("fund"));
                kLineItem.setQuotaCode(objectData.optString("quotaCode"));

                EventBus.getDefault().post(kLineItem);
            } else if (Function.equals("5005")) {
                // The quotation code sits at the top level, not in each tick, and is copied onto
                // every tick built below.
                String QuotationCode = object.optString("QuotationCode");
                // getJSONArray throws when "Data" is not an array; the outer catch swallows that
                // and nothing is posted.
                JSONArray obj = object.getJSONArray("Data");
                List<QuoteTick> moneyChangeRecordList = new ArrayList<QuoteTick>();
                for (int i = 0; i < obj.length(); i++) {
                    QuoteTick quoteTick = new QuoteTick();
                    JSONObject moneyChangeRecord = obj.getJSONObject(i);
                    quoteTick.setDealprice(moneyChangeRecord.optString("dealprice"));
                    quoteTick.setDealtime(moneyChangeRecord.optString("dealtime"));
                    quoteTick.setTotaltrade(moneyChangeRecord.optString("totaltrade"));
                    quoteTick.setTotaltradeamount(moneyChangeRecord.optString("totaltradeamount"));
                    quoteTick.setTrade(moneyChangeRecord.optString("trade"));
                    quoteTick.setTradeamount(moneyChangeRecord.optString("tradeamount"));
                    quoteTick.setQuotationCode(QuotationCode);
                    moneyChangeRecordList.add(quoteTick);
                }

                // The list is posted even when empty; subscribers receive it by its List type, not
                // by element type.
                EventBus.getDefault().post(moneyChangeRecordList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
