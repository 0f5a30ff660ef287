package com.lorlelin.metaltrading.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.TradeRun;
import com.lorlelin.metaltrading.bean.TDQuoteBean;
import java.util.concurrent.Callable;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/**
 * MQTT2Service's ALL_QUOTE_CHANGE: the quote broker the server names at start (101415) replaces
 * the quote connection, and pushes reach a screen over the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteBrokerChangeTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void theQuoteBrokerNamedByTheServerTakesOverTheQuoteConnection() throws Exception {
        final AppRun app = new AppRun();
        app.launch();
        app.startServices();
        Activity shown = app.settle(4000);
        if (shown.findViewById(R.id.tv_go) != null) {
            shown.findViewById(R.id.tv_go).performClick();
            app.settle(3000);
        }
        // MainActivity asks for the quote broker (101415) and hands it to MQTT2Service
        // (ALL_QUOTE_CHANGE), which drops its quote connection and connects there.
        assertEquals(StandIn.mqttUrl().replace("tcp://", ""),
                com.lorlelin.metaltrading.GoldApplication.getInstance().getConfig("prop_key_mq_quote "));
        // A change that names no broker keeps that connection.
        app.current().sendBroadcast(new Intent("com.lorlelin.metaltrading.action.ALL_QUOTE_CHANGE"));
        // The old connection's close reaches the new client too (paho keys both by broker and
        // client id), which reconnects after its 5 s back-off; a screen opened after that gets
        // the pushes.
        app.settle(7000);
        ActivityNavigator.openFeverChart(app.current(), new TDQuoteBean("现货黄金", "XAU", "XAU"), "", "");
        final Activity chart = app.settle(3000);
        QuotePushTest.changes(app, new Callable<String>() {
            public String call() {
                return TradeRun.text(chart, R.id.tv_lastprice);
            }
        });
    }
}
