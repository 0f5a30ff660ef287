// Plain stand-in for the JPush SDK (no outside service here): setAlias keeps the alias on this device. Written from the app's calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE)
                .edit().putString("alias", alias).putInt("sequence", sequence).apply();
    }
}
