/*
 * Binds teaching articles to item_gold_teach rows with title, brief and a cover image loaded from
 * the resolved picture URL through the image helper on m; the time line puts createTime after an
 * update-time label.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;
import com.lorlelin.metaltrading.entity.GoldTeachInfo;

import java.util.List;

public class GoldTeachAdapter extends BaseAdapter<GoldTeachInfo> {

    public GoldTeachAdapter(@Nullable List<GoldTeachInfo> data) {
        super(R.layout.item_gold_teach, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldTeachInfo item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, "更新时间：" + item.createTime)
                .setText(R.id.tv_content, item.brief);
        ImageView ivAvatar = helper.getView(R.id.iv_img);
        m.mImgHelper.showImg(BaseData.getPicUrl(item.mainPic), ivAvatar);
    }
}
