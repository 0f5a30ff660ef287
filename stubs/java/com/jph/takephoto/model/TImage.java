// Stand-in for TakePhoto: one picked or captured image, as a file path. Written from the app's calls.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** Absolute path of the image file as taken or picked. */
    public String getOriginalPath() {
        return originalPath;
    }
}
