/*
 * Manages one war team's chat: history is read from a local AppDataStore cache, with a fall back
 * to the server when the cache returns nothing. Server messages get fresh terminal ids and are
 * written to the same cache the history read consults. sendMessage shows the new message before
 * the server answers, then reports the outcome against the terminal id it generated. The voice_no
 * argument decides whether results replace the list or arrive as a refreshed older page.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.bean.IMFragBean;
import com.lorlelin.metaltrading.bean.IMFragResultBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.IMFragView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class IMPresenter extends BasePresenter<IMFragView> {
    /**
     * The cache comes from the application once, when the presenter is constructed.
     */
    private AppDataStore chatCache = GoldApplication.getInstance().getImDataStore();

    public void loadChatHistory(final String warTeamNo, final long end, final String voice_no, final String lecturerName) {
        // Page size used for both the cache query and the server request.
        final int maxNumbers = 30;
        List<IMFragBean> list = chatCache.getQuestionHistory(end, warTeamNo, maxNumbers);
        // The server is asked only when the cache query comes back empty.
        if (list.size() <= 0) {
            GoldTradingApi.getWarTeamMessages(warTeamNo, maxNumbers, voice_no, new ApiResponseHandler() {
                @Override
                public void onSuccess(byte[] response) {
                    IMFragResultBean imFragResultBean = JsonParser.getInstance().parseBytes(response, IMFragResultBean.class);
                    if (imFragResultBean != null && imFragResultBean.isOk()) {
                        // markTerminal caches the results before the view check, so a response
                        // that arrives after detach is still stored.
                        List<IMFragBean> list = markTerminal(imFragResultBean.getResultList());
                        if (view == null) return;
                        // An empty voice_no marks the initial load, which replaces the list; any
                        // other value loads an older page, shown through showPagedList and
                        // followed by onRefreshDone.
                        if (voice_no.equals("")) {
                            // A first page of fewer than 30 messages gets a local welcome entry
                            // naming the lecturer, appended last; a full page of 30 gets none. The
                            // entry is added after markTerminal, so it is never cached.
                            if (list.size() < maxNumbers) {
                                IMFragBean noChatBean = new IMFragBean();
                                noChatBean.setLecturer_type("2"); // it's a auto reply message , not create_date from server
                                noChatBean.setTalk_content("恭喜您成功订阅" + lecturerName
                                        + "战队，您可以在这里向老师提问哦！");
                                list.add(noChatBean);
                            }
                            view.showList(list);
                        } else {
                            view.showPagedList(list);
                            view.onRefreshDone();
                        }
                    }
                }
            });
        } else {
            // Cached history takes the same voice_no branch as server history but gets no welcome
            // entry.
            if (voice_no.equals("")) {
                view.showList(list);
            } else {
                view.showPagedList(list);
                view.onRefreshDone();
            }
        }
    }

    /**
     * Each bean receives a new random terminal id, replacing any earlier one, and is saved with
     * the flag set to true; the same list is returned.
     */
    public List<IMFragBean> markTerminal(List<IMFragBean> imFragBeans) {
        for (IMFragBean imFragBean : imFragBeans) {
            imFragBean.setmTerminalId(AppUtil.generateUuid());
            chatCache.saveQuestionWithFlags(imFragBean, true);
        }
        return imFragBeans;
    }

    public void sendMessage(final String warTeamNo, String content) {
        // One terminal id ties together the local copy, the request and the later view callback.
        final String terminalId = AppUtil.generateUuid();
        IMFragBean bean = buildMessage(warTeamNo, content, terminalId);

        // The message is saved and shown before the request, so it appears at once whatever the
        // outcome.
        chatCache.saveQuestion(bean);

        if (view != null) {
            view.showIMFrag(bean);
        }

        GoldTradingApi.sendWarTeamMessage(warTeamNo, terminalId, content, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                IMFragBean stmpimFragbean = JsonParser.getInstance().parseBytes(response, IMFragBean.class);
                // On an ok response the server's version is also saved and showMessageText is
                // called with the terminal id; a not-ok response and a transport failure both end
                // in showNickname with that id.
                if (stmpimFragbean != null && stmpimFragbean.isOk()) {
                    chatCache.saveQuestion(stmpimFragbean);
                    if (view != null)
                        view.showMessageText(terminalId);
                } else if (view != null) {
                    view.showNickname(terminalId);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                super.onFailure(statusCode, headers, errorResponse, e);
                if (view != null) {
                    view.showNickname(terminalId);
                }
            }
        });

    }

    /**
     * A new empty list is assigned rather than the old one being cleared, so this method leaves
     * the previous list's contents untouched.
     */
    public void clearResults(IMFragResultBean result) {
        List<IMFragBean> emptyList = new ArrayList<>();
        result.setResultList(emptyList);
    }

    public void markAsRead(final String lecturerId) {
        GoldTradingApi.getWarTeamNews(lecturerId, new ApiResponseHandler() {
            @Override
            public void onSuccess(byte[] response) {
                IMFragBean readflag = JsonParser.getInstance().parseBytes(response, IMFragBean.class);
            }
        });
    }

    /**
     * Sender fields come from the stored user profile; the portrait fills both pic_url and the
     * head picture, and the creation time is the device clock in milliseconds.
     */
    private IMFragBean buildMessage(String warTeamNo, String talk_content, String terminalID) {
        IMFragBean imFragBean = new IMFragBean();
        User user = GoldApplication.getInstance().loadUserProfile();
        imFragBean.setSpokes_man_name(user.getNickName());
        imFragBean.setSpokes_man_no(user.getUid());
        imFragBean.setWar_team_no(warTeamNo);
        imFragBean.setPic_url(user.getPortrait());
        imFragBean.setSpokes_man_headpic(user.getPortrait());
        imFragBean.setTalk_content(talk_content);
        imFragBean.setmTerminalId(terminalID);
        imFragBean.setCreate_date(System.currentTimeMillis());
        return imFragBean;
    }

}
