/*
 * Runs a team chat screen on a reverse-ordered RecyclerView. IMPresenter loads history and sends
 * messages, and calls back into the IMFragView methods here, which update the shared messages
 * list: new messages go to the head and older pages to the tail. Paging back through history uses
 * lastPositionStr, taken from the oldest message, plus a creation date from the local message
 * store. The fragment also subscribes to EventBus to prepend messages from CommunityQAEvent, and
 * listens to IMItemHandler to resend failed messages.
 */
package com.lorlelin.metaltrading.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.adapter.IMItemHandler;
import com.lorlelin.metaltrading.adapter.IMHeaderAdapter;
import com.lorlelin.metaltrading.adapter.IMFragAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.IMPresenter;
import com.lorlelin.metaltrading.bean.CommunityQAEvent;
import com.lorlelin.metaltrading.bean.IMFragBean;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.utils.analytics.AnalyticsTracker;
import com.lorlelin.metaltrading.utils.analytics.TrackingEvents;
import com.lorlelin.metaltrading.views.IMFragView;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class IMFragment extends BaseListMvpFragment implements IMItemHandler.IMItemListener, IMFragView {
    IMFragAdapter adapter;
    IMHeaderAdapter headerAdapter;
    IMItemHandler itemHandler;
    private LinearLayoutManager layoutManager;
    private EditText inputEdit;
    private TextView sendButton;

    private String teamNo;
    private String teamName;
    private String lastPositionStr;
    /**
     * Local store obtained from the application; failed sends are saved here, and a resent message
     * is deleted first.
     */
    private AppDataStore messageStore = GoldApplication.getInstance().getImDataStore();
    /**
     * The head holds the newest message and the tail the oldest; with the reversed layout, index 0
     * is drawn at the bottom.
     */
    private LinkedList<IMFragBean> messages = new LinkedList<>();

    public IMFragment() {
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initToolbar(View parentView) {
        // EventBus rejects a second registration of the same subscriber, so this method and
        // onResume both check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideToolbar();
        // The arguments must carry war_team_no and war_team_name; the first history load uses 0L
        // and an empty position string, unlike the paged loads in onLoadMore2.
        Bundle args = getArguments();
        teamNo = args.getString("war_team_no");
        teamName = args.getString("war_team_name");
        inputEdit = (EditText) ViewUtils2.findView(parentView, R.id.et_im);
        sendButton = (TextView) ViewUtils2.findView(parentView, R.id.tv_send);
        ((IMPresenter) presenter).loadChatHistory(teamNo, 0L, "", teamName);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onListReady() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets checked and sent, and the field is cleared right
                // after the send call.
                String talkContent = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(talkContent)) {

                    ToastUtil.showToast(getContext(), "内容不能为空");
                    return;
                }
                ((IMPresenter) presenter).sendMessage(teamNo, talkContent);
                inputEdit.setText("");
                AnalyticsTracker.onEventWithName(getContext(), TrackingEvents.corpsSendClick);
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input disables the button, matching the empty check in the click
                // handler.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter<IMFragBean> createAdapter() {
        // Built once; both delegates are registered, one for message rows through IMItemHandler
        // and one through IMHeaderAdapter.
        if (adapter == null) {
            adapter = new IMFragAdapter(getContext(), messages);

            itemHandler = new IMItemHandler();
            itemHandler.setListener(this);
            headerAdapter = new IMHeaderAdapter();

            adapter.addItemViewDelegate(itemHandler);
            adapter.addItemViewDelegate(headerAdapter);
        }

        return adapter;
    }

    @Override
    protected List<IMFragBean> createDataList() {
        return messages;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
            // Reverse layout draws position 0 at the bottom, so addFirst followed by
            // notifyItemInserted(0) puts new messages at the bottom edge.
            layoutManager.setReverseLayout(true);
        }
        return layoutManager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_im_recycleview;
    }

    public IMPresenter newPresenter() {
        return new IMPresenter();
    }

    @Override
    public void showIMFragList(List<IMFragBean> list) {
        // History pages are appended at the tail, which shows above the existing messages on
        // screen.
        messages.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPagedList(List<IMFragBean> list) {
        messages.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageText(String messageId) {
        // Matches by terminal id and updates only the first match; an unknown id changes nothing.
        for (IMFragBean frg : messages) {
            if (TextUtils.equals(frg.getmTerminalId(), messageId)) {
                frg.setSuccess(true);
                adapter.notifyItemChanged(messages.indexOf(frg));
                break;
            }
        }
    }

    @Override
    public void showNickname(String messageId) {
        for (IMFragBean frg : messages) {
            if (TextUtils.equals(frg.getmTerminalId(), messageId)) {
                frg.setSuccess(false);
                // Unlike the success path, the failure state is also written to messageStore.
                messageStore.saveQuestionWithFlags(frg, false);
                adapter.notifyItemChanged(messages.indexOf(frg));
                break;
            }
        }
    }

    @Override
    public void showIMFrag(IMFragBean imfrg) {
        // The newest message goes to index 0, and the list scrolls there so it is visible.
        messages.addFirst(imfrg);
        adapter.notifyItemInserted(0);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showList(List lst) {
        super.showList(lst);

        if (lst != null && lst.size() > 0) {
            // Taken from the tail, the oldest loaded message; it stays unchanged when a page comes
            // back empty.
            lastPositionStr = messages.getLast().getPosition_str();
        }
    }

    @Override
    protected void onLoadMore2() {
        super.onLoadMore2();
        // An empty or null lastPositionStr means no page has produced a position yet, so paging
        // stops with a no-more-data toast and the loading indicator is hidden.
        if (TextUtils.isEmpty(lastPositionStr)) {
            ActivityNavigator.showToast(GoldApplication.getInstance().getString(R.string.no_more_data));
            hideLoading2();

            return;
        }
        // Re-read from the current tail before the request, and the store supplies that message's
        // creation date for the same position string.
        lastPositionStr = messages.getLast().getPosition_str();

        ((IMPresenter) presenter).loadChatHistory(teamNo, messageStore.getQuestionCreateDate(lastPositionStr), lastPositionStr, teamName);
    }

    @Override
    protected boolean onListTouch(View v, MotionEvent event) {
        // Only the initial press hides the keyboard; the event still goes on to the base handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onListTouch(v, event);
    }

    @Override
    public void onResend(IMFragBean message) {
        // The failed copy is removed from both the store and the list before the same text is sent
        // again.
        messageStore.deleteQuestion(message);
        messages.remove(message);
        adapter.notifyDataSetChanged();

        ((IMPresenter) presenter).sendMessage(teamNo, message.getTalk_content());
    }

    private boolean containsMessage(IMFragBean im) {
        for (IMFragBean m : messages) {
            if (TextUtils.equals(im.getmTerminalId(), m.getmTerminalId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initToolbar and onResume.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommunityQAEvent event) {
        if (event == null) return;

        if (event != null) {

            // Results are walked from last to first and each is added at the head, so they keep
            // their order: [a, b, c] ends with a at index 0, then b, then c, with a scroll to the
            // bottom after each insert.
            for (int i = event.getResult_list().size() - 1; i >= 0; i--) {
                messages.addFirst(event.getResult_list().get(i));
                adapter.notifyItemInserted(0);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }


}
