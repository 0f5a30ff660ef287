/*
 * Binds news items to item_gold_news rows: title, publish time, a content field rendered from HTML
 * markup, and a main picture loaded into iv_img through the image helper held by m.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.News;

import java.util.List;

public class GoldNewsAdapter extends BaseAdapter<News> {

    public GoldNewsAdapter(@Nullable List<News> data) {
        super(R.layout.item_gold_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, Html.fromHtml(item.content))
                .setText(R.id.tv_time, item.publishTime);
        ImageView ivImg = helper.getView(R.id.iv_img);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.mainPic), ivImg);
    }
}
