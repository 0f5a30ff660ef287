/*
 * Swaps ProgressDialog's stock content for a layout built in onCreate: a 48dp image holding the
 * loading drawable, with a grey caption beneath it. The caption text is kept in a field, so
 * setMessage works whether it is called before or after onCreate. When the drawable is a frame
 * animation, it is started in onStart and stopped in onStop, so it runs only while the dialog is
 * on screen.
 */
package com.lorlelin.metaltrading.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

/**
 * Loading dialog: the app's frame animation above a "加载中..." line (or the message set).
 */
public class LoadingProgressDialog extends ProgressDialog {

    /**
     * Null until onCreate creates the caption view, which is why setMessage checks it before use.
     */
    private TextView messageView;
    /**
     * Stays null when the drawable resource is not an AnimationDrawable; onStart and onStop then
     * do nothing extra.
     */
    private AnimationDrawable animation;
    /**
     * Holds the latest caption, so text set before onCreate is applied once the TextView exists.
     */
    private CharSequence message = "加载中...";

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts dp sizes to pixels. For example, the 16dp padding becomes 48 px on a screen
        // with density 3.0.
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(getContext());
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.loading_amim_drawable);
        image.setImageDrawable(drawable);
        int size = (int) (48 * density);
        root.addView(image, new LinearLayout.LayoutParams(size, size));
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        }

        messageView = new TextView(getContext());
        messageView.setTextColor(0xFF666666);
        messageView.setTextSize(13);
        messageView.setText(message);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        root.addView(messageView, lp);
        // Runs after super.onCreate, so this layout replaces whatever content the superclass
        // installed.
        setContentView(root);
    }

    @Override
    public void setMessage(CharSequence message) {
        // super.setMessage is not called, because the superclass's own message view is not part of
        // this layout.
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field is set in onCreate, which runs before the first onStart.
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    protected void onStop() {
        // The animation is stopped before super.onStop.
        if (animation != null) {
            animation.stop();
        }
        super.onStop();
    }
}
