/*
 * Shows one comment with its replies and lets the user reply to it, copy a row's text or delete
 * their own reply. The comment is fetched from `m.mTeacherService` by the comment id from the
 * intent and turned into list rows: one type-0 row for the comment, then one type-1 row per reply.
 * Sending from the keyboard posts a reply, and a long press opens a choice dialog whose picks lead
 * to copying or to a confirm dialog and then deletion. `mCurrentOperateComment` is set by the long
 * press and read later by both the copy and the delete paths. A successful reply or delete posts
 * an `EventWrapper` aimed at `TeacherCommentActivity` and then reloads this list.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.SubCommentAdapter;
import com.lorlelin.metaltrading.dialog.ChoiceDlgFragment;
import com.lorlelin.metaltrading.dialog.ConfirmDlgFragment;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.ChoiceData;
import com.lorlelin.metaltrading.entity.Comment;
import com.lorlelin.metaltrading.entity.CommonResult;
import com.lorlelin.metaltrading.entity.EventWrapper;
import com.lorlelin.metaltrading.entity.MultiWrapper;
import com.lorlelin.metaltrading.network.CommonResultCallback;
import com.lorlelin.metaltrading.utils.ClipUtils;
import com.lorlelin.metaltrading.utils.gson.GsonUtil;
import com.lorlelin.metaltrading.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_sub_comment_detail)
public class SubCommentDetailActivity extends BaseActivity implements ChoiceDlgFragment.OnChoiceListener {

    /**
     * Intent extra keys read in `initData`; the comment id is sent as "cmtId" when loading and
     * replying, and the content id is sent as "dyId" when replying.
     */
    public static final String EXTRA_COMMENT_ID = "extra_comment_id";
    public static final String EXTRA_CONT_ID    = "extra_cont_id";

    @ViewInject(R.id.lst_comment)
    private RecyclerView             mLstComment;
    @ViewInject(R.id.et_comment)
    private EditText                 mEtComment;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout       mSwipeLayout;
    @ViewInject(R.id.toolbar)
    private Toolbar                  mToolbar;
    private SubCommentAdapter        mCommentAdapter;
    private String                   mCommentId;
    private String                   mContId;
    private ChoiceDlgFragment        mChoiceDlg;
    private ConfirmDlgFragment       mConfirmDlg;
    /**
     * Row picked by the last long press. It stays set after the dialogs close, so a later copy or
     * delete acts on the most recent pick.
     */
    private Comment                  mCurrentOperateComment;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Order matters: `initData` calls `initEvent`, which registers a listener on
        // `mCommentAdapter`, and that adapter only exists once `initView` has run.
        initView();
        initData();
    }

    private void initView()
    {
        mToolbar.setLeftAsBack( this );
        LinearLayoutManager layoutManager = new LinearLayoutManager( null );
        mLstComment.setLayoutManager( layoutManager );

        // Starts empty; rows arrive through `setNewData` when the fetch succeeds.
        mCommentAdapter = new SubCommentAdapter( null );
        mLstComment.setAdapter( mCommentAdapter );

        mChoiceDlg = new ChoiceDlgFragment();
        mChoiceDlg.setCancelText( "取消" );
        mChoiceDlg.setListener( this );

        mConfirmDlg = new ConfirmDlgFragment();
    }

    private void initData()
    {
        mCommentId = getIntent().getStringExtra( EXTRA_COMMENT_ID );
        mContId = getIntent().getStringExtra( EXTRA_CONT_ID );

        initEvent();

        getSubCommentDetail();
    }

    private void initEvent()
    {
        // Pull-to-refresh reruns the same fetch; both the success and failure callbacks stop the
        // spinner.
        mSwipeLayout.setOnRefreshListener( this::getSubCommentDetail );

        mEtComment.setOnEditorActionListener( ( v, actionId, event ) -> {
            if( actionId == EditorInfo.IME_ACTION_SEND )
            {
                if( validate() )
                    replyUser();
            }

            // Returns false for every action, including a handled send, so the editor action is
            // never reported as consumed.
            return false;
        } );

        mCommentAdapter.setOnItemLongClickListener( (adapter, view, position) -> {
                // The menu is built only when `m.checkLogin(true)` returns true; otherwise the
                // long press does nothing here.
                if(m.checkLogin( true ))
                {
                    MultiWrapper<Comment> eventWrapper = (MultiWrapper<Comment>) mCommentAdapter.getItem(position);
                    Comment comment = eventWrapper.data;
                    mCurrentOperateComment = comment;
                    List<ChoiceData> choices = new ArrayList<>();
                    choices.add( new ChoiceData( "拷贝", 0 ) );
                    // Delete is offered only when the row's `commentId` equals the current user's
                    // id and the row is type 1. The type-0 row for the parent comment therefore
                    // only ever offers copy.
                    if( !TextUtils.isEmpty( comment.commentId ) && comment.commentId.equals( BaseData.getUserInfo().id ) && eventWrapper.getItemType() == 1)
                    {
                        choices.add( new ChoiceData( "删除评论", 1 ) );
                    }
                    mChoiceDlg.setOptions( choices );
                    mChoiceDlg.show( getSupportFragmentManager(), "choice_dlg" );
                }

            return false;
        } );
    }

    private boolean validate()
    {
        String comment = mEtComment.getText().toString();
        // Only null or zero-length text is rejected, so text made only of spaces still passes and
        // is sent.
        if( TextUtils.isEmpty( comment ) )
        {
            m.showToast( "请输入评论内容" );
            return false;
        }
        return true;
    }

    private void getSubCommentDetail()
    {
        Map<String, Object> params = new HashMap<>();
        params.put( "cmtId", mCommentId );
        Call<CommonResult<Comment>> call =
                m.mTeacherService.getSubCommentDetail( GsonUtil.gson.toJson( params ) );

        call.enqueue( new CommonResultCallback<Comment>() {

            @Override
            public void onSuccessResponse( Call<CommonResult<Comment>> call, Comment response )
            {
                super.onSuccessResponse( call, response );
                mSwipeLayout.setRefreshing( false );
                // Index 0 holds the parent comment and the replies follow in server order. For
                // example, 3 replies give 4 rows.
                List<MultiWrapper<Comment>> data = new ArrayList<>();
                data.add( new MultiWrapper( 0, response ) );
                for( Comment comment : response.replyList )
                {
                    data.add( new MultiWrapper( 1, comment ) );
                }
                mCommentAdapter.setNewData( data );
                // Subtracts the parent row so the title counts replies only. With 4 rows the count
                // shown is 3.
                mToolbar.setTitle( "评论数（" + (data.size() - 1) + "）" );
            }

            @Override
            public void onFailResponse( Response<CommonResult<Comment>> response, String msg )
            {
                super.onFailResponse( response, msg );
                mSwipeLayout.setRefreshing( false );
                m.showToast( msg );
            }
        } );
    }

    private void replyUser()
    {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put( "content",  mEtComment.getText().toString() );
        paramsMap.put( "dyId",  mContId );
        paramsMap.put("cmtId", mCommentId);
        Call<CommonResult<String>> call = m.mTeacherService.replyUser(GsonUtil.gson.toJson( paramsMap ));
        call.enqueue( new CommonResultCallback<String>() {
            @Override
            public void onSuccessResponse( Call<CommonResult<String>> call, CommonResult<String> resp,
                              String response )
            {
                super.onSuccessResponse( call, resp, response );
                m.showToast( "评论成功" );
                // Tells `TeacherCommentActivity` through EventBus with code 101, the same event
                // the delete path posts. The input is then cleared and the list reloaded so the
                // new reply appears.
                EventBus.getDefault().post( new EventWrapper( null, TeacherCommentActivity.class, 101 ) );
                mEtComment.setText( "" );
                getSubCommentDetail();
            }

            @Override
            public void onFailResponse( Response<CommonResult<String>> response, String msg )
            {
                super.onFailResponse( response, msg );
                m.showToast( msg );
            }
        } );
    }

    private void delComment()
    {
        // Guards against a call before any row has been long-pressed.
        if(mCurrentOperateComment != null)
        {
            Map<String, Object> params = new HashMap<>();
            // Sends the picked reply's `cmtId`, not `mCommentId`, so only that reply is targeted.
            params.put( "cmtId", mCurrentOperateComment.cmtId );
            Call<CommonResult<String>> call = m.mTeacherService.delComment( GsonUtil.gson.toJson( params ) );

            call.enqueue( new CommonResultCallback<String>() {

                @Override
                public void onSuccessResponse( Call<CommonResult<String>> call, String response )
                {
                    super.onSuccessResponse( call, response );
                    // Posts the same code-101 event as a reply, then reloads so the deleted row
                    // and the title count update.
                    EventBus.getDefault().post( new EventWrapper( null, TeacherCommentActivity.class, 101 ) );
                    m.showToast( "删除成功" );
                    getSubCommentDetail();
                }

                @Override
                public void onFailResponse( Response<CommonResult<String>> response, String msg )
                {
                    super.onFailResponse( response, msg );
                    m.showToast( msg );
                }
            } );
        }
    }

    @Override
    public void onChoice( ChoiceData data, int position )
    {
        // Codes come from the `ChoiceData` built on long press: 0 for copy and 1 for delete. Any
        // code other than 0 takes the delete branch.
        int code = (int) data.data;
        switch( code )
        {
            case 0:
                mChoiceDlg.dismissAllowingStateLoss();
                if(mCurrentOperateComment != null)
                {
                    // Copies the row's `commentItem` text through `ClipUtils` with `m.mContext`.
                    ClipUtils.copy( m.mContext, mCurrentOperateComment.commentItem );
                    m.showToast( "拷贝成功" );
                }
                break;
            default:
                mChoiceDlg.dismissAllowingStateLoss();
                // Deletion is not immediate; the choice dialog closes first and the confirm dialog
                // asks again.
                mConfirmDlg.setup( "提示", "确定要删除评论吗" );
                mConfirmDlg.setConfirm( "确认删除", v -> {
                    // `delComment` re-checks `mCurrentOperateComment` for null before sending the
                    // request.
                    delComment();
                    mConfirmDlg.dismiss();
                } );
                mConfirmDlg.setCancel( "取消", ( v ) -> mConfirmDlg.dismissAllowingStateLoss() );
                mConfirmDlg.show( getSupportFragmentManager(), "confirm_dlg" );
                break;
        }
    }
}
