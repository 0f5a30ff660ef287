/*
 * Praise callbacks: a praise count tied to a list position, the praised article, and a share image
 * as a Base64Bean.
 */
package com.lorlelin.metaltrading.views;

import com.lorlelin.metaltrading.bean.ArticleBean;
import com.lorlelin.metaltrading.bean.Base64Bean;
import com.lorlelin.metaltrading.bean.PraiseBean;

/**
 * 点赞文章
 */

public interface ArticlePraiseView extends BaseView {
    // 点赞数量的提醒
    void showPraiseCount(int position, PraiseBean praiseBean);

    void showPraisedArticle(ArticleBean articleBean);

    void showShareImage(Base64Bean base64Bean);

}
