package com.lorlelin.metaltrading;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import com.lorlelin.metaltrading.activity.MainActivity;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import java.net.URLEncoder;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIn;

/** Ways into the app's screens shared by the profile, message, coin, H5 and push tests. */
public final class Screens {

    private Screens() {
    }

    /** First start up to the main screen (accepting the privacy notice), logged in as mobile. */
    public static MainActivity loggedInMain(AppRun app, String mobile, String password) throws Exception {
        MainActivity main = mainScreen(app);
        app.login(mobile, password);
        if (!GoldApplication.getInstance().isLoggedIn()) {
            throw new AssertionError("login failed for " + mobile);
        }
        return main;
    }

    /** First start up to the main screen, accepting the privacy notice as a user does. */
    public static MainActivity mainScreen(AppRun app) throws Exception {
        return (MainActivity) app.toMain();
    }

    /** Selects a main tab and returns its fragment's view. */
    public static View tab(AppRun app, MainActivity main, MainTabEnum which) throws Exception {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(which.ordinal());
        app.settle(1500);
        Fragment f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(which.getTabName());
        return f.getView();
    }

    /** Clicks the visible view with this text in the activity's window. */
    public static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        TextView v = AppRun.findText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text + " in\n" + AppRun.describe(root));
        }
        v.performClick();
    }

    /** Clicks a button (e.g. "确定") of the newest showing dialog that has it. */
    public static void clickInLatestDialog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean clicked;
        while (!(clicked = clickedInDialog(text)) && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        if (!clicked) {
            StringBuilder seen = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                seen.append(d.isShowing() ? AppRun.describe(d.getWindow().getDecorView()) : "");
            }
            throw new AssertionError("no showing dialog with " + text + ":\n" + seen);
        }
    }

    private static boolean clickedInDialog(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing()) {
                TextView v = AppRun.findText(d.getWindow().getDecorView(), text);
                if (v != null) {
                    v.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /** Measures and lays out the activity's window at 1080x1920, so lists create their rows. */
    public static void layout(Activity a) {
        View w = a.getWindow().getDecorView();
        w.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        w.layout(0, 0, 1080, 1920);
    }

    /** The logged-in user's answer from the stand-in for a main-API function code (read-back). */
    public static String api(String code, String params) throws Exception {
        String token = GoldApplication.getInstance().getConfig("private_token");
        return StandIn.post(StandIn.httpBase() + "/api/" + code,
                "access_token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8") + (params.isEmpty() ? "" : "&" + params));
    }
}
