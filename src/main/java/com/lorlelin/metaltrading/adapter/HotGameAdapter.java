/*
 * Binds one game card per task item in a two-column layout. Each card is sized from the screen
 * width and keeps a fixed aspect ratio, and its image comes from the item's picture URL. A state
 * icon is shown only when the item is marked finished.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.video.PlayerUtils;

import java.util.List;

/**
 * 精彩游戏
 */
public class HotGameAdapter extends CommonAdapter<NewRecommenBean.TaskHotListBean> {
  /**
   * Half of the screen width left after a 43dp margin, computed once per adapter. For example,
   * with a 1080px screen and 43dp converting to 129px, the width is (1080 - 129) / 2 = 475 in
   * integer division.
   */
  int itemWidth = (PlayerUtils.getScreenWidth()-AppUtil.dpToPx(43.0F))/2;
    public HotGameAdapter(Context context, int layoutId, List<NewRecommenBean.TaskHotListBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final NewRecommenBean.TaskHotListBean  item, int position) {
        // The height keeps a 92:161 ratio to the width. Multiplying before dividing keeps integer
        // precision: 276 * 475 / 483 = 271px when 92dp is 276px and 161dp is 483px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, AppUtil.dpToPx(92.0F)*itemWidth/AppUtil.dpToPx(161.0F));
        viewHolder.getView(R.id.game_cardview).setLayoutParams(params);

        viewHolder.setImageUrl(R.id.img_pic,item.getPic_url());
       // The literal comes first, so a null finish flag hides the icon instead of throwing.
       if("1".equals(item.getIs_finish())){//1是已结束
           viewHolder.setVisible(R.id.iv_state,true);
       }else {
           viewHolder.setVisible(R.id.iv_state,false);
       }

    }


}
