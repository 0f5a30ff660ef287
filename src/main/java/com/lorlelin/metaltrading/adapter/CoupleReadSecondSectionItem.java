/*
 * Binds section-11 articles with cover and title text, showing the section name only on the row at
 * adapter position 1.
 */
package com.lorlelin.metaltrading.adapter;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

public class CoupleReadSecondSectionItem implements ItemViewDelegate<ArticleBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_item_couopleread_view;
    }

    @Override
    public boolean isForViewType(ArticleBean item, int position) {
        // Only items whose section id is exactly the string "11" use this delegate.
        return "11".equals(item.getFaceSectionId());
    }

    @Override
    public void convert(ViewHolder holder, List<ArticleBean> datas, ArticleBean item, int position) {
        // The section title appears only at position 1. That matches a list with one section-10
        // item ahead of the section-11 items.
        if (position == 1) {
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, (CharSequence) item.getFace_section_name());

        } else {
            holder.setVisible(R.id.tv_title, false);
        }
        // The divider is hidden for every row of this section, unlike the section-10 delegate.
        holder.setVisible(R.id.line, false);
        holder.setImageUrl(R.id.action_cover, item.getPicUrl(),
                R.mipmap.radio_default_cover);
        holder.setText(R.id.tv_desc, (CharSequence) item.getTitle());
    }
}
