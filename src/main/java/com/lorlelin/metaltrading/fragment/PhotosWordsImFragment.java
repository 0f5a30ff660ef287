/*
 * Shows the chat list of a live room, pages older messages in from the server, takes new ones from
 * EventBus and posts the user's own comments. initContentViews wires the list to the shared
 * messages list, whose index 0 is the newest message, and loads page 1. Load-more, the filter
 * popup and the initial load all go through loadMessages, which carries the page number and the
 * positionStr cursor between requests. Comments are typed into a bottom dialog that opens and
 * closes with the soft keyboard and is sent by sendComment. initListeners uses views assigned in
 * initContentViews, so they must already be set when it runs.
 */
package com.lorlelin.metaltrading.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.Im.ChatAdapter;
import com.lorlelin.metaltrading.Im.ChatMessageBean;
import android.support.v4.widget.SwipeRefreshLayout;
import com.lorlelin.metaltrading.Im.WrapContentLinearLayoutManager;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherLivePlayerActivity;
import com.lorlelin.metaltrading.bean.LiveIMListBean;
import com.lorlelin.metaltrading.bean.SendMSGBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.utils.MuteCountdownView;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotosWordsImFragment extends BaseFragment {
    /**
     * Created in initContentViews and cleared in onDestroy; turns the MSG_ codes below into list
     * updates on the main thread.
     */
    MessageHandler handler;

    /**
     * Shared backing list of chatAdapter, newest first: events insert at index 0, and older pages
     * from loadMessages are appended at the end.
     */
    public List<ChatMessageBean> messages = new ArrayList<>();
    LoadMoreRecyclerView messageList;
    ChatAdapter chatAdapter;


    MuteCountdownView helper;


    public LinearLayoutManager layoutManager;

    LinearLayout inputLayout;

    LinearLayout bottomLayout;

    TextView inputHint;

    ImageView scrollToLastButton;

    InputMethodManager inputMethodManager;

    public boolean loading = false;

    View dialogView;

    /**
     * Codes handled by MessageHandler; MSG_IDLE is accepted but changes nothing.
     */
    public static final int MSG_SCROLL_TOP = 4368;
    public static final int MSG_IDLE = 0x0011;
    public static final int MSG_LOAD_COMPLETE = 0x0111;
    public static final int MSG_NEW_MESSAGE = 0x1111;
    /**
     * Page index sent to loadMessages; 1 means replace the list, and any higher value means append
     * an older page.
     */
    private int page = 1;
    public int position;
    /**
     * Cursor sent with each page request; "0" on a fresh load, then replaced by the position_str
     * of each non-empty response.
     */
    public String positionStr = "0";
    /**
     * Sent with code 1 when the views are set up and with code 0 in onDestroy.
     */
    private String groupId = "group.webcast_";

    PopupWindow filterPopup;
    private TextView listNumTxt;
    private TextView txtEdit;
    /**
     * While true, keyboard show and hide events leave the edit dialog and bottom bar alone; set
     * from outside through setPaused.
     */
    private boolean paused = false; //关闭状态

    /**
     * Empty strings send no user or type filter; both are set together by the filter popup.
     */
    String userFilter = "";
    String typeFilter = "";

    /**
     * Popup labels; each index matches a case of the switch in the popup's item click handler.
     */
    String[] filterItems = new String[]{"看全部", "看老师", "看助理", "看自己"};

    private EditText commentEdit;
    private TextView commitView;
    private TextView lengthView;
    private TextView cancelView;
    private AlertDialog editDialog;
    /**
     * Text kept between dialog showings so a reopened dialog restores it; cleared on cancel and on
     * commit.
     */
    private String draftText = "";

    public void onInit() {

    }

    @Override
    protected void initContentViews(View view) {
        hideToolbar();
        userId = GoldApplication.getInstance().getConfig("user.id");
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        inputHint = (TextView) view.findViewById(R.id.edit_im_text);
        txtEdit = (TextView) view.findViewById(R.id.et_im);
        listNumTxt = (TextView) view.findViewById(R.id.tv_list_num);
        messageList = (LoadMoreRecyclerView) view.findViewById(R.id.content_lv);
        scrollToLastButton = (ImageView) view.findViewById(R.id.iv_go_last);
        chatAdapter = new ChatAdapter(getContext(), messages);
        // The third argument reverses the layout, so adapter position 0 (the newest message) is
        // drawn at the bottom, and older items appended to messages appear above it.
        layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        messageList.setLayoutManager(layoutManager);

        messageList.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so each load-more asks for the next
                // page together with the cursor saved from the last response.
                page++;
                Log.e("positon_str=", positionStr);
                loadMessages(typeFilter, userFilter, page, positionStr);
            }
        });
        messageList.setAdapter(chatAdapter);

        handler = new MessageHandler(this);

        chatAdapter.setRemoveListener(new ChatAdapter.ItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Only items whose type is 3 are removed when the adapter asks; for other types
                // the request is ignored.
                if (messages.get(position).getType() == 3) {

                    messages.remove(position);
                }
            }
        });

        scrollToLastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing for three or fewer messages; scrollToTop always
                // smooth-scrolls to position 0, the newest message at the bottom of the reversed
                // list.
                if (messages.size() > 3) {
                    scrollToTop(messages.size() - 1);
                }

            }
        });
        initFilterPopup();
        // First load: no filters, page 1 and cursor "0", so the page-1 branch of loadMessages
        // fills the list.
        loadMessages("", "", page, positionStr);
        notifyGroup(1, groupId);
    }

    public void notifyGroup(int code, String groupId) {
        ActivityNavigator.sendLiveImBroadcast(getContext(), code, groupId);
    }


    public void setBottomVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    @Override
    protected void initListeners() {
        super.initListeners();


        // Used to toggle the soft keyboard from the hint and from the dialog buttons.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                messageList.setLoadingMoreEnabled(true);

                page++;
                loadMessages(typeFilter, userFilter, page, positionStr);
            }
        };


        messageList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Idle and dragging states drop every pending callback and message on the
                // adapter's handler; settling leaves them queued.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        inputHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bottom bar and toggles the keyboard; the keyboard watcher then sees it
                // open and shows the edit dialog.
                bottomLayout.setVisibility(View.GONE);

                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        });
        listNumTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the bottom-right of the window, with 11 dp and 50 dp offsets
                // converted to pixels.
                filterPopup.showAtLocation(listNumTxt, Gravity.BOTTOM | Gravity.RIGHT, AppUtil.dpToPx(11),
                        AppUtil.dpToPx(50));
            }
        });
        KeyboardWatcher.setKeyboardListener(getActivity(), new KeyboardWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Keyboard shown opens the edit dialog and hides the bottom bar; keyboard hidden
                // reverses both, unless paused.
                if (!paused) {
                    showEditDialog();
                    editDialog.getWindow().getAttributes();
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (!paused) {
                    dismissEditDialog();
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Builds the filter popup: a list of filterItems whose selection resets paging and reloads
     * messages with the matching filters.
     */
    public void initFilterPopup() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_dialog_im, null);
        ListView popListView = (ListView) popView.findViewById(R.id.listview);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return getItemText(position);
            }

            @Override
            public int getCount() {
                return filterItems.length;
            }

            public String getItemText(int position) {
                return filterItems[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                View view;
                // Rows are reused: a new row inflates the layout and stores a holder in its tag,
                // and a recycled row reads the holder back.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_type_item, null);
                    viewHolder.textView = (TextView) view.findViewById(R.id.tv_text);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                viewHolder.textView.setText(filterItems[position]);

                return view;
            }

        };
        popListView.setAdapter(adapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterPopup.dismiss();
                // Picking the label already shown only closes the popup, with no reload.
                if (filterItems[position].equals(listNumTxt.getText().toString())) {
                    return;
                }
                listNumTxt.setText(filterItems[position]);
                // Paging, cursor, list and load-more state are all reset, so the next response
                // takes the pageIndex 1 branch and replaces the list.
                page = 1;
                positionStr = "0";
                messages.clear();
                chatAdapter.notifyDataSetChanged();
                messageList.reset();
                messageList.setLoadingMoreEnabled(true);
                // Example: "看助理" at position 2 sends type "2" with no user; position 3 sends type
                // "0" and the logged-in user's id.
                switch (position) {
                    case 0:
                        typeFilter = "";
                        userFilter = "";
                        break;
                    case 1:
                        typeFilter = "1";
                        userFilter = "";
                        break;
                    case 2:
                        typeFilter = "2";
                        userFilter = "";
                        break;
                    case 3:
                        typeFilter = "0";
                        userFilter = GoldApplication.getInstance().getConfig("user.id");
                        break;
                }
                loadMessages(typeFilter, userFilter, page, positionStr);
            }
        });

        filterPopup = ActivityNavigator.createPopupWindow(getContext(), WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, popView);
        filterPopup.setOutsideTouchable(true);
    }

    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView textView;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_layout_im, null);
    }

    public void scrollToTop(int position) {
        if (messageList != null) {
            messageList.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times; the check avoids registering twice, which greenrobot
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private String userId;

    /**
     * Delivered on the main thread; disableSendMsg 1 enables the hint with the normal prompt, and
     * any other value disables it.
     */
    public void onEventMainThread(LiveIMListBean bean) {
        if (bean != null && inputHint != null) {
            if (bean.getDisableSendMsg() == 1) {
                inputHint.setEnabled(true);
                inputHint.setText("请文明发言");
            } else {
                inputHint.setText("直播间禁言中...");
                inputHint.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Sends code 0 for the group, stops events and removes queued handler messages, so none
        // reach the list after destruction.
        notifyGroup(0, groupId);
        EventBus.getDefault().unregister(this);
        messages.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static, and holds the fragment only weakly so queued messages do not keep it alive; a
     * message that arrives after the fragment is collected is dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<PhotosWordsImFragment> fragmentRef;

        MessageHandler(PhotosWordsImFragment fragment) {

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PhotosWordsImFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_SCROLL_TOP:
                        fragment.messageList.scrollToPosition(0);
                        break;

                    case MSG_IDLE:
                        break;
                    // Ends the load-more indicator, redraws the list with the appended page and
                    // clears the loading flag.
                    case MSG_LOAD_COMPLETE:
                        fragment.messageList.loadMoreComplete();
                        fragment.chatAdapter.notifyDataSetChanged();
                        fragment.loading = false;
                        break;
                    // Position 0 is the newest message, so a new message brings the list back to
                    // the bottom.
                    case MSG_NEW_MESSAGE:
                        fragment.messageList.scrollToPosition(0);
                        break;

                }
            }
        }
    }

    private void dismissEditDialog() {
        // Both calls run only while the dialog is showing, so calling this with no dialog or a
        // hidden one does nothing.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
            editDialog.cancel();
        }
    }

    /**
     * Inflates the dialog view and its text watcher only once and reuses them. The click
     * listeners, the restored draft and the dialog object itself are set up again on every call.
     */
    private void showEditDialog() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_word_edit, null);
            commentEdit = ViewUtils2.findView(dialogView, R.id.et_im);
            commitView = ViewUtils2.findView(dialogView, R.id.tv_commit);
            lengthView = ViewUtils2.findView(dialogView, R.id.tv_comments_length);
            cancelView = ViewUtils2.findView(dialogView, R.id.tv_cancle);
            commentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change is saved to draftText, so closing through the keyboard watcher
                    // keeps the text for the next opening.
                    draftText = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // At 50 characters or more a toast is shown; the counter only updates up to
                    // 50, so typing a 51st character leaves it at "50/50".
                    if (s.toString().length() >= 50) {
                        ToastUtil.showToast(getContext(), "只能输入50个字哦!");
                    }
                    if (s.toString().length() <= 50) {
                        lengthView.setText(s.toString().length() + "/50");
                    }
                    // The commit label's colour marks empty versus non-empty text.
                    if (s.toString().length() <= 0) {
                        commitView.setTextColor(getResources().getColor(R.color.color_5));
                    } else {
                        commitView.setTextColor(getResources().getColor(R.color.color_2));
                    }
                }
            });
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                dismissEditDialog();
                draftText = "";
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text with the programme and webcast ids read from static
                // fields of TeacherLivePlayerActivity, then hides the keyboard and clears the
                // draft.
                sendComment(TeacherLivePlayerActivity.programmeId, TeacherLivePlayerActivity.webcastId, commentEdit.getText().toString().trim());
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                dismissEditDialog();
                draftText = "";
            }
        });
        // Restores the saved draft and puts the cursor after its last character.
        commentEdit.setText(draftText);
        commentEdit.setSelection(draftText.length());
        editDialog = DialogUtils.createViewDialog(getContext(), dialogView, R.style.photo_words_dialog);
        // Touches outside do not close the dialog; it closes through the buttons or when the
        // keyboard hides.
        editDialog.setCanceledOnTouchOutside(false);
        editDialog.show();
        // When a window exists, the dialog is stretched full width, pinned to the bottom and given
        // a transparent background with no padding.
        Window window = editDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Posts a comment through GoldTradingApi and updates the hint from the reply's status;
     * responses that fail to parse or are not ok change nothing.
     */
    public void sendComment(String programmeId, String webcastId, String content) {
        User currentUser = GoldApplication.getInstance().loadUserProfile();
        GoldTradingApi.getLiveSchedule(programmeId, webcastId, currentUser.getNickName()
                , currentUser.getPortrait(), content, new ApiResponseHandler() {

                    @Override
                    public void onSuccess(byte[] responseBody) {
                        SendMSGBean sendMSGBean = JsonParser.getInstance().fromJson(responseBody, SendMSGBean.class);
                        if (null != sendMSGBean && sendMSGBean.isOk()) {
                            // Status 0, 4 and 5 re-enable the input (4 and 5 also toast), 1 only
                            // toasts, and 2 and 3 disable it; for 3, a negative sec_num means a
                            // permanent mute, otherwise the duration is formatted.
                            if (sendMSGBean.getStatus() == 0) {
                                inputHint.setEnabled(true);
                                inputHint.setText("请文明发言");
                            } else if (1 == sendMSGBean.getStatus()) {
                                ToastUtil.showToast(getContext(), "发言过于频率");
                            } else if (2 == sendMSGBean.getStatus()) {
                                inputHint.setText("直播间禁言中...");
                                inputHint.setEnabled(false);
                            } else if (3 == sendMSGBean.getStatus()) {
                                inputHint.setEnabled(false);
                                if (sendMSGBean.getSec_num() < 0) {
                                    inputHint.setText("您被永久禁言");
                                } else {
                                    inputHint.setText("您被禁言" + AppUtil.formatDuration(sendMSGBean.getSec_num(), 60));
                                }
                            } else if (4 == sendMSGBean.getStatus()) {
                                inputHint.setEnabled(true);
                                inputHint.setText("请文明发言");
                                ToastUtil.showToast(getContext(), "您的言词违反规则，请文明发言");
                            } else if (5 == sendMSGBean.getStatus()) {
                                inputHint.setEnabled(true);
                                inputHint.setText("请文明发言");
                                ToastUtil.showToast(getContext(), "直播室发言得15金币");
                            }
                        }

                    }
                });
    }

    /**
     * Requests one page of messages with the given filters, page and cursor, updates the mute
     * state of the input, then replaces the list on page 1 or appends on later pages.
     */
    public void loadMessages(String type, final String user, final int pageIndex, String positionStr) {
        GoldTradingApi.getSpokesmanList(type, TeacherLivePlayerActivity.programmeId, TeacherLivePlayerActivity.webcastId,
                user, pageIndex, positionStr, new ApiResponseHandler() {
                    @Override
                    public void onSuccess(byte[] responseBody) {
                        LiveIMListBean liveIMListBean = JsonParser.getInstance().fromJson(responseBody, LiveIMListBean.class);
                        Log.e("onSuccess", JsonParser.getInstance().toJson(liveIMListBean));
                        if (null != liveIMListBean && liveIMListBean.isOk()) {
                            // Shows the welcome toast at most once per day: today's yyyyMMdd
                            // string is stored under the user id plus "livenoti", and the toast is
                            // skipped when the stored value equals today.
                            String currentTime = FormatUtils.formatDateMillis(System.currentTimeMillis(), "yyyyMMdd");
                            String friendId = GoldApplication.getInstance().getConfig(userId + "livenoti");
                            if (liveIMListBean.getIsTextWebcast() == 1 && !currentTime.equals(friendId)) {
                                GoldApplication.getInstance().putConfig(userId + "livenoti", currentTime);
                                ToastUtil.showToast(getContext(), "欢迎" + GoldApplication.getInstance().getConfig("user.nickname") + "，发言可得15金币!");
                            }

                            // With disableSendMsg 1, forbiddenClient 1 enables input, 0 disables
                            // it (showing the duration only when sec_num is above 0), and -1 shows
                            // a permanent mute; disableSendMsg 0 disables input for the whole
                            // room.
                            if (liveIMListBean.getDisableSendMsg() == 1) {
                                if (liveIMListBean.getForbiddenClient() == 1) {
                                    //正常发言
                                    inputHint.setEnabled(true);
                                    inputHint.setText("请文明发言");
                                } else if (liveIMListBean.getForbiddenClient() == 0) {
                                    //禁言
                                    if(liveIMListBean.getSec_num()>0){
                                        inputHint.setText("您被禁言" + AppUtil.formatDuration(liveIMListBean.getSec_num(), 60));
                                    }
                                    inputHint.setEnabled(false);
                                } else if (liveIMListBean.getForbiddenClient() == -1) {
                                    //永久禁言
                                    inputHint.setText("您被永久禁言");
                                    inputHint.setEnabled(false);
                                }
                            } else if (liveIMListBean.getDisableSendMsg() == 0) {
                                //全局禁言
                                inputHint.setText("直播间禁言中...");
                                inputHint.setEnabled(false);
                            }
                            List<ChatMessageBean> chatMsgs = liveIMListBean.getResult_list();
                            if (chatMsgs != null && chatMsgs.size() > 0) {
                                // The cursor is taken from element 0 before the list is reversed,
                                // so it comes from the response's first item as the server sent
                                // it.
                                PhotosWordsImFragment.this.positionStr = chatMsgs.get(0).getPosition_str();
                            }
                            if (chatMsgs != null && chatMsgs.size() > 0) {
                                // Reversal puts the page in the list's order before it is merged
                                // into messages.
                                Collections.reverse(chatMsgs);
                            }
                            // Page 1 replaces the whole list; fewer than 30 items (for example 12)
                            // marks the end and turns load-more off.
                            if (pageIndex == 1) {
                                messages.clear();
                                if (chatMsgs != null && chatMsgs.size() > 0) {
                                    messages.addAll(chatMsgs);
                                    chatAdapter.notifyDataSetChanged();

                                    messageList.smoothScrollToPosition(0);
                                    if (chatMsgs.size() < 30) {
                                        messageList.loadMoreComplete();
                                        messageList.setLoadingMoreEnabled(false);
                                    }
                                } else {
                                    // An empty first page shows a prompt and hides the load-more
                                    // footer.
                                    Toast.makeText(getContext(), "暂无新消息，请踊跃发言", Toast.LENGTH_SHORT).show();
                                    messageList.loadMoreComplete();
                                    messageList.setLoadMoreGone();
                                }
                            } else {
                                if (chatMsgs != null && chatMsgs.size() > 0) {

                                    // Older messages go to the end of the list, which the reversed
                                    // layout draws at the top; the redraw is left to
                                    // MSG_LOAD_COMPLETE.
                                    messages.addAll(chatMsgs);
                                    if (chatMsgs.size() < 30) {
                                        messageList.loadMoreComplete();
                                        // A short or empty later page signals that no older
                                        // messages remain.
                                        messageList.noMoreLoading();
                                    }
                                    handler.sendEmptyMessage(MSG_LOAD_COMPLETE);
                                } else {
                                    messageList.loadMoreComplete();
                                    messageList.noMoreLoading();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each incoming message goes to index 0, the newest slot, then the list scrolls there and
     * redraws.
     */
    public void onEventMainThread(ChatMessageBean chatMessageBean) {
        if (chatMessageBean != null) {
            messages.add(0, chatMessageBean);
            handler.sendEmptyMessage(MSG_NEW_MESSAGE);
            chatAdapter.notifyDataSetChanged();
        }
    }
}
