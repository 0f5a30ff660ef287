/*
 * Renders one chat message row (IMBean) for a RecyclerView multi-type list and leaves the rest of
 * the delegate contract to subclasses. The constructor fixes a square size cap for photos from the
 * screen width. convert() then sets the time header, the counterpart banner and either the text
 * body or a scaled photo, in that order. A photo tap rebuilds the list of every photo message and
 * relies on collectImages() having just set imageIndex before opening the large-image viewer, so
 * those two calls must stay in that order.
 */
package com.lorlelin.metaltrading.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.IMBean;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatMessageConverter implements ItemViewDelegate<IMBean> {

    /**
     * Talk type code for photo messages, compared as the string "2"; plain text messages use "1".
     */
    private static final int TALK_TYPE_PHOTO = 2;

    /**
     * Position of the tapped photo within the list built by collectImages(); it is written there
     * and read straight afterwards by the click handler.
     */
    private int imageIndex;

    protected Context context;

    protected Point screenSize;

    protected int imageMaxWidth;

    protected int imageMaxHeight;

    protected User user;

    protected String chatTitle;

    public ChatMessageConverter(Context context) {
        this.imageIndex = 0;
        this.context = context;
        screenSize = ViewUtils.getScreenSize(context);
        // Half of what is left of the screen width after 116dp, e.g. if 116dp comes to 348px on a
        // 1080px-wide screen the cap is (1080 - 348) / 2 = 366px.
        imageMaxWidth = (screenSize.x - AppUtil.dpToPx(GoldApplication.getInstance(), 116.0F)) / 2;
        imageMaxHeight = imageMaxWidth;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    /**
     * Walks every message: index counts all rows while position counts only photos, so imageIndex
     * becomes the tapped photo's slot in the result; e.g. [text, photo, text, photo] with
     * currentPosition 3 gives two images and imageIndex 1.
     */
    protected List<ImageInfoBean> collectImages(List<IMBean> messages, int currentPosition) {
        List<ImageInfoBean> images = new ArrayList<ImageInfoBean>();
        int position = 0;
        int index = 0;
        for (IMBean imBean : messages) {
            if (TextUtils.equals(imBean.getTalkType(), String.valueOf(TALK_TYPE_PHOTO))) {
                ImageInfoBean imageInfoBean = new ImageInfoBean();
                imageInfoBean.setUrl(imBean.getPicUrl());
                imageInfoBean.setPicFilePath(imBean.getPicFilePath());
                images.add(imageInfoBean);
                if (index == currentPosition) {
                    imageIndex = position;
                }
                ++position;
            }
            ++index;
        }
        return images;
    }

    @Override
    public void convert(ViewHolder helper, final List<IMBean> messages, IMBean bean, final int position) {
        // The time header shows on the last message or after a gap of more than five minutes
        if (position == messages.size() - 1 || (position < messages.size() - 1 && bean.getCreateDate() - messages.get(position + 1).getCreateDate() > 5 * 60 * 1000L)) {
            if (bean == null) {
                return;
            }
            helper.setVisible(R.id.tv_time, true);
            helper.setText(R.id.tv_time, (CharSequence) FormatUtils.formatTodayOrDate(bean.getCreateDate()));
        } else {
            // Hidden explicitly because recycled row views keep the visibility from their last
            // bind.
            helper.setVisible(R.id.tv_time, false);
        }

        // Messages whose clientId equals the logged-in "user.id" config value never carry the
        // counterpart banner.
        if (!TextUtils.equals(GoldApplication.getInstance().getConfig("user.id"), bean.getClientId())) {
            // The banner appears where investClientId changes from the row before, or on row 0
            // when that id is not the current user's.
            if ((position > 0 && !TextUtils.equals(bean.getInvestClientId(), messages.get(position - 1).getInvestClientId())) || (position == 0 && !TextUtils.equals(GoldApplication.getInstance().getConfig("user.id"), bean.getInvestClientId()))) {
                // Without a real name the separate no-name banner is shown instead of one built
                // from name and mobile number.
                if (TextUtils.isEmpty(bean.getRealName())) {
                    helper.setVisible(R.id.tv_invest_info_no_name, true);
                    helper.setVisible(R.id.tv_invest_info, false);
                } else {
                    helper.setVisible(R.id.tv_invest_info, true);
                    helper.setVisible(R.id.tv_invest_info_no_name, false);
                    helper.setText(R.id.tv_invest_info, (CharSequence) ("以上是与" + bean.getRealName() + "(" + bean.getMobileNo() + ")" + " 的聊天记录"));
                }
            } else {
                helper.setVisible(R.id.tv_invest_info, false);
                helper.setVisible(R.id.tv_invest_info_no_name, false);
            }
        } else {
            helper.setVisible(R.id.tv_invest_info, false);
            helper.setVisible(R.id.tv_invest_info_no_name, false);
        }
        if (TextUtils.equals(bean.getTalkType(), "1")) {
            helper.setVisible(R.id.ll_photo, false);
            helper.setVisible(R.id.tv_message, true);
            helper.setText(R.id.tv_message, (CharSequence) bean.getTalkContent());
        } else if (TextUtils.equals(bean.getTalkType(), String.valueOf(TALK_TYPE_PHOTO))) {
            helper.setVisible(R.id.tv_message, false);
            helper.setVisible(R.id.ll_photo, true);
            // Photos larger than the cap are shrunk with integer math keeping the aspect ratio,
            // e.g. 1000x500 with cap 366 becomes 366 x 183 and 500x1000 becomes 183 x 366; smaller
            // photos keep their own size.
            if (bean.getPicWidth() >= bean.getPicHeight() && bean.getPicWidth() >= imageMaxWidth) {
                helper.setImage(R.id.iv_photo, bean.getPicUrl(), bean.getPicFilePath(), imageMaxWidth, bean.getPicHeight() * imageMaxWidth / bean.getPicWidth());
            } else if (bean.getPicHeight() >= bean.getPicWidth() && bean.getPicHeight() >= imageMaxHeight) {
                helper.setImage(R.id.iv_photo, bean.getPicUrl(), bean.getPicFilePath(), imageMaxHeight * bean.getPicWidth() / bean.getPicHeight(), imageMaxHeight);
            } else {
                helper.setImage(R.id.iv_photo, bean.getPicUrl(), bean.getPicFilePath(), bean.getPicWidth(), bean.getPicHeight());
            }
            // messages and position are captured, so the image list is rebuilt from the list as it
            // stands at tap time.
            helper.setOnClickListener(R.id.ll_photo, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<ImageInfoBean> images = collectImages(messages, position);
                    ActivityNavigator.openLargeImage((Activity) context, images, imageIndex);
                }
            });
        }
    }

}
