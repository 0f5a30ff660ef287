package com.lorlelin.metaltrading.adapter;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

/**
 * Handles articles whose face section id is "11". It uses the same layout as the first section.
 */
public class CoupleReadSecondSectionItem implements com.a.a.b.a.a<ArticleBean> {
    @Override
    public int a() {
        return R.layout.adapter_item_couopleread_view;
    }

    @Override
    public boolean a(ArticleBean item, int position) {
        return "11".equals(item.getFaceSectionId());
    }

    @Override
    public void a(com.a.a.b.a.c holder, List<ArticleBean> datas, ArticleBean item, int position) {
        // The section title shows only at position 1, right after the first section's single
        // leading row.
        if (position == 1) {
            holder.a(R.id.tv_title, true);
            holder.a(R.id.tv_title, (CharSequence) item.getFace_section_name());

        } else {
            holder.a(R.id.tv_title, false);
        }
        // The line is hidden and the article title fills the description.
        holder.a(R.id.line, false);
        holder.a(R.id.action_cover, item.getPicUrl(),
                R.mipmap.radio_default_cover);
        holder.a(R.id.tv_desc, (CharSequence) item.getTitle());
    }
}
