/*
 * Shows one article in a WebView inside a NestedScrollView, with hot and latest comment lists
 * below it, a bottom comment bar, a reusable comment/reply input dialog, and praise, collect,
 * favorite and share controls. onCreate binds the views, then the listeners, then reads the
 * ArticleBean from the intent, asks the NewsDetailPresenter for article details and loads the page
 * URL. When the page finishes loading, the comments are requested. The presenter answers through
 * the CommentView callbacks, which refill the shared comment lists in place or prepend newly
 * published comments and replies. Keyboard callbacks from BaseKeyboardActivity work with
 * scrollToComment to keep a tapped comment above the keyboard and to restore the scroll position
 * afterwards.
 */
package com.zensavan.goldtrading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.b_2;
import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.GoldApplication;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.adapter.CommentAdapter;
import com.zensavan.goldtrading.adapter.CommentReplyAdapter;
import com.zensavan.goldtrading.presenter.BasePresenter2;
import com.zensavan.goldtrading.presenter.NewsDetailPresenter;
import com.zensavan.goldtrading.bean.ArticleBean;
import com.zensavan.goldtrading.bean.CommentBean;
import com.zensavan.goldtrading.bean.CommentReplyBean;
import com.zensavan.goldtrading.bean.ImageInfoBean;
import com.zensavan.goldtrading.bean.PraiseBean;
import com.zensavan.goldtrading.bean.PublishCommentResultBean;
import com.zensavan.goldtrading.bean.ShareEntity;
import com.zensavan.goldtrading.view.CommentView;
import com.zensavan.goldtrading.common.GoldTradingWebViewClient;
import com.zensavan.goldtrading.common.update.SpUtils;
import com.zensavan.goldtrading.h5web.GoldTradingWebView;
import com.zensavan.goldtrading.h5web.H5JsBridge;
import com.zensavan.goldtrading.utils.CustomServiceDialog;
import com.zensavan.goldtrading.utils.DensityUtils;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.ShareHelper;
import com.zensavan.goldtrading.utils.ToastUtils;
import com.zensavan.goldtrading.utils.ViewUtils;
import com.zensavan.goldtrading.widget.CanotScrollLinearLayoutManager;
import com.zensavan.goldtrading.widget.ItemDivider;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedList;
import java.util.List;

public class NewsDetailActivity extends BaseKeyboardActivity implements View.OnClickListener, CommentAdapter.CommentItemListener,
        CommentView {
    private static final String TAG = "NewsDetailActivity";

    LinearLayout contentLayout;
    LinearLayout latestCommentLayout;
    /**
     * Distance from the top margin to the bottom margin of the latest-comment block. The global
     * layout listener recomputes it on every layout pass, and onCommentPublished uses it to work
     * out how far to scroll.
     */
    int latestCommentBottom;
    int pendingScrollY;
    /**
     * Backing lists handed to the two CommentAdapters. They are only changed in place
     * (clear/addAll/addFirst), so the adapters keep seeing the same list objects. LinkedList lets
     * a new comment be prepended with addFirst.
     */
    LinkedList<CommentBean> hotComments = new LinkedList<>();
    LinkedList<CommentBean> latestComments = new LinkedList<>();
    private View emptyView;
    private View articleEmptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private ImageView switchImage;
    private ImageView favoriteImage;
    private ImageView shareImage;
    private View bottomLine;

    private RecyclerView hotCommentRecycler;
    private RecyclerView latestCommentRecycler;
    private TextView commentInputView;
    private RelativeLayout mainLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private CommentAdapter hotCommentAdapter;
    private CommentAdapter latestCommentAdapter;
    /**
     * A new dialog is created on each showCommentDialogFor call, while the same inflated
     * commentDialogView is reused for all of them.
     */
    private android.support.v7.app.c commentDialog;
    private EditText commentEditText;
    private LinearLayoutManager hotLayoutManager;
    private LinearLayoutManager latestLayoutManager;
    private TextView hotCommentTitle;
    private TextView latestCommentTitle;
    private LinearLayout hotCommentLayout;
    private int webViewHeight = 0;

    /**
     * One-second timer that cancels loadingDialog when it finishes. It is created lazily in
     * showLoadingDialog and cancelled and cleared in onDestroy.
     */
    private CountDownTimer loadingTimer;
    private android.support.v7.app.c loadingDialog;
    private ArticleBean article;
    private GoldTradingWebView webView;
    private NestedScrollView scrollView;
    private View commentDialogView;
    /**
     * Set by scrollToComment only when the tapped row exists, and consumed once by
     * onKeyboardShown, which clears it after scrolling.
     */
    private boolean needScrollToComment = false;
    /**
     * Bottom edge of the tapped comment measured in scroll-content coordinates, as built up in
     * scrollToComment.
     */
    private int selectedViewBottomY;
    private boolean isFavorite;
    /**
     * -1 means no position is saved. onKeyboardShown saves the scroll offset here, and
     * onKeyboardHidden scrolls back to it and then resets it to -1.
     */
    private int savedScrollY = -1;
    private TextView commitView;
    /**
     * Draft text kept across dialog openings. The TextWatcher updates it on each edit, it is
     * written back into the EditText when the dialog opens, and it is reset only after a submit.
     */
    private String commentText = "";
    private static final int MSG_SCROLL=1;


    private LinearLayout bottomLayout;
    /**
     * Created on the thread that constructs the activity, so scrolling runs on the UI thread.
     * MSG_SCROLL carries pixel offsets in arg1 and arg2, which are added to the WebView's left and
     * top margins before scrolling. For example, a topMargin of 20 plus arg2 of 300 scrolls to y =
     * 320.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL:
                    int scroll_x = 0;
                    int scroll_y = 0;
                    // The cast requires the WebView's parent to be a LinearLayout; any other
                    // parent type makes this throw ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    if (params != null) {
                        scroll_x = params.leftMargin;
                        scroll_y = params.topMargin;
                    }
                    int targeX = scroll_x + msg.arg1;
                    int targeY = scroll_y + msg.arg2;
                    Log.d("new", targeY+"");
                    scrollView.scrollTo(targeX, targeY);
                    break;
            }
        }
    };

    @Override
    public BasePresenter2 createPresenter() {
        return createNewsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews must bind the views and create the adapters before
        // initListeners attaches to them, and loadArticle needs both the views and the presenter.
        setContentView(R.layout.activity_news_detail);
        initViews();
        initListeners();
        loadArticle();
    }

    public NewsDetailPresenter createNewsPresenter() {
        return new NewsDetailPresenter();
    }

    private void initViews() {

        titleBar.setBackgroundColor(ContextCompat.getColor(GoldApplication.getInstance(),R.color.title_bar_color));
        bottomLayout = ViewUtils.findView(this, R.id.ll_bottom);
        bottomLine = ViewUtils.findView(this, R.id.line_bottom);
        contentLayout = ViewUtils.findView(this, R.id.layout_linear);
        webView = ViewUtils.findView(this, R.id.wb_news_detail);
        scrollView = ViewUtils.findView(this, R.id.scroll_news);
        switchImage = ViewUtils.findView(this, R.id.iv_switch);
        favoriteImage = ViewUtils.findView(this, R.id.iv_favorite);
        shareImage = ViewUtils.findView(this, R.id.iv_share);
        hotCommentLayout = ViewUtils.findView(this, R.id.ll_hot_comment);
        latestCommentLayout = ViewUtils.findView(this, R.id.ll_latest_comment);
        hotCommentRecycler = ViewUtils.findView(this, R.id.rv_hot_comment);
        latestCommentRecycler = ViewUtils.findView(this, R.id.rv_latest_comment);
        commentInputView = ViewUtils.findView(this, R.id.tv_im);
        mainLayout = ViewUtils.findView(this, R.id.rl_main);
        hotCommentTitle = ViewUtils.findView(this, R.id.tv_hot_comment);
        latestCommentTitle = ViewUtils.findView(this, R.id.tv_latest_comment);
        articleEmptyView = ViewUtils.findView(this, R.id.article_empty_view);
        emptyView = ViewUtils.findView(this, R.id.empty_view);
        emptyImage = ViewUtils.findView(emptyView, R.id.empty_data_iv);
        emptyText = ViewUtils.findView(emptyView, R.id.empty_data_text);
        initShareViews();
        emptyImage.setImageResource(R.mipmap.comment_empty_data);
        emptyText.setText(R.string.empty_comment);
        // Nested scrolling is turned off on both lists below, so the outer NestedScrollView
        // scrolls the article and comments as one page.
        hotLayoutManager = new CanotScrollLinearLayoutManager(this);
        latestLayoutManager = new CanotScrollLinearLayoutManager(this);
        hotCommentRecycler.setNestedScrollingEnabled(false);
        latestCommentRecycler.setNestedScrollingEnabled(false);
        hotCommentRecycler.setLayoutManager(hotLayoutManager);
        latestCommentRecycler.setLayoutManager(latestLayoutManager);
        hotCommentRecycler.addItemDecoration(new ItemDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.divider));
        latestCommentRecycler.addItemDecoration(new ItemDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, R.color.divider));
        // The last argument is 1 for the hot list and 2 for the latest list. The same values come
        // back as the type in reply clicks, where 1 is treated as hot.
        hotCommentAdapter = new CommentAdapter(this, R.layout.comment_item, hotComments, 1);
        latestCommentAdapter = new CommentAdapter(this, R.layout.comment_item, latestComments, 2);
        hotCommentRecycler.setAdapter(hotCommentAdapter);
        latestCommentRecycler.setAdapter(latestCommentAdapter);
        // Comment loading waits until the page has finished, and only happens when the section
        // allows comments. The page is only loaded when article is non-null, so article is set by
        // the time this runs. The share/praise bar appears only after the load.
        webView.setWebViewClient(new GoldTradingWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                if (commentEnabled) {
                    ((NewsDetailPresenter) presenter).loadComments(article.getFaceSectionArticleId(), "0", false);
                }
                shareBottomLayout.setVisibility(View.VISIBLE);
            }
        });
        // This listener is never removed, so latestCommentBottom follows every layout change,
        // including rows inserted by onCommentPublished.
        latestCommentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) latestCommentLayout.getLayoutParams();
                int topMargin = layoutParams.topMargin;
                int bottomMargin = layoutParams.bottomMargin;
                int height = latestCommentLayout.getHeight();
                latestCommentBottom = topMargin+ height+bottomMargin;
                Log.e("onGlobalLayout", "mLlLatestComment_height="+latestCommentBottom);
            }
        });
        // Page scripts can reach an H5JsBridge bound to this activity under the name "JSObj".
        webView.addJavascriptInterface(new H5JsBridge(this), "JSObj");

    }

    private void initListeners() {
        // The listener returned by the base class is kept so that onDestroy can remove it from
        // mainLayout.
        layoutListener = addLayoutListener(mainLayout);
        switchImage.setOnClickListener(this);
        favoriteImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        commentInputView.setOnClickListener(this);
        hotCommentAdapter.setCommentItemListener(this);
        latestCommentAdapter.setCommentItemListener(this);
        // Only the hot list gets a row-click listener. Tapping a hot comment opens the reply
        // dialog with that comment's id as the parent and type 1. isFastClick drops rapid repeat
        // taps.
        hotCommentAdapter.setOnItemClickListener
                (new b_2.a() {
                    @Override
                    public void a(View v, RecyclerView.ViewHolder holder, int pos) {
                        if (!DialogUtils.isFastClick(NewsDetailActivity.this)) {
                            showCommentDialog
                                    (hotComments.get(pos).getArticleCommentsId(), hotComments.get(pos), pos, 1);
                        }

                    }

                    @Override
                    public boolean b(View v, RecyclerView.ViewHolder holder, int pos) {
                        return false;
                    }
                });
    }

    /**
     * Does nothing when the intent has no extras. The section id must be numeric text, because
     * Integer.parseInt turns it into the article type and the comment flag. Sections "5" and "6"
     * load the article's own file URL; all other sections load a fixed article page with the
     * article id appended as face_section_article_id.
     */
    private void loadArticle() {
        if (getIntent().getExtras() != null) {
            article = (ArticleBean) getIntent().getSerializableExtra("KEY_NEWS_DETAIL_OBJECT");
            articleType = DialogUtils.getArticleType(Integer.parseInt(article.getFaceSectionId()));
            commentEnabled = DialogUtils.isCommentEnabled(Integer.parseInt(article.getFaceSectionId()));
            if (commentEnabled) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            if (article != null) {
                showLoading("文章正在加载中");
                // Must come after articleType is set above, because the praise/collect layout
                // depends on it.
                updateShareVisibility();
                ((NewsDetailPresenter) presenter).loadArticleDetail(article.getFaceSectionArticleId());
                if (article.getFaceSectionId().equals("5") || article.getFaceSectionId().equals("6")) {
                    articleUrl = article.getFileUrl();
                    webView.loadUrl(articleUrl);
                } else {
                    articleUrl = "https://oss.example/oss/html/autd/000000/index.html#/articleDetails?face_section_article_id=" + article.getFaceSectionArticleId();
                    webView.loadUrl(articleUrl);
                }
            }
        }
    }

    /**
     * Written in loadArticle and read in onPageFinished to decide whether comments are requested.
     */
    private boolean commentEnabled = false;


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (article != null) {
            switch (article.getFaceSectionId()) {
                case "1":
                    titleText.setText("黄金内参");
                    break;
                case "2":
                    titleText.setText("系列原创");
                    break;
                case "3":
                    titleText.setText("行业新闻");
                    break;
                case "4":
                    titleText.setText("冠军看市");
                    break;
                case "5":
                    titleText.setText("图解");
                    break;
                case "6":
                    titleText.setText("专题");
                    break;
                case "7":
                    if (TextUtils.isEmpty(article.getTeacherName())) {
                        titleText.setText("热评");
                    } else {
                        titleText.setText(article.getTeacherName());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_im:
                if (!DialogUtils.isFastClick(this)) {
                    showCommentDialog(null, null, 0, 0);
                }
                break;
            case R.id.iv_switch:
                // Toggles between the top and the position webViewHeight, and does nothing while
                // it is 0. For example, with webViewHeight 2000, a scrollY of 500 jumps to 2000,
                // and a scrollY of 2100 jumps back to 0.
                if (webViewHeight != 0) {
                    scrollView.scrollTo(0, scrollView.getScrollY() >= webViewHeight ? 0 : webViewHeight);
                }
                break;
            case R.id.iv_favorite:
                if (article == null || DialogUtils.isFastClick(this)) {
                    break;
                }
                // The local flag is flipped right after the request is sent. onFavoriteChanged
                // later overwrites it with the value the presenter reports.
                if (isFavorite) {

                    ((NewsDetailPresenter) presenter).removeFavorite(article.getFaceSectionArticleId());
                } else {

                    ((NewsDetailPresenter) presenter).addFavorite(article.getFaceSectionArticleId());
                }
                isFavorite = !isFavorite;
                break;
            case R.id.iv_share:
                shareArticle();
                break;
            // Praise and collect results both come back through onPraiseResult, as type 1 and type
            // 2.
            case R.id.tv_praise://点赞
                if (!DialogUtils.isFastClick(this)) {
                    ((NewsDetailPresenter) presenter).praiseArticle(article.getFaceSectionArticleId());
                }
                break;
            case R.id.tv_scang:
                if (!DialogUtils.isFastClick(this)) {
                    ((NewsDetailPresenter) presenter).collectArticle(article.getFaceSectionArticleId(), article.getFaceSectionId());
                }
                break;
            case R.id.layout_wx:
                // Each share target first checks that its client package is installed; if it
                // isn't, a toast is shown and nothing is shared.
                if (com.blankj.utilcode.util.b.a("com.tencent.mm")) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.show(getToastContext(), "尚未安装微信客户端");
                }

                break;
            case R.id.layout_wx_circle:
                if (com.blankj.utilcode.util.b.a("com.tencent.mm")) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.show(getToastContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.layout_qq:
                if (com.blankj.utilcode.util.b.a("com.tencent.mobileqq")) {
                    shareTo(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show(getToastContext(), "尚未安装QQ客户端");
                }
                break;
            case R.id.layout_weibo:
                if (com.blankj.utilcode.util.b.a("com.sina.weibo")) {
                    shareTo(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.show(getToastContext(), "尚未安装微博客户端");
                }
                break;
        }
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        updateCollectButton(isFavorite, false);
        this.isFavorite = isFavorite;
    }

    @Override
    public void showFavorited() {
        updateFavoriteState(false, true);
    }

    @Override
    public void showNotFavorited() {
        updateFavoriteState(false, false);
    }

    @Override
    public void showHotComments(List<CommentBean> comments) {
        hotCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hotComments.clear();
        hotComments.addAll(comments);
        hotCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideHotComments() {
        hotCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLatestComments(List<CommentBean> comments) {
        latestCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        latestComments.clear();
        latestComments.addAll(comments);
        latestCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLatestComments() {
        latestCommentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showArticleEmpty() {
        mainLayout.setVisibility(View.GONE);
        articleEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArticleEmpty() {
        mainLayout.setVisibility(View.VISIBLE);
        articleEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onCommentPublished(PublishCommentResultBean publishResult, String nick, String content) {
        latestCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        CommentBean newComment = ((NewsDetailPresenter) presenter).buildComment(publishResult, nick, content);
        latestComments.addFirst(newComment);
        latestCommentAdapter.notifyItemInserted(0);
        int topMargin = 0;
        int bottomMargin = 0;
        int mLlHotCommentHeight = 0;
        if (hotCommentLayout.getHeight() != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) hotCommentLayout.getLayoutParams();
            topMargin = layoutParams.topMargin;
            bottomMargin = layoutParams.bottomMargin;
            mLlHotCommentHeight = hotCommentLayout.getHeight();
        }
        Log.e("scroll_xxxxxx", "mWebViewHeight=" + webViewHeight);
        int scrollY = 0;
        View itemView = latestLayoutManager.getChildAt(0);
        if (itemView== null) {
            scrollY = DensityUtils.dp2px(70.0F);
        } else {
            if(latestComments.size()>= 3) {
                scrollY = itemView.getBottom() * 3 + DensityUtils.dp2px(70.0F);
            }else {
                scrollY = itemView.getBottom() + DensityUtils.dp2px(70.0F);
            }
        }
        int contentHeight = contentLayout.getBottom();
        int viewPortHeight = scrollView.getHeight();
        int viewPortTop = scrollView.getScrollY();
        int viewPortbottom= viewPortTop+ viewPortHeight+latestCommentBottom;
        int dy = contentHeight - (viewPortbottom - scrollY);
        scrollView.smoothScrollBy(0,dy);
    }

    @Override
    public void onReplyPublished(PublishCommentResultBean publishResult, String nick, String content, CommentReplyBean currentReply, CommentBean parentComment, int pos) {
        CommentReplyBean newReply = ((NewsDetailPresenter) presenter).buildReply(publishResult, nick, content, currentReply);
        addReplyToComment(newReply, parentComment, pos, true);
    }

    @Override
    public void onLatestReplyPublished(PublishCommentResultBean publishResult, String nick, String content, CommentReplyBean currentReply, CommentBean parentComment, int pos) {
        CommentReplyBean newReply = ((NewsDetailPresenter) presenter).buildReply(publishResult, nick, content, currentReply);
        addReplyToComment(newReply, parentComment, pos, false);
    }


    /**
     * 点赞或收藏回调
     */
    @Override
    public void onPraiseResult(int type, PraiseBean praiseBean) {
        if (praiseBean == null || !praiseBean.isOk()) {
            if (praiseBean != null) {
                ToastUtils.show(this, praiseBean.getErrorMsg());
            }
            return;
        }

        if (type == 1) {
            updatePraiseButton(false, praiseBean.getLike_num());
            SpUtils.getInstance().setArtical(article.getFaceSectionArticleId());
        } else if (type == 2) {
            updateCollectButton(false, true);
        }

    }

    @Override
    public void onArticleLoaded(ArticleBean article) {
        if (article == null || TextUtils.isEmpty(article.getFaceSectionArticleId()) || praiseView == null || mainLayout == null) {
            return;
        }
        praiseView.setText("点赞(" + article.getLikeNum() + ")");
        updateCollectButton(article.getIs_collect() == 0, false);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for a null parent. If the comment's row already has a reply adapter, the reply
     * is prepended to both lists that adapter exposes and inserted at row 0. getReplyItems must
     * then return a LinkedList or the cast throws. Otherwise a new list of the existing replies
     * with the new one first is stored on the comment, and the parent row in the matching adapter
     * is redrawn.
     */
    private void addReplyToComment(CommentReplyBean newReply, CommentBean parentComment, int pos, boolean isHot) {
        if (parentComment != null) {
            CommentReplyAdapter replyAdapter = parentComment.getCommentReplyAdapter();
            if (replyAdapter != null) {
                LinkedList<CommentReplyBean> latestReplies = replyAdapter.getReplies();
                LinkedList<CommentReplyBean> allReplies = (LinkedList<CommentReplyBean>) replyAdapter.getReplyItems();
                latestReplies.addFirst(newReply);
                allReplies.addFirst(newReply);
                replyAdapter.notifyItemInserted(0);
            } else {
                LinkedList<CommentReplyBean> allReplies = new LinkedList<>();
                if (parentComment.getArticleCommentsReply() != null) {
                    allReplies.addAll(parentComment.getArticleCommentsReply());
                }
                allReplies.addFirst(newReply);
                parentComment.setArticleCommentsReply(allReplies);
                if (isHot) {
                    hotCommentAdapter.notifyItemChanged(pos);
                } else {
                    latestCommentAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        if (needScrollToComment) {
            savedScrollY = scrollView.getScrollY();
            int viewGroupHeight = scrollView.getMeasuredHeight();
            int scrolledPosition = scrollView.getScrollY() + viewGroupHeight;
            int dy = getKeyboardHeight() - (scrolledPosition - selectedViewBottomY);
            LogUtils.d(TAG, "measureHeighe = " + viewGroupHeight + "  bottomScrolly = " + scrolledPosition
                    + "   keyboardHeight = " + getKeyboardHeight()
                    + "  mEtIM.getHeight() = " + commentDialogView.getHeight() + "  dy  = " + dy);
            scrollView.smoothScrollBy(0, dy);
            needScrollToComment = false;
        }
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        if (savedScrollY >= 0) {
            scrollView.smoothScrollTo(0, savedScrollY);
        }
        savedScrollY = -1;
    }

    @Override
    public void onReplyClick(CommentBean parentComment, CommentReplyBean reply, int pos, int type) {
        scrollToComment(pos, type == 1);
        showCommentDialogFor(reply.getPArticleCommentsId(), reply.getClientId(), reply, parentComment, pos, type);
    }

    /**
     * Uses the layout manager's child at index pos. If there is none, it returns before setting
     * the flag, and the keyboard will not scroll. The bottom is the row bottom plus the title
     * height plus webViewHeight, and for the latest list also the hot block's height and margins
     * when that block has height. For example, a row bottom of 400, a title of 60, a web height of
     * 2000 and a hot block of 900+20+20 give 3400 for latest and 2460 for hot.
     */
    private void scrollToComment(int pos, boolean isHot) {
        View selectedView;
        if (isHot) {
            selectedView = hotLayoutManager.getChildAt(pos);
            if (selectedView == null) {
                return;
            }
        } else {
            selectedView = latestLayoutManager.getChildAt(pos);
            if (selectedView == null) {
                return;
            }
        }
        needScrollToComment = true;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) hotCommentLayout.getLayoutParams();
        TextView targetTitle= isHot? hotCommentTitle:latestCommentTitle;
        selectedViewBottomY = selectedView.getBottom() + targetTitle.getHeight() + webViewHeight
                + (isHot ? 0 : (hotCommentLayout.getHeight() == 0 ? 0 : hotCommentLayout.getHeight() + layoutParams.topMargin +
                layoutParams.bottomMargin));
        LogUtils.d(TAG, "mSelectedViewBottomY   =  "
                + selectedViewBottomY + "   mWebViewHeight   = " + webViewHeight + "  mRvHotComment.getHeight() = "
                + hotCommentLayout.getHeight() + "  layoutParams.bottomMargin  = " + layoutParams.bottomMargin);
    }

    /**
     * When isLoading is false, the favorite icon change is paired with the transient loading
     * dialog.
     */
    private void updateFavoriteState(boolean isLoading, boolean isFavorite) {
        favoriteImage.setImageResource(isFavorite ? R.mipmap.icon_favorited : R.mipmap.icon_not_favorite);
        if (!isLoading) {
            showLoadingDialog(isFavorite);
        }
    }

    /**
     * Shares through the app's share dialog using a fixed article page link. The title is also
     * used as the share text, and no icon URL is set.
     */
    private void shareArticle() {
        if (article != null) {
            String title = article.getTitle();
            String m_digest = article.getSummary();
            String m_encodedId = article.getTitle();
            String linkUrl = "https://oss.example/oss/html/autd/000000/index.html#/articleDetails?face_section_article_id=" + article.getFaceSectionArticleId();
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setTitle(title);
            shareEntity.setDigest(m_digest);
            shareEntity.setText(m_encodedId);
            shareEntity.setLinkUrl(linkUrl);
            shareEntity.setIconUrl(null);
            DialogUtils.showShareDialog(this, shareEntity);
        }
    }

    /**
     * If a dialog is still showing, onFinish is called directly to cancel it and the pending
     * countdown is stopped. Then a new dialog is created and the one-second countdown restarts.
     * Each call therefore leaves one fresh dialog that closes about a second later.
     */
    private void showLoadingDialog(boolean closable) {
        if (loadingTimer == null) {
            loadingTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }
            };
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingTimer.onFinish();
            loadingTimer.cancel();
        }
        loadingDialog = CustomServiceDialog.createLoadingDialog(this, closable);
        loadingTimer.start();
    }

    /**
     * A new top-level comment passes a null parent id; a hot-comment tap passes that comment as
     * both the parent id source and the target.
     */
    private void showCommentDialog(String parentArticleCommentsId, final CommentBean comment, int pos, int type) {
        showCommentDialogFor(parentArticleCommentsId, null, null, comment, pos, type);
    }

    /**
     * The input view and its TextWatcher are created once. The commit listener is replaced on
     * every call so that it captures the current reply target. The hint names the replied-to
     * reply's or comment's nickname, falling back to the plain comment hint. The saved draft is
     * restored with the cursor at its end.
     */
    private void showCommentDialogFor(final String parentArticleCommentsId, String targetClientId, CommentReplyBean replyBean, final CommentBean comment,
                                      final int pos, final int type) {
        if (commentDialogView == null) {
            commentDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_comment_edit, null);
            commentEditText = ViewUtils.findView(commentDialogView, R.id.et_im);
            commitView = ViewUtils.findView(commentDialogView, R.id.tv_commit);
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    commentText = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // At 50 or more characters, this only shows a toast; the code here does not
                    // cut the text.
                    if (editable.toString().length() >= 50) {
                        ToastUtils.show(NewsDetailActivity.this, "只能输入50个字哦!");
                    }
                }
            });

        }
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw EditText text is submitted. The dialog is closed and the draft cleared
                // even when article is null and nothing is sent.
                if (article != null) {
                    ((NewsDetailPresenter) presenter).submitComment(article.getFaceSectionArticleId(), commentEditText.getText().toString(), parentArticleCommentsId,
                            targetClientId, replyBean, comment, pos, type);
                }
                dismissCommentDialog();
                commentText = "";
            }
        });
        if (parentArticleCommentsId == null) {
            commentEditText.setHint(getApplicationContext().getString(R.string.input_comment));
        } else {
            if (replyBean != null) {
                commentEditText.setHint(getApplicationContext().getString(R.string.reply) + replyBean.getNickName() + "：");
            } else if (comment != null) {
                commentEditText.setHint(getApplicationContext().getString(R.string.reply) + comment.getNickName() + "：");
            } else {
                commentEditText.setHint(getApplicationContext().getString(R.string.input_comment));
            }

        }

        commentEditText.setText(commentText);
        commentEditText.setSelection(commentText.length());

        commentDialog = CustomServiceDialog.createViewDialog(this, commentDialogView);
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(commentEditText);
            }
        });
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCommentDialogCancelled();
            }
        });
        commentDialog.show();
        // After show(), the dialog window is set to full width and wrap-content height, pinned to
        // the bottom, with the decor padding removed.
        Window commentDialogWindow = commentDialog.getWindow();
        if (commentDialogWindow != null) {
            WindowManager.LayoutParams lp = commentDialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            commentDialogWindow.setAttributes(lp);
            commentDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    private void dismissCommentDialog() {
        // cancel() also fires the OnCancelListener, so onCommentDialogCancelled runs after a
        // submit as well.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.cancel();
        }
    }


    @JavascriptInterface
    public void getMsgWeb(String msg) {
        LogUtils.d(TAG, msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLayoutListener(mainLayout, layoutListener);
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        if (hotCommentAdapter != null) {
            hotCommentAdapter.setCommentItemListener(null);
            hotCommentAdapter.release();
            hotCommentAdapter = null;
        }
        if (latestCommentAdapter != null) {
            latestCommentAdapter.setCommentItemListener(null);
            latestCommentAdapter.release();
            latestCommentAdapter = null;
        }
    }

    /**
     * 分享回调到此
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //根据返回的图片位置滚动页面
        if (resultCode == RESULT_OK && requestCode == 4) {
            if (data != null) {
                ImageInfoBean img = (ImageInfoBean) data.getSerializableExtra("img");
                int scroll_x = DensityUtils.dp2px(img.getPosLeft());
                int scroll_y = DensityUtils.dp2px(img.getPosTop());
                Message m = Message.obtain();
                m.what = MSG_SCROLL;
                m.arg1 = scroll_x;
                m.arg2 = scroll_y;
                scrollHandler.sendMessage(m);
            }
        }
    }

    /**
     * From DialogUtils.getArticleType. 0 hides the praise/collect row, 1 shows praise only, 2
     * shows collect only, and 3 shows both with the separator.
     */
    private int articleType;

    private LinearLayout shareBottomLayout;
    private TextView praiseView;
    private TextView collectView;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;
    private LinearLayout praiseCollectLayout;
    private View separatorLine;
    /**
     * The URL actually loaded into the WebView. shareTo uses it as the link, while shareArticle
     * builds the fixed page link instead.
     */
    private String articleUrl;

    /**
     * Must run before updateShareVisibility or the button updates, because those read the fields
     * bound here.
     */
    private void initShareViews() {
        shareBottomLayout = ViewUtils.findView(this,R.id.share_bottom_andsc);
        praiseView = ViewUtils.findView(this,R.id.tv_praise);
        collectView = ViewUtils.findView(this,R.id.tv_scang);
        wechatLayout = ViewUtils.findView(this,R.id.layout_wx);
        wechatCircleLayout = ViewUtils.findView(this,R.id.layout_wx_circle);
        qqLayout = ViewUtils.findView(this,R.id.layout_qq);
        weiboLayout = ViewUtils.findView(this,R.id.layout_weibo);
        praiseCollectLayout = ViewUtils.findView(this,R.id.layout_sc_praise);
        separatorLine = ViewUtils.findView(this,R.id.line);

        praiseView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    public void updateShareVisibility() {
        if (articleType == 0) {
            praiseCollectLayout.setVisibility(View.GONE);
        } else {
            if (articleType == 1) {
                praiseView.setVisibility(View.VISIBLE);
                collectView.setVisibility(View.GONE);
                separatorLine.setVisibility(View.GONE);
                // The praise button starts with a "--" count until onArticleLoaded or a praise
                // result supplies the number.
                boolean praiseEnabled = SpUtils.getInstance().getArticalStateCache(article.getFaceSectionArticleId());
                updatePraiseButton(praiseEnabled, "--");
            } else if (articleType == 2) {
                praiseView.setVisibility(View.GONE);
                collectView.setVisibility(View.VISIBLE);
                separatorLine.setVisibility(View.GONE);
            } else if (articleType == 3) {
                praiseView.setVisibility(View.VISIBLE);
                collectView.setVisibility(View.VISIBLE);
                separatorLine.setVisibility(View.VISIBLE);
                boolean praiseEnabled = SpUtils.getInstance().getArticalStateCache(article.getFaceSectionArticleId());
                updatePraiseButton(praiseEnabled, "--");
            }
            praiseCollectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled shows the red icon and text color. Disabled shows the gray icon, color and stroke
     * background. The enabled branch does not reset the background, so an earlier gray background
     * stays. The label always shows likeNum in parentheses.
     */
    public void updatePraiseButton(boolean enabled, String likeNum) {
        if (enabled) {
            praiseView.setEnabled(true);
            Drawable dz = getResources().getDrawable(R.mipmap.icon_red_dz);
            praiseView.setCompoundDrawablesWithIntrinsicBounds(dz, null, null, null);
            praiseView.setTextColor(Color.parseColor("#E84B33"));
            praiseView.setCompoundDrawablePadding(4);
        } else {
            praiseView.setEnabled(false);
            Drawable dz = getResources().getDrawable(R.mipmap.icon_gray_dz);
            praiseView.setCompoundDrawablesWithIntrinsicBounds(dz, null, null, null);
            praiseView.setTextColor(Color.parseColor("#D1D1D2"));
            praiseView.setBackgroundResource(R.drawable.stroke_gray_corners96_bg);
            praiseView.setCompoundDrawablePadding(4);
        }
        praiseView.setText("点赞(" +likeNum+ ")");
    }

    /**
     * Same pattern as the praise button, with blue for enabled and gray with a stroke background
     * for disabled.
     */
    public void updateCollectButton(boolean enabled, boolean isFavorite) {
        if (enabled) {//可收藏
            collectView.setEnabled(true);
            Drawable sc = getResources().getDrawable(R.mipmap.icon_blue_sc);
            collectView.setCompoundDrawablesWithIntrinsicBounds(sc, null, null, null);
            collectView.setTextColor(Color.parseColor("#6791D9"));
            collectView.setCompoundDrawablePadding(4);
        } else {
            collectView.setEnabled(false);
            Drawable sc = getResources().getDrawable(R.mipmap.icon_gray_sc);
            collectView.setCompoundDrawablesWithIntrinsicBounds(sc, null, null, null);
            collectView.setTextColor(Color.parseColor("#D1D1D2"));
            collectView.setBackgroundResource(R.drawable.stroke_gray_corners96_bg);
            collectView.setCompoundDrawablePadding(4);
        }
    }

    /**
     * Dereferences article, so it can only be reached after loadArticle has set it. The link is
     * articleUrl and the image is the article's picture URL.
     */
    public void shareTo(SHARE_MEDIA which) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(article.getTitle()); //标题
        shareEntity.setDigest(article.getSummary()); //内容
        shareEntity.setLinkUrl(articleUrl); //h5分享链接
        shareEntity.setIconUrl(article.getPicUrl()); //分享的图片链接
        ShareHelper.share(this,which,shareEntity);
    }
}
