package com.lorlelin.metaltrading.utils.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Keeps a previewing camera in focus: it asks for an auto-focus pass now and every two seconds
 * until stop() is called. Cameras without auto focus are left alone.
 */
@SuppressWarnings("deprecation")
public class CameraPreview implements Camera.AutoFocusCallback {

    private static final long FOCUS_INTERVAL_MS = 2000;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean canFocus;
    private boolean stopped;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            focus();
        }
    };

    public CameraPreview(Context context, Camera camera) {
        this.camera = camera;
        this.canFocus = supportsAutoFocus(camera);
        focus();
    }

    private static boolean supportsAutoFocus(Camera camera) {
        try {
            List<String> modes = camera.getParameters().getSupportedFocusModes();
            return modes != null && (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                    || modes.contains(Camera.Parameters.FOCUS_MODE_MACRO));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private synchronized void focus() {
        if (stopped || !canFocus) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            // The preview stopped or the camera was released: focusing ends here.
            stopped = true;
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        if (!stopped) {
            handler.postDelayed(focusTask, FOCUS_INTERVAL_MS);
        }
    }

    /**
     * Stops focusing; call before taking the picture or releasing the camera.
     */
    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusTask);
        if (canFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException ignored) {
                // Already released.
            }
        }
    }
}
