/*
 * Feeds a RecyclerView chat list from a list of ChatMessageBean records, choosing one of four row
 * layouts for each message. getItemViewType picks the layout from the message status, the message
 * type and whether the sender id matches the signed-in user id. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder hands each row to one bind method per layout. Each bind
 * method loads a circular avatar with Glide, shows a time label only when formatMessageTime
 * returns one, and fills in text, an image or a role tag. Tapping an image gathers every image
 * message through collectImages, which leaves the tapped picture's place in the shared imageIndex
 * field, and then opens the large-image viewer.
 */
package com.lorlelin.metaltrading.Im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.bean.ImageInfoBean;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, but the constructor replaces it with the caller's list reference, so the
     * adapter reads the same list the caller changes.
     */
    private List<ChatMessageBean> messages = new ArrayList<>();
    private ItemRemoveListener removeListener;
    private Animation animation;
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Set once in the constructor from the screen width in pixels; for example, a 1080 px wide
     * display gives 540.
     */
    private int halfWidth;
    /**
     * Holds 15 percent of the screen width, not a quarter; on a 1080 px display this is 162.
     */
    private int quarterWidth;
    /**
     * Created in the constructor with the no-argument Handler, so it is tied to the Looper of the
     * thread that built the adapter.
     */
    public Handler handler;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the three places must agree on these values.
     */
    public static final int TYPE_TEXT_OTHER = 0;
    public static final int TYPE_TEXT_SELF = 1;
    public static final int TYPE_IMAGE_OTHER = 2;
    public static final int TYPE_RESERVED_3 = 3;
    public static final int TYPE_RESERVED_4 = 4;
    public static final int TYPE_RESERVED_5 = 5;
    // used for messages whose status is 1
    public static final int TYPE_PLACEHOLDER = 6;
    public boolean enabled = true;

    /**
     * Reads the display metrics once, so the width fields do not follow later rotation or
     * resizing.
     */
    public ChatAdapter(Context context, List<ChatMessageBean> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        // context must be able to supply the window service, because its default display is read
        // right away.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The float product is cut toward zero by the int cast, so an odd width such as 1081 px
        // gives 540.
        halfWidth = (int) (metrics.widthPixels * 0.5f);
        quarterWidth = (int) (metrics.widthPixels * 0.15f);
        handler = new Handler();
    }

    public void setRemoveListener(ItemRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Replaces the stored list reference instead of copying its entries.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /** Shows the bitmap and resizes the view's height to keep the bitmap's aspect ratio. */
    public class ImageSizeTarget extends com.bumptech.glide.request.target.ImageViewTarget<Bitmap> {
        private ImageView imageView;

        /**
         * Keeps its own reference to the ImageView so that setResource can read its width and
         * change its layout params.
         */
        public ImageSizeTarget(ImageView target) {
            super(target);
            imageView = target;
        }

        @Override
        protected void setResource(Bitmap resource) {
            ((ImageView) view).setImageBitmap(resource);
            int bitmapWidth = resource.getWidth();
            int bitmapHeight = resource.getHeight();
            double imageViewWidth = (double) imageView.getWidth();
            // The 0.1 factors cancel out, so scale is the view width divided by the bitmap width.
            // For example, a 600 px wide view and a 300x200 bitmap give a scale of 2 and a height
            // of 400.
            float scale = (float) (imageViewWidth * .1) / (float) (bitmapWidth * .1);
            ViewGroup.LayoutParams para = imageView.getLayoutParams();
            para.height = (int) (bitmapHeight * scale);
            imageView.setLayoutParams(para);
        }
    }

    /**
     * Written by collectImages and read by the image click handler right after that call, so the
     * two must run in this order on each tap.
     */
    private int imageIndex = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_TEXT_OTHER: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_list_item, parent, false);
                holder = new TextOtherHolder(itemView);
            }
            break;
            case TYPE_TEXT_SELF: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgto_list_item, parent, false);
                holder = new TextSelfHolder(itemView);
            }
            break;
            case TYPE_IMAGE_OTHER: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_imagefrom_list_item, parent, false);
                holder = new ImageOtherHolder(itemView);
            }
            break;
            case TYPE_PLACEHOLDER: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_uselesee_list_item, parent, false);
                holder = new PlaceholderHolder(itemView);
            }
            break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatMessageBean item = messages.get(position);
        switch (getItemViewType(position)) {
            case TYPE_TEXT_SELF: {
                bindTextSelf((TextSelfHolder) holder, item, position);
            }
            break;
            case TYPE_TEXT_OTHER: {
                bindTextOther((TextOtherHolder) holder, item, position);
            }
            break;
            case TYPE_IMAGE_OTHER: {
                bindImageOther((ImageOtherHolder) holder, item, position);
            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Status 1 is checked first, so such a message gets the placeholder row whatever its type
        // or sender.
        if (messages.get(position).getMessage_status() == 1) {
            return TYPE_PLACEHOLDER;
        }
        // Type 2 becomes an image row without checking the sender, so images sent by the current
        // user also use the other-user layout.
        if (messages.get(position).getType() == 2) {
            return TYPE_IMAGE_OTHER;
        } else if (messages.get(position).getType() == 1) {
            // The signed-in id from the app config is compared with the message's user id; a match
            // gives the right-hand self layout.
            String strUserId = GoldApplication.getInstance().getConfig("user.id");
            if (strUserId.equals(messages.get(position).getUserId())) {
                return TYPE_TEXT_SELF;
            } else {
                return TYPE_TEXT_OTHER;
            }
        } else {
            return TYPE_TEXT_OTHER;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * Looks up the child views of an incoming text row once, so binding does not have to search
     * the view tree again.
     */
    class TextOtherHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView avatar;
        private TextView timeText;
        private TextView content;
        private TextView userName;
        private TextView tag;

        public TextOtherHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_item_view);
            avatar = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            timeText = (TextView) itemView.findViewById(R.id.chat_time);
            content = (TextView) itemView.findViewById(R.id.content);
            userName= (TextView) itemView.findViewById(R.id.tv_user_name);
            tag= (TextView) itemView.findViewById(R.id.tv_user_tag);
        }

    }

    class ImageOtherHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView avatar;
        private TextView timeText;
        private BubbleImageView image;
        private TextView userName;
        private TextView tag;

        public ImageOtherHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_item_view);
            avatar = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
            timeText = (TextView) itemView.findViewById(R.id.chat_time);
            image = (BubbleImageView) itemView.findViewById(R.id.image_message);
            userName= (TextView) itemView.findViewById(R.id.tv_user_name);
            tag= (TextView) itemView.findViewById(R.id.tv_user_tag);
        }

    }

    /**
     * Uses the self layout's own view ids (the tb_my and my prefixes) and has no tag view, because
     * bindTextSelf shows no role label.
     */
    class TextSelfHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView avatar;
        private TextView timeText;
        private TextView content;
        private ImageView sendFailIcon;
        private TextView userName;

        public TextSelfHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_item_view);
            avatar = (ImageView) itemView.findViewById(R.id.tb_my_user_icon);
            timeText = (TextView) itemView.findViewById(R.id.mychat_time);
            content = (TextView) itemView.findViewById(R.id.mycontent);
            sendFailIcon = (ImageView) itemView.findViewById(R.id.mysend_fail_img);
            userName= (TextView) itemView.findViewById(R.id.tv_user_name);

        }

    }

    /**
     * Holds no views; the placeholder layout is never bound.
     */
    class PlaceholderHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private BubbleImageView bubble;
        private ImageView icon;
        private TextView timeText;
        private ImageView sendFail;

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Every branch sets visibility explicitly because recycled holders keep whatever state the
     * previous message left on them.
     */
    private void bindTextOther(final TextOtherHolder holder, final ChatMessageBean item, final int position) {
        if(item.getMessage_status()==1){
            holder.rootView.setVisibility(View.GONE);
        }else {
            holder.rootView.setVisibility(View.VISIBLE);
            Glide.with(context).
                    load(item.getUserHeadIcon())
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(context)})
                    .error(R.mipmap.icon_default_zhli_head)
                    .into(holder.avatar);
            // Each row after the first is compared with the message just above it, so a label
            // appears only where there is a time gap. Row 0 passes 0 as the previous time, which
            // always produces a label.
            if (position != 0) {
                String timestamp = formatMessageTime(item.getTime(), messages.get(position - 1).getTime());
                if (timestamp != null) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(timestamp);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            } else {
                String timestamp = formatMessageTime(item.getTime(), 0);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timestamp);
            }
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getUserContent());
            holder.userName.setText(item.getUserName());
            // Lecturer flag "1" shows the lecturer label on an orange background and "2" shows the
            // assistant label on a blue one. Any other value, null included, hides the tag so that
            // a recycled row does not keep an old label.
            if ("1".equals(item.getLecturer_flag())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("讲师");
                holder.tag.setBackgroundResource(R.drawable.bg_oragnge_solid_radio);
            } else if ("2".equals(item.getLecturer_flag())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("助理");
                holder.tag.setBackgroundResource(R.drawable.bg_oblue_solid_radio);
            } else {
                holder.tag.setVisibility(View.GONE);
            }

        }
    }

    private void bindImageOther(final ImageOtherHolder holder, final ChatMessageBean item, final int position) {
        if(item.getMessage_status()==1){
            holder.rootView.setVisibility(View.GONE);
        }else {
            holder.rootView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUserHeadIcon())
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(context)})
                    .error(R.mipmap.icon_default_zhli_head)
                    .into(holder.avatar);
            if (position != 0) {
                String timestamp = formatMessageTime(item.getTime(), messages.get(position - 1).getTime());
                if (timestamp != null) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(timestamp);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            } else {
                String timestamp = formatMessageTime(item.getTime(), 0);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timestamp);
            }
            // Loads the picture as a Bitmap into ImageSizeTarget so the bubble's height is
            // recalculated to fit the picture's proportions once it arrives. The placeholder cover
            // is shown until then.
            Glide.with(context)
                    .load(item.getImageUrl()).asBitmap().placeholder(R.mipmap.radio_default_cover)
                    .into(new ImageSizeTarget(holder.image));
            if ("1".equals(item.getLecturer_flag())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("讲师");
                holder.tag.setBackgroundResource(R.drawable.bg_oragnge_solid_radio);
            } else if ("2".equals(item.getLecturer_flag())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText("助理");
                holder.tag.setBackgroundResource(R.drawable.bg_oblue_solid_radio);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            holder.userName.setText(item.getUserName());
            // position is captured when the row is bound, and context must be an Activity because
            // it is cast for the viewer call.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageInfoBean> tempPictures = collectImages(messages, position);
                    ActivityNavigator.openLargeImage((Activity) context, tempPictures, imageIndex);
                }
            });
        }
    }

    /** Collects all image messages and remembers the index of the image at the given position. */
    private List<ImageInfoBean> collectImages(List<ChatMessageBean> data, int index) {
        // i counts every message, while collectedIndex counts only image messages. For the list
        // text, image, text, image with index 3, the second image matches at i 3 while
        // collectedIndex is 1, so imageIndex becomes 1.
        List<ImageInfoBean> tempPictures = new ArrayList<>();
        int i = 0;
        int collectedIndex = 0;
        for (ChatMessageBean chatMessageBean : data) {
            if (chatMessageBean.getType() == 2) {
                ImageInfoBean imageInfoBean = new ImageInfoBean();
                imageInfoBean.setUrl(chatMessageBean.getImageUrl());
                // The image URL is stored both as the URL and as the file path.
                imageInfoBean.setPicFilePath(chatMessageBean.getImageUrl());
                tempPictures.add(imageInfoBean);
                // If the message at index is not an image, imageIndex keeps the value left by an
                // earlier call.
                if (i == index) {
                    imageIndex = collectedIndex;
                }
                collectedIndex++;
            }
            i++;
        }
        return tempPictures;
    }

    /**
     * Same avatar and time-label steps as bindTextOther, but without a role tag; sendFailIcon is
     * left as the layout sets it.
     */
    private void bindTextSelf(final TextSelfHolder holder, final ChatMessageBean item, final int position) {
        if(item.getMessage_status()==1){
            holder.rootView.setVisibility(View.GONE);
        }else {
            holder.rootView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUserHeadIcon())
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(context)})
                    .error(R.mipmap.icon_default_zhli_head)
                    .into(holder.avatar);
            if (position != 0) {
                String timestamp = formatMessageTime(item.getTime(), messages.get(position - 1).getTime());
                if (timestamp != null) {
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(timestamp);
                } else {
                    holder.timeText.setVisibility(View.GONE);
                }
            } else {
                String timestamp = formatMessageTime(item.getTime(), 0);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(timestamp);
            }
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getUserContent());
            holder.userName.setText(item.getUserName());
        }
    }

    /** Returns the time label, or null when the previous message is less than five minutes older. */
    @SuppressLint("SimpleDateFormat")
    public String formatMessageTime(long timestamp, long lastTimestamp) {
        String timeStr = null;
        if (lastTimestamp != 0) {
            long timeRemind = timestamp - lastTimestamp;
            if (timeRemind > 5 * 60 * 1000) {
                try {
                    timeStr = FormatUtils.formatTodayOrDate(timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            timeStr = FormatUtils.formatTodayOrDate(timestamp);
        }
        return timeStr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDateLabel(String timestamp) {
        String label = null;
        String current = currentTimestamp();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDate = format.parse(current);
            Date timestampDate = format.parse(timestamp);
            long days = (currentDate.getTime() - timestampDate.getTime()) / (1000 * 60 * 60 * 24);
            if (days >= 365) {
                label = timestamp.substring(0, 10);
            } else if (days >= 1 && days < 365) {
                label = timestamp.substring(5, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }


    /**
     * Callback that receives an adapter position; the adapter keeps it in removeListener through
     * setRemoveListener.
     */
    public interface ItemRemoveListener {
        void onItemRemove(int position);
    }
}
