/*
 * Shows a two-row option list built from the picker_taken_photo string array, and starts either
 * photo capture or image picking depending on which row is tapped. Only the capture row reports
 * back: the File returned by ActivityNavigator.takePhoto goes to the listener, if one is set. The
 * pick row hands nothing to the listener.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;

import java.io.File;

/**
 * 选择或拍照选择对话框
 */
public class PickerOrTakenPhotoDialog extends MyOptionSelectDialog implements DialogInterface.OnClickListener {
    private MyOptionSelectDialog.Builder mBuilder;
    private Activity mActivity;

    private OnPreparedPhotoFileListener mListener;

    public PickerOrTakenPhotoDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        mBuilder = new MyOptionSelectDialog.Builder(activity);
        mBuilder.setItems(activity.getResources().getStringArray(R.array.picker_taken_photo),
                PickerOrTakenPhotoDialog.this);
    }

    @Override
    public void show() {
        // Builds a new dialog from the builder on every call and shows that one, not this
        // instance, so row taps arrive through the builder's click listener.
        mBuilder.create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Row 0 starts capture and row 1 starts picking, matching positions in the string
            // array; any other index does nothing.
            case 0:
                File photoFile = ActivityNavigator.takePhoto(mActivity);
                if (mListener != null) {
                    mListener.prepareFile(photoFile);
                }
                break;

            case 1:
                ActivityNavigator.pickImage(mActivity);
                break;
        }
    }

    public interface OnPreparedPhotoFileListener {
        void prepareFile(File file);
    }

    public void setOnPreparedPhotoFileListener(OnPreparedPhotoFileListener listener) {
        this.mListener = listener;
    }
}
