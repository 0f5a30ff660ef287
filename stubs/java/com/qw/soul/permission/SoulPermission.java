// Stand-in for SoulPermission: checks runtime permissions and requests the missing ones from the top activity through a headless fragment. Written from the app's calls.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbacks.CheckRequestPermissionListener;
import com.qw.soul.permission.callbacks.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SoulPermission {

    private static final String FRAGMENT_TAG = "soul_permission_request";
    private static final int REQUEST_CODE = 0x50A1;
    private static SoulPermission sInstance;

    private Application app;
    /** Live activities, newest (or most recently resumed) last. */
    private final LinkedList<Activity> activities = new LinkedList<>();

    private SoulPermission() {
    }

    public static synchronized SoulPermission getInstance() {
        if (sInstance == null) {
            sInstance = new SoulPermission();
        }
        if (sInstance.app == null) {
            try {
                Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (current instanceof Application) {
                    sInstance.attach((Application) current);
                }
            } catch (Exception ignored) {
                // Not running in an app: every request is answered from checks alone.
            }
        }
        return sInstance;
    }

    /** Starts tracking the application's activities; InitProvider calls it when the app starts. */
    static void init(Application application) {
        getInstance().attach(application);
    }

    private synchronized void attach(Application application) {
        if (app != null || application == null) {
            return;
        }
        app = application;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                toTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                toTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    private void toTop(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.addLast(activity);
        }
    }

    /** The newest live activity, or null. */
    public Activity getTopActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** Opens the system "App info" page of this app, where permissions can be switched on. */
    public void goPermissionSettings() {
        Activity top = getTopActivity();
        Context context = top != null ? top : app;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void checkAndRequestPermission(final String permission, final CheckRequestPermissionListener listener) {
        request(new String[]{permission}, new ResultHandler() {
            @Override
            public void onResult(Permission[] results) {
                if (results[0].isGranted()) {
                    listener.onPermissionOk(results[0]);
                } else {
                    listener.onPermissionDenied(results[0]);
                }
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        request(permissions.getPermissionsString(), new ResultHandler() {
            @Override
            public void onResult(Permission[] results) {
                List<Permission> refused = new ArrayList<>();
                for (Permission permission : results) {
                    if (!permission.isGranted()) {
                        refused.add(permission);
                    }
                }
                if (refused.isEmpty()) {
                    listener.onAllPermissionOk(results);
                } else {
                    listener.onPermissionDenied(refused.toArray(new Permission[0]));
                }
            }
        });
    }

    interface ResultHandler {
        void onResult(Permission[] results);
    }

    /** Answers at once when all are held (or cannot be asked for); otherwise asks the top activity. */
    private void request(String[] names, ResultHandler handler) {
        Activity top = getTopActivity();
        Context context = top != null ? top : app;
        boolean allGranted = true;
        for (String name : names) {
            if (!isGranted(context, name)) {
                allGranted = false;
            }
        }
        if (allGranted || Build.VERSION.SDK_INT < 23 || top == null) {
            Permission[] results = new Permission[names.length];
            for (int i = 0; i < names.length; i++) {
                boolean granted = isGranted(context, names[i]);
                results[i] = new Permission(names[i],
                        granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED,
                        !granted && top != null && Build.VERSION.SDK_INT >= 23
                                && top.shouldShowRequestPermissionRationale(names[i]));
            }
            handler.onResult(results);
            return;
        }
        FragmentManager fm = top.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.names = names;
        fragment.handler = handler;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private static boolean isGranted(Context context, String name) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return context != null && context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Headless fragment that makes one system request and removes itself when it is answered. */
    public static class RequestFragment extends Fragment {
        String[] names;
        ResultHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (names == null) {
                // Recreated by the system without a caller: nothing to ask for.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || handler == null) {
                return;
            }
            Permission[] results = new Permission[names.length];
            for (int i = 0; i < names.length; i++) {
                int result = PackageManager.PERMISSION_DENIED;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (names[i].equals(permissions[j])) {
                        result = grantResults[j];
                    }
                }
                boolean rationale = result != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(names[i]);
                results[i] = new Permission(names[i], result, rationale);
            }
            ResultHandler h = handler;
            handler = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            h.onResult(results);
        }
    }
}
