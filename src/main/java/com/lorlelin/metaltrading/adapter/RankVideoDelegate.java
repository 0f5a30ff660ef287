/*
 * Draws list entries of type 1 as a teacher-rank video card, as one view type of a multi-type
 * RecyclerView adapter from the zhy adapter library. convert sizes the card from the screen width,
 * then picks the tag icon, cover image and countdown from the video type and webcast status. A
 * running CountdownTimerView is stored in the countdown text view's tag, so a later bind of the
 * same view can stop it. Card taps go to the listener set through setOnVideoClickListener, and the
 * guide hint's visibility and read state go through ActivityNavigator.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GoldTeamBean;
import com.lorlelin.metaltrading.bean.NewRecommenBean;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.CountdownTimerView;
import com.lorlelin.metaltrading.video.PlayerUtils;

import java.util.List;

public class RankVideoDelegate implements ItemViewDelegate<GoldTeamBean.ResultListBean> {

    private Context    context;

    public RankVideoDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_teacher_rank;
    }

    @Override
    public boolean isForViewType(GoldTeamBean.ResultListBean panelBean, int position) {
        // Only entries of type 1 use this card. Entries of type 0 are drawn by TeamItemDelegate.
        return panelBean.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, List<GoldTeamBean.ResultListBean> data, GoldTeamBean.ResultListBean bean, int pos) {

        final NewRecommenBean.HomeVideoBean video = bean.getVideoBean();

        // The card is the screen width minus 30dp wide, and its height is 5/16 of that width,
        // using integer division. For example, a 1080px screen at 3x density gives 1080 - 90 =
        // 990px wide and 990 * 5 / 16 = 309px high.
        holder.getView(R.id.vcardview).setLayoutParams(new LinearLayout.LayoutParams(PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30),
                (PlayerUtils.getScreenWidth() - AppUtil.dpToPx(30)) * 5 / 16));

        // The countdown is hidden first, so only the branch that starts a timer makes it visible
        // again. A recycled view would otherwise show an old countdown.
        holder.setVisible(R.id.tv_countdown, false);
        if (video.getType() == 1) {
            holder.setVisible(R.id.iv_video_tag, true);
            holder.setVisible(R.id.iv_video_gif, false);
            holder.setImageResource(R.id.iv_video_tag, R.mipmap.video_reset_play_icon2);
            // A type 1 video uses picurl as its cover, while type 2 uses headpic_url. Other types
            // change neither the tag icon nor the cover here.
            holder.setImageUrl(R.id.img_view, video.getPicurl(), R.mipmap.radio_default_cover);
        } else if (video.getType() == 2) {
            // The old timer on this row is stopped so it no longer updates a text view that now
            // belongs to another item.
            TextView countdownView = (TextView) holder.getView(R.id.tv_countdown);
            if (countdownView.getTag(R.id.tv_countdown) instanceof CountdownTimerView) {
                ((CountdownTimerView) countdownView.getTag(R.id.tv_countdown)).stop();
                countdownView.setTag(R.id.tv_countdown, null);
            }

            holder.setImageUrl(R.id.img_view, video.getHeadpic_url(), R.mipmap.radio_default_cover);

            // Webcast status 1 shows the live icon. Status 2 shows either a countdown or nothing.
            // Any other status leaves the tag icon and gif as the earlier steps set them.
            if (video.getWebcaststatus() == 1) {
                holder.setVisible(R.id.iv_video_tag, true);
                holder.setImageResource(R.id.iv_video_tag, R.mipmap.icon_live_ing2);
                holder.setVisible(R.id.iv_video_gif, false);
            } else if (video.getWebcaststatus() == 2) {
                // The timer gets the milliseconds left until begin_time. For example, a begin_time
                // 60000 ms ahead starts a 60000 ms countdown, while a start time already passed
                // hides both the countdown and the gif.
                if (video.getBegin_time() - System.currentTimeMillis() <= 0) {//时间差<=0，不展示倒计时
                    holder.setVisible(R.id.tv_countdown, false);
                    holder.setVisible(R.id.iv_video_gif, false);
                } else {
                    CountdownTimerView countDownTimer = new CountdownTimerView(video.getBegin_time() - System.currentTimeMillis(), (TextView) holder.getView(R.id.tv_countdown));
                    countDownTimer.start();
                    // The timer is stored under the key R.id.tv_countdown on the text view itself.
                    // That is the key the stop check above reads on the next bind.
                    countdownView.setTag(R.id.tv_countdown, countDownTimer);
                    holder.setVisible(R.id.tv_countdown, true);
                    holder.setVisible(R.id.iv_video_gif, true);
                }
                holder.setVisible(R.id.iv_video_tag, false);
            }
        }

        // The listener is read when the tap happens, so one set after binding still gets the
        // event. While it is null, taps are ignored.
        holder.setOnClickListener(R.id.vcardview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoClickListener != null)
                    videoClickListener.onVideoClick(video);
            }
        });


        final View view = holder.getView(R.id.guide_tv);
        // The hint's visibility and its read marking both use the key
        // "PROP_IS_FIRST_OPEN_TEAM_HOME" and the same view, so the two strings must stay
        // identical.
        ActivityNavigator.updateVisibilityByCache("PROP_IS_FIRST_OPEN_TEAM_HOME", view);
        holder.setOnClickListener(R.id.guide_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.markHintRead("PROP_IS_FIRST_OPEN_TEAM_HOME", view);
            }
        });


        // Any value other than 1 hides the password tag, which also clears it on recycled rows.
        if (video.getIsTextWebcast() == 1) {//图文直播加密
            holder.setVisible(R.id.tv_pw_tag, true);
        } else {
            holder.setVisible(R.id.tv_pw_tag, false);
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(NewRecommenBean.HomeVideoBean bean);
    }

    /**
     * This field stays null until setOnVideoClickListener is called.
     */
    OnVideoClickListener videoClickListener;

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        videoClickListener = onVideoClickListener;
    }
}
