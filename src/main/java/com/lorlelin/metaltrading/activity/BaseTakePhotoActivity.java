/*
 * Gives subclasses one TakePhoto instance that is tied to the activity's lifecycle. It receives
 * the saved state, the outgoing state and every activity result, so that a capture or gallery pick
 * it started can finish and reach the listener methods. Subclasses override takeSuccess to use the
 * picture.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * Base of screens that take a photo or pick one from the gallery: getTakePhoto() starts either,
 * and the picture comes back through takeSuccess (takeFail or takeCancel otherwise).
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    /**
     * Created on first use by getTakePhoto and reused afterwards.
     */
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before BaseActivity.onCreate runs, and so also before any
        // subclass code placed after its super call.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lazy creation means whichever of onCreate, onSaveInstanceState, onActivityResult or a
     * subclass runs first builds the instance. After that, the same object handles both the start
     * and the result of a pick.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result goes to TakePhoto before the superclass sees it, so a capture or pick result
        // reaches the listener methods.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure without a message gives no toast; any other message is shown as is.
        if (!TextUtils.isEmpty(msg)) {
            m.showToast(msg);
        }
    }

    @Override
    public void takeCancel() {
    }
}
