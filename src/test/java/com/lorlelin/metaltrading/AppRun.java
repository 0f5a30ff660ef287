package com.lorlelin.metaltrading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lorlelin.metaltrading.ActivityNavigator;
import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app under Robolectric the way Android would: launches activities and follows them. */
public final class AppRun {

    private ActivityController<? extends Activity> current;
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();

    /**
     * Launches the activity that the manifest marks as LAUNCHER, with the permissions the manifest
     * asks for granted (as after an install that grants them).
     */
    @SuppressWarnings("unchecked")
    public Activity launch() throws Exception {
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        return start((Class<? extends Activity>) Class.forName(name), main);
    }

    /**
     * Launches the app and, on a first start, accepts the privacy notice as a user would; returns
     * the main screen once it shows.
     */
    public Activity toMain() throws Exception {
        launch();
        Activity shown = settle(5000);
        if (shown instanceof com.lorlelin.metaltrading.activity.PermissionsNotiActivity) {
            shown.findViewById(R.id.tv_go).performClick();
            shown = settle(3000);
        }
        return shown;
    }

    public Activity start(Class<? extends Activity> type, Intent intent) {
        if (current != null) {
            below.push(current);
        }
        current = Robolectric.buildActivity(type, intent).setup();
        return current.get();
    }

    public Activity current() {
        return current.get();
    }

    /** Lets timers and server answers run for up to ms, following each activity that is started. */
    @SuppressWarnings("unchecked")
    public Activity settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                start(type, next);
                continue;
            }
            Thread.sleep(50);
        }
        return current();
    }

    /**
     * Logs in on the app's own password login screen (Nav.openLogin), as a user would, and lets
     * the answers arrive. The stand-in's users are in stubs/server/java/standin/data/users.json.
     */
    public Activity login(String mobile, String password) throws Exception {
        ActivityNavigator.openLogin(current(), true);
        Activity screen = settle(1500);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return settle(3000);
    }

    /**
     * Switches the main screen to a tab (MainTabEnum order) and returns the view with this id
     * in the fragment that shows, e.g. a row of the My tab.
     */
    public View onTab(Activity main, int tab, int id) throws Exception {
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        settle(500);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return main.findViewById(id);
    }

    /** The first visible TextView under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes the activity the app asked to start last without starting it, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Leaves the current activity as the back key does (unless it has already finished itself)
     * and returns to the one below it, which pauses and resumes as it comes back to the front.
     */
    public Activity back() throws Exception {
        ActivityController<? extends Activity> top = current;
        if (!top.get().isFinishing()) {
            top.get().onBackPressed();
        }
        top.pause().stop().destroy();
        current = below.pop();
        while (current.get().isFinishing() && !below.isEmpty()) {
            current = below.pop();
        }
        current.pause().resume();
        return settle(2000);
    }

    /** Shows tab index of MainActivity's tab host and lets its fragment load. */
    public Activity mainTab(int index) throws Exception {
        ((android.widget.TabHost) current().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        return settle(2500);
    }

    /** The fragments of a type in the current activity, nested ones included, in creation order. */
    public <T> List<T> fragments(Class<T> type) {
        List<T> out = new java.util.ArrayList<>();
        collect(((android.support.v4.app.FragmentActivity) current()).getSupportFragmentManager(), type, out);
        return out;
    }

    private static <T> void collect(android.support.v4.app.FragmentManager fm, Class<T> type, List<T> out) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
            if (f.getHost() != null) {
                collect(f.getChildFragmentManager(), type, out);
            }
        }
    }

    /**
     * Runs the services the app has started so far (Robolectric records startService but creates
     * nothing), as Android would: the app's own services are created and started; paho's
     * MqttService, which MqttAndroidClient binds to, is created once and handed to bindService.
     * Call it after launch(), before the screens that subscribe to MQTT topics open.
     */
    public void startServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.eclipse.paho.android.service.MqttService mqtt = Robolectric
                .buildService(org.eclipse.paho.android.service.MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, org.eclipse.paho.android.service.MqttService.class),
                mqtt.onBind(new Intent(app, org.eclipse.paho.android.service.MqttService.class)));
        // As on a device: unbinding does not report the service as gone (that is only for a crash).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (name.startsWith(app.getPackageName())) {
                try {
                    Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), next)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The visible views under root: class, id and text, one a line. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, 0, out);
        return out.toString();
    }

    private static void describe(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append(line).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Fails unless each text shows in the activity's window. */
    public static void shows(Activity page, String... texts) {
        View root = page.getWindow().getDecorView();
        for (String text : texts) {
            if (findText(root, text) == null) {
                throw new AssertionError(text + " in\n" + describe(root));
            }
        }
    }

    /**
     * The text of the view with this id in the row that shows title (the nearest ancestor of the
     * visible TextView showing title that holds such a view), e.g. a list row's date.
     */
    public static String rowText(View root, String title, int id) {
        View v = findText(root, title);
        if (v == null) {
            throw new AssertionError(title + " in\n" + describe(root));
        }
        while (v.getParent() instanceof View && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The value of o's own field name, however declared. */
    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
