/*
 * Shows one teacher post's comment thread and lets a user like the post, comment on it, reply to a
 * user comment, copy a comment or delete their own. The post id arrives as an intent extra, and
 * every request sends it as JSON. Each successful write reloads the whole thread through
 * getTeacherComments, which puts the teacher item at index 0, ahead of the comments.
 * mCurrentReplyComment picks the reply target when the IME send action fires, and
 * mCurrentOperateComment carries the long-pressed comment into the choice and confirm dialogs.
 * EventBus messages link this screen with others, so it registers in onCreate and unregisters in
 * onDestroy.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.TeacherCommentDetailAdapter;
import com.lorlelin.metaltrading.dialog.ChoiceDlgFragment;
import com.lorlelin.metaltrading.dialog.ConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.Comment;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.TeacherCommentDetail;
import com.lorlelin.metaltrading.fragment.IndexFragment;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ClipUtils;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.utils.KeyboardWatcher;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 老师评论
 */
@ContentView(R.layout.activity_teacher_comment)
public class TeacherCommentActivity extends BaseActivity implements ChoiceDlgFragment.OnChoiceListener {
    public static final String EXTRA_CONT_ID = "extra_cont_id";
    /**
     * Negative sentinels for the scroll argument of getTeacherComments, so they cannot collide
     * with a real adapter position, which is zero or more; POS_DEFAULT matches no branch there and
     * leaves the scroll where it is.
     */
    public static final int POS_FIRST = -1;
    public static final int POS_LAST = -2;
    public static final int POS_DEFAULT = -3;
    /**
     * These codes travel inside EventWrapper messages rather than as activity request codes, and
     * onGetEvent routes on them.
     */
    public static final int REQUEST_SUB_COMMENT_CLICK = 100;
    public static final int REQUEST_REFRESH_COMMENT = 101;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolbar;
    @ViewInject(R.id.lst_comment)
    private RecyclerView mLstComment;
    @ViewInject(R.id.et_comment)
    private EditText mEtComment;
    @ViewInject(R.id.cover)
    private View mCover;
    private TeacherCommentDetailAdapter mCommentAdapter;
    private String mContId;
    /**
     * Null means the send action comments on the teacher's post; non-null means it replies to this
     * user comment. Tapping a user comment sets it, and tapping the comment button or a successful
     * user reply clears it.
     */
    private Comment mCurrentReplyComment;
    /**
     * Holds the comment chosen by long press for onChoice and delComment to read; nothing clears
     * it, so it keeps the last long-pressed comment.
     */
    private Comment mCurrentOperateComment;
    private ConfirmDlgFragment mConfirmDlg;
    private ChoiceDlgFragment mChoiceDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setLeftAsBack(this);
        mToolbar.setTitle("评论详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(m.mContext);
        mLstComment.setLayoutManager(layoutManager);
        // Starts empty; items arrive only once getTeacherComments succeeds.
        mCommentAdapter = new TeacherCommentDetailAdapter(null);
        mLstComment.setAdapter(mCommentAdapter);
        OverScrollDecoratorHelper.setUpScaleOverScroll(mLstComment, OverScrollDecoratorHelper.ORIENTATION_VERTICAL, 7.0f);

        // Both dialogs are built once and reused; this activity is the choice dialog's listener,
        // so selections come back through onChoice.
        mChoiceDlg = new ChoiceDlgFragment();
        mChoiceDlg.setListener(this);
        mConfirmDlg = new ConfirmDlgFragment();
    }

    private void initData() {
        initEvent();
        // mContId must be set before the first load, since getTeacherComments sends it as contId.
        mContId = getIntent().getStringExtra(EXTRA_CONT_ID);
        getTeacherComments(POS_FIRST);
    }

    private void initEvent() {
        // The cover view is visible only while the soft keyboard is up; tapping it runs onClick,
        // which hides the keyboard.
        KeyboardWatcher.setKeyboardListener(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                mCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                mCover.setVisibility(View.GONE);
            }
        });

        mEtComment.setOnEditorActionListener((v, actionId, event) -> {
            // Stays false even after sending, so the editor's default handling of the action still
            // runs.
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (validate()) {
                    // Empty text stops at validate with a toast; otherwise the target depends on
                    // whether a user comment was tapped.
                    if (mCurrentReplyComment == null) {
                        replyTeacher();
                    } else {
                        replyUser();
                    }
                }
            }
            return handled;
        });

        mCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity entity = (MultiItemEntity) mCommentAdapter.getItem(position);
            // item type 1 is a user comment
            if (entity.getItemType() == 1
                    && m.checkLogin(true)) {
                Comment comment = (Comment) entity;
                mCurrentReplyComment = comment;
                mEtComment.setHint("回复：" + comment.commentName);
                // Scrolls by the gap between the tapped row's bottom and the list's height, so the
                // row's bottom lines up with the list's bottom edge before the keyboard opens. For
                // example, a 900 px list with a row ending at 1100 px scrolls down 200 px, and a
                // row ending at 600 px scrolls up 300 px.
                int lstHeight = mLstComment.getHeight();
                int currentBottom = view.getBottom();
                mLstComment.scrollBy(0, currentBottom - lstHeight);
                KeyboardUtils.showSoftInput(mEtComment);
            }
        });
        mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_comment:
                    if (m.checkLogin(true)) {
                        // Tapping the comment button resets the target to the teacher's post and
                        // restores the plain hint.
                        mCurrentReplyComment = null;
                        mEtComment.setHint("写评论...");
                        KeyboardUtils.showSoftInput(mEtComment);
                    }
                    break;
                case R.id.rl_like:
                    if (m.checkLogin(true)) {
                        likeTeacher();
                    }
                    break;
                default:
                    break;
            }
        });
        mCommentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (m.checkLogin(true)) {
                MultiItemEntity entity = (MultiItemEntity) mCommentAdapter.getItem(position);
                if (entity.getItemType() == 1) {
                    Comment comment = (Comment) entity;
                    mCurrentOperateComment = comment;
                    mChoiceDlg.setCancelText("取消");
                    List<ChoiceData> choices = new ArrayList<>();
                    choices.add(new ChoiceData("拷贝", 0));
                    // Delete is offered only when the comment's commentId equals the logged-in
                    // user's id; its code 1 (copy is 0) is what onChoice switches on.
                    if (!TextUtils.isEmpty(comment.commentId) && comment.commentId.equals(BaseData.getUserInfo().id)) {
                        choices.add(new ChoiceData("删除评论", 1));
                    }
                    mChoiceDlg.setOptions(choices);
                    mChoiceDlg.show(getSupportFragmentManager(), "choice_dlg");
                }
            }
            // Returns true for every long press, including teacher items and presses that fail the
            // login check, so each long press counts as consumed.
            return true;
        });
    }

    @Event({R.id.cover})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
                KeyboardUtils.hideSoftInput(mEtComment);
                break;
            default:
                break;
        }
    }

    /**
     * TextUtils.isEmpty rejects only null or zero-length text, so a comment of only spaces passes.
     */
    private boolean validate() {
        boolean validate = true;
        String comment = mEtComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            m.showToast("请输入评论内容");
            validate = false;
        }
        return validate;
    }

    /**
     * Reloads the whole thread and replaces the adapter's data. scrollToPosition is POS_LAST,
     * POS_FIRST or an index, and only values above 0 are scrolled to directly, so 0 and
     * POS_DEFAULT keep the current scroll.
     */
    private void getTeacherComments(final int scrollToPosition) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contId", mContId);
        Call<CommonResult<TeacherCommentDetail>> call = m.mTeacherService.getTeacherComments(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<TeacherCommentDetail>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<TeacherCommentDetail>> call, TeacherCommentDetail response) {
                super.onSuccessResponse(call, response);
                List<MultiItemEntity> data = new ArrayList<>();
                // The teacher item always goes first, and likeTeacher reads index 0 expecting it;
                // a null commentList leaves just that one item.
                data.add(response.lecturerInfo);
                if (response.commentList != null) {
                    data.addAll(response.commentList);
                }
                mCommentAdapter.setNewData(data);

                // For example, the teacher item plus four comments gives 5 items, so POS_LAST
                // scrolls to index 4.
                if (scrollToPosition == POS_LAST) {
                    if (mCommentAdapter.getItemCount() > 0) {
                        mLstComment.scrollToPosition(mCommentAdapter.getItemCount() - 1);
                    }
                } else if (scrollToPosition == POS_FIRST) {
                    mLstComment.scrollToPosition(0);
                } else if (scrollToPosition > 0) {
                    mLstComment.scrollToPosition(scrollToPosition);
                }
            }

            @Override
            public void onFailResponse(Response<CommonResult<TeacherCommentDetail>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    private void likeTeacher() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("contId", mContId);
        Call<CommonResult<String>> call = m.mTeacherService.thumbsUp(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                super.onSuccessResponse(call, response);
                // Marks the teacher item at index 0 as thumbed locally instead of reloading; the
                // instanceof check skips this when index 0 holds anything else.
                MultiItemEntity data = (MultiItemEntity) mCommentAdapter.getItem(0);
                if (data instanceof TeacherCommentDetail.Teacher) {
                    ((TeacherCommentDetail.Teacher) data).isThumb = 1;
                    mCommentAdapter.notifyItemChanged(0);
                }
                // Tells IndexFragment and OneTeacherCommentActivity to update, each with null
                // data.
                EventBus.getDefault().post(new EventWrapper(null, IndexFragment.class, REQUEST_REFRESH_COMMENT));
                EventBus.getDefault().post(new EventWrapper(null, OneTeacherCommentActivity.class, REQUEST_SUB_COMMENT_CLICK));
                m.showToast("点赞成功");
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    private void replyTeacher() {
        Map<String, String> paramsMap = new HashMap<>();
        // The comment text goes as content and the post id as dyId; the text is sent as typed,
        // without trimming.
        paramsMap.put("content", mEtComment.getText().toString());
        paramsMap.put("dyId", mContId);
        Call<CommonResult<String>> call = m.mTeacherService.replyTeacher(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("评论成功");
                mEtComment.setText("");
                // Notifies IndexFragment, then reloads and scrolls to the last item.
                EventBus.getDefault().post(new EventWrapper(null, IndexFragment.class, REQUEST_SUB_COMMENT_CLICK));
                getTeacherComments(POS_LAST);
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    private void replyUser() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("content", mEtComment.getText().toString());
        paramsMap.put("dyId", mContId);
        // Reading cmtId needs mCurrentReplyComment to be non-null, and the send handler calls here
        // only in that case.
        paramsMap.put("cmtId", mCurrentReplyComment.cmtId);
        Call<CommonResult<String>> call = m.mTeacherService.replyUser(GsonUtil.gson.toJson(paramsMap));
        call.enqueue(new CommonResultCallback<String>() {

            @Override
            public void onSuccessResponse(Call<CommonResult<String>> call, CommonResult<String> resp, String response) {
                super.onSuccessResponse(call, resp, response);
                m.showToast("评论成功");
                mEtComment.setText("");
                getTeacherComments(POS_DEFAULT);
                // Clearing after success sends the next comment to the teacher's post again; on
                // failure the target is kept, so a retry still replies to the same user.
                mCurrentReplyComment = null;
            }

            @Override
            public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                super.onFailResponse(response, msg);
                m.showToast(msg);
            }
        });
    }

    /**
     * 删除评论
     */
    private void delComment() {
        // Does nothing until a comment has been long-pressed.
        if (mCurrentOperateComment != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("cmtId", mCurrentOperateComment.cmtId);
            Call<CommonResult<String>> call = m.mTeacherService.delComment(GsonUtil.gson.toJson(params));
            call.enqueue(new CommonResultCallback<String>() {

                @Override
                public void onSuccessResponse(Call<CommonResult<String>> call, String response) {
                    super.onSuccessResponse(call, response);
                    m.showToast("删除成功");
                    // Reloads with POS_DEFAULT, so the list is not scrolled after deletion.
                    getTeacherComments(POS_DEFAULT);
                }

                @Override
                public void onFailResponse(Response<CommonResult<String>> response, String msg) {
                    super.onFailResponse(response, msg);
                    m.showToast(msg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; staying registered would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGetEvent(EventWrapper event) {
        if (EventWrapper.isMatch(event, "tag_login_success")) {
            getTeacherComments(0);
        } else if (EventWrapper.isMatch(event, getClass(), REQUEST_SUB_COMMENT_CLICK)) {
            Comment comment = (Comment) event.data;
            Bundle bundle = new Bundle();
            bundle.putString("extra_comment_id", comment.cmtId);
            bundle.putString(EXTRA_CONT_ID, mContId);
            m.startActivity(SubCommentDetailActivity.class, bundle);
        } else if (EventWrapper.isMatch(event, getClass(), REQUEST_REFRESH_COMMENT)) {
            getTeacherComments(0);
        }
    }

    @Override
    public void onChoice(ChoiceData data, int position) {
        // data.data holds the Integer code set in the long-press menu: 0 copies the comment text,
        // and any other value asks for delete confirmation.
        int code = (Integer) data.data;
        if (code == 0) {
            mChoiceDlg.dismissAllowingStateLoss();
            if (mCurrentOperateComment != null) {
                ClipUtils.copy(m.mContext, mCurrentOperateComment.commentItem);
                m.showToast("拷贝成功");
            }
        } else {
            mChoiceDlg.dismissAllowingStateLoss();
            mConfirmDlg.setup("提示", "确定要删除评论吗");
            // Delete runs only after the confirm button is pressed, and delComment then acts on
            // mCurrentOperateComment.
            mConfirmDlg.setConfirm("确认删除", (v) -> {
                delComment();
                mConfirmDlg.dismiss();
            });
            mConfirmDlg.setCancel("取消", v -> mConfirmDlg.dismissAllowingStateLoss());
            mConfirmDlg.show(getSupportFragmentManager(), "confirm_dlg");
        }
    }
}
