/*
 * Shows one article in a web view, with a bottom bar for comments, likes and favourites and a
 * share action in the title bar. onCreate reads the ArticleBean passed under
 * "KEY_NEWS_DETAIL_OBJECT", records it in the local AppDataStore, picks the page URL by section id
 * and starts loading. Each onResume then asks ArticleDetailPresenter for fresh counts, which come
 * back in showPraisedArticle. Like and favourite taps go to the presenter after a login check and
 * return in showPraiseCount, told apart by mode. Sharing may first fetch a base64 image through
 * the presenter, delivered to showShareImage, before shareArticle opens the share dialog.
 */
package com.lorlelin.metaltrading.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.presenter.ArticleDetailPresenter;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.Base64Bean;
import com.lorlelin.metaltrading.bean.PraiseBean;
import com.lorlelin.metaltrading.bean.ShareEntity;
import com.lorlelin.metaltrading.common.GoldTradingWebViewClient;
import com.lorlelin.metaltrading.h5web.GoldTradingWebView;
import com.lorlelin.metaltrading.h5web.JsBridge;
import com.lorlelin.metaltrading.utils.CryptoUtils;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.StringUtils;
import com.lorlelin.metaltrading.utils.ToastUtil;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.utils.database.AppDataStore;
import com.lorlelin.metaltrading.views.ArticlePraiseView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebDetailActivity extends BaseKeyboardActivity implements View.OnClickListener, ArticlePraiseView {

    private GoldTradingWebView webView;
    private LinearLayout bottomBar;
    /**
     * cachedArticle is the record read from the local store on open; it is null if the article was
     * never stored and decides the initial like state.
     */
    private ArticleBean articleBean, cachedArticle;
    private ImageView favouriteIcon, praiseIcon;
    private LinearLayout commentLayout, praiseLayout;
    private TextView commentsNumView, praiseNumView, favouriteNumView;
    private ProgressBar progressBar;
    /**
     * The page loaded at start; back navigation compares against it, and the share link is built
     * from it.
     */
    private String articleUrl;
    private boolean pageLoaded, shareReady;
    /**
     * Kept after the first fetch, so later shares of a section "7" article skip the request.
     */
    String imageBase64;
    /**
     * Taken from the application singleton when the activity object is constructed.
     */
    AppDataStore articleDbHelper = GoldApplication.getInstance().getImDataStore();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        initViews();
        loadArticle();
        // Hides the loading indicator that loadArticle shows once the page finishes.
        webView.setWebViewClient(new GoldTradingWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }
        });
    }

    public ArticleDetailPresenter newPresenter() {
        return new ArticleDetailPresenter();
    }

    private void initViews() {
        setRightAction(R.mipmap.icon_share, new ActionListener() {
            @Override
            public void onAction(View view) {
                // For section "7" articles, the first share tap without an image requests one, and
                // sharing then runs from showShareImage; other sections, or a section "7" article
                // whose image is already held, share immediately.
                if (articleBean != null && "7".equals(articleBean.getFaceSectionId()) && TextUtils.isEmpty(imageBase64)) {
                    ((ArticleDetailPresenter) presenter).loadBase64Data(articleBean.getFaceSectionArticleId(), articleBean.getOperatorNo());
                } else {
                    shareArticle();
                }
            }
        });
        webView = (GoldTradingWebView) ViewUtils2.findView(this, R.id.wb_news_detail);
        bottomBar = (LinearLayout) ViewUtils2.findView(this, R.id.layout_botom);
        favouriteIcon = (ImageView) findViewById(R.id.iv_favourate);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        commentLayout = (LinearLayout) findViewById(R.id.layout_common_num);
        praiseLayout = (LinearLayout) findViewById(R.id.layout_priase_num);
        commentsNumView = (TextView) findViewById(R.id.tv_commments_num);
        praiseNumView = (TextView) findViewById(R.id.tv_praise_num);
        favouriteNumView = (TextView) findViewById(R.id.tv_favourate_num);
        progressBar = (ProgressBar) ViewUtils2.findView(this, R.id.pb_progress);
        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        favouriteIcon.setOnClickListener(this);
        //in order to interact with the js
        webView.addJavascriptInterface(new JsBridge(this), "JSObj");
        // While loading, the bar is visible and follows the progress value; it hides when progress
        // reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

    }

    /**
     * Does nothing when the intent has no extras. If the store has no record, the bean is saved as
     * read with flags (1, 0, 0), so later opens find it.
     */
    private void loadArticle() {
        if (getIntent().getExtras() != null) {
            articleBean = (ArticleBean) getIntent().getSerializableExtra("KEY_NEWS_DETAIL_OBJECT");
            cachedArticle = articleDbHelper.getArticle(articleBean.getFaceSectionArticleId());
            if (cachedArticle == null) {
                updateLocalArticle(1, 0, 0);
            }
            if (articleBean != null) {
                showLoading("文章正在加载中");
                // Sections "5" and "6" open the article's own file URL with the bottom bar hidden,
                // and all other sections load the detail page with the article id appended and
                // show the bar.
                if (articleBean.getFaceSectionId().equals("5") || articleBean.getFaceSectionId().equals("6")) {
                    articleUrl = articleBean.getFileUrl();
                    bottomBar.setVisibility(View.GONE);
                    webView.loadUrl(articleUrl);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    articleUrl = com.lorlelin.metaltrading.net.ServerSettings.url("https://h5.example/oss/html/autd/000000/index.html#/articleDetails?face_section_article_id=") + articleBean.getFaceSectionArticleId();

                    webView.loadUrl(articleUrl);
                }
            }
            if (cachedArticle != null) {//如果已经是点赞过的就显示为红色，不显示可以点击
                if (cachedArticle.getIs_praise() == 1) {
                    praiseLayout.setEnabled(false);
                    praiseIcon.setImageResource(R.mipmap.icon_red_dz);
                    praiseNumView.setTextColor(Color.parseColor("#FF9235"));
                } else {
                    praiseLayout.setEnabled(true);
                    praiseIcon.setImageResource(R.mipmap.icon_gray_dz);
                    praiseNumView.setTextColor(getResources().getColor(R.color.color_font_1));
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (articleBean != null) {
            // Sets the title by section id, and ids not listed leave the title unchanged. Section
            // "7" shows the teacher name, falling back to "热评" when it is empty.
            switch (articleBean.getFaceSectionId()) {
                case "1":
                    titleText.setText("黄金内参");
                    break;
                case "2":
                case "3":
                    titleText.setText("投资参考");
                    break;
                case "4":
                    titleText.setText("冠军看市");
                    break;
                case "5":
                case "6":
                    titleText.setText("独家视角");
                    break;
                case "7":
                    if (TextUtils.isEmpty(articleBean.getTeacherName())) {
                        titleText.setText("热评");
                    } else {
                        titleText.setText(articleBean.getTeacherName());
                    }
                    break;
                case "10":
                case "11":
                    titleText.setText("新人必读");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The comment row opens CommentsListActivity with the article id and the current comment
        // count.
        if (v.getId() == R.id.layout_common_num) {
            Intent intent = new Intent(this, CommentsListActivity.class);
            intent.putExtra("face_section_article_id", articleBean.getFaceSectionArticleId());
            intent.putExtra("artical_comment_num", articleBean.getCommentsNum());
            intent.putExtra("title", "评论");
            startActivity(intent);
        } else if (v.getId() == R.id.layout_priase_num) {
            // When requireLogin returns true the tap is dropped, and otherwise the result of the
            // request arrives in showPraiseCount.
            if (ActivityNavigator.requireLogin(this)) {
                return;
            }
            ((ArticleDetailPresenter) presenter).cancelPraise(articleBean.getFaceSectionArticleId());
        } else if (v.getId() == R.id.iv_favourate) {
            if (ActivityNavigator.requireLogin(this)) {
                return;
            }
            ((ArticleDetailPresenter) presenter).praiseArticle(articleBean.getFaceSectionArticleId(), articleBean.getFaceSectionId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are requested again each time the screen returns to the foreground, for example
        // after coming back from the comments list.
        if (articleBean == null) {
            return;
        }
        ((ArticleDetailPresenter) presenter).loadArticle(articleBean.getFaceSectionArticleId());
    }

    @JavascriptInterface
    public void getMsgWeb(String text) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void showPraiseCount(int mode, PraiseBean praise) {
        // Mode 1 is a like: the row is locked, the count turns orange and the praise flag is saved
        // locally via updateLocalArticle(1, 1, 0). Mode 2 is a favourite: its count is updated and
        // the icon locked. A failed non-null answer shows the server's message, and a null one
        // shows nothing.
        if (praise != null && praise.isOk()) {
            if (mode == 1) {
                praiseLayout.setEnabled(false);
                praiseIcon.setImageResource(R.mipmap.icon_red_dz);
                praiseNumView.setText(FormatUtils.formatCount(praise.getLike_num()));
                praiseNumView.setTextColor(Color.parseColor("#FF9235"));
                ToastUtil.showToast(this, "文章点赞成功");
                updateLocalArticle(1, 1, 0);
            } else if (mode == 2) {
                favouriteNumView.setText(FormatUtils.formatCount(praise.getCollection_num()));
                ToastUtil.showToast(this, "收藏成功，请去“我的——我的收藏”里查看和删除");
                setFavouriteState(true);
            }
        } else if (praise != null) {
            ToastUtil.showToast(this, praise.getErrorMsg());
        }
    }

    @Override
    public void showPraisedArticle(ArticleBean data) {
        // Ignores empty answers and calls arriving before the views are bound. Server values are
        // copied into articleBean so sharing and the comments screen use them, and a missing
        // summary is replaced by fixed text so the share digest is never empty.
        if (data == null || TextUtils.isEmpty(data.getFaceSectionArticleId()) || praiseNumView == null) {
            return;
        } else {
            articleBean.setTeacherName(data.getTeacherName());
            articleBean.setTitle(data.getTitle());
            articleBean.setSummary(TextUtils.isEmpty(data.getSummary()) ? "示例贵金属，上海黄金交易所会员单位，带你玩赚黄金白银" : data.getSummary());
            articleBean.setCommentsNum(data.getCommentsNum());
            articleBean.setIs_collect(data.getIs_collectarticlerela());
            praiseNumView.setText(FormatUtils.formatCount(data.getLikeNum()));
            favouriteNumView.setText(FormatUtils.formatCount(data.getCollectionNum()));
            setFavouriteState(data.getIs_collectarticlerela() == 1);
        }
    }

    @Override
    public void showShareImage(Base64Bean data) {
        // An empty image leaves the share unopened, and tapping share again repeats the request.
        if (!TextUtils.isEmpty(data.getBase())) {
            imageBase64 = data.getBase();
            shareArticle();
        }
    }

    private void setFavouriteState(boolean isCollected) {
        // Collected locks the icon and turns the count orange, so the favourite can't be sent
        // again from it.
        if (isCollected) {
            favouriteIcon.setEnabled(false);
            favouriteIcon.setImageResource(R.mipmap.icon_blue_sc);
            favouriteNumView.setTextColor(Color.parseColor("#FF9235"));
        } else {
            favouriteIcon.setEnabled(true);
            favouriteIcon.setImageResource(R.mipmap.icon_gray_sc);
            favouriteNumView.setTextColor(getResources().getColor(R.color.color_font_1));
        }
    }

    /**
     * 分享文章
     */
    public void shareArticle() {
        // A bitmap is attached only when a base64 image is held. The link is articleUrl plus the
        // result of StringUtils.buildUrlParams(), and a completed share records a view event
        // through the presenter.
        ShareEntity entity = new ShareEntity();
        if (!TextUtils.isEmpty(imageBase64)) {
            entity.setBitmap(CryptoUtils.decodeBase64Bitmap(imageBase64));
        }
        entity.setTitle(articleBean.getTitle());
        entity.setDigest(articleBean.getSummary());
        entity.setLinkUrl(articleUrl + StringUtils.buildUrlParams());
        entity.setIconUrl(articleBean.getPicUrl());
        ActivityNavigator.showShareDialogUM(this, entity, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ((ArticleDetailPresenter) presenter).recordView("GD2008");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        });
    }

    private void updateLocalArticle(int isRead, int isPraise, int isCollected) {
        // Each argument equal to 1 sets the matching flag on articleBean, and 0 leaves it as it
        // is, so this method only ever turns flags on before saving the whole bean. For example,
        // (1, 1, 0) after a like marks the article as read and praised.
        if (isRead == 1) {
            articleBean.setIs_unread(1);
        }
        if (isPraise == 1) {
            articleBean.setIs_praise(1);
        }
        if (isCollected == 1) {
            articleBean.setIs_collection(1);
        }
        articleDbHelper.saveArticle(articleBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share library can finish its callbacks after another app
        // returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Example: after following a link inside the article, back returns to the article through
        // goBack; back on the article itself, where the URL equals articleUrl, leaves the screen,
        // as it does when there is no history.
        if (webView.canGoBack()) {
            if (webView.getUrl().equals(articleUrl)) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }
}
