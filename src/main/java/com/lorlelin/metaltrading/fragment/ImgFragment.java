package com.lorlelin.metaltrading.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.BaseData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows one image, whose address comes from BaseData.getPicUrl applied to the stored URL, with an
 * optional click listener.
 */
@ContentView(R.layout.fragment_img)
public class ImgFragment<T> extends BaseFragment {
    @ViewInject(R.id.iv_img)
    private ImageView mIvImg;

    private String mUrl;
    private View.OnClickListener mClickListener;

    public static ImgFragment newInstance(String url) {
        ImgFragment fragment = new ImgFragment();
        fragment.setUrl(url);
        return fragment;
    }

    public static ImgFragment newInstance(String url, View.OnClickListener listener) {
        ImgFragment fragment = new ImgFragment();
        fragment.setUrl(url);
        fragment.mClickListener = listener;
        return fragment;
    }

    private T data;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        setupView();

        // The listener is attached only here, so setClickListener has an effect only when it is
        // called before the view is created.
        if (mClickListener != null) {
            mIvImg.setOnClickListener(mClickListener);
        }
    }

    /**
     * May be called before the view exists; setupView then does nothing, and onCreateView calls it
     * again to load the image.
     */
    public void setUrl(String url) {
        mUrl = url;
        setupView();
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    private void setupView() {
        // Skips loading when the image view has not been injected yet or the URL is null or empty.
        if (mIvImg != null && !TextUtils.isEmpty(mUrl)) {
            m.mImgHelper.showImg(BaseData.getPicUrl(mUrl), mIvImg);
        }
    }
}
