/*
 * A popup showing twenty levels of market depth for one contract in two lists. tape_list holds
 * sell (卖) levels 5 down to 1 then buy (买) levels 1 to 5, and lefttape_list holds sell 10 down to
 * 6 then buy 6 to 10, so in each list the sell and buy sides meet in the middle. The constructor
 * builds one adapter over tapes and one over lefttapes, then fills both lists through initBuyList,
 * which callers can run again with newer data. Touches reaching the content view dismiss the
 * window.
 */
package com.lorlelin.metaltrading.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SellBuyAdapter;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.bean.SellBuy;

import java.util.ArrayList;
import java.util.List;

public class QuoteTapeWindow extends PopupWindow {
    private ListView tape_list, lefttape_list;
    private LinearLayout tape_layout;
    private SellBuyAdapter tapeAdapter;
    private SellBuyAdapter lefttapeAdapter;
    private List<SellBuy> tapes = new ArrayList<>();
    private List<SellBuy> lefttapes = new ArrayList<>();
    /**
     * Row text height passed to both adapters every time the lists are filled.
     */
    private int itemHeight;

    /**
     * w sets half of tape_layout's width; itemHeight is stored before initBuyList runs because
     * that method reads it.
     */
    public QuoteTapeWindow(Context context, int itemHeight, int w, QuoteTapeData quoteTapeData) {
        this.itemHeight = itemHeight;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tape_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focus and outside touch let the popup take key events and close on touches outside it.
        setFocusable(true);
        setOutsideTouchable(true);

        // Fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        tape_list = (ListView) view.findViewById(R.id.tape_list);
        // Both lists use the same row layout and highlight mode, differing only in which levels
        // they hold.
        tapeAdapter = new SellBuyAdapter(context, R.layout.quote_item_sell_buy_top, tapes);
        tapeAdapter.setHighlightMode(1);
        tape_list.setAdapter(tapeAdapter);

        lefttape_list = (ListView) view.findViewById(R.id.lefttape_list);
        lefttapeAdapter = new SellBuyAdapter(context, R.layout.quote_item_sell_buy_top, lefttapes);
        lefttapeAdapter.setHighlightMode(1);
        lefttape_list.setAdapter(lefttapeAdapter);

        tape_layout = (LinearLayout) view.findViewById(R.id.tape_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tape_layout.getLayoutParams();
        // tape_layout gets twice the w argument, so w = 300 gives 600 pixels.
        layoutParams.width = 2 * w;
        tape_layout.setLayoutParams(layoutParams);

        // Runs after both adapters exist, so the text height is applied on the first fill.
        initBuyList(quoteTapeData);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reaching the root, including a down, closes the window at once.
                QuoteTapeWindow.this.dismiss();

                return true;
            }
        });
    }

    /**
     * Rebuilds both lists from scratch with ten rows each, so repeated calls replace rows rather
     * than append. Each row takes a label plus that level's volume and price, followed by the last
     * price, last clear price and contract ID, which are the same for every row of one snapshot.
     */
    public void initBuyList(QuoteTapeData quoteTapeData) {
        // The catch below discards any exception, so a failing getter leaves the lists filled only
        // up to that row and skips the text-height step.
        try {
            tapes.clear();
            lefttapes.clear();
            if (quoteTapeData != null) {
                // Sell rows run from level 5 down to 1 so that the two level-1 rows sit next to
                // each other in the middle of the list.
                tapes.add(new SellBuy("卖5", quoteTapeData.getAskVolume5(), quoteTapeData.getAskPrice5(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("卖4", quoteTapeData.getAskVolume4(), quoteTapeData.getAskPrice4(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("卖3", quoteTapeData.getAskVolume3(), quoteTapeData.getAskPrice3(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("卖2", quoteTapeData.getAskVolume2(), quoteTapeData.getAskPrice2(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("卖1", quoteTapeData.getAskVolume1(), quoteTapeData.getAskPrice1(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("买1", quoteTapeData.getBidVolume1(), quoteTapeData.getBidPrice1(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("买2", quoteTapeData.getBidVolume2(), quoteTapeData.getBidPrice2(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("买3", quoteTapeData.getBidVolume3(), quoteTapeData.getBidPrice3(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("买4", quoteTapeData.getBidVolume4(), quoteTapeData.getBidPrice4(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                tapes.add(new SellBuy("买5", quoteTapeData.getBidVolume5(), quoteTapeData.getBidPrice5(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));

                // Deeper levels follow the same pattern: sell from 10 down to 6, then buy from 6
                // up to 10.
                lefttapes.add(new SellBuy("卖10", quoteTapeData.getAskVolume10(), quoteTapeData.getAskPrice10(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("卖9", quoteTapeData.getAskVolume9(), quoteTapeData.getAskPrice9(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("卖8", quoteTapeData.getAskVolume8(), quoteTapeData.getAskPrice8(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("卖7", quoteTapeData.getAskVolume7(), quoteTapeData.getAskPrice7(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("卖6", quoteTapeData.getAskVolume6(), quoteTapeData.getAskPrice6(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("买6", quoteTapeData.getBidVolume6(), quoteTapeData.getBidPrice6(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("买7", quoteTapeData.getBidVolume7(), quoteTapeData.getBidPrice7(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("买8", quoteTapeData.getBidVolume8(), quoteTapeData.getBidPrice8(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("买9", quoteTapeData.getBidVolume9(), quoteTapeData.getBidPrice9(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
                lefttapes.add(new SellBuy("买10", quoteTapeData.getBidVolume10(), quoteTapeData.getBidPrice10(), quoteTapeData.getLastPrice(), quoteTapeData.getLastClearPrice(), quoteTapeData.getContractID()));
            } else {
                // Without data every row keeps its label but shows "--" for volume, price and both
                // reference prices, with an empty contract ID, so the window still shows twenty
                // labelled rows.
                tapes.add(new SellBuy("卖5", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("卖4", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("卖3", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("卖2", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("卖1", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("买1", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("买2", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("买3", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("买4", "--", "--", "--", "--", ""));
                tapes.add(new SellBuy("买5", "--", "--", "--", "--", ""));

                lefttapes.add(new SellBuy("卖10", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("卖9", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("卖8", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("卖7", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("卖6", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("买6", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("买7", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("买8", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("买9", "--", "--", "--", "--", ""));
                lefttapes.add(new SellBuy("买10", "--", "--", "--", "--", ""));
            }
            // itemHeight is pushed to the adapters on every fill, not only at construction.
            if (tapeAdapter != null && tape_list != null) {
                tapeAdapter.setTextHeight((float) itemHeight);
            }
            if (lefttapeAdapter != null && lefttape_list != null) {
                lefttapeAdapter.setTextHeight((float) itemHeight);
            }
        } catch (Exception e) {
        }
    }
}
