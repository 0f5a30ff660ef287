/*
 * A live broadcast screen that combines a video player or cover image, a chat list, and a
 * scrolling quote ticker. Startup goes teamNo → LivePresenter.loadLiveData → onLiveDataLoaded.
 * That callback joins the chat and notice groups, picks video or cover, and then asks for the
 * first page of messages. Messages arrive through onMessagesLoaded for pages and through EventBus
 * onEventMainThread for single pushed messages. Both feed the shared messages list, which is shown
 * in reverse layout so index 0 sits at the bottom. The quote ticker is loaded once, then refreshed
 * by TDQuoteBean events. Its push subscription is held only between onResume and onPause.
 */
package com.zensavan.goldtrading.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.recycler.adapter.base.MultiDelegateAdapter;
import com.alivc.player.AliVcMediaPlayer;
import com.bumptech.glide.Glide;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.LiveIMDelegate;
import com.zensavan.goldtrading.adapter.ChatAdapter;
import com.zensavan.goldtrading.adapter.LiveIMSecondaryDelegate;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.LivePresenter;
import com.zensavan.goldtrading.bean.LiveDataBean;
import com.zensavan.goldtrading.bean.LiveEventBean;
import com.zensavan.goldtrading.bean.LiveIMListBean;
import com.zensavan.goldtrading.bean.QuoteList;
import com.zensavan.goldtrading.bean.TDQuoteBean;
import com.zensavan.goldtrading.view.LiveView;
import com.zensavan.goldtrading.common.QuoteManager;
import com.zensavan.goldtrading.net.ApiCallback;
import com.zensavan.goldtrading.net.GoldTradingQuotationApi;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.utils.DateUtils2;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.video.AliPlayer;
import com.zensavan.goldtrading.widget.LivePopup;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * This activity acts as the LiveView callback target for LivePresenter. It handles taps on the
 * send button, the audience filter and the input field.
 */
public class LiveActivity extends BaseListMvpActivity
        implements View.OnClickListener, LiveView {

    private AliPlayer player;

    private RelativeLayout rootView;
    private LinearLayout bottomLayout;
    private TextView sendView;
    private EditText inputEdit;
    private TextView seeWhoView;
    private ScrollView bottomScrollView;

    private ImageView coverView;

    private String userType;
    private String positionStr;

    private String teamNo;

    private LiveDataBean liveData;

    private String chatGroupId;
    private String noticeGroupId;

    private ChatAdapter messageAdapter;
    /**
     * This list is shared by the adapter, createDataList and every loader. Newer pushed messages
     * go in at index 0, and loaded pages are appended at the end.
     */
    LinkedList<LiveIMListBean.LiveIMBean> messages = new LinkedList<LiveIMListBean.LiveIMBean>();

    private LiveIMDelegate delegateOne;
    private LiveIMSecondaryDelegate delegateTwo;
    private LivePopup popup;

    private LinearLayoutManager layoutManager;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The chat group id is this prefix plus the programme id. The notice group id also inserts
     * "notice_", giving for example group.webcast_notice_42.
     */
    private String groupPrefix = "group.webcast_";

    /**行情滚动条*/
    private HorizontalScrollView quoteScroll;
    private LinearLayout quoteLayout;
    /**
     * This array has one slot per quote in the loaded list. Only the displayed products get a
     * TextView; the other slots stay null.
     */
    private TextView[] quoteViews;
    /**
     * The animator is kept so onDestroy can cancel the endlessly repeating ticker.
     */
    private ObjectAnimator quoteAnimator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before loading starts, because the presenter and quote callbacks
        // write into them.
        initViews();
        loadTeamNo();
        loadQuotes();
        // Registering here lets the three onEventMainThread methods receive chat messages, live
        // events and quote updates on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    protected MultiDelegateAdapter<LiveIMListBean.LiveIMBean> createAdapter() {
        // The adapter and its two delegates are created once. Repeated calls return the same
        // instance, so the messages list and delegates stay bound.
        if (messageAdapter == null) {
            messageAdapter = new ChatAdapter(this,messages);
            delegateOne = new LiveIMDelegate();
            delegateTwo = new LiveIMSecondaryDelegate();
            messageAdapter.addDelegate(delegateOne);
            messageAdapter.addDelegate(delegateTwo);
        }
        return messageAdapter;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createModel();
    }

    public LivePresenter createModel() {
        return new LivePresenter();
    }

    @Override
    protected List<LiveIMListBean.LiveIMBean> createDataList() {
        return messages;
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout draws index 0 at the bottom. Because of this, messages inserted at
            // index 0 appear as the newest line next to the input box.
            layoutManager.setReverseLayout(true);
        }
        return layoutManager;
    }


    @Override
    public void setData(List dataList) {
        super.setData(dataList);

    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // The position string of the last list element is the cursor for the next page. That
        // element is the one farthest from the newest message.
        positionStr = messages.get(messages.size() - 1).getPosition_str();
        ((LivePresenter)presenter).loadMessages(userType,liveData.getWebcast_programme_id(),positionStr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acvtivity_live;
    }

    public void loadTeamNo(){
        // The team number from the intent is the only input to the first request. Everything else
        // waits for onLiveDataLoaded.
        teamNo = getIntent().getStringExtra("ycwar_team_no");
        ((LivePresenter)presenter).loadLiveData(teamNo);
    }
    private void initViews() {

        bottomScrollView = ViewUtils.findView(this,R.id.layout_bottom);

        rootView = ViewUtils.findView(this,R.id.root_mainview);

        player = ViewUtils.findView(this,R.id.aliplayer);
        coverView = ViewUtils.findView(this,R.id.iv_team_cover);

        // The player starts hidden and stays hidden until onLiveDataLoaded decides between video
        // and cover.
        player.setViewVisibility(View.GONE);
        bottomLayout = ViewUtils.findView(this,R.id.ll_bottom);

        inputEdit = ViewUtils.findView(this,R.id.tv_edit);
        seeWhoView = ViewUtils.findView(this,R.id.tv_see_who);
        quoteScroll = ViewUtils.findView(this, R.id.horizontalscrollview);
        quoteLayout = ViewUtils.findView(this, R.id.mLl);
        sendView = ViewUtils.findView(this,R.id.tv_send);

        sendView.setOnClickListener(this);
        seeWhoView.setOnClickListener(this);

        layoutListener = addKeyboardLayoutListener(rootView);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send label turns red while the field has text and gray when it is empty.
                if (!TextUtils.isEmpty(s.toString())) { //有内容时
                    sendView.setTextColor(Color.RED);
                } else {
                    sendView.setTextColor(Color.GRAY);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEdit.setOnClickListener(this);

        player.setBasicListener(new AliPlayer.BasicListener() {
            @Override
            public void onPlayerCreated(AliVcMediaPlayer player) {

            }

            @Override
            public void onFullScreenChanged(boolean full) {
                // In full screen, the system bars and the whole bottom chat area are hidden so the
                // video fills the display. Leaving full screen restores both.
                if (full) {
                    hideSystemBars();
                    bottomScrollView.setVisibility(View.GONE);
                } else {
                    showSystemBars();
                    bottomScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onBackPressed(boolean isFullScreen) {
                // A back press from the player closes the activity only when the player is not in
                // full screen. Returning false leaves it to the player to handle.
                if (!isFullScreen) {
                    finish();
                }
                return false;
            }
        });

        bottomScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
            }
        });

    }
    @Override
    public void onLiveDataLoaded(LiveDataBean still) {

        // liveData is kept because sending, paging and the audience filter all read its programme
        // id. Those actions need this callback to have run first.
        liveData = still;
        chatGroupId = groupPrefix + still.getWebcast_programme_id();
        noticeGroupId = groupPrefix +"notice_"+ still.getWebcast_programme_id();

        // A requestState of 1 joins a group; onDestroy passes 0 for the same ids.
        updateGroupSubscription(1,chatGroupId);
        updateGroupSubscription(1,noticeGroupId);

        // A show_video_flag of 1 plays the pull URL as a live stream. Any other value shows the
        // programme picture with a default placeholder and pauses the player.
        if(still.getShow_video_flag() == 1){
            coverView.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
            player.playLive(still.getPullurl(), true);
        }else{
            Glide.with(this).load(still.getProgrammema_pic_url()).placeholder(R.mipmap.radio_default_cover).into(coverView);
            player.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
            player.pausePlayback();
        }
        ((LivePresenter)presenter).loadMessages(userType,still.getWebcast_programme_id(),positionStr);

    }
    @Override
    public void onMessagesLoaded(List<LiveIMListBean.LiveIMBean> items) {
        // Loaded pages are appended after the existing entries, so later pages extend the list
        // away from the newest message.
        messages.addAll(items);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                ((LivePresenter)presenter).sendMessage(liveData.getWebcast_programme_id(), inputEdit.getText().toString());
                inputEdit.setText("");
                hideKeyboard();

                break;
            case R.id.tv_see_who:
                showSeeWhoPopup();
                break;
            case R.id.tv_edit:
                showKeyboard(inputEdit);
                break;
            default:
                break;
        }
    }

    public void showSeeWhoPopup(){
        // The popup is built once and reused. Its click handler reads the current label and
        // userType at the time of the tap.
        hideKeyboard();
        if(popup == null){
            popup = new LivePopup(this);
            popup.setPopOnClick(new LivePopup.popOnClick() {
                @Override
                public void onpopClick(int type) {
                    // Type 0 selects all senders, with userType "". Type 1 selects teachers only,
                    // with userType "1". The label text records which filter is active.
                    if (type == 0) {
                        if (!seeWhoView.getText().toString().equals("看全部")) {
                            //选择 看全部
                            seeWhoView.setText("看全部");
                            userType = "";
                            positionStr = "";
                            messages.clear();
                        }
                    } else if (type == 1) {
                        if (!seeWhoView.getText().toString().equals("看老师")) {
                            //选择 看老师
                            seeWhoView.setText("看老师");
                            userType = "1";
                            positionStr = "";
                            messages.clear();
                        }
                    }
                    // Whichever option is chosen, the cursor is reset and the list emptied.
                    // Messages are then reloaded from the start with the current userType.
                    positionStr = "";
                    messages.clear();
                    ((LivePresenter)presenter).loadMessages(userType,liveData.getWebcast_programme_id(),positionStr);
                }
            });
        }
        popup.showAtLocation(rootView, Gravity.BOTTOM,0,0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
        // Quote pushes are unsubscribed while the screen is not visible and subscribed again in
        // onResume.
        updateQuoteSubscription(0, "quote/brief/quotationList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.startPlayback();
        updateQuoteSubscription(1, "quote/brief/quotationList");
        Log.e("keyBordhegi", "heght=" + getKeyboardHeight());
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen leaves both chat groups and releases the player. It also unregisters
        // from EventBus, removes the keyboard layout listener and stops the ticker animation.
        updateGroupSubscription(0, chatGroupId);
        updateGroupSubscription(0, noticeGroupId);
        player.releasePlayer();
        EventBus.getDefault().unregister(this);
        delegateOne = null;
        delegateTwo = null;
        removeKeyboardLayoutListener(rootView, layoutListener);
        if (quoteAnimator != null) {
            quoteAnimator.cancel();
        }
    }



    /**
     * A pushed chat message goes to index 0, which the reversed layout shows at the bottom as the
     * newest line.
     */
    public void onEventMainThread(LiveIMListBean.LiveIMBean msg) {
        if(msg != null){
            messages.add(0,msg);
            messageAdapter.notifyDataSetChanged();
        }
    }
    public void onEventMainThread(LiveEventBean msg){
        // Live events with non-empty talk content are shown in a dialog with a single acknowledge
        // button. Empty content is ignored.
        if(msg != null && !TextUtils.isEmpty(msg.getTalk_content())){
            DialogUtils.showDialog(this,"知道了",null,msg.getTalk_content());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The first back key press tries to leave full screen. Only when the player reports it was
        // not in full screen does the default back handling run. Repeated key events skip that
        // check.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            result = player.exitFullScreenIfNeeded();
            if (result) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void updateGroupSubscription(int requestState, String groupId){
        DialogUtils.subscribeGroup(this,requestState,groupId);
    }

    /**
     * 开始行情滚动动画
     *
     * @param lineWidth 行情文字总宽度
     */
    private void startQuoteScroll(float lineWidth) {
        // A width of 0 means no displayed product was found, so no animation starts.
        if (lineWidth != 0) {
            // The strip slides from just off the right screen edge until it is fully off the left.
            // The duration is 10 ms per pixel of text: a 600 px line scrolls across in 6000 ms,
            // then restarts.
            ObjectAnimator translationAnima = ObjectAnimator.ofFloat(quoteLayout,
                    "translationX", getScreenWidth(),-lineWidth);
            translationAnima.setDuration((long) (lineWidth * 10));
            translationAnima.setInterpolator(new LinearInterpolator());
            translationAnima.setRepeatMode(ObjectAnimator.RESTART);
            translationAnima.setRepeatCount(ObjectAnimator.INFINITE);
            translationAnima.start();
            quoteAnimator = translationAnima;
        }
    }
    /**
     *
     * 获得屏幕宽度
     */
    private int getScreenWidth(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    /**
     *
     * 获得行情
     */
    public void loadQuotes(){
        // The quote request for "SGE" is parsed from JSON. An error_no of "0" builds the ticker,
        // and any other value toasts error_info. A null parse result does nothing, and a network
        // failure shows a timeout toast.
        GoldTradingQuotationApi.queryQuotes(new ApiCallback(){
            @Override
            public void onSuccess(byte[] data) {
                QuoteList quotelist = JsonParser.getInstance().fromJson(data, QuoteList.class);
                if(quotelist != null){
                    if(quotelist.getError_no().equals("0")){
                        showQuotes(quotelist.getmQuotes());
                    }else {
                        DialogUtils.showToast(getActivityContext(), quotelist.getError_info());
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                DialogUtils.showToast(getActivityContext(), "行情请求超时");
            }
        },"SGE");
    }
    private void showQuotes(List<TDQuoteBean> quotes) {
        if (quotes != null && quotes.size() > 0) {
            // The array matches the full list size so indexes line up with the quotes list, even
            // though most slots can stay null.
            quoteViews = new TextView[quotes.size()];
            float width = 0;
            for (int i = 0; i < quotes.size(); i++) {
                TDQuoteBean quote = quotes.get(i);
                if (quote != null) {
                    // Only these three product codes are shown. Each TextView is tagged with its
                    // product code so later updates can find it.
                    if (quote.getProdcode().equals("Au(T+D)")
                            || quote.getProdcode().equals("mAu(T+D)")
                            || quote.getProdcode().equals("Ag(T+D)")) {
                        String html = buildQuoteHtml(quote);
                        TextView tv = new TextView(this);
                        tv.setText(Html.fromHtml(html));
                        tv.setTag(quote.getProdcode());
                        quoteViews[i] = tv;
                        // Each view is measured with no size limit to get its natural text width.
                        // The sum of these widths sets the scroll distance and duration.
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        tv.measure(w, h);
                        width = width +tv.getMeasuredWidth();
                        quoteLayout.addView(tv);
                    }

                }
            }
            startQuoteScroll(width);
        }
    }
    private String buildQuoteHtml(TDQuoteBean quote) {
        String name = quote.getChinesename();

        DecimalFormat df = DateUtils2.getPriceFormat(quote.getProdcode());

        String closePriceString;
        double closePriceDouble;
        // The reference price is the close price when QuoteManager.getIsColose returns true for
        // the product. Otherwise it is the getYtdsettlementprice value.
        if (QuoteManager.getIsColose(quote.getProdcode())) {
            closePriceDouble = NumberUtils.toDouble(quote.getCloseprice());
        } else {
            closePriceDouble = NumberUtils.toDouble(quote.getYtdsettlementprice());
        }
        closePriceString = df.format(closePriceDouble);

        double priceDouble = NumberUtils.toDouble(quote.getDealprice());
        String priceString = df.format(priceDouble);

        String html;
        // The formatted strings are parsed back, so comparisons use the rounded values. If either
        // rounds to 0, change and rate show "--", which also keeps the rate division from using a
        // zero divisor.
        if (NumberUtils.toDouble(closePriceString) == 0 || NumberUtils.toDouble(priceString) == 0) {
            html = "<font color=\"#000000\" >" + "</font>" + name
                    + "&nbsp;&nbsp;<font color=\"#000000\" >"
                    + "</font>" + priceString
                    + "&nbsp;&nbsp;<font color=\"#000000\" >"
                    + "</font>--&nbsp;&nbsp;<font color=\"#000000\" >"
                    + "--&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                    + "</font>";
        } else {
            // The rate is relative to the reference price. For example, price 300.50 against
            // 300.00 gives a change of 0.50 and a rate of 0.50/300.00, which is about 0.1667%.
            double rateDouble = (NumberUtils.toDouble(priceString) - NumberUtils
                    .toDouble(closePriceString)) / NumberUtils.toDouble(closePriceString);
            String changeString = df.format(NumberUtils.toDouble(priceString)
                    - NumberUtils.toDouble(closePriceString));
            String rateString = DateUtils2.getPercentFormat()
                    .format(rateDouble * 100) + "%";
            // Price, change and rate are black when the rate is zero, red (#E84B2E) when positive
            // and green (#02995F) otherwise. The name is always black.
            if (rateDouble == 0) {
                html = "<font color=\"#000000\" >" + name
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#000000\" >" + priceString
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#000000\" >" + changeString
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#000000\" >" + rateString
                        + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "</font>";
            } else if (rateDouble > 0) {
                html = "<font color=\"#000000\" >" + name
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#E84B2E\" >" + priceString
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#E84B2E\" >" + changeString
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#E84B2E\" >" + rateString
                        + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "</font>";
            } else {
                html = "<font color=\"#000000\" >" + name
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#02995F\" >" + priceString
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#02995F\" >" + changeString
                        + "&nbsp;&nbsp;</font>"
                        + "<font color=\"#02995F\" >" + rateString
                        + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "</font>";
            }
        }
        return html;
    }
    public void onEventMainThread(TDQuoteBean quote) {
        String html;
        try {
            // Each update rewrites only the view whose tag matches the product code. Before
            // showQuotes has built the array, the resulting exception is caught and printed, so
            // the update is dropped.
            for (int i = 0; i < quoteViews.length; i++) {
                // 未显示的品种没有对应的TextView
                if (quoteViews[i] != null && quote.getProdcode().equals(quoteViews[i].getTag())) {
                    html = buildQuoteHtml(quote);
                    quoteViews[i].setText(Html.fromHtml(html));
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void updateQuoteSubscription(int requestState, String url){
        // A requestState of 1 is sent from onResume and 0 from onPause for the same quote path.
        DialogUtils.subscribeQuote(getActivityContext(),requestState,url);
    }

}
