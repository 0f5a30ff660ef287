/*
 * Builds the message list for one chat conversation from the local chat store and the server, and
 * sends text and image messages. loadMessages fills the shared msgList from the store, may fetch
 * an older page through loadHistoryPage and newer messages through loadNewMessages, and each of
 * these paths ends in showLocalMessages, which hands msgList to the view. With direction "0",
 * showLocalMessages also reports the newest position through postText, which marks cached entries
 * read once the server accepts it. Outgoing messages are saved and shown first, then posted. The
 * generated terminalId ties the local entry to the later showAlert or markMessageFailed call.
 */
package com.lorlelin.metaltrading.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.CustomServiceBean;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.IMResultBean;
import com.lorlelin.metaltrading.bean.SendTextResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.ListUtil;
import com.lorlelin.metaltrading.utils.NetworkUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.IMChatView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * The view field comes from BasePresenter and may be null, so every callback checks it before
 * calling it.
 */
public class IMChatPresenter extends BasePresenter<IMChatView> {
    private static final String TAG = "IMPresenter";
    /**
     * Set only through setCustomService. buildMessage reads its operator head picture for
     * sourceName "2" messages and skips it while this is null.
     */
    private CustomServiceBean customService;
    /**
     * Used as the text of the placeholder message that showLocalMessages creates for an empty
     * sourceName "2" conversation.
     */
    private String chatTarget;
    /**
     * Holds the messages of the current load. Cached and history entries are appended at the back
     * and new server messages are inserted at the front. showLocalMessages reads the newest
     * position from the front and the oldest from the back.
     */
    private LinkedList<IMBean> msgList = new LinkedList<>();
    /**
     * Store taken once from the application. Some methods below fetch the store from the
     * application again instead of using this field.
     */
    private AppDataStore cache;

    public IMChatPresenter() {
        cache = GoldApplication.getInstance().getImDataStore();
    }

    public CustomServiceBean getCustomService() {
        return customService;
    }

    public void setCustomService(CustomServiceBean customService) {
        this.customService = customService;
    }

    public String getChatTarget() {
        return chatTarget;
    }

    public void setChatTarget(String chatTarget) {
        this.chatTarget = chatTarget;
    }

    /**
     * Example with limit 30: 30 cached entries skip the history fetch. 12 cached entries whose
     * last positionStr is "P" call loadHistoryPage(direction, "P", keyId, sourceName, 18) and
     * return. 0 cached entries call it with direction as the start position and limit 30. 12
     * entries whose last positionStr is empty fall through to the direction check as if the page
     * were full.
     */
    public void loadMessages(long timeAfter, String direction, final String keyId, final String sourceName) {
        // Server callbacks append to this list, so clearing it keeps a repeated load from showing
        // the same messages twice.
        msgList.clear();
        List<IMBean> msgListCache = queryMessages(timeAfter, keyId, sourceName, 30);
        msgList.addAll(msgListCache);
        if (msgListCache.size() < 30) {
            if (msgListCache.size() == 0) {
                // Direction doubles as the start position here. When it is "0", the success
                // callback goes on to loadNewMessages.
                loadHistoryPage(direction, direction, keyId, sourceName, (30 - msgListCache.size()));
                return;
            } else if (msgListCache.size() > 0){
                // Only a non-empty position on the oldest cached entry can serve as the server
                // start point for the next page.
                if (!TextUtils.isEmpty(msgListCache.get(msgListCache.size() - 1).getPositionStr())) {
                    loadHistoryPage(direction, msgListCache.get(msgListCache.size() - 1).getPositionStr(), keyId,
                            sourceName, (30 - msgListCache.size()));
                    return;
                }
            }
        }
        // Direction "0" asks the server for messages newer than the newest known position. Any
        // other direction shows what is already in msgList.
        if (TextUtils.equals(direction, "0")) {
            loadNewMessages(direction, findPositionStr(msgList), keyId, sourceName);
        } else {
            showLocalMessages(direction, keyId, sourceName);
        }
    }

    /**
     * Offline, this shows local data without a request. If the parser returns null, no view method
     * is called on this path.
     */
    private void loadHistoryPage(final String direction, final String startPosition, final String keyId, final String sourceName, final int limit) {
        if (!NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            showLocalMessages(direction, keyId, sourceName);
            return;
        }
        GoldTradingApi.getTalkList(startPosition, keyId, sourceName, limit, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                IMResultBean resultBean = JsonParser.getInstance().parse(response, IMResultBean.class);
                if (resultBean != null) {
                    if (resultBean.isOk()) {
                        if (resultBean.getMsgHisList() != null && resultBean.getMsgHisList().size() > 0) {
                            // The page is written to the store as received messages (isSend false)
                            // before it joins msgList.
                            cacheMessages(resultBean.getMsgHisList(), sourceName, false);
                            msgList.addAll(resultBean.getMsgHisList());
                        }
                        // A start of "0" means the newest page was requested, so newer messages
                        // are fetched next. When msgList is empty, direction is used as their
                        // start position.
                        if (TextUtils.equals(startPosition, "0")) {
                            loadNewMessages(direction, msgList.size() > 0 ? findPositionStr(msgList) : direction,
                                    keyId, sourceName);
                        } else if (msgList.size() > 0) {
                            showLocalMessages(direction, keyId, sourceName);
                        } else if (view != null) {
                            // Nothing was loaded, so only the loading indicator is hidden and no
                            // result reaches the view.
                            view.hideLoading2();
                        }
                    } else {
                        showLocalMessages(direction, keyId, sourceName);
                        ToastUtil.showToast(GoldApplication.getInstance(), resultBean.getErrorMsg());
                        if (view != null) {
                            view.onRefreshDone();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The base handler runs first, then the locally held messages are shown so the
                // screen is not left empty.
                super.onFailure(statusCode, headers, errorResponse, e);
                showLocalMessages(direction, keyId, sourceName);
                if (view != null) {
                    view.onRefreshDone();
                }
            }
        });
    }

    /**
     * Each outcome, including a null parse result, a non-ok result and a network failure, ends in
     * showLocalMessages. The view is therefore updated whatever the server returns.
     */
    private void loadNewMessages(final String direction, final String startPosition, final String keyId, final String sourceName) {
        if (!NetworkUtils.isNetworkAvailable(GoldApplication.getInstance())) {
            showLocalMessages(direction, keyId, sourceName);
            return;
        }
        GoldTradingApi.getChatMessages(startPosition, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                IMResultBean resultBean = JsonParser.getInstance().parse(response, IMResultBean.class);
                if (resultBean != null) {
                    if (resultBean.isOk()) {
                        if (resultBean.getMsgNewList() != null && resultBean.getMsgNewList().size() > 0) {
                            User user = GoldApplication.getInstance().loadUserProfile();
                            for (IMBean im : resultBean.getMsgNewList()) {
                                // A message belongs to this conversation when either the user is
                                // the client side, sourceName is "2" and keyId equals
                                // investClientId, or the user is the invest side, sourceName is
                                // "1" and keyId equals clientId. Example: uid "u1", keyId "k",
                                // clientId "u1", investClientId "k" matches only with sourceName
                                // "2".
                                if ((TextUtils.equals(user.getUid(), im.getClientId()) &&
                                        TextUtils.equals(sourceName, "2") &&
                                        TextUtils.equals(keyId, im.getInvestClientId()))
                                        || (TextUtils.equals(user.getUid(), im.getInvestClientId()) &&
                                        TextUtils.equals(sourceName, "1") &&
                                        TextUtils.equals(keyId, im.getClientId()))) {
                                    // Every matching message is saved even if msgList already
                                    // holds it. Only the list insertion below skips duplicates.
                                    cacheMessage(im, sourceName, false);
                                    boolean found = false;
                                    // Duplicates are detected by terminalId with a linear scan of
                                    // msgList for each incoming message.
                                    for (IMBean im2 : msgList) {
                                        if (TextUtils.equals(im2.getTerminalId(), im.getTerminalId())) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        // New messages go to the front, where findPositionStr
                                        // looks for the newest position.
                                        msgList.addFirst(im);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), resultBean.getErrorMsg());
                    }
                }
                showLocalMessages(direction, keyId, sourceName);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                showLocalMessages(direction, keyId, sourceName);
            }
        });
    }

    /**
     * 筛选属于当前会话的新消息并显示
     */
    public void receiveMessages(List<IMBean> msgs, String keyId, String sourceName) {
        // Applies the same conversation match as loadNewMessages, but leaves msgList and the store
        // untouched.
        List<IMBean> receivedMsgList = new ArrayList<>();
        User user = GoldApplication.getInstance().loadUserProfile();
        for (IMBean im : msgs) {
            if ((TextUtils.equals(user.getUid(), im.getClientId()) &&
                    TextUtils.equals(sourceName, "2") &&
                    TextUtils.equals(keyId, im.getInvestClientId()))
                    || (TextUtils.equals(user.getUid(), im.getInvestClientId()) &&
                    TextUtils.equals(sourceName, "1") &&
                    TextUtils.equals(keyId, im.getClientId()))) {
                receivedMsgList.add(im);
            }
        }

        // The last matching message's position is reported to the server, and the result's max
        // position is taken from the last one. Nothing is reported or shown when no message
        // matches.
        if (receivedMsgList.size() > 0) {
            postText(receivedMsgList.get(receivedMsgList.size() - 1).getPositionStr(), keyId, sourceName);
            IMResultBean result = new IMResultBean();
            result.setResultList(receivedMsgList);
            result.setMaxPositionStr(receivedMsgList.get(receivedMsgList.size() - 1).getPositionStr());

            if (view != null) {
                // Pushed messages reach the view through showHistoryResult, unlike the load paths,
                // which use showSendResult or showReceiveResult.
                view.showHistoryResult(result);
            }
        }
    }

    /**
     * The parameter shadows the msgList field, so only the given list is stored.
     */
    private void cacheMessages(List<IMBean> msgList, String sourceName, boolean isSend) {
        cache.saveChatMessages(msgList, sourceName, isSend);
    }
    private void cacheMessage(IMBean im, String sourceName, boolean isSend) {
        GoldApplication.getInstance().getImDataStore().saveChatMessage(im, sourceName, isSend);
    }

    /**
     * Sends no message content. It only forwards to postText, with alertId taking the keyId role.
     */
    public void sendText(String position, String alertId, String sourceName) {
        postText(position, alertId, sourceName);
    }

    /**
     * Marks every cached entry of this conversation read in the store.
     */
    private void clearCachedMessages(String keyId, String sourceName) {
        cache.markChatRead(keyId, sourceName);
    }

    /**
     * Marks cached entries of the conversation read up to the given position.
     */
    private void markTextSent(String maxPositionStr, String keyId, String sourceName) {
        cache.markChatReadBeforePosition(maxPositionStr, keyId, sourceName);
    }

    /**
     * The local read mark is set only after the server accepts the position. A failed request
     * leaves the store unchanged, and only the base handler runs.
     */
    private void postText(final String maxPositionStr, final String keyId, final String sourceName) {
        GoldTradingApi.getTalkHistory(maxPositionStr, keyId, sourceName, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                SendTextResultBean resultBean = JsonParser.getInstance().parse(response, SendTextResultBean.class);
                if (resultBean != null) {
                    if (resultBean.isOk()) {
                        markTextSent(maxPositionStr, keyId, sourceName);
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), resultBean.getErrorMsg());
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
            }
        });
    }

    /**
     * Reads at most limit stored entries for the conversation that are newer than timeAfter, as
     * far as the store applies these arguments.
     */
    public List<IMBean> queryMessages(long timeAfter, String keyId, String sourceName, int limit) {
        return cache.getChatHistory(timeAfter, keyId, sourceName, limit);
    }

    /**
     * The message is saved and shown before the request, so it appears at once. A server error or
     * network failure marks it failed by terminalId. A null parse result leaves it as saved.
     */
    public void sendTextMessage(final String content, final String keyId, final String sourceName) {
        final String terminalId = AppUtil.generateUuid();
        // Direction "2" applies only to sourceName "2". buildMessage sets "1" for sourceName "1".
        IMBean sendingMsg = buildMessage(keyId, sourceName, terminalId, "2", null, content);
        GoldApplication.getInstance().getImDataStore().saveChatMessage(sendingMsg, sourceName, false);
        if (view != null) {
            view.showIMMessage(sendingMsg);
        }
        GoldTradingApi.sendTalkMessage(content, keyId, sourceName, terminalId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                SendTextResultBean resultBean = JsonParser.getInstance().parse(response, SendTextResultBean.class);
                if (resultBean != null) {
                    if (resultBean.isOk()) {
                        if (view != null) {
                            view.showAlert(terminalId);
                        }
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), resultBean.getErrorMsg());
                        markMessageFailed(terminalId);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                markMessageFailed(terminalId);
            }
        });
    }

    /**
     * Follows the same save, show, then post sequence as sendTextMessage, with the image file as
     * content.
     */
    public void sendImage(File imageFile, final String keyId, final String sourceName) {
        final String terminalId = AppUtil.generateUuid();
        try {
            IMBean sendingMsg = buildMessage(keyId, sourceName, terminalId, "2", imageFile, null);
            GoldApplication.getInstance().getImDataStore().saveChatMessage(sendingMsg, sourceName, false);
            if (view != null) {
                view.showIMMessage(sendingMsg);
            }
            GoldTradingApi.sendTalkImage(imageFile, keyId, sourceName, terminalId, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] response) {
                    SendTextResultBean resultBean = JsonParser.getInstance().parse(response, SendTextResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.isOk()) {
                            if (view != null) {
                                view.showAlert(terminalId);
                            }
                        } else {
                            ToastUtil.showToast(GoldApplication.getInstance(), resultBean.getErrorMsg());
                            markMessageFailed(terminalId);
                        }
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    super.onFailure(statusCode, headers, errorResponse, e);
                    markMessageFailed(terminalId);
                }
            });
        } catch (FileNotFoundException e) {
            ActivityNavigator.showToast("获取图片失败，未找到图片");
            markMessageFailed(terminalId);
        }
    }

    /**
     * The result goes only to the view. The customService field is not set here, so callers must
     * pass it back through setCustomService. A null parse result sends null to showService, while
     * a non-ok result only shows its error.
     */
    public void fetchCustomService() {
        GoldTradingApi.getChatRoomInfo(new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                CustomServiceBean result = JsonParser.getInstance().parse(response, CustomServiceBean.class);
                if (result != null) {
                    if (result.isOk()) {
                        if (view != null) {
                            view.showService(result);
                        }
                    } else {
                        ToastUtil.showToast(GoldApplication.getInstance(), result.getErrorMsg());
                    }
                } else {
                    if (view != null) {
                        view.showService(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                ToastUtil.showToast(GoldApplication.getInstance(), GoldApplication.getInstance().getString(R.string.network_error));
            }
        });
    }

    /**
     * A non-empty msgList becomes the result, with the max position from the front and the min
     * from the back. With direction "0", showSendResult receives it; otherwise showReceiveResult.
     * An empty list outside the placeholder case sends a result with no list or positions set.
     */
    private void showLocalMessages(String direction, String keyId, String sourceName) {
        IMResultBean result = new IMResultBean();
        if (msgList.size() > 0) {
            String maxPositionStr = findPositionStr(msgList);
            result.setMaxPositionStr(maxPositionStr);
            result.setMinPositionStr(msgList.get(msgList.size() - 1).getPositionStr());
            result.setResultList(msgList);
            // When no entry has a position, findPositionStr yields "0", which is non-empty, so "0"
            // is what gets posted.
            if (TextUtils.equals(direction, "0") && !TextUtils.isEmpty(maxPositionStr)) {
                postText(result.getMaxPositionStr(), keyId, sourceName);
            }
        } else {
            // An empty sourceName "2" conversation loaded with direction "0" shows one placeholder
            // message with both positions "0".
            if (TextUtils.equals(direction, "0") && TextUtils.equals(sourceName, "2")) {
                result.setMaxPositionStr("0");
                result.setMinPositionStr("0");
                List<IMBean> showList = new ArrayList<>();
                // Each time this branch runs, a new placeholder with a fresh UUID is built and
                // saved, with talk direction "1" and chatTarget as its text.
                IMBean custom = buildMessage(keyId, sourceName, AppUtil.generateUuid(), "1", null, getChatTarget());
                GoldApplication.getInstance().getImDataStore().saveChatMessage(custom, sourceName, false);
                showList.add(custom);
                result.setResultList(showList);
            }
        }
        if (TextUtils.equals(direction, "0")) {
            if (view != null) {
                view.showSendResult(result);
            }
        } else {
            if (view != null) {
                view.showReceiveResult(result);
            }
        }
    }

    /**
     * For sourceName "2" the user is the client, keyId is the invest side and direction is kept.
     * For "1" the roles swap and direction is forced to "1". Any other sourceName leaves both ids
     * unset. talkFlag always copies sourceName and createDate is the current time in milliseconds.
     */
    private IMBean buildMessage(String keyId, String sourceName, String terminalId, String direction, File imageFile, String msg) {
        IMBean sendingMsg = new IMBean();
        User user = GoldApplication.getInstance().loadUserProfile();
        if (TextUtils.equals(sourceName, "2")) {
            sendingMsg.setClientId(user.getUid());
            sendingMsg.setInvestClientId(keyId);
            sendingMsg.setClientHeadpicUrl(user.getPortrait());
            sendingMsg.setTalkDirec(direction);
            if (getCustomService() != null) {
                sendingMsg.setInverstHeadPicUrl(getCustomService().getOperatorHeadpic());
            }
        } else if (TextUtils.equals(sourceName, "1")) {
            sendingMsg.setClientId(keyId);
            sendingMsg.setInvestClientId(user.getUid());
            sendingMsg.setInverstHeadPicUrl(user.getPortrait());
            sendingMsg.setTalkDirec("1");
        }
        sendingMsg.setTerminalId(terminalId);
        if (imageFile != null) {
            sendingMsg.setPicFilePath(imageFile.getAbsolutePath());
            // Only the image bounds are read from the file, giving the width and height stored on
            // the message.
            BitmapFactory.Options options = ImageUtils.readImageBoundsFromFile(imageFile);
            sendingMsg.setPicWidth(options.outWidth);
            sendingMsg.setPicHeight(options.outHeight);
            // Talk type "2" marks an image and "1" marks text. An image takes precedence even when
            // msg is also given.
            sendingMsg.setTalkType("2");
        } else {
            sendingMsg.setTalkContent(msg);
            sendingMsg.setTalkType("1");
        }
        sendingMsg.setTalkFlag(sourceName);
        sendingMsg.setCreateDate(System.currentTimeMillis());
        return sendingMsg;
    }

    /**
     * Returns the chat creation date the store keeps for this sourceName.
     */
    public long getTimestamp(String sourceName) {
        return GoldApplication.getInstance().getImDataStore().getChatCreateDate(sourceName);
    }

    /**
     * Returns the first non-empty positionStr from the front. Example: positions "", "p9", "p7"
     * give "p9". An empty list, or one where all positions are empty, gives "0".
     */
    private String findPositionStr(List<IMBean> list) {
        for (IMBean im : list) {
            if (!TextUtils.isEmpty(im.getPositionStr())) {
                return im.getPositionStr();
            }
        }
        return "0";
    }

    private void markMessageFailed(String terminalId) {
        // The store entry is flagged as not successful before the view marks the same terminalId
        // failed.
        GoldApplication.getInstance().getImDataStore().markChatSuccess(terminalId, false);
        if (view != null) {
            view.showFailure(terminalId);
        }
    }

    /**
     * Replaces the result's list with what ListUtil.filter returns and hands back the same result
     * object.
     */
    private IMResultBean filterResults(IMResultBean result) {
        result.setResultList(ListUtil.filter(result.getResultList()));
        return result;
    }
}
