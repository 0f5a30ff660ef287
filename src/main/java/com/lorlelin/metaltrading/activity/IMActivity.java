/*
 * Runs a one-to-one chat between the signed-in user and either a customer (talkFlag "1") or an
 * assigned customer-service operator (talkFlag "2"), holding all messages in one shared list.
 * onCreate binds views and listeners. initData then reads the intent to fix talkTargetId and asks
 * IMChatPresenter either to load history or to fetch the operator first. The presenter answers
 * through the IMChatView callbacks, which change the messages list in place and notify
 * chatAdapter; the minPosition and maxPosition cursors carry paging state between those answers
 * and onLoadMore. Pushed messages arrive over EventBus and are passed back to the presenter,
 * picked or shot photos are compressed before sending, and in operator mode a complaint dialog
 * posts straight to GoldTradingApi.
 */
package com.lorlelin.metaltrading.activity;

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

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.ChatItemClickListener;
import com.lorlelin.metaltrading.adapter.ChatItemLongClickListener;
import com.lorlelin.metaltrading.adapter.ChatMessageAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.IMChatPresenter;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.EventMessageBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMResultBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.common.Constants;
import com.lorlelin.metaltrading.common.SingleChoiceItemPopupHelper;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.UrlBuilder;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.IMChatView;
import com.lorlelin.metaltrading.widget.MyAlertDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements IMChatView so the presenter reports loads, sends and delivery states back to this
 * screen. It also implements OnClickListener to handle the send button, the more icon and the
 * photo and camera entries.
 */
public class IMActivity extends BaseListMvpActivity implements View.OnClickListener, IMChatView {
    private EditText inputEdit;
    private ImageView moreIcon;
    private TextView sendView;
    private RelativeLayout mainLayout;

    private LinearLayout moreOptionLayout;
    private LinearLayout photoLayout;
    private LinearLayout shootingLayout;
    private File cameraFile;

    private User customer;
    private CustomServiceBean customerService;
    private String welcomeMessage;

    private ChatMessageAdapter chatAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * The same list instance is given to the adapter in createAdapter and to the base class in
     * createDataList, so addFirst followed by notifyItemInserted(0) keeps them in step. Because
     * the layout is reversed, index 0 is the newest message, drawn at the bottom.
     */
    LinkedList<IMBean> messages = new LinkedList<>();
    private ChatItemClickListener itemClickListener;
    private ChatItemLongClickListener itemLongClickListener;

    /**
     * Paging cursors kept as strings returned by the presenter results. onLoadMore reads
     * minPosition to fetch older messages, and an empty minPosition is taken to mean there is
     * nothing older to load.
     */
    private String maxPosition = "0";
    private String minPosition = "0";

    /**
     * Defaults to operator mode; initData overwrites it only when the intent carries extras.
     */
    private String talkFlag = "2";
    /**
     * Stays empty until a customer or operator is known; sending text or images and loading more
     * are all skipped while it is empty.
     */
    private String talkTargetId = "";
    private SingleChoiceItemPopupHelper typePicker;
    /**
     * Kept so onDestroy can detach the same listener that addKeyboardListener installed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener2;

    @Override
    public BasePresenter createPresenter() {
        // Routes through newPresenter, so the base presenter field always holds an IMChatPresenter
        // and the casts throughout this class hold.
        return newPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initListeners2 attaches to them. initData runs last because it
        // uses the presenter and dereferences itemLongClickListener, which only exists once
        // createAdapter has run.
        initViews();
        initListeners2();
        initData();
    }

    public IMChatPresenter newPresenter() {
        return new IMChatPresenter();
    }

    private void initViews() {
        inputEdit = ViewUtils2.findView(this, R.id.et_im);
        moreIcon = ViewUtils2.findView(this, R.id.iv_more);
        sendView = ViewUtils2.findView(this, R.id.tv_send);
        mainLayout = ViewUtils2.findView(this, R.id.rl_main);

        moreOptionLayout = ViewUtils2.findView(this, R.id.ll_more_option);
        photoLayout = ViewUtils2.findView(this, R.id.ll_photo);
        shootingLayout = ViewUtils2.findView(this, R.id.ll_shooting);

        // Any config value other than "0" adds an extra action button that opens
        // SearchCustomerActivity.
        if (!GoldApplication.getInstance().getConfig("is_mgr").equals("0")) {
            addActionButton("客户查询", new ActionListener() {
                @Override
                public void onAction(View v) {
                    Intent i = new Intent(IMActivity.this, SearchCustomerActivity.class);
                    startActivity(i);
                }
            });
        }
    }

    private void initListeners2() {
        // Registration lets onEventMainThread receive pushed messages; onDestroy undoes it.
        EventBus.getDefault().register(this);

        sendView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        shootingLayout.setOnClickListener(this);

        globalLayoutListener2 = addKeyboardListener(mainLayout);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first hides send and shows the more icon. onTextChanged then brings
                // send back when the new text is non-empty, so send is visible exactly while the
                // field has any text, whitespace included.
                sendView.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    sendView.setVisibility(View.VISIBLE);
                    moreIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected MultiItemTypeAdapter<IMBean> createAdapter() {
        // Built once and reused. The two listener objects are added as item view delegates of the
        // multi-type adapter and are kept in fields so initData and showService can give them the
        // chat user and title.
        if (chatAdapter == null) {
            chatAdapter = new ChatMessageAdapter(this, messages);
            itemClickListener = new ChatItemClickListener(this);
            itemLongClickListener = new ChatItemLongClickListener(this);
            chatAdapter.addItemViewDelegate(itemClickListener);
            chatAdapter.addItemViewDelegate(itemLongClickListener);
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
            // Reverse layout puts position 0 at the bottom, which is why new messages are inserted
            // at index 0 and scrollToPosition(0) jumps to the newest one.
            layoutManager.setReverseLayout(true);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();

        // Nothing is loaded until a chat target exists.
        if (TextUtils.isEmpty(talkTargetId)) {
            return;
        }

        // Shows a no-more-data toast and stops the loading indicator. Otherwise it requests the
        // page older than minPosition, passing the timestamp the presenter derives from that
        // cursor.
        if (TextUtils.isEmpty(minPosition)) {
            ActivityNavigator.showToast(GoldApplication.getInstance().getString(R.string.no_more_data));
            hideLoading2();
        } else {
            ((IMChatPresenter) presenter).loadMessages(((IMChatPresenter) presenter).getTimestamp(minPosition), minPosition, talkTargetId, talkFlag);
        }
    }

    @Override
    protected boolean onTouchEvent(View v, MotionEvent event) {
        // Any touch-down in the list closes the keyboard and the more-options panel, and the event
        // still goes on to the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
            moreOptionLayout.setVisibility(View.GONE);
        }

        return super.onTouchEvent(v, event);
    }

    @Override
    protected void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(v, vh, position);

        // Same dismissal as a touch-down, applied after the base item-click handling.
        hideKeyboard();
        moreOptionLayout.setVisibility(View.GONE);
    }

    private void initData() {
        // Without extras talkFlag stays "2", nothing is loaded and no target is set, though the
        // chat titles below are still applied.
        if (getIntent().getExtras() != null) {
            talkFlag = getIntent().getStringExtra("KEY_IM_TALK_FLAG");
            // Customer mode expects a User extra. Its uid becomes the target and the first page is
            // loaded from position "0" with timestamp 0.
            if (TextUtils.equals(talkFlag, "1")) {
                customer = (User) getIntent().getSerializableExtra("KEY_IM_CUSTOMER_INFO");
                talkTargetId = customer.getUid();
                itemLongClickListener.setUser(customer);
                ((IMChatPresenter) presenter).loadMessages(0, "0", customer.getUid(), talkFlag);
            } else if (TextUtils.equals(talkFlag, "2")) {
                customerService = (CustomServiceBean) getIntent().getSerializableExtra("KEY_IM_CUSTOMER_SERVICE_INFO");
                // With an operator extra, a User carrying only the operator portrait is handed to
                // the long-click delegate. The welcome line uses the user's real name, else the
                // nickname, else the mobile code. Without the extra, fetchCustomService is called
                // and showService completes the same setup once the operator arrives.
                if (customerService != null) {
                    User serviceUser = new User();
                    serviceUser.setPortrait(customerService.getOperatorHeadpic());
                    itemLongClickListener.setUser(serviceUser);
                    talkTargetId = customerService.getOperatorNo();
                    User user = GoldApplication.getInstance().loadUserProfile();
                    String userName = TextUtils.isEmpty(user.getRealName()) ?
                                      TextUtils.isEmpty(user.getNickName()) ? user.getMobileCode() : user.getNickName()
                            : user.getRealName();
                    welcomeMessage = userName + "，您好，我是您的"
                            + GoldApplication.getInstance().getString(R.string.customer_service)
                            + " " + customerService.getNickName();
                    ((IMChatPresenter) presenter).setChatTarget(welcomeMessage);

                    ((IMChatPresenter) presenter).setCustomService(customerService);
                    ((IMChatPresenter) presenter).loadMessages(0, "0", talkTargetId, talkFlag);
                } else {
                    ((IMChatPresenter) presenter).fetchCustomService();
                }
            }
        }

        // Both delegates get the flag whichever branch ran, including when no extras were present.
        itemLongClickListener.setChatTitle(talkFlag);
        itemClickListener.setChatTitle(talkFlag);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate, so in operator mode the title may show only the label if the
        // operator is still being fetched; showService later adds the nickname.
        if (TextUtils.equals(talkFlag, "2")) {
            titleView.setText(getString(R.string.service_manager) +
                    (customerService == null ? "" : " " + customerService.getNickName()));
        } else if (TextUtils.equals(talkFlag, "1")) {
            if (customer != null) {
                titleView.setText(!TextUtils.isEmpty(customer.getRealName()) ? customer.getRealName() :
                                  !TextUtils.isEmpty(customer.getNickName()) ? customer.getNickName()
                                  : customer.getMobileCode());
            }
        }
    }

    private void compressAndSend(File imagePath) {
        // Missing files or an unset target make this a silent no-op. The compressed copy gets a
        // name containing the current time in milliseconds so repeated sends do not overwrite each
        // other, and it is bounded by the screen width and height.
        if (imagePath != null && imagePath.exists() && !TextUtils.isEmpty(talkTargetId)) {
            File tmp = ImageUtils.compressImageFile(imagePath,
                    Constants.COMPRESS_PHOTO_SAVE_PATH + "GoldTrading_compress_"
                            + System.currentTimeMillis() + ".jpg",
                    ViewUtils.getScreenSize(IMActivity.this).x,
                    ViewUtils.getScreenSize(IMActivity.this).y, 200);
            // Only a compressed file that actually exists is sent; otherwise a read-failure toast
            // is shown.
            if (tmp != null && tmp.exists()) {
                ((IMChatPresenter) presenter).sendImage(tmp, talkTargetId, talkFlag);
            } else {
                ActivityNavigator.showToast("读取图片失败");
            }
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.im_menu;
    }

    @Override
    public void setupMenu(Menu menu) {
        // The right button gets a customer-detail icon in customer mode and a call icon in
        // operator mode; operator mode also labels the other button for complaints.
        if (TextUtils.equals(talkFlag, "1")) {
            menu.findItem(R.id.btn_right).setIcon(R.mipmap.customer_detail);
            menu.findItem(R.id.btn_other).setIcon(null);
        } else if (TextUtils.equals(talkFlag, "2")) {
            menu.findItem(R.id.btn_right).setIcon(R.mipmap.icon_call);
            menu.findItem(R.id.btn_other).setIcon(null);
            menu.findItem(R.id.btn_other).setTitle("投诉");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_right:
                if (TextUtils.equals(talkFlag, "1")) {
                    // Opens the customer detail web page in a Weex activity, with the current
                    // target id added as the clientId parameter.
                    final String SERVER_URL = UrlBuilder.buildUrl("webviews/client/basic-info.js?from=chatList",
                            new HashMap<String, Object>() {
                                {
                                    put("clientId", talkTargetId);
                                }
                            });
                    ActivityNavigator.startWeexActivity(this, "客户详情", SERVER_URL);
                } else if (TextUtils.equals(talkFlag, "2")) {
                    // The operator can still be unknown while fetchCustomService is pending, so a
                    // toast is shown instead of the info dialog.
                    if (customerService == null) {
                        ToastUtil.showToast(IMActivity.this, "暂未获取到投资经理信息，请稍后再试");
                    } else {
                        DialogUtils.showUserInfoDialog(IMActivity.this, customerService).show();
                    }
                }
                return true;
            case R.id.btn_other:
                if (TextUtils.equals(talkFlag, "1")) {
                } else if (TextUtils.equals(talkFlag, "2")) {
                    showComplaintDialog();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:   // 发送文本消息
                // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
                // Clearing the field afterwards also triggers the text watcher, which swaps the
                // send button back to the more icon.
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    ToastUtil.showToast(getContext(), "消息不能空");
                } else if (!TextUtils.isEmpty(talkTargetId)) {
                    ((IMChatPresenter) presenter).sendTextMessage(inputEdit.getText().toString(), talkTargetId, talkFlag);
                    inputEdit.setText("");
                }
                break;
            case R.id.iv_more:
                // Toggles the panel: closing it reopens the keyboard on the input, while opening
                // it hides the keyboard and scrolls to the newest message.
                if (moreOptionLayout.getVisibility() == View.VISIBLE) {
                    moreOptionLayout.setVisibility(View.GONE);
                    showKeyboard(inputEdit);
                } else {
                    moreOptionLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    layoutManager.scrollToPosition(0);
                }
                break;
            case R.id.ll_photo:
                ActivityNavigator.pickImage(this);
                break;
            case R.id.ll_shooting:
                // The returned file is kept so onActivityResult can compress the shot once the
                // camera returns.
                cameraFile = ActivityNavigator.takePhoto(this);
                break;
        }
    }

    @Override
    protected void onKeyboardShown() {
        // Showing the keyboard closes the more panel and scrolls to the newest message so the
        // latest messages stay in view.
        moreOptionLayout.setVisibility(View.GONE);
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void showService(CustomServiceBean bean) {
        // A null result is ignored. Otherwise it repeats initData's operator setup, then loads the
        // first page and updates the title with the operator nickname.
        if (bean != null) {
            customerService = bean;
            User serviceUser = new User();     // 转换成共用对象
            serviceUser.setPortrait(customerService.getOperatorHeadpic());
            itemLongClickListener.setUser(serviceUser);
            talkTargetId = customerService.getOperatorNo();
            User user = GoldApplication.getInstance().loadUserProfile();
            String userName = TextUtils.isEmpty(user.getRealName()) ?
                              TextUtils.isEmpty(user.getNickName()) ? user.getMobileCode() : user.getNickName()
                    : user.getRealName();
            welcomeMessage = userName + "，您好，我是您的"
                    + GoldApplication.getInstance().getString(R.string.customer_service)
                    + " " + customerService.getNickName();
            ((IMChatPresenter) presenter).setChatTarget(welcomeMessage);

            ((IMChatPresenter) presenter).setCustomService(customerService);
            ((IMChatPresenter) presenter).loadMessages(0, "0", talkTargetId, talkFlag);
            titleView.setText(getString(R.string.service_manager) + " " + customerService.getNickName());
        }
    }

    @Override
    public void showSendResult(IMResultBean resultBean) {
        if (resultBean != null) {
            // Passes the result list to the base showList and takes both cursors from the result.
            showList(resultBean.getResultList());
            minPosition = resultBean.getMinPositionStr();
            maxPosition = resultBean.getMaxPositionStr();
        }
    }

    @Override
    public void showReceiveResult(IMResultBean resultBean) {
        if (resultBean != null) {
            // Appends the older page after the existing items and moves only minPosition further
            // back; maxPosition is left as it was.
            appendList(resultBean.getResultList());
            minPosition = resultBean.getMinPositionStr();
        }
    }

    @Override
    public void showAlert(String terminalId) {
        // Marks only the first message whose terminalId matches as sent; indexOf scans the list
        // again to find its adapter position. If nothing matches, nothing changes.
        for (IMBean bean : messages) {
            if (TextUtils.equals(bean.getTerminalId(), terminalId)) {
                bean.setSuccess(true);
                chatAdapter.notifyItemChanged(messages.indexOf(bean));
                break;
            }
        }
    }

    @Override
    public void showFailure(String terminalId) {
        // Same lookup as showAlert, but marks the matching message as failed.
        for (IMBean bean : messages) {
            if (TextUtils.equals(bean.getTerminalId(), terminalId)) {
                bean.setSuccess(false);
                chatAdapter.notifyItemChanged(messages.indexOf(bean));
                break;
            }
        }
    }

    @Override
    public void showHistoryResult(IMResultBean message) {
        if (message != null) {
            // A bean whose terminalId is already in the list only updates that entry's
            // positionStr, so it is not shown twice. Any other bean is inserted as newest,
            // followed by a scroll to the bottom. maxPosition is updated after the loop either
            // way.
            for (IMBean bean : message.getResultList()) {
                if (!updateExistingMessage(bean)) {
                    messages.addFirst(bean);
                    chatAdapter.notifyItemInserted(0);
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            maxPosition = message.getMaxPositionStr();
        }
    }

    /**
     * Linear scan that stops at the first terminalId match; a true result means the bean was
     * merged and must not be inserted.
     */
    private boolean updateExistingMessage(IMBean bean) {
        for (IMBean msg : messages) {
            if (TextUtils.equals(bean.getTerminalId(), msg.getTerminalId())) {
                msg.setPositionStr(bean.getPositionStr());
                return true;
            }
        }

        return false;
    }

    @Override
    public void showIMMessage(IMBean bean) {
        // Inserts without the terminalId check that showHistoryResult performs.
        messages.addFirst(bean);
        chatAdapter.notifyItemInserted(0);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 0 turns the returned Uri into a file before
        // compressing it, and request 1 reuses the cameraFile stored when takePhoto was launched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    cameraFile = ImageUtils.getFileFromUri(this, data.getData());
                    compressAndSend(cameraFile);
                    break;
                case 1:
                    compressAndSend(cameraFile);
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
     * EventBus delivers this on the main thread. Only the incoming-message event code is
     * forwarded, together with the current target and flag.
     */
    public void onEventMainThread(EventMessageBean<List<IMBean>> message) {
        if (message == null) {
            return;
        }

        if (message.getCode() == Constants.EVENT_UPDATE_UPDATE_COMMING_MESSAGE) {
            ((IMChatPresenter) presenter).receiveMessages(message.getObject(), talkTargetId, talkFlag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, drops the delegate references and detaches the keyboard
        // listener, undoing what initListeners2 and createAdapter set up.
        EventBus.getDefault().unregister(this);

        itemClickListener = null;
        itemLongClickListener = null;

        removeKeyboardListener(mainLayout, globalLayoutListener2);
    }


    /**
     * A single handler instance serves every complaint submission made from this screen.
     */
    private AsyncHttpResponseHandler submitHandler = new SubmitHandler();

    private class SubmitHandler extends ApiResponseHandler {
        @Override
        public void onSuccess(byte[] responseBody) {
            // An OK result shows a fixed confirmation toast and a non-OK result shows the server's
            // error message; if parsing returns null, nothing is shown.
            Result result = JsonParser.getInstance().parseBytes(responseBody, Result.class);
            if (result != null && result.isOk()) {
                ToastUtil.showToast(IMActivity.this, "您的投诉业务已受理，请耐心等待。");
            } else if (result != null) {
                ToastUtil.showToast(IMActivity.this, result.getErrorMsg());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtil.showToast(IMActivity.this, "网络错误，请重试");
        }
    }

    private void showComplaintDialog() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_tousu_content_view, null);
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        // The OK button must not close the dialog by itself, so the listener below dismisses it
        // only when the description is not blank and the dialog stays open otherwise.
        builder.setOkDismissDialog(false);
        builder.setTitle("投诉投资经理");
        builder.setContentView(contentView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText descriptionEt = (EditText) contentView.findViewById(R.id.tousu_description_et);
                String content = descriptionEt.getText().toString();
                if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {
                    dialog.dismiss();
                    TextView tv = (TextView) contentView.findViewById(R.id.tousu_type_text);
                    // The type label's tag holds the selection as text ending in an underscore and
                    // an index; for example "x_3" gives 3, and a non-numeric tail gives 0. If the
                    // tag is missing or has no underscore, the dialog closes and nothing is sent.
                    String position = (String) tv.getTag();
                    if (position != null && position.contains("_")) {
                        int index = position.lastIndexOf("_");
                        int selectedPosition = StringUtils.parseIntOrZero(position.substring(index + 1));
                        sendComplaint(content, selectedPosition);
                    }
                } else {
                    ToastUtil.showToast(IMActivity.this, "请填写投诉内容");
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        MyAlertDialog dialog = builder.create();
        dialog.show();
        // The picker is built after show() because the selector view is looked up through the
        // dialog, and index 0 is selected up front.
        View tousu_type_select = dialog.findViewById(R.id.tousu_type_select);
        typePicker = null;
        typePicker = new SingleChoiceItemPopupHelper(tousu_type_select,
                (TextView) tousu_type_select.findViewById(R.id.tousu_type_text), Constants.TOUSU_TYPE_STRINGS);
        typePicker.clickOrSelectItem(0);
        tousu_type_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selector calls the picker's popup toggle.
                IMActivity.this.typePicker.poporDismissPickerWindow();
            }
        });
    }

    private void sendComplaint(String content, int selectedPosition) {
        String complaintType = "";
        // Indices 0 to 7 map to "1" to "8" and index 8 maps to "99"; for example, index 3 sends
        // "4". Any other index leaves the type empty and produces the select-type toast.
        switch (selectedPosition) {
            case 0:
                complaintType = "1";
                break;
            case 1:
                complaintType = "2";
                break;
            case 2:
                complaintType = "3";
                break;
            case 3:
                complaintType = "4";
                break;
            case 4:
                complaintType = "5";
                break;
            case 5:
                complaintType = "6";
                break;
            case 6:
                complaintType = "7";
                break;
            case 7:
                complaintType = "8";
                break;
            case 8:
                complaintType = "99";
                break;
        }
        if (TextUtils.isEmpty(complaintType)) {
            ToastUtil.showToast(this, "请选择投诉类型");
        } else if (TextUtils.isEmpty(content) || content.trim().length() == 0) {
            ToastUtil.showToast(this, "请填写投诉内容");
        } else {
            GoldTradingApi.submitComplaint(complaintType, content, submitHandler);
        }
    }
}
