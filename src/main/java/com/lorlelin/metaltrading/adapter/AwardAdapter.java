/*
 * Binds each AwardBean to a reward-task row in a RecyclerView list and forwards button taps to one
 * optional listener. convert fills the icon, title and reward text, then picks the button label,
 * background and text color from the task status. It then attaches a click handler that reads the
 * listener field only when tapped, so a listener set with setListener after rows are bound still
 * gets the clicks.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.AwardBean;

import java.util.List;

public class AwardAdapter extends CommonAdapter<AwardBean>  {
    AwardClickListener listener;

    public AwardAdapter(Context context, int itemViewLayoutId, List<AwardBean> datas) {
        super(context, itemViewLayoutId, datas);
    }

    @Override
    protected void convert(ViewHolder helper, AwardBean award, int position) {
        helper.setImageUrl(R.id.iv_pic,award.getLink_address());
        helper.setText(R.id.tv_title,award.getTask_name()+award.getReward_num()+"金币");
        // The total is reward_num times num, so a reward of 10 with num 3 shows "+30金币".
        helper.setText(R.id.tv_desc,"+"+award.getReward_num()*award.getNum()+"金币");
        // Status -1 means the task is not yet done, 0 that it can be claimed and 1 that it was
        // claimed. The total line shows only for 0. Each branch sets the text, background and
        // color together because reused rows would otherwise keep the last item's look.
        if (award.getStatus()==-1){//去完成
            helper.setInvisible(R.id.tv_desc,true);
            helper.setText(R.id.btn_submit,"去完成");
            helper.setBackgroundRes(R.id.btn_submit,R.drawable.stroke_blue__corner96_bg);
            helper.setTextColorRes(R.id.btn_submit,R.color.color_1);
        }else if (award.getStatus()==0){//领取
            helper.setInvisible(R.id.tv_desc,false);
            helper.setText(R.id.btn_submit,"领取");
            helper.setBackgroundRes(R.id.btn_submit,R.drawable.stroke_red__corner96_bg);
            helper.setTextColorRes(R.id.btn_submit,R.color.strategy_red);
        }else if (award.getStatus()==1){//已领取
            helper.setInvisible(R.id.tv_desc,true);
            helper.setText(R.id.btn_submit,"已领取");
            helper.setBackgroundRes(R.id.btn_submit,R.drawable.stroke_gray_corners96_bg);
            helper.setTextColorRes(R.id.btn_submit,R.color.D1D1D2);
        }
        helper.setOnClickListener(R.id.btn_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (listener!=null){
                    listener.onAwardClick(award);
                }
            }
        });

    }
    public void setListener(AwardClickListener listener){
        this.listener=listener;
    }
    public interface AwardClickListener{
        void onAwardClick(AwardBean award);
    }
}
