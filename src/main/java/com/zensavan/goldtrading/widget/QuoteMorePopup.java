/*
 * Shows a full-screen popup of quote actions over a transparent background and reports which entry
 * the user tapped. The constructor inflates the layout and keeps references to three of the
 * entries. It wires four entries so that each passes a fixed index to the optional ItemClick
 * listener and then dismisses the popup. Touches that reach the root view also dismiss it, and
 * setTDView shows or hides the trade entry together with its divider.
 */
package com.zensavan.goldtrading.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.goldtrading.R;

public class QuoteMorePopup extends PopupWindow {


    /**
     * Optional receiver of taps. Each click reads it at tap time, so it can be set before or after
     * showing; when it is null, a tap only dismisses the popup.
     */
    private ItemClick itemClick;

    /**
     * Receives the index of the tapped entry: 0 info, 1 share, 2 add, 3 trade, in the order the
     * constructor wires the listeners.
     */
    public interface ItemClick{
        void itemClick(int i);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public TextView q_info_text;
    public TextView q_add_text;
    public TextView q_trade_text;

    private View q_add_line;

    public QuoteMorePopup(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.quote_more_view, null);

        this.setContentView(view);
        // A fully transparent background means only the inflated layout's own drawing is visible
        // over the screen.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        q_add_line = view.findViewById(R.id.q_add_line);
        q_info_text = (TextView) view.findViewById(R.id.q_info_text);
        q_info_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.itemClick(0);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.q_share_text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.itemClick(1);
                }
                dismiss();
            }
        });
        q_add_text = (TextView) view.findViewById(R.id.q_add_text);
        q_add_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.itemClick(2);
                }
                dismiss();
            }
        });
        q_trade_text = (TextView) view.findViewById(R.id.q_trade_text);
        q_trade_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.itemClick(3);
                }
                dismiss();
            }
        });
        // Returns true to consume the touch, so any touch on the root that an entry did not handle
        // closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * Call after construction. GONE is used rather than INVISIBLE, so the trade entry and its line
     * take no layout space.
     */
    public void setTDView(boolean isShow){
        if (isShow){
            q_add_line.setVisibility(View.VISIBLE);
            q_trade_text.setVisibility(View.VISIBLE);
        }else {
            q_add_line.setVisibility(View.GONE);
            q_trade_text.setVisibility(View.GONE);
        }
    }
}
