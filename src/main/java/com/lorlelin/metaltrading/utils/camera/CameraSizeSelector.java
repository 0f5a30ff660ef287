package com.lorlelin.metaltrading.utils.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks camera picture and preview sizes that match the screen's shape.
 */
@SuppressWarnings("deprecation")
public class CameraSizeSelector {

    private static final float RATIO_TOLERANCE = 0.15f;

    private static final CameraSizeSelector INSTANCE = new CameraSizeSelector();

    private CameraSizeSelector() {
    }

    public static CameraSizeSelector getInstance() {
        return INSTANCE;
    }

    /**
     * The smallest supported picture size at least minWidth wide whose aspect ratio is within
     * 0.15 of the screen's; otherwise the size with the closest ratio.
     *
     * @param displayScale screen width / height (either orientation)
     */
    public Camera.Size choosePictureSize(List<Camera.Size> sizes, float displayScale, int minWidth) {
        return chooseSize(sizes, displayScale, minWidth);
    }

    /**
     * Same rule as choosePictureSize, for the preview sizes.
     */
    public Camera.Size choosePreviewSize(List<Camera.Size> sizes, float displayScale, int minWidth) {
        return chooseSize(sizes, displayScale, minWidth);
    }

    private Camera.Size chooseSize(List<Camera.Size> sizes, float displayScale, int minWidth) {
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        // Smallest first.
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return a.width * a.height - b.width * b.height;
            }
        });
        float target = longOverShort(displayScale);
        for (Camera.Size size : sorted) {
            float ratio = longOverShort((float) size.width / size.height);
            if (Math.max(size.width, size.height) >= minWidth && Math.abs(ratio - target) <= RATIO_TOLERANCE) {
                return size;
            }
        }
        Camera.Size best = sorted.get(sorted.size() - 1);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sorted) {
            float diff = Math.abs(longOverShort((float) size.width / size.height) - target);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    private static float longOverShort(float ratio) {
        if (ratio <= 0 || Float.isNaN(ratio) || Float.isInfinite(ratio)) {
            return 1f;
        }
        return ratio >= 1 ? ratio : 1f / ratio;
    }
}
