/*
 * Shows a one-to-one chat screen that works in one of two modes picked by talkFlag: "1" for a
 * broker talking to a customer, where targetId is the customer's uid, and "2" for the user talking
 * to customer service, where targetId is the operator number. initData reads the intent and asks
 * ImPresenter for the first page of history; the presenter answers through the ImView callbacks,
 * which change the shared messages list that ChatAdapter draws. The list is kept newest-first and
 * shown in a reversed layout, so index 0 sits at the bottom, while minPosition and maxPosition act
 * as paging cursors for older and newer messages. Pushed messages arrive over EventBus between
 * registration in initListeners and unregistration in onDestroy, and are passed on to the
 * presenter with the current targetId. Photo sending and a complaint dialog that posts to
 * GoldTradingApi are also handled here.
 */
package com.zensavan.goldtrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.recycler.base.RecyclerAdapter;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.ChatAdapter;
import com.zensavan.goldtrading.adapter.ProfileHeaderAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.ImPresenter;
import com.zensavan.goldtrading.bean.CustomServiceBean;
import com.zensavan.goldtrading.bean.EventMessageBean;
import com.zensavan.goldtrading.bean.IMBean;
import com.zensavan.goldtrading.bean.IMResultBean;
import com.zensavan.goldtrading.bean.Result;
import com.zensavan.goldtrading.bean.User;
import com.zensavan.goldtrading.view.ImView;
import com.zensavan.goldtrading.common.Constants;
import com.zensavan.goldtrading.common.SingleChoiceItemPopupHelper;
import com.zensavan.goldtrading.net.GoldTradingApi;
import com.zensavan.goldtrading.utils.BitmapUtils2;
import com.zensavan.goldtrading.utils.CustomServiceDialog;
import com.zensavan.goldtrading.utils.JsonParser;
import com.zensavan.goldtrading.utils.NumberUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.UrlBuilder;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.MyAlertDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class IMActivity extends BaseListMvpActivity implements View.OnClickListener, ImView {

    private ImageView moreButton;
    private TextView sendButton;
    private EditText inputEditText;
    private RelativeLayout mainLayout;//主布局，作为键盘弹出、缩回监听window
    /**
     * Created from mainLayout in initListeners and removed again in onDestroy, so the same
     * instance must be kept for removal to work.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private LinearLayout moreOptionLayout;
    private LinearLayout photoLayout, shootingLayout;
    private SingleChoiceItemPopupHelper typePicker;

    /**
     * Holds the camera target file between takePhoto and the request-code-1 branch of
     * onActivityResult, which reads it back; for picked images it is overwritten with the file
     * resolved from the returned Uri.
     */
    private File photoFile;
    private CustomServiceBean customerService;
    private User customer;
    private com.zensavan.goldtrading.adapter.InfoAdapter infoAdapter;
    private ProfileHeaderAdapter headerAdapter;
    private String greetingText;

    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;
    /**
     * Same instance is handed to ChatAdapter and returned from createDataList, so any change here
     * must be followed by a notify call on chatAdapter. Index 0 is the newest message.
     */
    LinkedList<IMBean> messages = new LinkedList<>();
    /**
     * Newest server position seen; set from the first history page and advanced by
     * onNewMessagesLoaded.
     */
    private String maxPosition = "0";
    /**
     * Oldest server position seen; onLoadMore2 treats an empty value as "no older history" and
     * otherwise requests the page before it.
     */
    private String minPosition = "0";

    private String talkFlag = "2";//1代表经纪人、客户聊天；2代表客服聊天；默认客服聊天
    private String targetId = "";//聊天对象id（客户userId或者经理operatorNo）

    /**
     * The base class's presenter is the ImPresenter from newPresenter, and every "(ImPresenter)
     * presenter" cast in this class depends on that.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData calls into headerAdapter and infoAdapter, which only createAdapter creates, so
        // the base setup in super.onCreate must already have built the adapter before initData
        // runs.
        initViews();
        initListeners();
        initData();
    }

    public ImPresenter newPresenter() {
        return new ImPresenter();
    }


    private void initViews() {
        inputEditText = (EditText) ViewUtils.findView(this, R.id.et_im);
        moreButton = (ImageView) ViewUtils.findView(this, R.id.iv_more);
        sendButton = (TextView) ViewUtils.findView(this, R.id.tv_send);
        mainLayout = (RelativeLayout) ViewUtils.findView(this, R.id.rl_main);
        moreOptionLayout = (LinearLayout) ViewUtils.findView(this, R.id.ll_more_option);
        photoLayout = (LinearLayout) ViewUtils.findView(this, R.id.ll_photo);
        shootingLayout = (LinearLayout) ViewUtils.findView(this, R.id.ll_shooting);

        //如果是经纪人，右按钮变成搜索客户
        String isMgr = GoldApplication.getInstance().getConfigValue2("is_mgr");
        // Any value other than "0" counts as a broker, who gets an extra right-side action that
        // opens SearchCustomerActivity.
        if (!isMgr.equals("0")) {
            setRightText("客户查询", new ActionClickListener() {
                @Override
                public void onClick2(View v) {
                    Intent tIntent = new Intent(IMActivity.this, SearchCustomerActivity.class);
                    startActivity(tIntent);
                }
            });
        }
    }

    private void initListeners() {
        // Registration is needed for onEventMainThread to receive pushed messages; it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        shootingLayout.setOnClickListener(this);
        layoutListener = createLayoutListener(mainLayout);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit and resets the bar to the "more" button; onTextChanged
                // then switches to the send button only if the text is non-empty. Deleting the
                // last character therefore leaves the send button hidden.
                sendButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    sendButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected RecyclerAdapter<IMBean> createAdapter() {
        // Built lazily so repeated calls from the base class reuse one adapter; the info and
        // header adapters are registered as delegates of the chat adapter and are created only
        // here.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(this, messages);
            infoAdapter = new com.zensavan.goldtrading.adapter.InfoAdapter(this);
            headerAdapter = new ProfileHeaderAdapter(this);
            chatAdapter.addDelegate(infoAdapter);
            chatAdapter.addDelegate(headerAdapter);
        }
        return chatAdapter;
    }


    @Override
    protected List<IMBean> createDataList() {
        return messages;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout draws position 0 at the bottom, so scrollToPosition(0) anywhere in
            // this class means "jump to the newest message".
            layoutManager.setReverseLayout(true);
        }
        return layoutManager;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im;
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // Nothing is requested while targetId is still empty, for example while customer-service
        // data is being fetched in mode 2.
        if (!TextUtils.isEmpty(targetId)) {//两种聊天方式，客服聊天和经纪人聊天
            // The presenter gets the older-side cursor both parsed and as its raw string, together
            // with the chat target and mode.
            if (TextUtils.isEmpty(minPosition)) {
                DialogUtils.showToast(GoldApplication.getInstance().getString(R.string.no_more_data));
                showNoMoreData();
            } else {
                // load more history
                ((ImPresenter) presenter).loadMessages(((ImPresenter) presenter).parsePosition(minPosition), minPosition, targetId, talkFlag);
            }
        }
    }

    @Override
    protected boolean onListTouch(View v, MotionEvent event) {
        // Only the initial touch closes the keyboard and the more-options panel, and the event
        // still reaches the base handler so scrolling works.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
            moreOptionLayout.setVisibility(View.GONE);
        }
        return super.onListTouch(v, event);
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        hideKeyboard();
        moreOptionLayout.setVisibility(View.GONE);
    }


    // 根据talkFlag区分客户聊天（targetId为客户id）和客服聊天（targetId为customerService.getOperatorNo()）
    private void initData() {
        // Without extras talkFlag stays "2" and targetId stays empty, so no history is loaded, but
        // the adapters below still get the mode.
        if (getIntent().getExtras() != null) {
            talkFlag = getIntent().getStringExtra("KEY_IM_TALK_FLAG");
            // Mode 1: the customer comes from the intent, the header shows that customer, and
            // history is requested from position 0.
            if(TextUtils.equals(talkFlag, "1")){
                customer = (User) getIntent().getSerializableExtra("KEY_IM_CUSTOMER_INFO");
                targetId = customer.getUid();
                headerAdapter.setUser(customer);
                ((ImPresenter) presenter).loadMessages(0L, "0", customer.getUid(),talkFlag);
            }else if(TextUtils.equals(talkFlag, "2")){
                // Mode 2: if no service data was passed, loadCustomService fetches it and
                // setCustomService later repeats the same greeting, header and history steps.
                customerService = (CustomServiceBean) getIntent().getSerializableExtra("KEY_IM_CUSTOMER_SERVICE_INFO");
                if (customerService != null) {
                    User tempU = new User();
                    tempU.setPortrait(customerService.getOperatorHeadpic());
                    headerAdapter.setUser(tempU);//临时设置header头像信息
                    targetId = customerService.getOperatorNo();
                    // The greeting uses the real name, else the nickname, else the mobile code;
                    // e.g. an empty real name and nickname "Ann" gives "Ann，您好，我是您的…" followed by
                    // the service nickname.
                    User currentUser = GoldApplication.getInstance().getCurrentUser();
                    //添加欢迎语
                    greetingText = ((!TextUtils.isEmpty(currentUser.getRealName())) ? currentUser.getRealName()
                            : (!TextUtils.isEmpty(currentUser.getNickName()) ? currentUser.getNickName() : currentUser.getMobileCode())) + "，您好，我是您的" + GoldApplication.getInstance().getString(R.string.customer_service)
                            + " " + customerService.getNickName();
                    ((ImPresenter) presenter).addGreeting(greetingText);
                    ((ImPresenter) presenter).setCustomService(customerService);
                    ((ImPresenter) presenter).loadMessages(0L, "0", targetId,talkFlag);
                } else {
                    ((ImPresenter) presenter).loadCustomService();//重新获取投资经理数据
                }
            }
        }
        // Runs for every branch so both delegates render according to the chat mode.
        headerAdapter.setTalkFlag(talkFlag);
        infoAdapter.setTalkFlag(talkFlag);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Mode 2 shows the service-manager label, with the nickname only when service data is
        // already known; setCustomService rewrites the title once it arrives.
        if(TextUtils.equals(talkFlag, "2")){
            titleView.setText(getString(R.string.service_manager) + (customerService == null ? "" : (" " + customerService.getNickName())));
        }else if(TextUtils.equals(talkFlag, "1")){
            // Mode 1 without a customer object leaves the default title.
            if(customer == null){
                return;
            }
            // Same fallback as the greeting: real name, then nickname, then mobile code.
            String custName = (!TextUtils.isEmpty(customer.getRealName())) ? customer.getRealName()
                    : ((!TextUtils.isEmpty(customer.getNickName()) ? customer.getNickName() : customer.getMobileCode()));
            titleView.setText(custName);
        }
    }


    private void sendPhoto(File file) {
        // Silently does nothing without a readable file or a chat target.
        if (file == null || !file.exists() || TextUtils.isEmpty(targetId))
            return;
        // The upload is a compressed copy with a timestamped name in COMPRESS_PHOTO_SAVE_PATH,
        // bounded by the screen's width and height; the source file is left as it is.
        String fullPath = Constants.COMPRESS_PHOTO_SAVE_PATH + "GoldTrading_compress_" + System.currentTimeMillis() + ".jpg";
        File dest = BitmapUtils2.compressImage(file, fullPath, ScreenUtils.getScreenSize(this).x,
                ScreenUtils.getScreenSize(this).y, 200);
        // A missing result from compression stops the send with a toast.
        if (dest == null || !dest.exists()) {
            DialogUtils.showToast("读取图片失败");
            return;
        }
        ((ImPresenter) presenter).sendImage(dest, targetId, talkFlag);

    }

    @Override
    protected int getMenuResId() {
        return R.menu.im_menu;
    }

    @Override
    public void refreshMenu(Menu menu) {
        // Mode 1 uses the right item for customer details; mode 2 uses it for calling service and
        // relabels the other item as the complaint entry.
        if (TextUtils.equals(talkFlag, "1")) {
            menu.findItem(R.id.btn_right).setIcon(R.mipmap.customer_detail);
            menu.findItem(R.id.btn_other).setIcon(null);
        }else if (TextUtils.equals(talkFlag, "2")) {
            menu.findItem(R.id.btn_right).setIcon(R.mipmap.icon_call);
            menu.findItem(R.id.btn_other).setIcon(null);
            menu.findItem(R.id.btn_other).setTitle("投诉");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two handled ids; other items fall through to the base class's result.
        boolean invoked = true;
        switch (item.getItemId()) {
            case R.id.btn_other:
                if (TextUtils.equals(talkFlag, "2")) {//投诉
                    showComplaintDialog();
                }
                break;
            case R.id.btn_right://客户信息和联系客服
                if (TextUtils.equals(talkFlag, "1")) {
                    // Opens the customer-detail web page, adding clientId = targetId to the query
                    // through UrlBuilder.
                    DialogUtils.openWebPage(this, "客户详情", UrlBuilder.build("webviews/client/basic-info.js?from=chatList", new HashMap<String, Object>() {{
                        put("clientId", targetId);
                    }}));
                } else if (TextUtils.equals(talkFlag, "2")) {
                    // Until service data is loaded there is nothing to show, so a toast is shown
                    // instead of the dialog.
                    if (customerService == null) {
                        ToastUtils.show(this, "暂未获取到投资经理信息，请稍后再试");
                        break;
                    }
                    CustomServiceDialog.create(this, customerService).show();
                }
                break;

            default:
                invoked = super.onOptionsItemSelected(item);
                break;
        }
        return invoked;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Toggles between the more-options panel and the keyboard; opening the panel also
                // scrolls to the newest message so it stays in view above the panel.
                if (moreOptionLayout.getVisibility() == View.VISIBLE) {
                    moreOptionLayout.setVisibility(View.GONE);
                    showKeyboard(inputEditText);
                } else {
                    moreOptionLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    layoutManager.scrollToPosition(0);
                }
                break;

            case R.id.tv_send:
                // Whitespace-only input is rejected, but the text that is sent is the untrimmed
                // original.
                if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    ToastUtils.show(getActivityContext(), "消息不能空");
                    return;
                }
                ((ImPresenter) presenter).sendText(inputEditText.getText().toString(), targetId,talkFlag);
                // Clearing the field fires the TextWatcher, which swaps the send button back to
                // the more button.
                inputEditText.setText("");
                break;
            case R.id.ll_photo:
                // Its result comes back in onActivityResult as request code 0 with a content Uri.
                DialogUtils.pickPhoto(this);
                break;
            case R.id.ll_shooting:
                // The returned file is kept because the camera result (request code 1) carries no
                // file of its own.
                photoFile = DialogUtils.takePhoto(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefreshData() {
        // A refresh closes the panel and returns to the newest message.
        moreOptionLayout.setVisibility(View.GONE);
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void setCustomService(CustomServiceBean t) {
        // A null result is ignored, leaving the chat without a target; otherwise this finishes the
        // mode-2 setup that initData skipped and also sets the title.
        if (t != null) {
            customerService = t;
            User tempU = new User();
            tempU.setPortrait(customerService.getOperatorHeadpic());
            headerAdapter.setUser(tempU);//临时设置header头像信息
            targetId = customerService.getOperatorNo();
            User currentUser = GoldApplication.getInstance().getCurrentUser();
            //添加欢迎语
            greetingText = ((!TextUtils.isEmpty(currentUser.getRealName())) ? currentUser.getRealName()
                    : (!TextUtils.isEmpty(currentUser.getNickName()) ? currentUser.getNickName() : currentUser.getMobileCode())) + "，您好，我是您的" + GoldApplication.getInstance().getString(R.string.customer_service)
                    + " " + customerService.getNickName();
            ((ImPresenter) presenter).addGreeting(greetingText);
            ((ImPresenter) presenter).setCustomService(customerService);
            ((ImPresenter) presenter).loadMessages(0L, "0", targetId,talkFlag);
            titleView.setText(getString(R.string.service_manager) + " " + customerService.getNickName());
        }
    }

    @Override
    public void onHistoryLoaded(IMResultBean t) {
        // The first page replaces the list and sets both cursors.
        if (t != null) {
            setData(t.getResultList());
            minPosition = t.getMinPositionStr();
            maxPosition = t.getMaxPositionStr();
        }
    }

    @Override
    public void onMoreHistoryLoaded(IMResultBean t) {
        // Older messages are appended at the end of the list, which is the top of the reversed
        // view; only the older-side cursor moves.
        if (t != null) {
            appendData(t.getResultList());
            minPosition = t.getMinPositionStr();
        }
    }

    @Override
    public void markSendSuccess(String terminalId) {
        // Linear search by terminalId; only the first match is updated and redrawn, and an unknown
        // id changes nothing.
        for (IMBean im : messages) {
            if (TextUtils.equals(im.getTerminalId(), terminalId)) {
                im.setSuccess(true);
                chatAdapter.notifyItemChanged(messages.indexOf(im));
                break;
            }
        }
    }

    @Override
    public void markSendFailure(String terminalId) {
        // Same search as markSendSuccess, marking the message as failed.
        for (IMBean im : messages) {
            if (TextUtils.equals(im.getTerminalId(), terminalId)) {
                im.setSuccess(false);
                chatAdapter.notifyItemChanged(messages.indexOf(im));
                break;
            }
        }
    }

    @Override
    public void onNewMessagesLoaded(IMResultBean t) {
        if (t != null) {
            // add to list
            List<IMBean> result = t.getResultList();
            for (IMBean im : result) {
                if (!updateExistingMessage(im)) {
                    messages.addFirst(im);
                    chatAdapter.notifyItemInserted(0);
                    recyclerView.smoothScrollToPosition(0);
                }
            }
            maxPosition = t.getMaxPositionStr();
        }
    }

    /**
     * Returns true at the first message with the same terminalId after copying the server position
     * onto it; no other field of the listed message is changed.
     */
    private boolean updateExistingMessage(IMBean im) {
        boolean exists = false;
        for (IMBean temp : messages) {
            if (TextUtils.equals(im.getTerminalId(), temp.getTerminalId())) {
                temp.setPositionStr(im.getPositionStr());
                exists = true;
                break;
            }
        }
        return exists;
    }

    @Override
    public void onNewMessage(IMBean im) {

        // Prepends without any duplicate check and scrolls to it.
        messages.addFirst(im);
        chatAdapter.notifyItemInserted(0);
        recyclerView.smoothScrollToPosition(0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request 0 is a gallery pick: the returned Uri is turned into a file before
                    // sending.
                    photoFile = BitmapUtils2.getFileFromUri(this, data.getData());
                    sendPhoto(photoFile);
                    break;
                case 1:
                    sendPhoto(photoFile);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only code 1001 is handled; the presenter gets the batch together with the current chat
     * target and mode.
     */
    public void onEventMainThread(EventMessageBean<List<IMBean>> message) {
        if (message == null) return;
        if (message.getCode() == 1001) {
            ((ImPresenter) presenter).handleNewMessages(message.getObject(), targetId,talkFlag);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, drops the delegate adapters and removes the layout listener
        // added in initListeners.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.infoAdapter = null;
        this.headerAdapter = null;
        removeLayoutListener(mainLayout, layoutListener);
    }

    /**
     * 显示投诉框
     */

    private void showComplaintDialog() {
        // The OK button does not close the dialog by itself, so the validation below can keep it
        // open.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_tousu_content_view, null);
        final MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setOkDismissDialog(false);
        builder.setTitle("投诉投资经理");
        builder.setContentView(contentView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText descriptionEt = (EditText) contentView
                                .findViewById(R.id.tousu_description_et);
                        String description = descriptionEt.getText().toString();
                        // Empty or whitespace-only descriptions keep the dialog open with a
                        // prompt.
                        if (TextUtils.isEmpty(description)
                                || description.trim().length() == 0) {
                            ToastUtils.show(IMActivity.this, "请填写投诉内容");
                            return;
                        }

                        dialog.dismiss();
                        TextView typeTextView = (TextView) contentView
                                .findViewById(R.id.tousu_type_text);
                        // The type text's tag is read as ending in "_" plus the chosen index; e.g.
                        // a tag "x_3" yields index 3. A tag without "_" submits nothing, though
                        // the dialog is already closed.
                        String unsignType = (String) typeTextView.getTag();
                        int tousuChoiceIndex = 0;
                        if (unsignType != null && unsignType.contains("_")) {
                            int index = unsignType.lastIndexOf("_");
                            unsignType = unsignType.substring(index + 1);
                            tousuChoiceIndex = NumberUtils.parseInt(unsignType);
                            submitComplaint(description, tousuChoiceIndex);
                        }

                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        final MyAlertDialog dialog = builder.create();
        dialog.show();

        View typeSelectView = dialog.findViewById(R.id.tousu_type_select);
        // A new picker is bound to each dialog's own views.
        typePicker = null;
        typePicker = new SingleChoiceItemPopupHelper(typeSelectView,
                (TextView) typeSelectView.findViewById(R.id.tousu_type_text),
                Constants.TOUSU_TYPE_STRINGS);

        // Preselects the first type so the tag has a value even if the user never opens the
        // picker.
        typePicker.clickOrSelectItem(0);
        typeSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePicker.poporDismissPickerWindow();
            }
        });

    }

    /**
     * One handler is shared by all complaint requests; a parsed OK result shows the accepted
     * message, a non-OK result shows its error text, and an unparsable body shows nothing.
     */
    private AsyncHttpResponseHandler complaintHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Result result = JsonParser.getInstance().parse(responseBody,
                    Result.class);

            if (result != null && result.isOk()) {
                ToastUtils.show(IMActivity.this, "您的投诉业务已受理，请耐心等待。");
            } else if (result != null) {
                ToastUtils.show(IMActivity.this, result.getErrorMsg());
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtils.show(IMActivity.this, "网络错误，请重试");
        }

    };

    private void submitComplaint(String description, int tousuChoiceIndex) {
        String tousuReasonCode = "";
        // Maps picker index 0–7 to reason codes "1"–"8" and index 8 to "99"; e.g. index 2 sends
        // "3". Any other index leaves the code empty and is rejected below.
        switch (tousuChoiceIndex) {
            case 0:
                tousuReasonCode = "1";
                break;

            case 1:
                tousuReasonCode = "2";
                break;
            case 2:
                tousuReasonCode = "3";
                break;
            case 3:
                tousuReasonCode = "4";
                break;
            case 4:
                tousuReasonCode = "5";
                break;
            case 5:
                tousuReasonCode = "6";
                break;
            case 6:
                tousuReasonCode = "7";
                break;
            case 7:
                tousuReasonCode = "8";
                break;
            case 8:
                tousuReasonCode = "99";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(tousuReasonCode)) {
            ToastUtils.show(IMActivity.this, "请选择投诉类型");
            return;
        }

        // The description is checked again because this method does not rely on its caller having
        // done so.
        if (TextUtils.isEmpty(description)
                || description.trim().length() == 0) {
            ToastUtils.show(IMActivity.this, "请填写投诉内容");
            return;
        }

        GoldTradingApi.complain(tousuReasonCode, description, complaintHandler);

    }


}
