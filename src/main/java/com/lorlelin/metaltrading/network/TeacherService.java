/*
 * Declares the Retrofit endpoints for teacher listings, teaching videos, comments and replies,
 * subscriptions and payments to teachers. List endpoints page through results with curPage and
 * pageSize, detail and action endpoints take one caller-built reqBody string, and a few take both.
 * GET methods put their values in the URL query, while POST methods send form-encoded fields in
 * the body. Each Call is sent only when executed or enqueued, and the reply is parsed into a
 * CommonResult of the declared type.
 */
package com.lorlelin.metaltrading.network;

import com.lorlelin.metaltrading.entity.Comment;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;
import com.lorlelin.metaltrading.entity.SettleResult;
import com.lorlelin.metaltrading.entity.SubscribeResp;
import com.lorlelin.metaltrading.entity.Teacher;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.entity.TeacherCommentDetail;
import com.lorlelin.metaltrading.entity.TeacherVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TeacherService {
    /**
     * These list calls send only paging values and no reqBody; for example, curPage 2 with
     * pageSize 10 goes out as ?curPage=2&pageSize=10.
     */
    @GET("shhc-server/api/SOL003.htm")
    Call<CommonResult<List<GoldTeachInfo>>> getGoldTeach(@Query("curPage") int curPage, @Query("pageSize")int pageSize);

    @GET("shhc-server/api/SOL004.htm")
    Call<CommonResult<List<Teacher>>> getTeacherList(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("shhc-server/api/SOL005.htm")
    Call<CommonResult<Teacher>> getTeacherDetail(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SOL0010.htm")
    Call<CommonResult<List<Teacher>>> getTeacherProfit(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("shhc-server/api/SOL0011.htm")
    Call<CommonResult<List<Teacher>>> getTeacherPopular(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("shhc-server/api/SOL006.htm")
    Call<CommonResult<List<TeacherVideo>>> getHistoryVdos(@Query("reqBody") String reqBody, @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    /**
     * getClipUrl and getGoldVdoPath both parse into GoldTeachInfo.GoldVdo but call different
     * endpoints.
     */
    @GET("shhc-server/api/SOL0014.htm")
    Call<CommonResult<GoldTeachInfo.GoldVdo>> getClipUrl(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SOL0016.htm")
    Call<CommonResult<List<TeacherComment>>> getOneTeaComment(@Query("reqBody") String reqBody, @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("shhc-server/api/SOL0017.htm")
    Call<CommonResult<GoldTeachInfo>> getGoldDetail(@Query("reqBody") String reqBody);

    @GET("shhc-server/api/SOL0015.htm")
    Call<CommonResult<GoldTeachInfo.GoldVdo>> getGoldVdoPath(@Query("reqBody") String reqBody);

    /**
     * The parameter is named toJson, but it is sent unchanged as the reqBody form field, like
     * every other action here.
     */
    @FormUrlEncoded
    @POST("shhc-server/api/SOL007.htm")
    Call<CommonResult<SubscribeResp>> subscribeTeacher(@Field("reqBody") String toJson);

    @FormUrlEncoded
    @POST("shhc-server/api/SOL0020.htm")
    Call<CommonResult<String>> delComment(@Field("reqBody") String toJson);

    @FormUrlEncoded
    @POST("shhc-server/api/SOL0019.htm")
    Call<CommonResult<SettleResult>> payForTeacher(@Field("reqBody") String reqBody);

    @GET("shhc-server/api/IDX007.htm")
    Call<CommonResult<TeacherCommentDetail>> getTeacherComments(@Query("reqBody") String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/IDX006.htm")
    Call<CommonResult<String>> thumbsUp(@Field("reqBody") String reqBody);

    /**
     * replyTeacher and replyUser differ only in their endpoint; both post a single reqBody and
     * expect a string result.
     */
    @FormUrlEncoded
    @POST("shhc-server/api/IDX005.htm")
    Call<CommonResult<String>> replyTeacher(@Field("reqBody")String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/IDX0020.htm")
    Call<CommonResult<String>> replyUser(@Field("reqBody")String reqBody);

    @GET("shhc-server/api/IDX0026.htm")
    Call<CommonResult<Comment>> getSubCommentDetail(@Query("reqBody") String reqBody);

    @FormUrlEncoded
    @POST("shhc-server/api/SOL009.htm")
    Call<CommonResult<String>> changeTeacher(@Field("reqBody") String s);
}
