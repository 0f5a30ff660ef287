package com.lorlelin.metaltrading.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorlelin.metaltrading.activity.BaseActivity;
import com.lorlelin.metaltrading.entity.BaseData;

import org.xutils.x;

/**
 * Base of the older code's dialogs. The layout comes from the subclass's @ContentView and its
 * views and clicks from @ViewInject/@Event (xutils). onCreateView() runs once the views are
 * injected; onSetPosition() runs when the dialog is shown, where subclasses call setPosition.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Gravity value that leaves the window's gravity unchanged (centred).
     */
    public static final int GRAVITY_DEFAULT = -100;

    /**
     * Screen helpers of the hosting activity; m and mHelper are the same object.
     */
    protected BaseData mHelper;
    protected BaseData m;

    private float width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private int gravity = GRAVITY_DEFAULT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting screen's helpers are reused when it has them.
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).m != null) {
            mHelper = ((BaseActivity) getActivity()).m;
        } else if (getActivity() instanceof AppCompatActivity) {
            mHelper = new BaseData((AppCompatActivity) getActivity());
        }
        m = mHelper;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateView();
    }

    /**
     * Runs after the layout is inflated and the views are injected.
     */
    protected void onCreateView() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onSetPosition();
        applyPosition();
    }

    /**
     * Subclasses set the window size and gravity here through setPosition.
     */
    protected void onSetPosition() {
    }

    /**
     * width: a ratio of the screen width when between 0 and 1 (0.75f), otherwise a layout size
     * (MATCH_PARENT -1, WRAP_CONTENT -2) or pixels. gravity: a Gravity value, or -100 to keep the
     * default centre.
     */
    public void setPosition(float width, int height, int gravity) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        applyPosition();
    }

    private void applyPosition() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        int w;
        if (width > 0 && width <= 1) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            w = (int) (dm.widthPixels * width);
        } else {
            w = (int) width;
        }
        window.setLayout(w, height);
        if (gravity != GRAVITY_DEFAULT) {
            window.setGravity(gravity);
        }
    }
}
