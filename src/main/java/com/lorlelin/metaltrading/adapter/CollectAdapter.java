/*
 * Binds collected articles to item_collect rows with title, release time, content and an avatar
 * image loaded from the resolved picture URL. Clicks on the content area and on the delete text
 * both reach the adapter's child-click listener, so the host tells them apart by view id.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.Collect;

import java.util.List;

public class CollectAdapter extends BaseAdapter<Collect> {

    public CollectAdapter(@Nullable List<Collect> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Collect item) {
        super.convert(helper, item);
        ImageView imageView = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_release_time, item.releaseTme)
                .setText(R.id.tv_content, item.content)
                .addOnClickListener(R.id.ll_content)
                .addOnClickListener(R.id.tv_delete);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.mainPic), imageView);
    }
}
