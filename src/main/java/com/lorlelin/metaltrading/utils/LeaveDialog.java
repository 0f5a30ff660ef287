/*
 * Builds a themed dialog that either takes typed input or shows fixed text. It returns the typed
 * or shown string through InputCallback when the finish button is pressed. LeaveDialogBuilder
 * holds the Activity and callback, and createLeaveDialog inflates the layout, picks the input or
 * text panel by type, wires both buttons and a length counter, and sets the window width to 80% of
 * the display. createLeaveDialog does not show the dialog; the caller must call show() on the
 * result.
 */
package com.lorlelin.metaltrading.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

/**
 * 留言弹窗
 */
public class LeaveDialog extends Dialog {


    /**
     * The three constructors only pass their arguments to Dialog. The builder uses the themed one.
     */
    public LeaveDialog(Context context, int theme) {
        super(context, theme);
    }

    public LeaveDialog(Context context) {
        super(context);
    }

    public LeaveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Keeps the Activity for the inflater, the window service and the dialog's owner. The callback
     * may be null, and it is checked before use.
     */
    public static class LeaveDialogBuilder {


        private Activity context;
        private InputCallback inputCallback;

        public LeaveDialogBuilder(Activity context, InputCallback callback) {
            this.context = context;
            inputCallback = callback;
        }

        /*
         *          type为0时显示输入框，否则显示文本内容
         * */
        public LeaveDialog createLeaveDialog(final int type, String content, String titletext) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //通过LayoutInflater得到布局
            final LeaveDialog dialog = new LeaveDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_game_leave, null);

            //添加视图
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This later setting replaces the earlier true, so touching outside no longer closes
            // the dialog. The buttons still close it.
            dialog.setCanceledOnTouchOutside(false);
            //获取按钮
            Button cancelBtn = ViewUtils2.findView(layout, R.id.btn_cancel);
            Button finishBtn = ViewUtils2.findView(layout, R.id.btn_finish);

            LinearLayout et_layout = ViewUtils2.findView(layout, R.id.et_layout);
            LinearLayout tv_layout = ViewUtils2.findView(layout, R.id.tv_layout);
            TextView title = ViewUtils2.findView(layout, R.id.titletv);
            // Both views are looked up in either mode because the finish handler reads whichever
            // one the captured type selects.
            final EditText leave = (EditText) layout.findViewById(R.id.leave_et);
            final TextView leavetv = (TextView) layout.findViewById(R.id.content_tv);
            // Type 0 shows the input panel. Any other value shows the text panel, and a null
            // content leaves the text view as the layout defines it.
            if (type == 0) {
                et_layout.setVisibility(View.VISIBLE);
                tv_layout.setVisibility(View.GONE);
            } else {
                if (content != null)
                    leavetv.setText(content);
                et_layout.setVisibility(View.GONE);
                tv_layout.setVisibility(View.VISIBLE);
            }

            // A null title keeps the layout's own title text.
            if (titletext != null) {
                title.setText(titletext);
            }

            //设置按钮的点击事件
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs. Type 0 returns the typed
                    // text, and other types return the displayed content, which may be empty.
                    dialog.dismiss();
                    if (inputCallback != null) {if (type == 0) {
                        inputCallback.onInput(leave.getText().toString());
                    } else {
                        inputCallback.onInput(leavetv.getText().toString());
                    }

                    }

                }
            });


            /*************************************输入字数变化时更新计数******************************************/

            final TextView tv = (TextView) layout.findViewById(R.id.num_tv);
            leave.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trim = s.toString();
                    // 15 - 0 is evaluated as a number first, so typing "abc" shows "15/3".
                    tv.setText(15 - 0 + "/" + trim.length());

                }
            });


            dialog.setContentView(layout);

            //获取窗口属性，设置dialog的宽度
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Only the width is changed: a 1080-pixel display gives 864, and the height stays as
            // the layout sets it.
            lp.width = (int) (d.getWidth() * 0.8);
            dialog.getWindow().setAttributes(lp);

            return dialog;

        }
    }

    /**
     * Receives a single string from the finish button: the typed text or the displayed content,
     * depending on type.
     */
    public interface InputCallback {
        void onInput(String back);
    }

}
