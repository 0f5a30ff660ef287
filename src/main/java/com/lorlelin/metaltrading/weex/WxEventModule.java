/*
 * Exposes native actions to Weex pages: opening another Weex page by URL, toasts, date, time and
 * list pickers, and handing off to ActivityNavigator for dialing and registration. It also offers
 * a way back that reloads the previous page. Every method except openURL is marked runOnUIThread.
 * Results reach the page only through the JSCallback passed in, which is invoked from the chosen
 * listener. Each call reaches the host through the context of mWXSDKInstance.
 */
package com.lorlelin.metaltrading.weex;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.common.AppManager;
import com.lorlelin.metaltrading.utils.DateUtils;
import com.lorlelin.metaltrading.utils.PickerDialogs;
import com.lorlelin.metaltrading.widget.DateTimePickerDialog;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Calendar;

public class WxEventModule extends WXModule {

    /**
     * Together these form the implicit intent that openURL sends, so whichever activity declares
     * both handles the URL.
     */
    private static final String WEEX_CATEGORY = "com.taobao.android.intent.category.WEEX";
    private static final String WEEX_ACTION = "com.taobao.android.intent.action.WEEX";

    @WXModuleAnno
    public void openURL(String url) {
        if (TextUtils.isEmpty(url)) return;
        Log.e("WxEventModule", "mWXSDKInstance==" + mWXSDKInstance);
        Log.e("WxEventModule", "url==" + url);
        Uri uri;

        String s = Uri.parse(url).getScheme();
        StringBuilder sb = new StringBuilder();
        if (TextUtils.equals("http", s) || TextUtils.equals("https", s) || TextUtils.equals("file", s)) {
            sb.append(url);
        } else {
            sb.append("http:");
            sb.append(url);
        }
        uri  = Uri.parse(sb.toString());
        Intent intent;
        intent = new Intent(WEEX_ACTION, uri);
        intent.addCategory(WEEX_CATEGORY);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @WXModuleAnno(runOnUIThread = true)
    public void printLog(String msg) {
        Toast.makeText(mWXSDKInstance.getContext(), "msg=" + msg.toString(), Toast.LENGTH_SHORT).show();
    }

    @WXModuleAnno(runOnUIThread = true)
    public void callTelephone(String telephoneNumber) {
        // Dialing is delegated to ActivityNavigator with the number as given.
        ActivityNavigator.dialPhone(mWXSDKInstance.getContext(), telephoneNumber);
    }

    @WXModuleAnno(runOnUIThread = true)
    public void talkToClient(String sessionId) {
    }

    /**
     * type selects the picker: "0" date and time, "1" date, "2" time, "4" year and month; "3" and
     * any other value show nothing and never invoke callback. dateStr, date and title pass
     * straight to PickerDialogs.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void showDatePicker(final String dateStr, final String date, String title, final String type, final JSCallback callback) {
        if ("0".equals(type)) {
            PickerDialogs.showDateTimePicker(mWXSDKInstance.getContext(), dateStr, date, title, new DateTimePickerDialog.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(DatePicker datePicker, TimePicker timePicker, int year, int month, int dayOfMonth, int hourOfDay, int minute) {
                    // Starts from the current moment and overwrites the picked fields; month stays
                    // zero-based, as both the picker and Calendar use it, so March arrives as 2
                    // and is set as 2.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    callback.invoke(DateUtils.formatDateTime(calendar));
                }
            });
        } else if ("1".equals(type)) {
            PickerDialogs.showDatePicker(mWXSDKInstance.getContext(), dateStr, date, title, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    callback.invoke(DateUtils.formatDateTime(calendar));
                }
            });
        } else if ("2".equals(type)) {
            PickerDialogs.showTimePicker(mWXSDKInstance.getContext(), dateStr, date, title, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    // Only hour and minute are set, so the formatted result carries today's date.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    callback.invoke(DateUtils.formatDateTime(calendar));
                }
            });
        } else if ("3".equals(type)) {
            // type 3 shows no picker
        } else if ("4".equals(type)) {
            PickerDialogs.showYearMonthPicker(mWXSDKInstance.getContext(), dateStr, date, title, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // Same handling as type "1", setting whatever day the listener reports.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    callback.invoke(DateUtils.formatDateTime(calendar));
                }
            });
        }
    }

    @WXModuleAnno(runOnUIThread = true)
    public void showPickerView(String title, String[] pickerArray, int selectedIndex, final JSCallback callback) {
        // callback receives the zero-based index of the chosen item, e.g. 1 for the second entry,
        // and the dialog closes after reporting it.
        ActivityNavigator.createSingleChoiceDialog(mWXSDKInstance.getContext(), title, pickerArray, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(which);
                dialog.dismiss();
            }
        }).show();
    }

    @WXModuleAnno(runOnUIThread = true)
    public void redirectLogin(String info) {
        ActivityNavigator.openRegister(mWXSDKInstance.getContext());
    }

    @WXModuleAnno(runOnUIThread = true)
    public void backAndRefresh() {
        // AppManager.finishActivity runs first, so currentActivity is read after that call; only a
        // WeexEntryActivity found there is reloaded, and any other activity is left untouched.
        AppManager.INSTANCE.finishActivity();
        Activity activity = AppManager.INSTANCE.currentActivity();
        if (activity instanceof WeexEntryActivity) {
            ((WeexEntryActivity) activity).reloadWeex();
        }
    }

}
