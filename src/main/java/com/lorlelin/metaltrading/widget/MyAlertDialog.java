/*
 * Nothing is built until a create method runs; the Builder's chained setters only store values.
 * build stacks views vertically in a rounded white panel: the title when non-empty, then either
 * the custom view or a scrolling message body, then a button row when at least one label is
 * non-null. Each button calls its listener with the dialog and the matching DialogInterface
 * constant and then dismisses, except the positive button when okDismissDialog is false. The
 * window is sized to 80% of the screen width, and an empty GradientDrawable replaces the default
 * window background so only the rounded panel shows.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's alert dialog: an optional title, a message (with an optional smaller description
 * line) or a custom content view, and up to two buttons. Every ActivityNavigator dialog is one of
 * these. The views are built in code; create, createUpdate (app update) and createIcbc (ICBC
 * pages) differ only in their accent colour.
 */
public class MyAlertDialog extends Dialog {

    public MyAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, which build calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * The three style constants only choose the accent colour passed to the positive button.
         */
        private static final int STYLE_DEFAULT = 0;
        private static final int STYLE_UPDATE = 1;
        private static final int STYLE_ICBC = 2;

        private final Context context;
        private String title;
        private String message;
        private String messageDesc;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Read inside the positive button's click handler, so it applies to dialogs from build.
         */
        private boolean okDismissDialog = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            // Resource overloads resolve the string when they are called and store it like the
            // plain setter.
            return setTitle(context.getString(titleRes));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        /**
         * A second, smaller line under the message.
         */
        public Builder setMessagedesc(String messageDesc) {
            this.messageDesc = messageDesc;
            return this;
        }

        /**
         * Shown instead of the message.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * A null label leaves the button out.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        /**
         * A null label leaves the button out. Without a listener the button only dismisses.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        /**
         * When false, the positive button does not dismiss the dialog by itself (its listener
         * decides). True by default.
         */
        public Builder setOkDismissDialog(boolean okDismissDialog) {
            this.okDismissDialog = okDismissDialog;
            return this;
        }

        public MyAlertDialog create() {
            return build(STYLE_DEFAULT);
        }

        public MyAlertDialog createUpdate() {
            return build(STYLE_UPDATE);
        }

        public MyAlertDialog createIcbc() {
            return build(STYLE_ICBC);
        }

        /**
         * Converts dp to pixels. For example, dp(8) at density 2.0 gives 16.
         */
        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        private MyAlertDialog build(int style) {
            final MyAlertDialog dialog = new MyAlertDialog(context);
            // The accent colours only the positive button's text.
            int accent = style == STYLE_ICBC ? Color.parseColor("#C7000B")
                    : style == STYLE_UPDATE ? Color.parseColor("#D4A94E") : Color.parseColor("#E8B64C");

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            root.setBackground(bg);
            // Keeps the panel at least 270dp wide even if the 80% window width is narrower.
            root.setMinimumWidth(dp(270));

            // The title is left out when it is null or empty.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(dp(16), dp(18), dp(16), 0);
                root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // With a content view set, the message and description are not shown at all.
            if (contentView != null) {
                // A View can have only one parent, so a view that is already placed, for example
                // by an earlier create on this Builder, is detached first. The earlier dialog then
                // loses it.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dp(12), dp(12), dp(12), dp(4));
                root.addView(contentView, lp);
            } else {
                LinearLayout body = new LinearLayout(context);
                body.setOrientation(LinearLayout.VERTICAL);
                body.setPadding(dp(20), dp(16), dp(20), dp(16));
                if (!TextUtils.isEmpty(message)) {
                    TextView messageView = new TextView(context);
                    messageView.setText(message);
                    messageView.setTextColor(Color.parseColor("#333333"));
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    messageView.setGravity(Gravity.CENTER);
                    body.addView(messageView);
                }
                if (!TextUtils.isEmpty(messageDesc)) {
                    TextView descView = new TextView(context);
                    descView.setText(messageDesc);
                    descView.setTextColor(Color.parseColor("#999999"));
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    descView.setGravity(Gravity.CENTER);
                    descView.setPadding(0, dp(6), 0, 0);
                    body.addView(descView);
                }
                // The ScrollView lets a long message scroll inside the dialog.
                ScrollView scroll = new ScrollView(context);
                scroll.addView(body);
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Only null leaves a button out; an empty label still produces a button.
            if (positiveText != null || negativeText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // The divider is 1 pixel high, not 1dp, on every density.
                root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    TextView negative = button(negativeText, Color.parseColor("#666666"));
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The negative button always dismisses after its optional listener
                            // runs.
                            if (negativeListener != null) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Width 0 with weight 1 makes two buttons share the row equally, while a lone
                    // button fills it.
                    buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(46), 1));
                }
                // The vertical separator appears only when both buttons exist.
                if (negativeText != null && positiveText != null) {
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    TextView positive = button(positiveText, accent);
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            // When this is false, the dialog stays open unless the listener
                            // dismisses it.
                            if (okDismissDialog) {
                                dialog.dismiss();
                            }
                        }
                    });
                    buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(46), 1));
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            // Window sizing is skipped when there is no window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
                // For example, a 1080 px wide screen gives a window 864 px wide.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * Shared style for both buttons: 16sp centred text, differing only in colour.
         */
        private TextView button(String text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
