/*
 * Shows short news items with a title, a time and a coloured side marker. The marker colour
 * rotates through a fixed set of four by row position.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.ShortInfo;

import java.util.List;

public class ShortInfoAdapter extends BaseAdapter<ShortInfo> {
    /**
     * There are four entries, matching the modulo in convert.
     */
    private Integer[] mColors = new Integer[]{
            0xff8f87f7, 0xff60d3c1, 0xfff3a952, 0xfff08086
    };

    public ShortInfoAdapter(@Nullable List<ShortInfo> data) {
        super(R.layout.item_short_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortInfo item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        // Each "<br/>" in the title becomes a CRLF, so the text view breaks lines where the source
        // had break tags.
        String title = item.title.replace("<br/>", "\r\n");
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_time, formatDate(item.ftime));
        View indicator = helper.getView(R.id.indicator);
        // Position 5 gives 5 % 4 = 1, so the sixth row uses 0xff60d3c1 and the pattern repeats
        // every four rows.
        indicator.setBackgroundColor(mColors[position % 4]);
    }

    private String formatDate(String dateStr) {
        // Returns the string unchanged, so ftime is displayed as received.
        return dateStr;
    }
}
