// Plain stand-in for the Umeng (agoo) Meizu push channel receiver (no outside service here): no Meizu push arrives, so received broadcasts are only logged. Written from the app's calls.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MeizuPushReceiver", "received " + (intent != null ? intent.getAction() : null));
    }
}
