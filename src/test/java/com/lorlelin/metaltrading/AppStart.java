package com.lorlelin.metaltrading;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIn;

/**
 * The start command (README): starts the server stand-in, launches the app from its LAUNCHER
 * activity, follows it to the screen it opens, accepts the privacy notice on a first start as a
 * user would, then prints the activity that shows with its visible views and saves a PNG of the
 * window to target/start.png. Run by {@code mvn -B test -Dtest=AppStart}; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        app.launch();
        Activity shown = app.settle(6000);
        print(shown);
        View accept = shown.findViewById(R.id.tv_go);
        if (accept != null && shown.getClass().getSimpleName().equals("PermissionsNotiActivity")) {
            System.out.println("== accepting the notice (tv_go)");
            accept.performClick();
            shown = app.settle(6000);
            print(shown);
        }
        View window = shown.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window saved to " + png.getAbsolutePath());
    }

    private static void print(Activity shown) {
        System.out.println("== showing " + shown.getClass().getName());
        System.out.print(AppRun.describe(shown.getWindow().getDecorView()));
    }
}
