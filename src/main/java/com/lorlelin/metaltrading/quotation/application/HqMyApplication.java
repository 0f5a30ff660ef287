/*
 * Android application object that stores itself and its context in static fields at startup, so
 * other code reaches it through getInstance and getContext. It also holds shared quote state in
 * public statics: server addresses, self-selected items, chart indicator settings, theme type and
 * quotation listeners. onCreate loads the display metrics, a font asset, the saved theme and the
 * indicator settings. InitHqService picks a server address from hqAddress by a saved index, and
 * Reconnection moves that index round-robin to the next address, so hqAddress must be filled
 * before either is called.
 */
package com.lorlelin.metaltrading.quotation.application;

import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.lorlelin.metaltrading.quotation.bean.HqKLinePeriod;
import com.lorlelin.metaltrading.quotation.bean.HqSelfSeacItem;
import com.lorlelin.metaltrading.quotation.hqimpl.QuotationListener;
import com.lorlelin.metaltrading.quotation.util.HqPersistentHelper;
import com.lorlelin.metaltrading.quotation.util.HqPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HqMyApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance returns null before the application has started.
     */
    private static HqMyApplication INSTANCE = null;
    private static Context context;
    public static DisplayMetrics displayMetrics;
    public static List<String> hqAddress = new ArrayList<String>();//行情地址
    public static List<HqSelfSeacItem> selfSecs = new ArrayList<HqSelfSeacItem>();//自选
    public static HqKLinePeriod kLinePeriod ;//K线指标
    /**
     * Starts at 1, but onCreate replaces it with the saved THEME_TYPE preference, falling back to
     * 0.
     */
    public static int themeType = 1;

    public Date date;//最新的行情发送时间
    public static List<QuotationListener> quotationListeners = new ArrayList<QuotationListener>();
    public Typeface typeface ;


    private String httpServiceAddress;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        HqMyApplication.context = this;
        displayMetrics = getResources().getDisplayMetrics();
        if(date == null) {
            date = new Date();
        }
        typeface = Typeface.createFromAsset(getAssets(),"myhq_text.TTF");
        themeType = HqPreferencesUtil.getPreferenceIntData("THEME_TYPE", 0);
        initTag();
    }
    // 初始化行情指标
    private void initTag() {
        // The cast assumes the object stored under KLINE_PERIOD is an HqKLinePeriod. When nothing
        // is read, the defaults below are built but not written back here, so they are rebuilt on
        // each start unless an object is stored under that key.
        kLinePeriod = (HqKLinePeriod) HqPersistentHelper.getPersistentHelper().readObject("KLINE_PERIOD");
        if(kLinePeriod == null){
            kLinePeriod = new HqKLinePeriod();
            kLinePeriod.setMa1(5);
            kLinePeriod.setMa2(10);
            kLinePeriod.setMa3(20);
            kLinePeriod.setMa4(30);
            kLinePeriod.setMa5(1);
            kLinePeriod.setMa6(1);
            kLinePeriod.setMasize(4);

            kLinePeriod.setBoll1(20);
            kLinePeriod.setBoll2(2);

            kLinePeriod.setBbi1(3);
            kLinePeriod.setBbi2(6);
            kLinePeriod.setBbi3(12);
            kLinePeriod.setBbi4(24);

            kLinePeriod.setMacd1(12);
            kLinePeriod.setMacd2(26);
            kLinePeriod.setMacd3(9);

            kLinePeriod.setKd1(9);
            kLinePeriod.setKd2(3);

            kLinePeriod.setKdj1(9);
            kLinePeriod.setKdj2(3);
            kLinePeriod.setKdj3(3);

            kLinePeriod.setRsi1(6);
            kLinePeriod.setRsi2(12);
            kLinePeriod.setRsi3(24);

            kLinePeriod.setWr1(10);
        }
    }

    public void InitHqService(){
        int index = HqPreferencesUtil.getPreferenceIntData("HTTP_CONNECT_INDEX", 0);
        String address = null;
        if(hqAddress != null && hqAddress.size() >0){
            // A saved index beyond the list falls back to 0: with three addresses, a saved 5
            // becomes 0. With an empty or null list no address is set.
            if(index >= hqAddress.size()) index = 0;
            address = hqAddress.get(index);
            if(address != null){
                HqPreferencesUtil.setPreferenceIntData("HTTP_CONNECT_INDEX", index);
                setHttpServiceAddress(address);
            }
        }

    }

    public String Reconnection() {
        String address = null;
        int index = HqPreferencesUtil.getPreferenceIntData("HTTP_CONNECT_INDEX", 0);
        if(hqAddress != null && hqAddress.size() >0){
            // Advances round-robin: with three addresses, a saved index of 2 becomes 3, wraps to
            // 0, and the first address is stored and returned.
            index ++ ;
            if(index >= hqAddress.size()) index = 0;
            address = hqAddress.get(index);
            if(address != null){
                HqPreferencesUtil.setPreferenceIntData("HTTP_CONNECT_INDEX", index);
                setHttpServiceAddress(address);
            }
        }
        // Null when the list is empty or the chosen entry is null; in that case neither the stored
        // index nor the current address changes.
        return address;
    }

    public String getHttpServiceAddress() {
        return httpServiceAddress;
    }

    public void setHttpServiceAddress(String httpServiceAddress) {
        this.httpServiceAddress = httpServiceAddress;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        HqMyApplication.context = context;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public static HqMyApplication getInstance() {
        return INSTANCE;
    }
}
