/*
 * Loads the followed-lecturer list and sends unfollow requests, reporting both through
 * TeacherDetailView. Each callback parses the raw bytes with JsonParser first, then returns
 * quietly if the view reference is null. Neither request overrides onFailure.
 */
package com.lorlelin.metaltrading.presenter;

import com.lorlelin.metaltrading.bean.AttentionListBean;
import com.lorlelin.metaltrading.bean.Result;
import com.lorlelin.metaltrading.bean.TeacherDetialBean;
import com.lorlelin.metaltrading.net.ApiResponseHandler;
import com.lorlelin.metaltrading.net.GoldTradingApi;
import com.lorlelin.metaltrading.utils.JsonParser;
import com.lorlelin.metaltrading.views.TeacherDetailView;

public class AttentionPresenter extends BasePresenter<TeacherDetailView>{
    public void loadAttentionList(){
        GoldTradingApi.getAttentionList(new ApiResponseHandler(){
            @Override
            public void onSuccess(byte[] arg2) {
                AttentionListBean attentionListBean = JsonParser.getInstance().parse(arg2,AttentionListBean.class);
                if (view == null) return;
                // A null parse, a not-ok response and an empty list all end in showEmpty. showList
                // only ever receives a non-empty list.
                if(attentionListBean == null || !attentionListBean.isOk()){
                    view.showEmpty();
                }else{
                    if(attentionListBean.getResultList().size() > 0){
                        view.showList(attentionListBean.getResultList());
                    }else{
                        view.showEmpty();
                    }
                }
            }
        });
    }
    /**
     * The teacher is passed back with the result so the view can match the reply to the lecturer.
     * The result may be null if parsing failed.
     */
    public void loadTradeResult(final TeacherDetialBean teacher){
        GoldTradingApi.unfollowLecturer(teacher.getLecturer_no(), new ApiResponseHandler(){
            @Override
            public void onSuccess(byte[] arg2) {
                Result result = JsonParser.getInstance().parse(arg2, Result.class);
                if (view == null) return;
                view.showFollowResult(result, teacher);
            }
        });
    }
}
