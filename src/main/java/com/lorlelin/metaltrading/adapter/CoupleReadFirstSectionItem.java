/*
 * Binds section-10 articles as cover images, with the section title shown only on the first row
 * and the description hidden.
 */
package com.lorlelin.metaltrading.adapter;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

public class CoupleReadFirstSectionItem implements ItemViewDelegate<ArticleBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_item_couopleread_view;
    }

    @Override
    public boolean isForViewType(ArticleBean item, int position) {
        // Section ids are compared as strings, so only exactly "10" matches.
        return "10".equals(item.getFaceSectionId());
    }

    @Override
    public void convert(ViewHolder holder, List<ArticleBean> datas, ArticleBean item, int position) {
        // The title is tied to adapter position 0, so it shows only when a section-10 item sits
        // first in the whole list.
        if (position == 0) {
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, (CharSequence) item.getFace_section_name());

        } else {
            holder.setVisible(R.id.tv_title, false);
        }
        holder.setVisible(R.id.line, true);
        holder.setImageUrl(R.id.action_cover, item.getPicUrl(),
                R.mipmap.radio_default_cover);
        // This section shows cover and divider only; the description is always hidden.
        holder.setVisible(R.id.tv_desc, false);

    }
}
