/*
 * Lets the user pick a new avatar from numbered preset images. The presenter returns a URL
 * template and a count. showHeadPic expands the template into up to eight URLs for the grid, and
 * the load-more text adds the rest. A grid tap records the index and previews that image as a
 * circle. The confirm action uploads the URL at that index.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.adapter.HeadPicAdapter;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.presenter.BasePresenter;
import com.lorlelin.metaltrading.presenter.HeadPicPresenter;
import com.lorlelin.metaltrading.bean.HeadPicBean;
import com.lorlelin.metaltrading.bean.User;
import com.lorlelin.metaltrading.utils.ViewUtils2;
import com.lorlelin.metaltrading.views.HeadPicView;
import com.lorlelin.metaltrading.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ChangeHeadPicActivity extends BaseMvpActivity implements HeadPicView {
    NoScrollGridView gridView;
    ImageView headPicView;
    TextView loadMoreText;
    HeadPicBean headPicBean;
    /**
     * Nothing shown here sets this to true, so showHeadPic takes the eight-item branch.
     */
    private boolean hasMore;
    /**
     * Number of template entries expanded into picUrls by showHeadPic, counted from 1.
     */
    int loadedCount = 0;
    private User user;

    List<String> picUrls = new ArrayList<>();
    HeadPicAdapter adapter;
    /**
     * Defaults to 0, so confirming without a tap uploads the first image. picUrls must be filled
     * first, or get(0) throws.
     */
    int selectedIndex = 0;

    @Override
    public BasePresenter createPresenter() {
        return createHeadPicPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head);
        setTitle("更换头像");
        setRightAction("确定", new ActionListener() {
            @Override
            public void onAction(View view) {
                // The right action is changed before the upload starts, so the confirm can't be
                // sent twice while it runs.
                setRightActionState(8,false);
                ((HeadPicPresenter)presenter).uploadHeadPic(picUrls.get(selectedIndex));
            }
        });
        gridView = ViewUtils2.findView(this, R.id.gridview);
        headPicView = ViewUtils2.findView(this, R.id.iv_head_pic);
        loadMoreText = ViewUtils2.findView(this, R.id.tv_load_more);
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the remaining numbers after loadedCount. For example, num 12 with
                // loadedCount 8 adds the URLs for 9, 10, 11 and 12. The text is then disabled
                // whether or not anything was added.
                if(headPicBean != null && headPicBean.getNum() > loadedCount){
                    for(int i=loadedCount+1; i<=headPicBean.getNum(); i++){
                        picUrls.add(headPicBean.getHeadpic_url().replace("[num]", "" + i));
                    }
                    adapter.notifyDataSetChanged();
                }
                loadMoreText.setText("已加载完毕");
                loadMoreText.setEnabled(false);
                loadMoreText.setTextColor(getResources().getColor(R.color.color_font_3));
            }
        });
        adapter = new HeadPicAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlights the tapped cell, and the large preview swaps to that
                // picture.
                selectedIndex = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                Glide.with(ChangeHeadPicActivity.this).load(picUrls.get(position))
                        .bitmapTransform(new CircleTransform(ChangeHeadPicActivity.this)).into(headPicView);
            }
        });
        user = GoldApplication.getInstance().loadUserProfile();
        // Until a preset is picked, the preview shows the user's current portrait, with a default
        // image while it loads.
        Glide.with(this)
                .load(user.getPortrait())
                .placeholder(R.mipmap.head_default_pic).bitmapTransform(new CircleTransform(this))
                .into(headPicView);
        // The progress dialog stays up until showHeadPic or showHeadPicError hides it.
        showProgress("");
        ((HeadPicPresenter)presenter).loadHeadPic();
    }

    @Override
    public void showHeadPic(final HeadPicBean headPic) {
        hideProgress();
        // The list is rebuilt from scratch, so a repeated result does not duplicate entries.
        picUrls.clear();
        headPicBean = headPic;
        // The load-more text only appears when there are more than eight images.
        if(headPic.getNum()>8){
            loadMoreText.setVisibility(View.VISIBLE);
        }else{
            loadMoreText.setVisibility(View.GONE);
        }
        if(hasMore){
            loadedCount = headPic.getNum();
        }else{
            // For example, num 5 gives 5 entries and num 12 gives 8, numbered 1 to loadedCount by
            // replacing "[num]" in the template.
            loadedCount = Math.min(8, headPic.getNum());
        }
        for(int i=1; i<=loadedCount; i++){
            picUrls.add(headPic.getHeadpic_url().replace("[num]", "" + i));
        }
        adapter.setData(picUrls);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showHeadPicError(String portrait) {
        hideProgress();
        // Saves the given portrait into the user.portrait config and closes the screen.
        GoldApplication.getInstance().putConfig("user.portrait", portrait);
        finish();
    }

    public HeadPicPresenter createHeadPicPresenter() {
        return new HeadPicPresenter();
    }
}
