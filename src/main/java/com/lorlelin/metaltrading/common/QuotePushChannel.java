/*
 * Decodes quote messages from the MQTT connection of MQTTPushChannel and posts them as typed
 * objects on the default EventBus. onMsgReceived parses each payload as JSON and picks a branch by
 * the "Function" code. From "Data" it builds a QuoteTapeData, TDQuoteBean, QuoteEntry, KLinePoint
 * or QuoteTickData, and subscribers receive it by type. Messages with other codes are ignored, and
 * a parse error is printed and the message dropped. The constructor registers the channel as its
 * own connection listener and records the server address in the application config.
 */
package com.lorlelin.metaltrading.common;

import android.content.Context;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.QuoteTick;
import com.lorlelin.metaltrading.bean.QuoteTickData;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import com.lorlelin.metaltrading.kline.KLinePoint;
import com.lorlelin.metaltrading.kline.QuoteEntry;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuotePushChannel extends MQTTPushChannel implements
        MQTTPushChannel.OnConnectStatusListener, MQTTPushChannel.OnPushStatusListener {
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat dateFormat;
    /**
     * Cleared after the first reconnect callback, so the unsubscribe below is tried at most once
     * per instance.
     */
    private boolean isFrist = true;

    public QuotePushChannel(Context context, String ip, String clientId) {
        super(context, ip, clientId);
        // Minute messages carry kTime as HHmm, which is reformatted with dateFormat, e.g. "0930"
        // becomes "09:30".
        simpleDateFormat = new SimpleDateFormat("HHmm");
        dateFormat = new SimpleDateFormat("HH:mm");
        setConnectStatusListener(this);
        GoldApplication.getInstance().putConfig(
                "KEY_QUOTE_MQ_IP", ip);
    }

    /**
     * Acts only on reconnects. On the first one, and only if the client is connected, it drops the
     * "quote/brief/#" subscription. The flag is cleared even when the client was not connected, so
     * later reconnects do nothing.
     */
    @Override
    public void onConnect(MqttAndroidClient mqttClient, boolean reconnect,
            IMqttToken mqttToken, Throwable throwable) {
        if (reconnect) {
            try {
                if (mqttClient.isConnected() && isFrist) {
                    mqttClient.unsubscribe("quote/brief/#");
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }

            isFrist = false;
        }
    }

    @Override
    public void onMsgReceived(String topic, MqttMessage message) {
        // Decoded with the platform's default charset.
        String res = new String(message.getPayload());

        try {
            JSONObject jsonObject = new JSONObject(res);
            // optString gives an empty string when "Function" is absent, so such messages match no
            // branch.
            String function = jsonObject.optString("Function");

            if (function.equals("5003")) {
                // optJSONObject returns null when "Data" is missing or not an object. The toString
                // call then throws, and the outer catch drops the message.
                JSONObject jsonObjectData = jsonObject
                        .optJSONObject("Data");

                QuoteTapeData quoteTapeData = new Gson().fromJson(
                        jsonObjectData.toString(), QuoteTapeData.class);
                EventBus.getDefault().post(quoteTapeData);
            } else if (function.equals("5001")) {
                JSONObject jsonObjectData = jsonObject
                        .optJSONObject("Data");

                TDQuoteBean tdQuoteBean = new Gson().fromJson(
                        jsonObjectData.toString(), TDQuoteBean.class);
                EventBus.getDefault().post(tdQuoteBean);
            } else if (function.equals("5002")) {
                try {
                    JSONObject jsonObjectData = jsonObject
                            .optJSONObject("Data");

                    // The minute message's fields are stored in QuoteEntry: rank takes the rounded
                    // volume, code the HH:mm time, price "avgMin01", change "close", unit the
                    // quotation code and note the type.
                    QuoteEntry quoteEntry = new QuoteEntry();
                    quoteEntry.setRank(StringUtils.parseRoundedInt(jsonObjectData.optString("volumn")));

                    Date dt = simpleDateFormat.parse(jsonObjectData.optString("kTime"));
                    quoteEntry.setCode(dateFormat.format(dt));
                    quoteEntry.setName("");
                    quoteEntry.setPrice(StringUtils.parseDoubleOrZero(jsonObjectData.optString("avgMin01")));
                    quoteEntry.setChange(StringUtils.parseDoubleOrZero(jsonObjectData.optString("close")));
                    quoteEntry.setUnit(jsonObjectData.optString("quotaCode"));
                    quoteEntry.setNote(jsonObjectData.optString("type"));

                    EventBus.getDefault().post(quoteEntry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (function.equals("5004")) {
                JSONObject jsonObjectData = jsonObject
                        .optJSONObject("Data");

                KLinePoint quoteBarData = new KLinePoint();
                quoteBarData.setOpen((float)jsonObjectData.optDouble("close"));
                quoteBarData.setLow((float)jsonObjectData.optDouble("high"));
                quoteBarData.setClose((float)jsonObjectData.optDouble("low"));
                quoteBarData.setHigh((float)jsonObjectData.optDouble("open"));
                quoteBarData.setRemark(jsonObjectData.optString("KType"));
                quoteBarData.setCode(jsonObjectData.optString("kDate")); // 日期
                quoteBarData.setLabel(jsonObjectData.optString("kTime"));
                // org.json's optDouble yields NaN for a missing key, and the float casts keep it
                // as NaN.
                quoteBarData.setVolume((float)jsonObjectData.optDouble("volumn"));
                quoteBarData.setTurnover(jsonObjectData.optDouble("fund"));
                quoteBarData.setText(jsonObjectData.optString("quotaCode"));

                EventBus.getDefault().post(quoteBarData);
            } else if (function.equals("5005")) {
                QuoteTickData quoteTickData = new QuoteTickData();
                // Ticks take their quotation code from the top level of the message. Their "Data"
                // must be a JSON array, since getJSONArray throws otherwise and the message is
                // dropped.
                String quoId = jsonObject.optString("QuotationCode");
                
                JSONArray liGetdataprices = jsonObject.getJSONArray("Data");
                List<QuoteTick> quoteTickList = new ArrayList<QuoteTick>();
                for (int i = 0; i < liGetdataprices.length(); i++) {
                    QuoteTick quoteTick = new QuoteTick();

                    JSONObject jsData = liGetdataprices.getJSONObject(i);
                    // Missing tick fields become empty strings through optString.
                    quoteTick.setDealprice(jsData.optString("dealprice"));
                    quoteTick.setDealtime(jsData.optString("dealtime"));
                    quoteTick.setTotaltrade(jsData.optString("totaltrade"));
                    quoteTick.setTotaltradeamount(jsData.optString("totaltradeamount"));
                    quoteTick.setTrade(jsData.optString("trade"));
                    quoteTick.setTradeamount(jsData.optString("tradeamount"));

                    quoteTickList.add(quoteTick);
                }
 
                quoteTickData.setQuotationCode(quoId);
                quoteTickData.setQuoteTickList(quoteTickList);

                EventBus.getDefault().post(quoteTickData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
