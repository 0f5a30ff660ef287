/*
 * Runs an order-entry screen that shows five sell and five buy levels for the selected product and
 * keeps the price and amount fields filled. Depth data comes from two sources. One is the polling
 * service's cache, read when the service or product changes. The other is a WebSocket feed, whose
 * text messages are posted to a main-looper handler, parsed by onData and applied to the adapters
 * when the contract matches the current quotation. onCreateView must run first, because it creates
 * the adapters and the order request. getQuotationData does nothing until a polling service and a
 * product code are both set. onDestroy and the socket thread share the fragment's monitor, so a
 * client created after destruction is closed rather than connected.
 */
package com.lorlelin.metaltrading.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.PopChoiceAdapter;
import com.lorlelin.metaltrading.adapter.TranSellBuyAdapter;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.PlaceOrderReq;
import com.lorlelin.metaltrading.entity.QuotationDetail;
import com.lorlelin.metaltrading.entity.TranSellBuy;
import com.lorlelin.metaltrading.bean.QuoteTapeData;
import com.lorlelin.metaltrading.service.PollingService;
import com.lorlelin.metaltrading.utils.StringDoubleUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.xutils.view.annotation.ViewInject;

public class BasePlaceOrderFragment extends BaseFragment implements View.OnClickListener, PollingService.PollingListener {
    //裸k地址
    private static String webSocketAddress = com.lorlelin.metaltrading.net.ServerSettings.url("ws://203.0.113.10:8080/XJQuotationTest/quotation");

    @ViewInject(R.id.ll_head_container)
    private LinearLayout mLlHeadContainer;
    @ViewInject(R.id.rl_plus)
    private RelativeLayout mRlPlus;
    @ViewInject(R.id.rl_reduce)
    private RelativeLayout mRlReduce;
    @ViewInject(R.id.lst_sell)
    private RecyclerView mLstSell;
    @ViewInject(R.id.lst_buy)
    private RecyclerView mLstBuy;

    @ViewInject(R.id.et_price)
    private EditText mEtPrice;
    @ViewInject(R.id.et_amount)
    private EditText mEtAmount;
    @ViewInject(R.id.tv_zxcjj)
    private TextView mTvZXCJJ;

    protected PollingService mPollingService;
    protected PlaceOrderReq mPlaceOrderReq;
    protected QuotationDetail mQuotation;
    protected TranSellBuyAdapter mSellAdapter;
    protected TranSellBuyAdapter mBuyAdapter;
    protected PopupWindow mPopupWindow;
    /**
     * Holds the rounding format for the current feed message: onData replaces it on every "K"
     * message, switching between whole numbers and two decimals. It is only touched from the
     * main-looper handler.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * Socket callbacks arrive on the client's own thread, so each message is handed to this
     * main-looper handler, and adapter updates run on the UI thread. Any exception while parsing
     * or building rows, such as a short message indexing past its fields, is printed and leaves
     * both lists as they were.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            try {
                QuoteTapeData quoteTapeData = onData(message);
                if (mQuotation != null && quoteTapeData != null ) {
                    // Messages for other contracts are dropped, so only the product whose
                    // quotation is cached in mQuotation drives the depth lists.
                    if(quoteTapeData.getContractID().equals(mQuotation.prodCode)) {
                        // Sell rows run from level 5 down to level 1 and buy rows from level 1 up
                        // to level 5, which is the same order setupView uses. Switching between
                        // cached and live data therefore keeps every row in place.
                        List<TranSellBuy> sellList = new ArrayList<>();
                        sellList.add(new TranSellBuy("卖5", quoteTapeData.getAskVolume5(), quoteTapeData.getAskPrice5(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        sellList.add(new TranSellBuy("卖4", quoteTapeData.getAskVolume4(), quoteTapeData.getAskPrice4(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        sellList.add(new TranSellBuy("卖3", quoteTapeData.getAskVolume3(), quoteTapeData.getAskPrice3(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        sellList.add(new TranSellBuy("卖2", quoteTapeData.getAskVolume2(), quoteTapeData.getAskPrice2(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        sellList.add(new TranSellBuy("卖1", quoteTapeData.getAskVolume1(), quoteTapeData.getAskPrice1(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        mSellAdapter.setNewData(sellList);

                        List<TranSellBuy> buyList = new ArrayList<>();
                        buyList.add(new TranSellBuy("买1", quoteTapeData.getBidVolume1(), quoteTapeData.getBidPrice1(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        buyList.add(new TranSellBuy("买2", quoteTapeData.getBidVolume2(), quoteTapeData.getBidPrice2(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        buyList.add(new TranSellBuy("买3", quoteTapeData.getBidVolume3(), quoteTapeData.getBidPrice3(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        buyList.add(new TranSellBuy("买4", quoteTapeData.getBidVolume4(), quoteTapeData.getBidPrice4(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        buyList.add(new TranSellBuy("买5", quoteTapeData.getBidVolume5(), quoteTapeData.getBidPrice5(), mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
                        mBuyAdapter.setNewData(buyList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Guarded by the fragment's monitor together with mDestroyed; the socket thread writes it and
     * onDestroy closes it.
     */
    private WebSocketClient mSocketClient;
    private boolean mDestroyed;


    /**
     * The order matters: initView creates the adapters that the handler and setupView write to,
     * and initOrderData creates mPlaceOrderReq, which getQuotationData and setupPriceView read.
     * The socket is started last, so an early message finds the adapters ready.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        initView();
        initOrderData();
        initWebsocket();
    }

    private void initView() {
        mRlPlus.setOnClickListener(this);
        mRlReduce.setOnClickListener(this);

        LinearLayoutManager sellLayoutManager = new LinearLayoutManager(m.mContext);
        mLstSell.setLayoutManager(sellLayoutManager);
        mSellAdapter = new TranSellBuyAdapter(R.layout.item_sell_buy_top, null);
        mLstSell.setAdapter(mSellAdapter);

        LinearLayoutManager buyLayoutManager = new LinearLayoutManager(m.mContext);
        mLstBuy.setLayoutManager(buyLayoutManager);
        mBuyAdapter = new TranSellBuyAdapter(R.layout.item_sell_buy_bottom, null);
        mLstBuy.setAdapter(mBuyAdapter);
    }

    private void initOrderData() {
        initPlaceDealReq();

    }

    /**
     * Registers for polling updates, then immediately loads the cached quotation and resets the
     * price field. If a product was already chosen, the screen fills without waiting for the next
     * poll.
     */
    public void setPollingService(PollingService pollingService) {
        mPollingService = pollingService;
        mPollingService.addPollingListener(this);

        getQuotationData(true);
    }

    public void removePollingListener() {
        mPollingService.removePollingListener(this);
    }

    /**
     * Starts a fresh request holding only the account id. The product code stays null until
     * onProdChange sets it, and that keeps getQuotationData returning early.
     */
    protected void initPlaceDealReq() {
        mPlaceOrderReq = new PlaceOrderReq();
        mPlaceOrderReq.acctId = BaseData.getAcctId();
    }

    /**
     * Shows a 216dp-wide choice popup at a fixed x of 375 pixels, 60 pixels below the top of the
     * anchor on screen. A zero-delay post then moves the arrow under the anchor's centre, because
     * the screen positions and widths are only known after the popup has been laid out.
     */
    protected void showChoice(final View anchorView, PopChoiceAdapter adapter) {
        final View popView = LayoutInflater.from(m.mContext).inflate(R.layout.popup_choice, null, false);
        mPopupWindow = new PopupWindow(m.mContext);
        mPopupWindow.setWidth(ConvertUtils.dp2px(216));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(popView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        RecyclerView lstChoice = popView.findViewById(R.id.lst_choices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        lstChoice.setLayoutManager(layoutManager);
        lstChoice.setAdapter(adapter);

        int[] pos = new int[2];
        anchorView.getLocationOnScreen(pos);
        mPopupWindow.showAtLocation(mLlHeadContainer, Gravity.NO_GRAVITY, 375, pos[1] + 60);
        popView.postDelayed(() -> {
            int[] positions = new int[2];
            popView.getLocationOnScreen(positions);
            int popLeftPos = positions[0];
            anchorView.getLocationOnScreen(positions);
            int anchorLeftPos = positions[0];

            ImageView ivArrow = popView.findViewById(R.id.iv_arrow);
            // Example: popup left at 375, anchor left at 500, anchor width 100, arrow width 20
            // gives 500 - 375 + 50 - 10 = 165, so the arrow's centre lines up with the anchor's
            // centre.
            int arrowLeftMargin = anchorLeftPos - popLeftPos + anchorView.getWidth() / 2 - ivArrow.getWidth() / 2;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
            params.leftMargin = arrowLeftMargin;
            ivArrow.setLayoutParams(params);
        }, 0);
    }

    /**
     * Adds offset to the integer in the field, reading an empty field as 0. Any result at or below
     * zero clears the field instead of showing 0 or a negative number. Examples: an empty field
     * with +1 gives "1", and "1" with -1 gives 0, which clears the field.
     */
    protected void editAmount(EditText etAmount, int offset) {
        if (offset == 0) {
            return;
        }
        String currentAmountStr = etAmount.getText().toString();
        int currentAmount;
        if (TextUtils.isEmpty(currentAmountStr)) {
            currentAmount = 0;
        } else {
            currentAmount = Integer.valueOf(currentAmountStr);
        }
        int nowAmount = currentAmount + offset;
        if (nowAmount <= 0) {
            etAmount.setText("");
        } else {
            etAmount.setText(nowAmount + "");
        }
    }

    /**
     * 切换成新品种，获取新的 quotationdata
     *
     * @param needChangePrice 是否需要变换 price
     */
    protected void getQuotationData(boolean needChangePrice) {
        // Whichever of setPollingService and onProdChange is called second triggers the first
        // display, since each of them calls this method.
        if (mPollingService == null || mPlaceOrderReq == null || mPlaceOrderReq.prodCode == null) {
            //未获取pollingservice或产品代码前 return
            return;
        }
        mQuotation = mPollingService.getDataFromCache(mPlaceOrderReq.prodCode);
        setupView(needChangePrice);
    }

    /**
     * Records the chosen product in the request and on screen, and fills the amount field only
     * when a number is given. An empty number keeps whatever amount the user already typed. It
     * then reloads the quotation and resets the price for the new product.
     */
    protected void onProdChange(String prodName, String prodCode, String number) {
        mPlaceOrderReq.prodCode = prodCode;
        mPlaceOrderReq.prodName = prodName;
        setText(R.id.tv_prod_name, prodName);
        setText(R.id.tv_prod_code, prodCode);
        if (!TextUtils.isEmpty(number)) {
            setText(R.id.et_amount, number);
        }
        getQuotationData(true);
    }

    /**
     * Rebuilds both depth lists from the cached quotation fields (level price plus level count). A
     * null cache entry leaves the lists and the price untouched.
     */
    private void setupView(boolean needChangePrice) {
        if (mQuotation != null) {
            List<TranSellBuy> sellList = new ArrayList<>();
            sellList.add(new TranSellBuy("卖5", mQuotation.s5c, mQuotation.s5, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new TranSellBuy("卖4", mQuotation.s4c, mQuotation.s4, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new TranSellBuy("卖3", mQuotation.s3c, mQuotation.s3, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new TranSellBuy("卖2", mQuotation.s2c, mQuotation.s2, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            sellList.add(new TranSellBuy("卖1", mQuotation.s1c, mQuotation.s1, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            mSellAdapter.setNewData(sellList);

            List<TranSellBuy> buyList = new ArrayList<>();
            buyList.add(new TranSellBuy("买1", mQuotation.b1c, mQuotation.b1, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new TranSellBuy("买2", mQuotation.b2c, mQuotation.b2, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new TranSellBuy("买3", mQuotation.b3c, mQuotation.b3, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new TranSellBuy("买4", mQuotation.b4c, mQuotation.b4, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            buyList.add(new TranSellBuy("买5", mQuotation.b5c, mQuotation.b5, mQuotation.yesp, mQuotation.lastSettlePrice, mQuotation.prodCode));
            mBuyAdapter.setNewData(buyList);

            if (needChangePrice) {
                setupPriceView();
            }
        }
    }

    /**
     * With entrType 1 the price is editable as a decimal and starts at the latest trade price.
     * With entrType 0 the field takes no typing and shows the level-1 sell and buy prices as
     * "sell/buy". For Ag(T+D), the block after these branches runs for both types and switches the
     * field to whole-number editable input holding the trade price.
     */
    protected void setupPriceView() {
        if (mPlaceOrderReq != null) {
            if (mPlaceOrderReq.entrType == 1) {
                mEtPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mEtPrice.setText(mQuotation.tradep);
                setText(R.id.tv_zxcjj, mQuotation.tradep);
                // Moves the cursor to the end of the prefilled price so typing extends it.
                mEtPrice.setSelection(mEtPrice.getText().toString().length());
            } else if (mPlaceOrderReq.entrType == 0) {
                mEtPrice.setInputType(InputType.TYPE_NULL);
                if (mQuotation != null) {
                    mEtPrice.setText(mQuotation.s1 + "/" + mQuotation.b1);
                }
            }

            if (mPlaceOrderReq.prodCode.equals("Ag(T+D)")) {//国标白银
                mEtPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtPrice.setText(mQuotation.tradep);
                setText(R.id.tv_zxcjj, mQuotation.tradep);
                mEtPrice.setSelection(mEtPrice.getText().toString().length());
            }



        }
    }


    /**
     * Both buttons step the amount by one through editAmount; they were registered in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_plus:// 数量加号
                editAmount(mEtAmount, 1);
                break;
            case R.id.rl_reduce:// 数量减号
                editAmount(mEtAmount, -1);
                break;
        }
    }

    /**
     * Polling updates refresh only the latest-trade text and the cached mQuotation. The depth
     * lists are refreshed by the socket feed or by the next getQuotationData call.
     */
    @Override
    public void onGetNewQuotation() {
        if (mPollingService != null && mPlaceOrderReq != null && mPlaceOrderReq.prodCode != null) {
            mQuotation = mPollingService.getDataFromCache(mPlaceOrderReq.prodCode);
            if (mQuotation != null) {
                setText(R.id.tv_zxcjj, mQuotation.tradep);
            }
        }

    }
    /**
     * A message is tab-separated: field 0 is the category and field 2 is a comma-separated record.
     * Only category "K" is parsed; any other category returns an empty tape. In the record, index
     * 1 is the contract code and 2, 9, 3, 4 and 13 are the last, open, high, low and close prices.
     * Indices 19 to 38 hold the five levels as repeating groups of bid price, bid volume, ask
     * price and ask volume. Prices are formatted, but volumes are stored as received.
     */
    private QuoteTapeData onData(String message) throws Exception {
        QuoteTapeData tape = new QuoteTapeData();
        String[] item = message.split("\t");
        String category = item[0];
        //K开头为实时数据
        if (category.equals("K")) {
            String s = item[1];
            String data = item[2];
            String[] items = data.split(",");
            String code = items[1];
            // Ag(T+D) prices are rounded to whole numbers and all others to two decimals, with
            // DecimalFormat's default half-even rounding. For example 4321.5 becomes "4322" for
            // Ag(T+D) and "4321.50" otherwise.
            if("Ag(T+D)".equals(code)){
                decimalFormat = new DecimalFormat("#0");
            }else {
                decimalFormat = new DecimalFormat("#0.00");
            }
            tape.setContractID(code);
            String price = items[2];
            // Each raw price goes through StringDoubleUtils.emptto0 before Double.valueOf parses
            // it. A value that still fails to parse throws, and the handler's catch absorbs the
            // error.
            tape.setLastPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(price))));
            String open = items[9];
            tape.setOpenPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(open))));
            String high = items[3];
            tape.setHighPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(high))));
            String low = items[4];
            tape.setLowPrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(low))));
            String close = items[13];
            tape.setClosePrice(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(close))));
            String bidPrice1 = items[19];
            tape.setBidPrice1(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice1))));
            String bidVolume1 = items[20];
            tape.setBidVolume1(bidVolume1);
            String askPrice1 = items[21];
            tape.setAskPrice1(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice1))));
            String askVolume1 = items[22];
            tape.setAskVolume1(askVolume1);
            String bidPrice2 = items[23];
            tape.setBidPrice2(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice2))));
            String bidVolume2 = items[24];
            tape.setBidVolume2(bidVolume2);
            String askPrice2 = items[25];
            tape.setAskPrice2(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice2))));
            String askVolume2 = items[26];
            tape.setAskVolume2(askVolume2);
            String bidPrice3 = items[27];
            tape.setBidPrice3(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice3))));
            String bidVolume3 = items[28];
            tape.setBidVolume3(bidVolume3);
            String askPrice3 = items[29];
            tape.setAskPrice3(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice3))));
            String askVolume3 = items[30];
            tape.setAskVolume3(askVolume3);
            String bidPrice4 = items[31];
            tape.setBidPrice4(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice4))));
            String bidVolume4 = items[32];
            tape.setBidVolume4(bidVolume4);
            String askPrice4 = items[33];
            tape.setAskPrice4(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice4))));
            String askVolume4 = items[34];
            tape.setAskVolume4(askVolume4);
            String bidPrice5 = items[35];
            tape.setBidPrice5(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(bidPrice5))));
            String bidVolume5 = items[36];
            tape.setBidVolume5(bidVolume5);
            String askPrice5 = items[37];
            tape.setAskPrice5(decimalFormat.format(Double.valueOf(StringDoubleUtils.emptto0(askPrice5))));
            String askVolume5 = items[38];
            tape.setAskVolume5(askVolume5);
        }
        return tape;
    }
    /**
     * Builds and connects the client on a new thread. Each received text message is forwarded
     * unchanged to the main-looper handler; the open, close and error callbacks do nothing.
     */
    private void initWebsocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebSocketClient client = new WebSocketClient(new URI(webSocketAddress), new Draft_17()) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {

                        }

                        @Override
                        public void onMessage(String message) {
                            handler.obtainMessage(0, message).sendToTarget();
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {

                        }

                        @Override
                        public void onError(Exception ex) {

                        }
                    };
                    // The client is stored before mDestroyed is checked. If onDestroy already ran,
                    // the client is left unconnected. If onDestroy runs later, it sees the client
                    // in mSocketClient and closes it. Any client stored earlier is closed before
                    // being replaced.
                    synchronized (BasePlaceOrderFragment.this) {
                        if (mSocketClient != null) {
                            mSocketClient.close();
                        }
                        mSocketClient = client;
                        if (mDestroyed) {
                            return;
                        }
                        client.connect();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Sets the flag and closes the client under the same lock the socket thread uses, so the
     * thread cannot connect a client after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            mDestroyed = true;
            if(mSocketClient!=null){
                mSocketClient.close();
            }
        }
    }
}
