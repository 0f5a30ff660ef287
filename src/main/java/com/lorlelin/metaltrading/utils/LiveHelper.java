/*
 * Sends a user from a program entry either to a live chat room or to a playlist of recorded
 * videos. For a Program, liveStat 3 takes the recording path: the mp4 video list is fetched and
 * handed to jumpToHistoryVdos, which packs the URLs into JSON as numbered episodes and opens
 * GoldTeacherDetailActivity. Any other stat asks the live service for the program's chat room,
 * joins it through RongIM and opens a chat-room conversation carrying the live type and program
 * id. All network calls, toasts and activity starts go through the BaseData host given to
 * newInstance.
 */
package com.lorlelin.metaltrading.utils;

import android.os.Bundle;

import com.lorlelin.metaltrading.activity.GoldTeacherDetailActivity;
import com.lorlelin.metaltrading.activity.LoginActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.ChatInfo;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;
import com.lorlelin.metaltrading.entity.LiveInfo;
import com.lorlelin.metaltrading.entity.Program;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LiveHelper {

    /**
     * The host supplies the live service, Context, toasts and activity starts. Only newInstance
     * sets it, so an instance built with the plain constructor has it null.
     */
    private BaseData m;

    public static LiveHelper newInstance(BaseData m) {
        LiveHelper liveHelper = new LiveHelper();
        liveHelper.m = m;

        return liveHelper;
    }

    /**
     * Goes straight to the chat-room path without checking any live status.
     */
    public void joinLive(int liveType, String proId, String title) {
        getLiveInfo(liveType, proId, title);
    }

    public void joinLive(Program program) {
        // Only liveStat 3 plays recordings. For example, a program with liveStat 1 goes to
        // getLiveInfo with its liveType, proId and title.
        if (program.liveStat == 3) {
            getLiveVdo(program);
        } else {
            joinLive(program.liveType, program.proId, program.title);
        }
    }

    private void getLiveInfo(int liveType, String proId, String title) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The request body is this one-key map serialized by Gson, keyed programId, whereas the
        // video requests use pro_id.
        paramsMap.put("programId", proId);
        Call<CommonResult<ChatInfo>> call = m.mLiveService.getLiveChat(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<ChatInfo>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<ChatInfo>> call, CommonResult<ChatInfo> resp, ChatInfo response) {
                super.onSuccessResponse(call, resp, response);
                // Joining starts only after the server has returned the chat room id.
                startConversation(response, liveType, proId, title);
            }

            @Override
            public void onFailResponse(Response<CommonResult<ChatInfo>> response, String msg) {
                super.onFailResponse(response, msg);
                // Shows the server's failure message to the user.
                m.showToast(msg);
            }

            // Network failure and token timeout get only the base callback handling, with no
            // toast.
            @Override
            public void onFailure(Call<CommonResult<ChatInfo>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<ChatInfo>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    private void startConversation(ChatInfo chatInfo, int liveType, String proId, String title) {
        // The 10 is how many recent room messages RongIM pulls when joining.
        RongIM.getInstance().joinChatRoom(chatInfo.chatRoomId, 10, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

                // The live type and program id travel into the conversation screen under these
                // extra keys.
                Bundle bundle = new Bundle();
                bundle.putInt("extra_live_type", liveType);
                bundle.putString("extra_pro_id", proId);
                RongIM.getInstance().startConversation(m.mContext, Conversation.ConversationType.CHATROOM, chatInfo.chatRoomId, title, bundle);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Every join error is logged and sends the user to the login screen, whatever the
                // error code.
                Logger.d("join failed : %s", errorCode.getMessage());
                m.startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Same request as getLiveVdo, but an empty or null list does nothing here, with no toast. The
     * brief argument is passed as the second GoldTeachInfo argument.
     */
    public void watchHistoryVdos(String id, String title, String brief, String mainPic) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pro_id", id);
        // Asks for mp4 playback URLs for the program.
        paramsMap.put("videoProtocol", "mp4");
        Call<CommonResult<List<LiveInfo>>> call = m.mLiveService.getLiveVdo(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<LiveInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<LiveInfo>>> call, CommonResult<List<LiveInfo>> resp, List<LiveInfo> response) {
                super.onSuccessResponse(call, resp, response);
                if (response != null && response.size() > 0) {
                    List<String> videoUrls = new ArrayList<>();
                    for (LiveInfo liveInfo : response) {
                        // Keeps server order, so the n-th item becomes episode n.
                        videoUrls.add(liveInfo.pullUrl);
                    }

                    jumpToHistoryVdos(title, brief, mainPic, videoUrls);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<LiveInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResult<List<LiveInfo>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onTokenOvertime(Response<CommonResult<List<LiveInfo>>> response) {
                super.onTokenOvertime(response);
            }
        });
    }

    /**
     * Builds one episode per URL, titled with a one-based counter; a title "Gold" with two URLs
     * gives "Gold(1)" and "Gold(2)". The whole object goes to the detail screen as a JSON string
     * under extra_teacher_info.
     */
    public void jumpToHistoryVdos(String title, String brief, String mainPic, List<String> vdoUrls) {
        GoldTeachInfo goldTeachInfo = new GoldTeachInfo(title, brief, mainPic);
        List<GoldTeachInfo.GoldVdo> vdos = new ArrayList<>();
        int i = 0;
        for (String vdoUrl : vdoUrls) {
            // Incremented before use, so numbering starts at 1.
            i++;
            vdos.add(new GoldTeachInfo.GoldVdo(title + "(" + i + ")", vdoUrl));
        }
        goldTeachInfo.list = vdos;

        String json = GsonUtil.gson.toJson(goldTeachInfo);
        Bundle bundle = new Bundle();
        bundle.putString("extra_teacher_info", json);
        m.startActivity(GoldTeacherDetailActivity.class, bundle);
    }

    /**
     * The recording path of joinLive(Program). It fills the second GoldTeachInfo argument from the
     * lecturer and the image from pic. A network failure gets only the base handling.
     */
    private void getLiveVdo(Program program) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pro_id", program.proId);
        paramsMap.put("videoProtocol", "mp4");
        Call<CommonResult<List<LiveInfo>>> call = m.mLiveService.getLiveVdo(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<List<LiveInfo>>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<List<LiveInfo>>> call, CommonResult<List<LiveInfo>> resp, List<LiveInfo> response) {
                super.onSuccessResponse(call, resp, response);
                if (response != null && response.size() > 0) {
                    List<String> vdoUrls = new ArrayList<>();
                    for (LiveInfo liveInfo : response) {
                        vdoUrls.add(liveInfo.pullUrl);
                    }

                    jumpToHistoryVdos(program.title, program.lecturer, program.pic, vdoUrls);
                } else {
                    // An empty or null list shows a no-program-info toast instead of opening the
                    // player.
                    m.showToast("没有节目信息");
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<List<LiveInfo>>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }
}
