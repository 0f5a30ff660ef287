/*
 * Builder collects a title, two buttons with their listeners and an order. One of five create
 * methods then builds a body and passes it to build, which wraps the body in a rounded white card
 * with an optional title and button row. Each create call makes a new dialog from the builder's
 * current state. A button's listener receives the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE; a
 * button without a listener just dismisses. createHolder also stores its two edit fields on the
 * builder so that a listener can read what the user typed.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlelin.metaltrading.bean.TradeEntrustReq;

/**
 * Dialogs of the trade screens, built in code:
 * <ul>
 * <li>create(String): an agreement or risk text to read and accept;</li>
 * <li>create(int): confirmation of the order in setTradeEntrustReq;</li>
 * <li>createHolder(int): closing a position, with the amount and price editable in amount_et
 * and price_et (prefilled from the order);</li>
 * <li>createSingleOrder(...): confirmation of a conditional order;</li>
 * <li>createSingle(): the conditional order was accepted.</li>
 * </ul>
 * The type argument of create(int)/createHolder(int) is 0 for the real account and 1 for the
 * simulated one (shown in the title).
 */
public class TradeAlertDialog extends Dialog {

    public TradeAlertDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before any content is set; build calls setContentView
        // only after the constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Read by create(int) and createHolder; when it is null, their bodies show no order rows.
         */
        private TradeEntrustReq tradeEntrustReq;

        /**
         * Set by createHolder: the amount and price the user may change before confirming.
         */
        public EditText amount_et;
        /**
         * Replaced on every createHolder call, so these fields belong to the dialog built most
         * recently.
         */
        public EditText price_et;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setTradeEntrustReq(TradeEntrustReq req) {
            this.tradeEntrustReq = req;
            return this;
        }

        /**
         * An agreement or risk text (shown scrollable; a null text shows an empty page).
         */
        public TradeAlertDialog create(String content) {
            LinearLayout body = vertical();
            // A null text becomes an empty string, left-aligned inside the scroll area.
            TextView text = text(content == null ? "" : content, 14, "#333333");
            text.setGravity(Gravity.START);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(text);
            body.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f)));
            return build(title, body);
        }

        /**
         * Order confirmation: contract, direction, price and amount of the order.
         */
        public TradeAlertDialog create(int type) {
            LinearLayout body = vertical();
            TradeEntrustReq req = tradeEntrustReq;
            if (req != null) {
                // Falls back to the product code when the order has no name.
                body.addView(row("合约", req.getName() != null ? req.getName() : req.getProd_code()));
                body.addView(row("方向", direction(req.getBs(), req.getOffset())));
                body.addView(row("价格", req.getPrice()));
                // The amount gets the lot suffix 手, so "3" shows as 3手; a null amount shows an
                // empty value.
                body.addView(row("数量", req.getAmount() == null ? "" : req.getAmount() + "手"));
            }
            // An explicit title wins. Otherwise type 1 picks the simulated title and any other
            // type the real-account one.
            return build(title != null ? title : (type == 1 ? "模拟委托确认" : "委托确认"), body);
        }

        /**
         * Closing a position: the amount and price are editable.
         */
        public TradeAlertDialog createHolder(int type) {
            LinearLayout body = vertical();
            TradeEntrustReq req = tradeEntrustReq;
            if (req != null) {
                body.addView(row("合约", req.getName() != null ? req.getName() : req.getProd_code()));
                body.addView(row("方向", direction(req.getBs(), req.getOffset())));
            }
            // Both fields are prefilled with the order's strings, and without an order they start
            // empty. The price field accepts decimals; the amount field accepts digits only.
            price_et = edit(req == null ? null : req.getPrice(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount_et = edit(req == null ? null : req.getAmount(), InputType.TYPE_CLASS_NUMBER);
            body.addView(editRow("价格", price_et));
            body.addView(editRow("数量", amount_et));
            return build(title != null ? title : (type == 1 ? "模拟平仓" : "平仓"), body);
        }

        /**
         * Conditional order confirmation.
         */
        public TradeAlertDialog createSingleOrder(String contractName, String openClose, String buySell,
                                                  String amount, String entrustPrice, String trigger) {
            LinearLayout body = vertical();
            body.addView(row("合约", contractName));
            // buySell "1" means buy and anything else sell; openClose "1" means close and anything
            // else open. For example, openClose "0" with buySell "1" reads 买入开仓.
            String direction = ("1".equals(buySell) ? "买入" : "卖出") + ("1".equals(openClose) ? "平仓" : "开仓");
            body.addView(row("方向", direction));
            body.addView(row("触发价", trigger));
            body.addView(row("委托价", entrustPrice));
            body.addView(row("数量", amount == null ? "" : amount + "手"));
            return build(title != null ? title : "条件单确认", body);
        }

        /**
         * The conditional order was accepted.
         */
        public TradeAlertDialog createSingle() {
            LinearLayout body = vertical();
            TextView text = text("条件单提交成功", 15, "#333333");
            body.addView(text);
            return build(title != null ? title : "提示", body);
        }

        /**
         * Maps the order's offset code to a kind of direction: 9 is spot, 0 is a deferred open, 1
         * is a deferred close. Within each kind, bs "1" picks the first wording. Any other offset,
         * including null, gives an empty label.
         */
        private static String direction(String bs, String offset) {
            if ("9".equals(offset)) {
                return "1".equals(bs) ? "现货买入" : "现货卖出";
            }
            if ("0".equals(offset)) {
                return "1".equals(bs) ? "延期开多" : "延期开空";
            }
            if ("1".equals(offset)) {
                // a close carries the bs of the position it closes: 1 a long, 0 a short
                return "1".equals(bs) ? "延期平多" : "延期平空";
            }
            return "";
        }

        private int dp(float value) {
            // Converts dp to pixels with the context's display metrics, truncating toward zero.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        private LinearLayout vertical() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(dp(20), dp(12), dp(20), dp(12));
            return layout;
        }

        private TextView text(String value, int sp, String color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            // The hex color string is parsed each time a view is made.
            view.setTextColor(Color.parseColor(color));
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private View row(String label, String value) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dp(4), 0, dp(4));
            TextView l = text(label, 14, "#999999");
            l.setGravity(Gravity.START);
            TextView v = text(value == null ? "" : value, 14, "#333333");
            v.setGravity(Gravity.END);
            // Label and value split the row width 1:2 by weight, with the value aligned to the
            // end.
            row.addView(l, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            return row;
        }

        private EditText edit(String value, int inputType) {
            EditText edit = new EditText(context);
            edit.setInputType(inputType);
            edit.setSingleLine(true);
            edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Only a non-null value is written into the field.
            if (value != null) {
                edit.setText(value);
            }
            return edit;
        }

        private View editRow(String label, EditText edit) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView l = text(label, 14, "#999999");
            l.setGravity(Gravity.START);
            row.addView(l, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Uses the same 1:2 weight split as row, so plain rows and edit rows line up.
            row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            return row;
        }

        private TradeAlertDialog build(String dialogTitle, View body) {
            final TradeAlertDialog dialog = new TradeAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            root.setBackground(bg);

            // A null or empty title leaves out the title view entirely.
            if (!TextUtils.isEmpty(dialogTitle)) {
                TextView titleView = text(dialogTitle, 17, "#222222");
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(dp(16), dp(16), dp(16), 0);
                root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The divider and the button row are added only when at least one button text was set.
            if (positiveText != null || negativeText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    TextView negative = text(negativeText, 16, "#666666");
                    negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeListener != null) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    // Buttons share the row width equally, negative on the left and positive on
                    // the right; a single button takes the whole row.
                    buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(46), 1));
                }
                if (positiveText != null) {
                    TextView positive = text(positiveText, 16, "#E8B64C");
                    // The positive listener decides whether the dialog closes (an invalid amount
                    // keeps it open).
                    positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            } else {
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
            if (dialog.getWindow() != null) {
                // An empty GradientDrawable replaces the default window background, so only the
                // rounded white card is visible.
                dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
                // The dialog takes 85% of the screen width: on a 1080px-wide screen that is 918px.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
