/*
 * Binds finance calendar events to rows that show time, title, importance rating,
 * previous/forecast/actual values, a country flag and a gold-impact icon. All flags come from one
 * shared sprite bitmap. A properties file maps each country to an offset, and convert crops a
 * 210px-wide slice for every bind. recycleFlag frees that bitmap, and rows bound after that show
 * no flag.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.FinanceCalendarBean;
import com.lorlelin.metaltrading.utils.FileUtil;
import com.lorlelin.metaltrading.utils.FormatUtils;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.StringUtils;

import java.util.List;
import java.util.Properties;

public class FinanceCalendarAdapter extends CommonAdapter<FinanceCalendarBean> {
/**
 * Maps a country to an offset string, loaded once from the properties file when the adapter is
 * built.
 */
private Properties countryImages;
    public FinanceCalendarAdapter(Context context, int itemViewLayoutId, List<FinanceCalendarBean> datas) {
        super(context, itemViewLayoutId, datas);
        countryImages = FileUtil.loadProperties(context,"country_img_px.properties");
    }

    /**
     * As a field initializer this runs before the constructor body, so the sprite is loaded before
     * the properties file is read.
     */
    private Bitmap countryFlag = ImageUtils.loadBitmapFromResource(R.mipmap.icon_all_country);

    @Override
    protected void convert(ViewHolder helper, FinanceCalendarBean data, int position) {
        helper.setText(R.id.tv_time, FormatUtils.formatDateMillis(data.getOccur_time(), "HH:mm"));
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setRating(R.id.ratingBar, data.getImport_level());
        helper.setText(R.id.tv_before_value, StringUtils.emptyToDash(data.getBefore_val()));
        helper.setText(R.id.tv_expected, StringUtils.emptyToDash(data.getFore_val()));
        helper.setText(R.id.tv_actual, StringUtils.emptyToDash(data.getPublish_val()));
        String flgaIndex = countryImages.getProperty(data.getCountry());
        ImageView imgView = (ImageView) helper.getView(R.id.iv_country);
        // the flag sprite sheet holds 210px-wide flags, the index is a pixel offset
        if (!TextUtils.isEmpty(flgaIndex)&&countryFlag!=null){
            // Integer division snaps the offset to a slot. "60" gives 60/30 = 2, so the crop
            // starts at 2*210 = 420. "45" gives slot 1 and a start of 210.
            imgView.setImageBitmap(ImageUtils.cropBitmapHorizontally(countryFlag,Integer.parseInt(flgaIndex)/30*210,210));
        } else {
            // Clearing the image keeps a reused row from showing the previous country's flag.
            imgView.setImageBitmap(null);
        }
        // Values 1, 2 and 3 each pick one of three impact icons; any other value hides the icon.
        if (data.getAffect_gold() == 1) {
            helper.setVisible(R.id.iv_profit, true);
            helper.setImageResource(R.id.iv_profit, R.mipmap.icon_liduo);
        } else if (data.getAffect_gold() == 2) {
            helper.setVisible(R.id.iv_profit, true);
            helper.setImageResource(R.id.iv_profit, R.mipmap.icon_likong);
        } else if (data.getAffect_gold() == 3) {
            helper.setVisible(R.id.iv_profit, true);
            helper.setImageResource(R.id.iv_profit, R.mipmap.icon_yxdx);
        } else {
            helper.setVisible(R.id.iv_profit, false);
        }
    }
    public void recycleFlag(){
        // Checking isRecycled avoids recycling twice. Setting the field to null makes later binds
        // take the no-flag branch.
        if (countryFlag!=null&&!countryFlag.isRecycled()){
            countryFlag.recycle();
            countryFlag = null;
        }
    }
}
