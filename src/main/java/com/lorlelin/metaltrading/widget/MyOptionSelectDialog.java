/*
 * The sheet is built in code when create is called. It stacks one 50dp white row per item on a
 * light grey background, so the 1 px gaps below the rows show as separators, then adds a cancel
 * row set 6dp lower. The window is made transparent, pinned to the bottom and stretched to full
 * width. An item tap dismisses the sheet before calling the listener. The cancel row and touches
 * outside cancel the dialog without calling the item listener.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet of options with a cancel row. Built with MyOptionSelectDialog.Builder: a tap on
 * option i closes the sheet and calls the listener with i.
 */
public class MyOptionSelectDialog extends Dialog {

    public MyOptionSelectDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence[] items;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public MyOptionSelectDialog create() {
            final MyOptionSelectDialog dialog = new MyOptionSelectDialog(context);
            // Requested before setContentView, which the window feature requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            // For example, 50dp at density 3.0 gives 150 px rows.
            int rowHeight = (int) (50 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFF5F5F5);
            // Null items leave only the cancel row.
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    // Copies the loop index so each row's click handler reports its own position.
                    final int which = i;
                    TextView row = row(items[i]);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismiss is requested before the listener runs, so the listener works
                            // after the sheet has begun to close.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onClick(dialog, which);
                            }
                        }
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                    // A 1 px gap, not 1dp, lets the grey background show between rows.
                    lp.bottomMargin = 1;
                    root.addView(row, lp);
                }
            }
            TextView cancel = row("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel rather than dismiss, so a cancel listener on the dialog runs and the
                    // item listener never does.
                    dialog.cancel();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            lp.topMargin = (int) (6 * density);
            root.addView(cancel, lp);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A touch outside the sheet cancels it, the same as the cancel row.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        private TextView row(CharSequence text) {
            TextView row = new TextView(context);
            row.setText(text);
            // The size is in sp, the default unit of setTextSize(float).
            row.setTextSize(16);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(0xFFFFFFFF);
            return row;
        }
    }
}
