/*
 * A full-screen dialog listing four actions: tapping one passes its index to the ItemClick
 * callback, if set, and closes the dialog, while a touch anywhere else on the content closes it
 * with no callback. The info, share, add and search rows report 0, 1, 2 and 3. setTDView shows or
 * hides the info row together with the add row's line and extra view, and the public fields let
 * callers change the info row and the add icon and text directly.
 */
package com.lorlelin.metaltrading.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;

public class QuoteMorePopup extends Dialog {
    private ItemClick itemClick;
    public LinearLayout q_info_layout;
    public ImageView q_add_img;
    public TextView q_add_text;


    private View q_add_line,q_add_view;

    public QuoteMorePopup(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.quote_more_view, null);
        setContentView(view);

        q_add_line =  view.findViewById(R.id.q_add_line);
        q_add_view =  view.findViewById(R.id.q_add_view);
        q_add_img = (ImageView) view.findViewById(R.id.q_add_img);
        q_add_text = (TextView) view.findViewById(R.id.q_add_text);
        q_info_layout = (LinearLayout) view.findViewById(R.id.q_info_layout);
        q_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    // Callers get only the index, so these numbers are the contract with every
                    // ItemClick implementation; renumbering changes which action runs.
                    itemClick.itemClick(0);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.q_share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(1);
                }
                // Dismisses whether or not a callback is set.
                dismiss();
            }
        });

        view.findViewById(R.id.q_add_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(2);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.q_search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(3);
                }
                dismiss();
            }
        });

        // Touches the clickable rows do not consume reach the root and dismiss on any action,
        // including the first down.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                QuoteMorePopup.this.dismiss();
                return true;
            }
        });

        // Sizes the window to the whole display so the root, and with it the dismiss-on-touch
        // area, covers the screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        params.height = display.getHeight();
        getWindow().setAttributes(params);
    }



    public interface ItemClick {
        void itemClick(int i);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setTDView(boolean b){
        // Hidden views use GONE, so they take no space and the remaining rows close up.
        if(b){
            q_add_line.setVisibility(View.VISIBLE);
            q_add_view.setVisibility(View.VISIBLE);
            q_info_layout.setVisibility(View.VISIBLE);
        }else{
            q_add_line.setVisibility(View.GONE);
            q_add_view.setVisibility(View.GONE);
            q_info_layout.setVisibility(View.GONE);
        }

    }
}
