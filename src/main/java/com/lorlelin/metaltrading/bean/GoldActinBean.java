/*
 * Adds a list of articles on top of QuoteBaseData, reusing the article item type nested in
 * RecommentBean; result_list is null until set.
 */
package com.lorlelin.metaltrading.bean;

import java.util.List;

public class GoldActinBean extends QuoteBaseData {

    private List<RecommentBean.RecommendArticleListBean> result_list;

    public List<RecommentBean.RecommendArticleListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<RecommentBean.RecommendArticleListBean> result_list) {
        this.result_list = result_list;
    }
}
