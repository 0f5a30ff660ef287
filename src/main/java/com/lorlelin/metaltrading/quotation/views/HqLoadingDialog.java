/*
 * Modal loading dialog with an optional message line. Only the constructor that takes a theme
 * inflates the layout and finds loadingTv. Dialogs built any other way have no message view, so
 * both setMsg methods do nothing on them. setShow and setDismiss check isShowing first, so
 * repeated calls have no further effect.
 */
package com.lorlelin.metaltrading.quotation.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

public class HqLoadingDialog extends Dialog {
    private Context context = null;
    private TextView loadingTv;

    public HqLoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public HqLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hqdialog_loading, null);
        loadingTv = (TextView) view.findViewById(R.id.loading_txt);
        setContentView(view);
    }

    public HqLoadingDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setShow() {
        if (context != null && !isShowing()) {
            show();
        }
    }

    public void setDismiss() {
        if (context != null && isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes every touch the dialog receives and skips
        // Dialog's default handling, such as cancelling on an outside touch.
        return true;
    }

    public void setMsg(String msg) {
        if(loadingTv!=null){
            loadingTv.setText(msg);
        }
    }

    /**
     * Resolves the string resource through the stored context and delegates to setMsg(String).
     */
    public void setMsg(int resId) {
        if(loadingTv!=null){
            setMsg(context.getString(resId));
        }
    }
}
