// Stand-in for the zhy base-adapter library: RecyclerView holder that caches child views and sets them by id. Written from the app's calls.
package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CharSequence getText(int viewId) {
        TextView tv = getView(viewId);
        return tv.getText();
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundColorRes(int viewId, int colorRes) {
        getView(viewId).setBackgroundColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    /** true shows the view, false removes it from the layout (GONE). */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** true hides the view but keeps its space (INVISIBLE), false shows it. */
    public ViewHolder setInvisible(int viewId, boolean invisible) {
        getView(viewId).setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    /** true removes the view from the layout (GONE), false shows it. */
    public ViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public ViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        return setImageUrl(viewId, url, 0, false);
    }

    public ViewHolder setImageUrl(int viewId, String url, int placeholderRes) {
        return setImageUrl(viewId, url, placeholderRes, false);
    }

    /** Loads url into the ImageView; placeholderRes (0 = none) shows while loading and on failure; circle crops it round. */
    public ViewHolder setImageUrl(int viewId, String url, int placeholderRes, boolean circle) {
        ImageView iv = getView(viewId);
        if (TextUtils.isEmpty(url)) {
            Glide.clear(iv);
            if (placeholderRes != 0) {
                iv.setImageResource(placeholderRes);
            } else {
                iv.setImageDrawable(null);
            }
            return this;
        }
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        if (circle) {
            request = request.transform(new CircleBitmapTransformation(mContext));
        }
        request.into(iv);
        return this;
    }

    /** Loads url decoded at width x height pixels. */
    public ViewHolder setImageUrlResized(int viewId, String url, int width, int height) {
        ImageView iv = getView(viewId);
        if (width > 0 && height > 0) {
            Glide.with(mContext).load(url).override(width, height).into(iv);
        } else {
            Glide.with(mContext).load(url).into(iv);
        }
        return this;
    }

    /** Sizes the ImageView to width x height and shows the local file when it exists, otherwise url. */
    public ViewHolder setImage(int viewId, String url, String filePath, int width, int height) {
        ImageView iv = getView(viewId);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null && width > 0 && height > 0) {
            lp.width = width;
            lp.height = height;
            iv.setLayoutParams(lp);
        }
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            DrawableRequestBuilder<File> request = Glide.with(mContext).load(new File(filePath));
            if (width > 0 && height > 0) {
                request = request.override(width, height);
            }
            request.into(iv);
        } else {
            setImageUrlResized(viewId, url, width, height);
        }
        return this;
    }
}
