/*
 * Shows the comments for one article, whose id and comment count come from the launching intent,
 * and lets the user post a new comment from a dialog docked at the bottom of the screen. onCreate
 * reads the extras, and initViews wires the list, the adapter and the input trigger, then asks the
 * CommentPresenter for the first page. The presenter answers through the CommentPublishView
 * callbacks: showCommentList replaces the shared comments list, appendComments extends it when the
 * list scrolls to its end, and showPublished pushes a new comment to the front. The dialog's view
 * is inflated once and reused, and the base class's keyboard callbacks dismiss or reopen the
 * dialog.
 */
package com.lorlelin.metaltrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommentAdapter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.CommentPresenter;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.CommentPublishView;
import com.lorlelin.metaltrading.widget.LoadMoreRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 短评列表界面
 */
public class CommentsListActivity extends BaseKeyboardActivity implements CommentPublishView {

    private TextView imText;
    private EditText inputEdit;
    private LoadMoreRecyclerView commentList; // 短评列表
    private CommentAdapter commentAdapter; // 短评适配器
    private TextView commentCountText; // 短评数目
    private RelativeLayout emptyLayout; // 短评列表为空时显示的空数据界面
    private String articleId; // 资讯文章ID
    /**
     * Count shown in the header. It is taken from the intent (0 when the extra is absent) and
     * raised by one after each publish, never recomputed from the size of the loaded list.
     */
    private int commentNum;
    /**
     * List handed to the adapter. Every callback changes this same list in place and then notifies
     * the adapter it was given to.
     */
    LinkedList<CommentBean> comments = new LinkedList<>();
    private RelativeLayout rootLayout;
    /**
     * Kept so onDestroy can remove the same listener that initViews registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private View dialogView;
    private TextView commitText;
    private TextView lengthText;
    private TextView cancelText;
    /**
     * Built again on each showCommentDialog call around the one reused dialogView.
     */
    private android.support.v7.app.AlertDialog commentDialog;
    /**
     * Draft mirrored from the edit field on every change and written back when the dialog opens,
     * so text survives a dismissal caused by the keyboard hiding. Cancel and commit reset it to
     * empty.
     */
    private String inputText = "";

    @Override
    public BasePresenter createPresenter() {
        // The rest of the class casts presenter to CommentPresenter, which relies on this
        // returning one.
        return createPresenter5();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Intent target = getIntent();
        articleId = target.getStringExtra("face_section_article_id");
        commentNum = target.getIntExtra("artical_comment_num", 0);
        initViews();
    }

    /**
     * 初始化界面元素
     * 同时展示对应的短评列表数据
     */
    private void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);
        commentList = (LoadMoreRecyclerView) findViewById(R.id.rv_latest_comment);
        commentCountText = (TextView) findViewById(R.id.tv_latest_comment);
        rootLayout = (RelativeLayout) findViewById(R.id.root_comment_view);
        imText = (TextView) findViewById(R.id.tv_im);

        commentList.setLayoutManager(new LinearLayoutManager(this));

        imText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when requireLogin returns false. Passing null for the
                // comment makes showCommentDialog treat the post as a top-level comment with the
                // plain input hint.
                if (!ActivityNavigator.requireLogin(CommentsListActivity.this)) {
                    showReplyDialog(null, null, 0, 0);
                }
            }
        });

        // addKeyboardListener returns the listener it attached, and the field keeps it for
        // onDestroy.
        layoutListener = addKeyboardListener(rootLayout);

        commentAdapter = new CommentAdapter(this, R.layout.comment_item, comments, 2);
        commentList.setAdapter(commentAdapter);

        // Position "0" requests the first page; later pages pass the position string of the last
        // loaded comment.
        showLoadingDialog("正在加载中...");
        ((CommentPresenter) presenter).loadComments(articleId, "0");

        commentList.setLoadingListener(new LoadMoreRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                ((CommentPresenter) presenter).loadComments(articleId,
                        comments.getLast().getPositionStr());
            }
        });
    }

    public CommentPresenter createPresenter5() {
        return new CommentPresenter();
    }

    @Override
    public void showCommentList(List<CommentBean> commentList) {
        // Pages hold up to 30 items, so a shorter page is taken as the last one. For example, 12
        // comments turn load-more off, while exactly 30 leave it on, and the next request may come
        // back shorter.
        if (commentList.size() < 30) {
            this.commentList.setLoadingMoreEnabled(false);
        }
        this.commentList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // Contents are replaced rather than appended, so a fresh first page drops anything loaded
        // earlier.
        comments.clear();
        comments.addAll(commentList);
        commentAdapter.notifyDataSetChanged();
        String title = "评论(" + commentNum + ")";
        commentCountText.setText(title);
    }

    @Override
    public void appendComments(List<CommentBean> moreComments) {
        comments.addAll(moreComments);
        commentAdapter.notifyDataSetChanged();
        // Ends the loading state of the footer before load-more may be turned off for a short
        // page.
        this.commentList.loadMoreComplete();
        if (moreComments.size() < 30) {
            commentList.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void showCommentsEmpty() {
        // Swaps the list for the empty layout and sets the header to zero; hideCommentList below
        // does exactly the same.
        commentList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        commentCountText.setText("评论(0)");
    }

    @Override
    public void hideCommentList() {
        commentList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        commentCountText.setText("评论(0)");
    }

    @Override
    public void showPublished(PublishCommentResultBean resultBean, String nickname,
                              String content) {
        commentList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The presenter builds the local entry from the server result plus the nickname and text
        // just sent. It goes at the head so the newest comment shows first, and the scroll to 0
        // brings it into view.
        comments.addFirst(((CommentPresenter) presenter).
                buildComment(resultBean, nickname, content));
        commentAdapter.notifyItemInserted(0);
        // The full refresh that follows the insert notice also rebinds every other row.
        commentAdapter.notifyDataSetChanged();
        commentList.scrollToPosition(0);
        commentNum++;

        String title = "评论(" + commentNum + ")";
        commentCountText.setText(title);
        ToastUtil.showToast(this, "评论成功");
    }

    @Override
    public void onKeyboardHidden2() {
        super.onKeyboardHidden2();
    }

    /**
     * Passes null for userId and reply, so hint and publish use only the comment id and the
     * comment.
     */
    private void showReplyDialog(final String commentId,
                                 final CommentBean comment, final int position,
                                 final int subPosition) {
        // Hint order: no commentId gives the plain input hint; otherwise the reply's nickname,
        // then the comment's nickname, then the plain hint again when both are null.
        showCommentDialog(commentId, null, null, comment, position, subPosition);
    }

    private void showCommentDialog(final String commentId, final String userId, final CommentReplyBean reply,
                                   final CommentBean comment, final int position, final int subPosition) {
        // Inflation and the TextWatcher happen only on the first call, so watchers never stack up
        // on the reused field.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_comment_edit, null);
            inputEdit = ViewUtils2.findView(dialogView, R.id.et_im);
            commitText = ViewUtils2.findView(dialogView, R.id.tv_commit);
            lengthText = ViewUtils2.findView(dialogView, R.id.tv_comments_length);
            cancelText = ViewUtils2.findView(dialogView, R.id.tv_cancle);

            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    inputText = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Limit of 50 characters: reaching 50 shows a toast, and the counter is
                    // updated only for lengths up to 50. Typing the 50th character shows both the
                    // toast and "50/50".
                    if (s.toString().length() >= 50) {
                        ToastUtil.showToast(CommentsListActivity.this, "只能输入50个字哦!");
                    }

                    if (s.toString().length() <= 50) {
                        lengthText.setText(s.toString().length() + "/50");
                    }

                    // Only the colour of the commit text changes here; the commit handler does its
                    // own empty check on the trimmed text.
                    if (s.toString().length() <= 0) {
                        commitText.setTextColor(getResources().getColor(R.color.color_5));
                    } else {
                        commitText.setTextColor(getResources().getColor(R.color.color_2));

                    }
                }
            });
        }

        // Both click listeners are set again on each call, so they capture the target ids, reply
        // and positions of the current call.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                dismissCommentDialog();
                inputText = "";
            }
        });

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no article id, nothing is published, but the dialog is still closed and the
                // draft cleared. Blank trimmed content returns early and leaves the dialog open.
                if (!(TextUtils.isEmpty(articleId))) {
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        ToastUtil.showToast(CommentsListActivity.this, "内容不能为空");
                        return;
                    }
                    ((CommentPresenter) presenter).
                            publishComment(articleId,
                                    inputEdit.getText().toString().trim(), commentId, userId, reply, comment, position, subPosition);

                }
                // The dialog closes and the draft clears as soon as the request is handed to the
                // presenter, without waiting for a result; success arrives later through
                // showPublished.
                hideKeyboard();
                dismissCommentDialog();
                inputText = "";
            }
        });

        if (commentId == null) {
            inputEdit.setHint(getApplicationContext().getString(R.string.input_comment));
        } else {
            if (reply != null) {
                inputEdit.setHint(getApplicationContext().getString(R.string.reply)
                        + reply.getNickName() + "：");
            } else {
                if (comment != null) {
                    inputEdit.setHint(getApplicationContext().getString(R.string.reply)
                            + comment.getNickName() + "：");
                } else {
                    inputEdit.setHint(getApplicationContext().getString(R.string.input_comment));
                }
            }
        }
        // Restores the draft, with the cursor at its end.
        inputEdit.setText(inputText);
        inputEdit.setSelection(inputText.length());

        commentDialog = DialogUtils.createViewDialog(this, dialogView);
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is raised once the dialog is visible and lowered when it is
                // dismissed.
                showKeyboard(inputEdit);
                Log.e("键盘", "onShow");
            }
        });
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyboard();
                Log.e("键盘", "onDismiss");
            }
        });

        commentDialog.show();
        // 设置对话框的大小
        Window window = commentDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With BOTTOM gravity and zero decor
            // padding, the dialog spans the full width at the foot of the screen. The values are
            // applied after show(), on the shown dialog's window.
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    private void dismissCommentDialog() {
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
                commentDialog.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener that initViews added to the same root view.
        removeKeyboardListener(rootLayout, layoutListener);
    }


    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Hiding the keyboard closes the dialog and showing it reopens the dialog, while inputText
        // keeps the draft in between. Both methods use commentDialog directly, so they expect a
        // dialog to have been built already.
        if (commentDialog.isShowing()) {
            commentDialog.dismiss();
        }

    }

    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
    }
}
