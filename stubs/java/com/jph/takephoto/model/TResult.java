// Stand-in for TakePhoto: the result of one take or pick. Written from the app's calls.
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
