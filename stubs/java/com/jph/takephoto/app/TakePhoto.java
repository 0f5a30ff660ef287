// Stand-in for TakePhoto: takes a photo with the camera or picks one from the gallery. Written from the app's calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Restores what onSaveInstanceState kept (the camera's output file). */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Opens the camera; the photo is written to outPutUri (a file: URI). */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the gallery to pick one image. */
    void onPickFromGallery();

    /** Forward the host activity's results here; they end in the TakeResultListener. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
