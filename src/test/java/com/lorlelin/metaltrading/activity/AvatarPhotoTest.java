package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import standin.StandIn;

/**
 * Job 55, photo path: on the profile screen, PickerOrTakenPhotoDialog's "从相册选择" picks an image,
 * the crop app returns it cropped, and the crop is uploaded (uploadAvatar) and kept as the user's
 * portrait. The app's portrait row opens the preset screen (AvatarTest); the profile screen's own
 * photo picker (setupPhotoPicker) has no caller in this version, so the test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarPhotoTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndBecomesThePortrait() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_homeinfo).performClick();
        Activity profile = app.settle(1500);
        assertTrue(profile instanceof MyInfoHomeActivity);
        Screens.layout(profile);
        // As on a device with its shared storage available (Robolectric starts it as removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method picker = MyInfoHomeActivity.class.getDeclaredMethod("setupPhotoPicker");
        picker.setAccessible(true);
        picker.invoke(profile);

        Screens.clickInLatestDialog("从相册选择");
        ShadowActivity shadow = shadowOf(profile);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        photo.getParentFile().mkdirs();
        Bitmap image = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(200, 160, 40));
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop app writes the square crop where the app asked and answers OK.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(photo.toPath(), cropped.toPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        String portrait = null;
        for (int i = 0; i < 40 && (portrait == null || !portrait.contains("/img/upload/")); i++) {
            app.settle(250);
            portrait = GoldApplication.getInstance().loadUserProfile().getPortrait();
        }

        assertTrue(portrait, portrait.contains("/img/upload/"));
        assertTrue(Screens.api("101207", "").contains("\"" + portrait + "\""));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), read(portrait));
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
