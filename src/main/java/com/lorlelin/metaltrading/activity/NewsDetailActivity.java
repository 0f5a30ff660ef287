/*
 * Shows one article in a WebView at the top of a NestedScrollView, with "hot" and "latest" comment
 * lists below it, a bottom comment bar, and praise, collect and share controls. onCreate builds
 * the views, attaches listeners, then loadArticle reads the ArticleBean from the intent, loads the
 * page and asks NewsDetailPresenter for details; comments are requested only after the page
 * finishes and only if the section allows them. The presenter answers through the
 * ArticleCommentView callbacks, which fill the LinkedLists behind the two CommentAdapters and
 * switch empty views and buttons. Comments and replies share one reusable bottom dialog whose
 * draft text persists. Heights measured on each layout pass feed the scroll math that keeps a
 * chosen comment above the keyboard and restores the position afterwards.
 */
package com.lorlelin.metaltrading.activity;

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

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.CommentAdapter;
import com.lorlelin.metaltrading.adapter.CommentReplyAdapter;
import com.lorlelin.metaltrading.presenter.NewsDetailPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.CommentBean;
import com.lorlelin.metaltrading.bean.CommentReplyBean;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.bean.PraiseBean;
import com.lorlelin.metaltrading.bean.PublishCommentResultBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.common.GoldTradingWebViewClient;
import com.lorlelin.metaltrading.common.IntentConstants;
import com.lorlelin.metaltrading.common.update.SpUtils;
import com.lorlelin.metaltrading.h5web.GoldTradingWebView;
import com.lorlelin.metaltrading.h5web.JsBridge;
import com.lorlelin.metaltrading.utils.ShareUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.DialogUtils;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.views.ArticleCommentView;
import com.lorlelin.metaltrading.widget.CanotScrollLinearLayoutManager;
import com.lorlelin.metaltrading.widget.ItemDivider;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedList;
import java.util.List;

import static com.lorlelin.metaltrading.utils.ViewUtils2.findView;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends BaseKeyboardActivity implements View.OnClickListener
        , CommentAdapter.ReplyClickListener, ArticleCommentView {
    /**
     * Gives the base class a NewsDetailPresenter through createArticlePresenter; every presenter
     * call in this class casts to NewsDetailPresenter, so an override of createArticlePresenter
     * must still return that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return createArticlePresenter();
    }

    private static final String TAG = "NewsDetailActivity";
    /**
     * The only message code messageHandler acts on; arg1 and arg2 carry horizontal and vertical
     * pixel offsets.
     */
    private static final int MSG_SCROLL = 1;

    //scrollView - webview, recyclerView, bottomLayout
    private NestedScrollView scrollView;
    /**
     * Container whose bottom edge is the target of the scroll calculation in showPublishResult.
     */
    LinearLayout layoutLinear;
    private GoldTradingWebView webView;
    private ImageView switchImage;
    private ImageView favoriteImage;
    private ImageView shareImage;

    private LinearLayout hotCommentLayout;
    private LinearLayout latestCommentLayout;
    private LinearLayout bottomLayout;
    private View bottomLineView;
    private RecyclerView hotRecyclerView;
    private RecyclerView latestRecyclerView;
    private CommentAdapter hotAdapter;
    private CommentAdapter latestAdapter;

    private TextView commentInput;  //底部评论输入框
    private TextView hotCommentTitle;
    private TextView latestCommentTitle;
    private View emptyView; //评论的空View
    private ImageView emptyImage;
    private TextView emptyText;

    LinkedList<CommentBean> hotComments = new LinkedList<>();
    LinkedList<CommentBean> latestComments = new LinkedList<>();
    private LinearLayoutManager latestLayoutManager, hotLayoutManager;
    private RelativeLayout mainLayout;
    private View articleEmptyView;  //文章的空View

    //分享相关View
    private LinearLayout shareBottomLayout;
    /**
     * updateShareButtons shows praiseText for section types 1 and 3 and collectText for types 2
     * and 3.
     */
    private TextView praiseText, collectText; //点赞  收藏  && 微信 微信朋友圈 qq 微博
    private LinearLayout wxLayout;
    private LinearLayout wxCircleLayout, qqLayout, weiboLayout, scPraiseLayout;
    private View lineView;  //分割保持对称的线view
    /**
     * Code returned by ActivityNavigator.mapTypeToCode: 0 hides the praise/collect bar, 1 shows
     * praise only, 2 collect only, 3 both with the divider line.
     */
    private  int faceSectionType;   //文章类型，决定点赞、收藏按钮的显示
    private ArticleBean article;
    /**
     * favorited flips on each favorite tap before any reply and is overwritten by
     * setCommentEnabled; commentEnabled comes from ActivityNavigator.isValidType and decides both
     * the bottom bar's visibility and whether comments load once the page finishes.
     */
    private boolean favorited, commentEnabled;
    private android.support.v7.app.AlertDialog loadingDialog, commentDialog;
    /**
     * Created lazily by showLoadingDialog(boolean) and reused; its one-second countdown cancels
     * the favorite status dialog.
     */
    private CountDownTimer countDownTimer;
    /**
     * The URL actually loaded into the WebView, which shareTo reuses as the share link; it stays
     * null if the intent carried no extras.
     */
    private String articleUrl;
    /**
     * Stays 0 until the first global layout pass; the scroll toggle in onClick does nothing while
     * it is 0, and scrollToComment uses it as the top of the comment area.
     */
    private int webViewHeight = 0;

    /**
     * Kept so onDestroy can remove the same keyboard listener from mainLayout.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Created on the activity's thread, so its messages are handled on the UI thread after the
     * posting callback returns.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SCROLL) {
                int offsetX = 0;
                int offsetY = 0;
                // Offsets arrive relative to the web page, so the WebView's left and top margins
                // are added to convert them into scroll-view coordinates; for example a top margin
                // of 10 and arg2 of 300 scroll to y = 310.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                if (params != null) {
                    offsetX = params.leftMargin;
                    offsetY = params.topMargin;
                }
                Log.d("new", (offsetY + msg.arg2) + "");
                scrollView.scrollTo(offsetX + msg.arg1, offsetY + msg.arg2);
            }
        }
    };

    /**
     * Order matters: initViews creates the views and adapters that initListeners attaches to, and
     * loadArticle needs the bottom bar and share views already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initViews();
        initListeners();
        loadArticle();
    }

    private void initViews() {
        titleBar.setBackgroundColor(ContextCompat.getColor(GoldApplication.getInstance(), R.color.title_bar_color));
        bottomLayout = (LinearLayout) findView(this, R.id.ll_bottom);
        bottomLineView = findView(this, R.id.line_bottom);
        layoutLinear = (LinearLayout) findView(this, R.id.layout_linear);

        //webView
        webView = (GoldTradingWebView) findView(this, R.id.wb_news_detail);

        scrollView = (NestedScrollView) findView(this, R.id.scroll_news);

        switchImage = (ImageView) findView(this, R.id.iv_switch);
        favoriteImage = (ImageView) findView(this, R.id.iv_favorite);
        shareImage = (ImageView) findView(this, R.id.iv_share);
        hotCommentLayout = (LinearLayout) findView(this, R.id.ll_hot_comment);
        latestCommentLayout = (LinearLayout) findView(this, R.id.ll_latest_comment);
        hotRecyclerView = (RecyclerView) findView(this, R.id.rv_hot_comment);
        latestRecyclerView = (RecyclerView) findView(this, R.id.rv_latest_comment);
        commentInput = (TextView) findView(this, R.id.tv_im);
        mainLayout = (RelativeLayout) findView(this, R.id.rl_main);
        hotCommentTitle = (TextView) findView(this, R.id.tv_hot_comment);
        latestCommentTitle = (TextView) findView(this, R.id.tv_latest_comment);

        //空View
        articleEmptyView = findView(this, R.id.article_empty_view);
        emptyView = findView(this, R.id.empty_view);
        emptyImage = (ImageView) findView(emptyView, R.id.empty_data_iv);
        emptyText = (TextView) findView(emptyView, R.id.empty_data_text);
        // Must run before loadArticle, whose updateShareButtons call uses these views.
        initShareViews();

        emptyImage.setImageResource(R.mipmap.comment_empty_data);
        emptyText.setText(R.string.empty_comment);


        // The lists sit inside the scroll view, so nested scrolling is turned off on each and the
        // outer NestedScrollView handles the scroll gestures.
        hotLayoutManager = new CanotScrollLinearLayoutManager(this);
        latestLayoutManager = new CanotScrollLinearLayoutManager(this);
        hotRecyclerView.setNestedScrollingEnabled(false);
        latestRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView.setLayoutManager(hotLayoutManager);
        latestRecyclerView.setLayoutManager(latestLayoutManager);

        hotRecyclerView.addItemDecoration(new ItemDivider(getApplicationContext(), 0, 1, R.color.divider));
        latestRecyclerView.addItemDecoration(new ItemDivider(getApplicationContext(), 0, 1, R.color.divider));

        // The last argument tells the adapters apart: 1 for hot and 2 for latest, matching the
        // from value that onReplyClick tests against 1.
        hotAdapter = new CommentAdapter(this, R.layout.comment_item, hotComments, 1);
        latestAdapter = new CommentAdapter(this, R.layout.comment_item, latestComments, 2);
        hotRecyclerView.setAdapter(hotAdapter);
        latestRecyclerView.setAdapter(latestAdapter);


        // When the page finishes, the loading dialog opened in loadArticle is closed, the first
        // comment page is requested with "0" and false only if comments are enabled, and the
        // praise/collect/share bar is revealed.
        webView.setWebViewClient(new GoldTradingWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                dismissLoadingDialog();
                if (commentEnabled) {
                    ((NewsDetailPresenter) presenter).loadComments(article.getFaceSectionArticleId(), "0",false);
                }
                //设置评论、点赞可见
                shareBottomLayout.setVisibility(View.VISIBLE);
            }
        });
        // Runs on every layout pass and is not removed, so latestCommentHeight (section height
        // plus its top and bottom margins) and webViewHeight always hold the most recent layout
        // for the scroll math.
        latestCommentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.MarginLayoutParams mlp = (LinearLayout.MarginLayoutParams)
                        latestCommentLayout.getLayoutParams();
                latestCommentHeight = latestCommentLayout.getHeight() + mlp.topMargin + mlp.bottomMargin;
                webViewHeight = webView.getHeight();
                Log.e("onGlobalLayout", "mLlLatestComment_height="
                        + latestCommentHeight);
            }
        });
        // Exposes a JsBridge object to the page's JavaScript under the name "JSObj".
        webView.addJavascriptInterface(new JsBridge(this), "JSObj");
    }

    private void initListeners() {
        //键盘监听
        layoutListener = addKeyboardListener(mainLayout);
        //滚动到评论或回到顶部
        switchImage.setOnClickListener(this);
        //收藏
        favoriteImage.setOnClickListener(this);

        shareImage.setOnClickListener(this);

        commentInput.setOnClickListener(this);
        hotAdapter.setReplyListener(this);
        latestAdapter.setReplyListener(this);

        //点击评论、在评论下面回复
        hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // requireLogin returning true ends the tap here, so only logged-in users reach the
                // input.
                if (ActivityNavigator.requireLogin(NewsDetailActivity.this)) {
                    return;
                }
                //pos 是外面评论的位置
                showCommentInput(hotComments.get(pos).getArticleCommentsId(), hotComments.get(pos)
                        , pos, 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int postion) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Expects the ArticleBean under "KEY_NEWS_DETAIL_OBJECT" with a section id that
     * Integer.parseInt accepts; a non-numeric id throws NumberFormatException. Without extras
     * nothing loads and article stays null.
     */
    private void loadArticle() {
        if (getIntent().getExtras() != null) {
            article = (ArticleBean) getIntent().getSerializableExtra("KEY_NEWS_DETAIL_OBJECT");
            int type_code = Integer.parseInt(article.getFaceSectionId());
            faceSectionType = ActivityNavigator.mapTypeToCode(type_code);
            commentEnabled = ActivityNavigator.isValidType(type_code);
            if (commentEnabled) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
            } else {
                bottomLineView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            if (article != null) {
                // 获取详情
                showLoadingDialog("文章正在加载中");
                updateShareButtons();
                ((NewsDetailPresenter) presenter).loadArticleDetail(article.getFaceSectionArticleId());
                String url;
                // Sections "5" and "6" load the article's own file URL; every other section loads
                // the detail page built through ServerSettings.url with the article id appended.
                if (article.getFaceSectionId().equals("5") || article.getFaceSectionId().equals("6")) {
                    url = article.getFileUrl();
                    articleUrl = url;
                    webView.loadUrl(url);
                } else {
                    url = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/articleDetails?face_section_article_id=")
                            + article.getFaceSectionArticleId();
                    articleUrl = url;
                    webView.loadUrl(url);
                }

            }
        }
    }

    /**
     * Factory used by createPresenter; its return type is the one the casts throughout this class
     * expect.
     */
    public NewsDetailPresenter createArticlePresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (article == null) {
            return;
        }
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

    @Override
    public void onClick(View view) {
        // One handler for the title-bar icons, the bottom input, the praise and collect buttons
        // and the share targets, dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_share:
                shareArticle();
                break;
            case R.id.iv_switch:     //滚动到评论或回到顶部
                // Toggles between top and comments using the web view height as the boundary: with
                // webViewHeight 2400, scrollY 2500 jumps to 0, while scrollY 800 jumps to 2400
                // where the comment area starts.
                if (webViewHeight == 0) {
                    return;
                }
                int scrollY = scrollView.getScrollY();
                if (scrollY >= webViewHeight) {
                    //隐藏评论
                    scrollView.scrollTo(0, 0);
                } else {
                    //显示评论
                    scrollView.scrollTo(0, webViewHeight);
                }
                break;
            case R.id.iv_favorite: //收藏取消收藏
                if (article == null) {
                    return;
                }
                // 有登录 需判断登录
                if (ActivityNavigator.requireLogin(this)) {
                    return;
                }
                if (favorited) {
                    ((NewsDetailPresenter) presenter).loadMoreArticles(article.getFaceSectionArticleId());
                } else {
                    ((NewsDetailPresenter) presenter).loadArticleList(article.getFaceSectionArticleId());
                }
                // The flag flips as soon as the request is issued, without waiting for an answer;
                // setCommentEnabled later replaces it with the state the presenter reports.
                favorited = !favorited;
                break;
            case R.id.layout_wx://微信好友
                // Each share target first checks that the target app's package is installed and
                // shows a toast instead when it is missing.
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.tencent.mm")) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtil.showToast(getToastContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.layout_wx_circle://微信朋友圈
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.tencent.mm")) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtil.showToast(getToastContext(), "尚未安装微信客户端");
                }
                break;
            case R.id.layout_qq: //QQ好友
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.tencent.mobileqq")) {
                    shareTo(SHARE_MEDIA.QQ);
                } else {
                    ToastUtil.showToast(getToastContext(), "尚未安装QQ客户端");
                }
                break;
            case R.id.layout_weibo:
                if (com.blankj.utilcode.util.AppUtils.isInstallApp("com.sina.weibo")) {
                    shareTo(SHARE_MEDIA.SINA);
                } else {
                    ToastUtil.showToast(getToastContext(), "尚未安装微博客户端");
                }
                break;

            case R.id.tv_im:   //点击底部输入框、新的评论
                if (ActivityNavigator.requireLogin(this)) {
                    return;
                }
                // A new top-level comment: no parent id and no comment, position 0 and source 0,
                // so the hint is the plain input prompt.
                showCommentInput((String) null, (CommentBean) null, 0, 0);
                break;

            case R.id.tv_praise:
                // Praise and collect are both login-gated before the presenter is called with the
                // article's ids.
                if (ActivityNavigator.requireLogin(this)) {
                    return;
                }
                ((NewsDetailPresenter) presenter).praiseArticle(article.getFaceSectionArticleId());
                break;
            case R.id.tv_scang:
                if (ActivityNavigator.requireLogin(this)) {
                    return;
                }
                ((NewsDetailPresenter) presenter).praiseComment(article.getFaceSectionArticleId(), article.getFaceSectionId());
                break;
        }
    }

    @Override
    public void setCommentEnabled(boolean enabled) {
        updateCollectButton(enabled, false);
        favorited = enabled;
    }

    @Override
    public void showCommentLoading() {
        // Passes add = false, so besides showing the favorited icon it also opens the one-second
        // status dialog in its favorited form; hideCommentLoading does the same in the
        // non-favorited form.
        updateFavoriteState(false, true);
    }

    @Override
    public void hideCommentLoading() {
        updateFavoriteState(false, false);
    }

    @Override
    public void showComments(List<CommentBean> commentBeans) {
        hotCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The list is cleared and refilled rather than replaced because hotAdapter was built on
        // this same LinkedList instance; showMoreComments does the same for latestComments.
        hotComments.clear();
        hotComments.addAll(commentBeans);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComments() {
        // Hides only the hot section; the empty view and the latest list are left as they are.
        hotCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMoreComments(List<CommentBean> commentBeans) {
        latestCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        latestComments.clear();
        latestComments.addAll(commentBeans);
        latestAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearComments() {
        // Hides the latest section and shows the comment empty view, without touching the hot
        // section.
        latestCommentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the whole page for the article empty view; showEmptyComments reverses this.
     */
    @Override
    public void scrollToTop() {
        mainLayout.setVisibility(View.GONE);
        articleEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyComments() {
        mainLayout.setVisibility(View.VISIBLE);
        articleEmptyView.setVisibility(View.GONE);
    }

    int latestCommentHeight;
    int scrollOffset;

    @Override
    public void showPublishResult(PublishCommentResultBean result, String content, String parentId) {
        //刷新UI
        latestCommentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // addFirst paired with notifyItemInserted(0) keeps the adapter's positions in step with
        // latestComments.
        latestComments.addFirst(((NewsDetailPresenter) presenter).buildComment(result, content, parentId));
        latestAdapter.notifyItemInserted(0);
        int scrollOffset2;
        if (hotCommentLayout.getHeight() == 0) {
            scrollOffset2 = 0;
        } else {
            LinearLayout.MarginLayoutParams mlp = (LinearLayout.MarginLayoutParams)
                    hotCommentLayout.getLayoutParams();
            scrollOffset2 = hotCommentLayout.getHeight() + mlp.topMargin + mlp.bottomMargin;
        }
        Log.e("scroll_xxxxxx", "mWebViewHeight=" + webViewHeight
        );
        int scrollOffset;
        // scrollOffset is 70dp alone when the list has no laid-out row yet, otherwise 70dp plus
        // the first row's bottom, tripled once the list holds three or more comments; the row is
        // read before the insert has been laid out.
        int emptyH = AppUtil.dpToPx(70);
        View view = latestLayoutManager.getChildAt(0);
        if (view == null) {
            scrollOffset = emptyH;
        } else {
            if (latestComments.size() >= 3){
                scrollOffset = emptyH + view.getBottom() * 3;
            } else {
                scrollOffset = emptyH + view.getBottom();
            }
        }
        // scroll = layoutLinear bottom − (scrollY + viewport height + latestCommentHeight −
        // scrollOffset); for example bottom 4000, scrollY 1500, viewport 1200, latestCommentHeight
        // 600 and scrollOffset 360 give 4000 − 2940 = 1060, a downward scroll.
        int scrollHeight = (scrollView.getScrollY() + scrollView.getHeight()) + latestCommentHeight;
        //底部到底之间的距离
        int offset2 = scrollOffset;
        int bottom_height = layoutLinear.getBottom();
        int scroll = bottom_height - (scrollHeight - offset2);
        scrollView.smoothScrollBy(0, scroll);//向上滚动
    }

    @Override
    public void showReplyResult(PublishCommentResultBean result, String content, String parentId, CommentReplyBean target, CommentBean po, int position) {
        //刷新UI
        CommentReplyBean newReply = ((NewsDetailPresenter) presenter).buildReplyBean(result, content, parentId, target);
        insertReply(newReply, po, position, true);
    }

    @Override
    public void showReplyFailure(PublishCommentResultBean result, String content, String parentId, CommentReplyBean target, CommentBean po, int position) {
        CommentReplyBean newReply = ((NewsDetailPresenter) presenter).buildReplyBean(result, content, parentId, target);
        insertReply(newReply, po, position, false);
    }

    @Override
    public void showPraise(int type, PraiseBean result) {
        // A null result is ignored and a result that is not ok shows its error message; type 1
        // disables praise with the new count and records the article id in SpUtils so
        // updateShareButtons can read it later, type 2 disables the collect button.
        if (result != null && result.isOk()) {
            if (type == 1) {
                updatePraiseButton(false, result.getLike_num() + "");
                SpUtils.getInstance().setArtical(article.getFaceSectionArticleId());
            } else if (type == 2) {
                updateCollectButton(false, true);
            }
        } else if (result != null) {
            ToastUtil.showToast(this, result.getErrorMsg());
        }
    }

    @Override
    public void showArticle(ArticleBean articleBean) {
        // Ignores empty results and calls that arrive before the share views or the main layout
        // exist.
        if (articleBean == null || TextUtils.isEmpty(articleBean.getFaceSectionArticleId())) {
            return;
        }
        if (praiseText == null || mainLayout == null) {
            return;
        }
        // Fills title, teacher name and summary only when the intent's article had no title, so
        // the share methods have text; an empty summary falls back to a fixed label.
        if (TextUtils.isEmpty(article.getTitle())) {
            article.setTeacherName(articleBean.getTeacherName());
            article.setTitle(articleBean.getTitle());
            article.setSummary(TextUtils.isEmpty(articleBean.getSummary()) ? "远航资讯" : articleBean.getSummary());
        }
        praiseText.setText("点赞(" + articleBean.getLikeNum() + ")");
        // An is_collect of 0 leaves the collect button enabled; any other value shows it disabled.
        updateCollectButton(articleBean.getIs_collect() == 0, false);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null comment is ignored. If the comment already has a CommentReplyAdapter, the reply goes
     * to the head of both its source list and its displayed list, and getDatas must be a
     * LinkedList for the cast to hold; otherwise the existing replies are copied into a new list
     * with the reply first and the comment's row at position is rebound, in hotAdapter when
     * success is true and latestAdapter when false.
     */
    private void insertReply(CommentReplyBean reply, CommentBean po, int position, boolean success) {
        if (po == null) {
            return;
        }
        CommentReplyAdapter replyAdapter = po.getCommentReplyAdapter();
        if (replyAdapter != null) {
            LinkedList<CommentReplyBean> sourceReplies = replyAdapter.getReplies();
            LinkedList<CommentReplyBean> viewReplies = (LinkedList<CommentReplyBean>)
                    replyAdapter.getDatas();
            sourceReplies.addFirst(reply);
            viewReplies.addFirst(reply);
            replyAdapter.notifyItemInserted(0);
        } else {
            LinkedList<CommentReplyBean> replies = new LinkedList<>();
            if (po.getArticleCommentsReply() != null) {
                replies.addAll(po.getArticleCommentsReply());
            }
            replies.addFirst(reply);
            po.setArticleCommentsReply(replies);
            if (success) {
                hotAdapter.notifyItemChanged(position);
            } else {
                latestAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * needScrollToSelected holds the selected comment's bottom Y in scroll-view content
     * coordinates, set by scrollToComment; needScrollToSelected2 arms a single adjustment on the
     * next keyboard show.
     */
    private int needScrollToSelected;
    private boolean needScrollToSelected2 = false;

    /**
     * -1 means no position is waiting to be restored when the keyboard hides.
     */
    private int savedScrollY = -1;

    //键盘弹出时滚动scrllView
    @Override
    protected void onKeyboardShown() {
        super.onKeyboardShown();
        if (needScrollToSelected2) {
            savedScrollY = scrollView.getScrollY();
            int measureHeighe = scrollView.getMeasuredHeight();
            int bottomScrolly = scrollView.getScrollY() + measureHeighe;
            int keyboardHeight = getKeyboardHeight();
            int itemBottomY = needScrollToSelected;
            int dy = (keyboardHeight) - (bottomScrolly - itemBottomY);
            DebugLog.debug(TAG, "measureHeighe = " + measureHeighe
                    + "  bottomScrolly = " + bottomScrolly
                    + "   keyboardHeight = " + getKeyboardHeight()
                    + "  mEtIM.getHeight() = " + commentDialogView.getHeight()
                    + "  dy  = " + dy);
            scrollView.smoothScrollBy(0, dy);
            // Disarmed at once so later keyboard shows, such as for the bottom input, do not
            // scroll again.
            needScrollToSelected2 = false;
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
    public void onReplyClick(CommentBean po, CommentReplyBean target, int position, int from) {
        scrollToComment(position, from == 1);

        showCommentDialog(target.getPArticleCommentsId(),
                target.getClientId(), target, po, position, from);
    }

    /**
     * 计算给定位置的评论底部在scrollView中的位置
     *
     * @param position 位置
     * @param hot      true：hot；false：latest
     */
    private void scrollToComment(int position, boolean hot) {
        // getChildAt indexes attached child views, so position is used as a child index; when no
        // view is found the flag stays unarmed and the keyboard triggers no scroll.
        LinearLayoutManager layoutManager = hot ? hotLayoutManager : latestLayoutManager;
        View selectedView = layoutManager.getChildAt(position);
        if (selectedView != null) {
            needScrollToSelected2 = true;
            LinearLayout.MarginLayoutParams mlp = (LinearLayout.MarginLayoutParams) hotCommentLayout.getLayoutParams();
            // The item bottom adds its section title's height; latest items also add the hot
            // section's height with margins (0 when it has no height), and all of it sits below
            // the web view, e.g. 2400 + (300 + 60) + 520 = 3280.
            int itemBottomY = selectedView.getBottom() + (hot ? hotCommentTitle.getHeight() : latestCommentTitle.getHeight());//计算item底端的Y坐标
            int margin = hotCommentLayout.getHeight() == 0 ? 0 : (hotCommentLayout.getHeight() + mlp.topMargin + mlp.bottomMargin);
            needScrollToSelected = webViewHeight + itemBottomY + (hot ? 0 : margin);
            DebugLog.debug(TAG, "mSelectedViewBottomY   =  " + needScrollToSelected
                    + "   mWebViewHeight   = " + webViewHeight
                    + "  mRvHotComment.getHeight() = " + hotCommentLayout.getHeight()
                    + "  layoutParams.bottomMargin  = " + mlp.bottomMargin
            );
        }
    }

    //更新收藏按钮状态
    private void updateFavoriteState(boolean add, boolean favorited) {
        // add = true would only swap the icon; every call in this class passes false, so the
        // status dialog is also shown.
        int favoriteState = favorited ? R.mipmap.icon_favorited : R.mipmap.icon_not_favorite;
        favoriteImage.setImageResource(favoriteState);
        if (add) {
            return;
        }
        showLoadingDialog(favorited);
    }

    /**
     * Returns at once when no article is loaded; the link is always the detail page built through
     * ServerSettings.url, even for sections whose page came from a file URL, the title doubles as
     * the text and no icon is set.
     */
    private void shareArticle() {
        if (article == null) {
            return;
        }
        String title = article.getTitle();
        String description = article.getSummary();
        String text = article.getTitle();
        String url = com.lorlelin.metaltrading.net.ServerSettings.url("https://oss.example/oss/html/autd/000000/index.html#/articleDetails?face_section_article_id=")
                + article.getFaceSectionArticleId();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(title);
        shareEntity.setDigest(description);
        shareEntity.setText(text);
        shareEntity.setLinkUrl(url);
        shareEntity.setIconUrl(null);
        ActivityNavigator.showShareDialog(this, shareEntity);
    }

    private void showLoadingDialog(boolean favorited) {
        // The timer is created once and reused; it closes whichever dialog loadingDialog refers to
        // when the countdown ends.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(1000, 1000) {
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

        // A dialog still showing is closed right away through onFinish and the countdown reset, so
        // each new dialog gets its own full second.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        loadingDialog = DialogUtils.showFavoriteStatusDialog(this, favorited);
        countDownTimer.start();
    }

    /**
     * Used for new comments and for replies to a whole comment; there is no reply target, so
     * replyTo and replyBean are null.
     */
    private void showCommentInput(String parentId, CommentBean po, int poPosition, int fromAdapter) {
        showCommentDialog(parentId, null, null, po, poPosition, fromAdapter);
    }

    /**
     * The dialog view and its children are inflated once and reused by every comment dialog.
     */
    private View commentDialogView;
    private EditText commentEditText;
    private TextView commitButton;

    private void showCommentDialog(String parentId, String replyTo, CommentReplyBean replyBean,
                                   CommentBean po, int poPosition, int fromAdapter) {
        // Inflating only once also ensures the TextWatcher is added a single time.
        if (commentDialogView == null) {
            commentDialogView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_comment_edit, null);
            commentEditText = (EditText) findView(commentDialogView, R.id.et_im);
            commitButton = (TextView) findView(commentDialogView, R.id.tv_commit);
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit is copied into commentDraft, so unsent text reappears the next
                    // time any comment dialog opens.
                    commentDraft = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // Reaching 50 characters only shows a toast; this watcher does not trim the
                    // text.
                    if (content.length() >= 50) {
                        ToastUtil.showToast(NewsDetailActivity.this, "只能输入50个字哦!");
                    }
                }
            });
        }


        // The click listener is set again on every call so it captures this call's parent id,
        // reply target, comment and position, replacing the previous one.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (article != null) {
                    // Blank or whitespace-only input shows a toast and keeps the dialog open;
                    // otherwise the untrimmed text is sent.
                    if (TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                        ToastUtil.showToast(NewsDetailActivity.this, "内容不能为空");
                        return;
                    }
                    ((NewsDetailPresenter) presenter).publishComment(article.getFaceSectionArticleId(),
                            commentEditText.getText().toString(), parentId, replyTo, replyBean,
                            po, poPosition, fromAdapter);
                }
                // The dialog closes and the draft is cleared even when article is null and nothing
                // was sent.
                dismissCommentDialog();
                commentDraft = "";
            }
        });

        // The hint shows the plain prompt for new comments, otherwise names the reply target's
        // nickname, then the comment's author, falling back to the plain prompt.
        if (parentId == null) {
            commentEditText.setHint(getApplicationContext().getString(R.string.input_comment));
        } else {
            if (replyBean != null) {
                commentEditText.setHint(getApplicationContext().getString(R.string.reply) + replyBean.getNickName() + "：");
            } else if (po != null) {
                commentEditText.setHint(getApplicationContext().getString(R.string.reply) + po.getNickName() + "：");
            } else {
                commentEditText.setHint(getApplicationContext().getString(R.string.input_comment));
            }
        }
        commentEditText.setText(commentDraft);
        // Places the cursor after the restored draft.
        commentEditText.setSelection(commentDraft.length());

        // A new dialog wraps the same view on each call; the keyboard opens when it shows and
        // closes when it is cancelled.
        commentDialog = DialogUtils.createViewDialog(this, commentDialogView);
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(commentEditText);
            }
        });
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideKeyboard();
            }
        });

        commentDialog.show();
        // Window attributes are applied after show() to stretch the dialog across the width at the
        // bottom with no decor padding, like an input bar.
        Window window = commentDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * One draft shared by every dialog, so text typed for one target carries over to the next
     * target.
     */
    private String commentDraft = "";

    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            // cancel() is used so the cancel listener runs and hides the keyboard after a submit
            // too.
            commentDialog.cancel();
        }
    }


    @JavascriptInterface
    public void getMsgWeb(String content) {
        DebugLog.debug(TAG, content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeKeyboardListener(mainLayout, layoutListener);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (hotAdapter != null) {
            hotAdapter.setReplyListener(null);
            hotAdapter.cancelAnimation();
            hotAdapter = null;
        }
        if (latestAdapter != null) {
            latestAdapter.setReplyListener(null);
            latestAdapter.cancelAnimation();
            latestAdapter = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI first so share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // On an OK return from the large image preview, the image's left and top are converted
        // from dp to pixels and posted as MSG_SCROLL so the scroll runs after this callback; a
        // missing data intent is skipped.
        if (resultCode == RESULT_OK && requestCode == IntentConstants.REQUEST_CODE_LARGE_IMAGE_PREVIEW) {
            if (data != null) {
                ImageInfoBean img = (ImageInfoBean) data.getSerializableExtra("img");
                int offsetX = AppUtil.dpToPx(img.getPosLeft());
                int offsetY = AppUtil.dpToPx(img.getPosTop());
                Message message = Message.obtain();
                message.what = MSG_SCROLL;
                message.arg1 = offsetX;
                message.arg2 = offsetY;
                messageHandler.sendMessage(message);
            }
        }
    }

    private void initShareViews() {
        // Praise, collect and the four share targets are wired to onClick; scPraiseLayout and
        // lineView are only shown or hidden by updateShareButtons.
        shareBottomLayout = (LinearLayout) findView(this, R.id.share_bottom_andsc);
        praiseText = (TextView) findView(this, R.id.tv_praise);
        collectText = (TextView) findView(this, R.id.tv_scang);
        wxLayout = (LinearLayout) findView(this, R.id.layout_wx);
        wxCircleLayout = (LinearLayout) findView(this, R.id.layout_wx_circle);
        qqLayout = (LinearLayout) findView(this, R.id.layout_qq);
        weiboLayout = (LinearLayout) findView(this, R.id.layout_weibo);
        scPraiseLayout = (LinearLayout) findView(this, R.id.layout_sc_praise);

        lineView = findView(this, R.id.line);
        praiseText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    public void updateShareButtons() {
        // The praise button's enabled state is read from the SpUtils cache for this article, with
        // "--" as the count until showArticle writes the real number; codes other than 0 to 3
        // leave the buttons unchanged but still show the bar.
        if (faceSectionType == 0) {
            scPraiseLayout.setVisibility(View.GONE);
            return;
        }
        if (faceSectionType == 1) {
            praiseText.setVisibility(View.VISIBLE);
            collectText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            updatePraiseButton(SpUtils.getInstance()
                    .getArticalStateCache(article.getFaceSectionArticleId()), "--");
        } else if (faceSectionType == 2) {
            praiseText.setVisibility(View.GONE);
            collectText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else if (faceSectionType == 3) {
            praiseText.setVisibility(View.VISIBLE);
            collectText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            updatePraiseButton(SpUtils.getInstance()
                    .getArticalStateCache(article.getFaceSectionArticleId()), "--");
        }
        scPraiseLayout.setVisibility(View.VISIBLE);
    }

    public void updatePraiseButton(boolean enabled, String like) {
        // Enabled shows the red icon and text; disabled shows gray icon and text on the gray
        // rounded background. The label is rebuilt from like in both cases.
        if (enabled) {
            praiseText.setEnabled(true);
            Drawable left = getResources().getDrawable(R.mipmap.icon_red_dz);
            praiseText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            praiseText.setTextColor(Color.parseColor("#E84B33"));
            praiseText.setCompoundDrawablePadding(4);
        } else {
            praiseText.setEnabled(false);
            Drawable left = getResources().getDrawable(R.mipmap.icon_gray_dz);
            praiseText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            praiseText.setTextColor(Color.parseColor("#D1D1D2"));
            praiseText.setBackgroundResource(R.drawable.stroke_gray_corners96_bg); //灰色带小圆角96的背景
            praiseText.setCompoundDrawablePadding(4);
        }
        praiseText.setText("点赞(" + like + ")");
    }

    public void updateCollectButton(boolean enabled, boolean isCollect) {
        // Enabled shows the blue icon and text; disabled shows gray icon and text on the gray
        // rounded background, matching updatePraiseButton.
        if (enabled) {
            collectText.setEnabled(true);
            Drawable left = getResources().getDrawable(R.mipmap.icon_blue_sc);
            collectText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            collectText.setTextColor(Color.parseColor("#6791D9"));
            collectText.setCompoundDrawablePadding(4);
        } else {
            collectText.setEnabled(false);
            Drawable left = getResources().getDrawable(R.mipmap.icon_gray_sc);
            collectText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            collectText.setTextColor(Color.parseColor("#D1D1D2"));
            collectText.setBackgroundResource(R.drawable.stroke_gray_corners96_bg); //灰色带小圆角96的背景
            collectText.setCompoundDrawablePadding(4);
        }
    }

    /**
     * 分享到平台
     *
     * @param shareType 分享平台
     */
    public void shareTo(SHARE_MEDIA shareType) {
        //分享
        ShareEntity shareEntity = new ShareEntity();
        // Unlike shareArticle, this uses articleUrl, the URL actually loaded (the file URL for
        // sections 5 and 6), and the article's picture as icon.
        shareEntity.setTitle(article.getTitle());
        shareEntity.setDigest(article.getSummary());
        shareEntity.setLinkUrl(articleUrl);
        shareEntity.setIconUrl(article.getPicUrl());
        ShareUtils.shareToPlatform(this, shareType, shareEntity);
    }
}
