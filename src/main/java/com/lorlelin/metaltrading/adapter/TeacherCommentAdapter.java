/*
 * Binds teacher comment items into item_teacher_comment rows showing content, author, like and
 * comment counts, time, avatar and an optional main picture. Tapping the like area sends a
 * thumbs-up request through m.mTeacherService. On success the request updates the item in place
 * and rebinds its row. Tapping the avatar opens TeacherDetailActivity with the teacher id, and
 * tapping anywhere else on the row opens TeacherCommentActivity with the content id.
 */
package com.lorlelin.metaltrading.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.activity.TeacherCommentActivity;
import com.lorlelin.metaltrading.activity.TeacherDetailActivity;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.TeacherComment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TeacherCommentAdapter extends BaseAdapter<TeacherComment> {

    public TeacherCommentAdapter(@Nullable List<TeacherComment> data) {
        super(R.layout.item_teacher_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherComment item) {
        super.convert(helper, item);
        // The position is captured at bind time and reused by the like callback to rebind this row
        // once the request returns.
        final int position = helper.getLayoutPosition();
        // Counts become strings through + "" because an int passed to setText would be read as a
        // string resource id.
        helper.setText(R.id.tv_content, item.content)
                .setText(R.id.tv_teacher_name, item.name)
                .setText(R.id.tv_zan_count, item.thunbCount + "")
                .setText(R.id.tv_time, getFriendlyTime(item))
                .setText(R.id.tv_comment_count, item.comCount + "")
                .setGone(R.id.iv_img, !TextUtils.isEmpty(item.mainPic));
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.pic), ivAvatar);
        ImageView ivImg = helper.getView(R.id.iv_img);
        // setGone above shows the main image only for a non-empty mainPic, and this check skips
        // the image load in the same case.
        if (!TextUtils.isEmpty(item.mainPic)) {
            m.mImgHelper.showImg(BaseData.getPicUrl(item.mainPic), ivImg);
        }
        ImageView ivLike = helper.getView(R.id.iv_like);
        // An isThumb of 1 marks an item the user already liked and picks the filled icon; any
        // other value shows the empty one.
        ivLike.setImageResource(item.isThumb == 1 ? R.drawable.ic_index_like_s : R.drawable.ic_index_like);
        helper.setOnClickListener(R.id.ll_thumbs_up, v -> {
            // A tap on an already liked item does nothing. For an unliked item the request is sent
            // only when m.checkLogin(true) returns true.
            if (item.isThumb != 1 && m.checkLogin(true)) {
                thumbsUp(position, item);
            }
        });
        helper.setOnClickListener(R.id.iv_avatar, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_teacher_id", item.id);
            m.startActivity(TeacherDetailActivity.class, bundle);
        });
        helper.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_cont_id", item.contId);
            m.startActivity(TeacherCommentActivity.class, bundle);
        });
    }

    /**
     * Returns publishTime unchanged; the empty default comes back only if reading the field
     * throws.
     */
    private String getFriendlyTime(TeacherComment comment) {
        String pttime = "";
        try {
            pttime = comment.publishTime;
        } catch (Exception ignored) {
        }
        return pttime;
    }

    private void thumbsUp(int position, TeacherComment comment) {
        // The request body is a one-key JSON object built by Gson, e.g. {"contId":"42"} for
        // content id "42".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contId", comment.contId);
        Call<CommonResult<String>> call = m.mTeacherService.thumbsUp(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                m.showToast("点赞成功");
                // The item is changed in place, so the liked icon and the count (12 becomes 13)
                // survive later rebinds of this row without reloading the list.
                comment.isThumb = 1;
                comment.thunbCount = comment.thunbCount + 1;
                notifyItemChanged(position);
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }

            // Token timeout and network failure only run the CommonResultCallback handling, with
            // no toast from this adapter; only onFailResponse shows the server message.
            @Override
            public void onTokenOvertime(Response<CommonResult<String>> response) {
                super.onTokenOvertime(response);
            }

            @Override
            public void onFailure(Call<CommonResult<String>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
