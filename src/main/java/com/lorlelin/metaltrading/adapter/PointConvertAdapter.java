/*
 * Shows points-redemption options as checkable rows and tracks which rows are picked. The picks
 * are kept in a SparseArray keyed by row position. toggleCheck changes that set and then redraws
 * every row, so convert can set each checkbox from the set. getSelectedPoints reads the picks back
 * out, and clear drops both the picks and the list data.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.SubscribeResp;

import java.util.ArrayList;
import java.util.List;

public class PointConvertAdapter extends BaseAdapter<SubscribeResp.PointConvert> {

    /**
     * Maps a layout position to the option that was at that position when it was toggled on; a key
     * is present only while that row is selected.
     */
    private SparseArray<SubscribeResp.PointConvert> mSelectedPoints = new SparseArray<>();

    public PointConvertAdapter(@Nullable List<SubscribeResp.PointConvert> data) {
        super(R.layout.item_point_convert, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeResp.PointConvert item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        // Builds the label from the option's point cost and its cash value, e.g. dedIntegral 100
        // and convRmb 1 give "可用100积分抵用1元".
        helper.setText(R.id.tv_vir_amount, "可用" + item.dedIntegral + "积分抵用" + item.convRmb + "元");
        CheckBox checkBox = helper.getView(R.id.chk_selected);
        // The box is checked only when this row's position is a key in the selection map, so a
        // rebound row shows the stored state.
        checkBox.setChecked(mSelectedPoints.indexOfKey(position) >= 0);
    }

    public void clear() {
        mSelectedPoints.clear();
        // The selection is wiped before the data so that no picked position survives into a list
        // that no longer has those rows.
        setNewData(null);
    }

    /**
     * Flips a row between picked and not picked; calling it twice with the same position, e.g. 2,
     * leaves the selection as it was.
     */
    public void toggleCheck(int position) {
        if (mSelectedPoints.indexOfKey(position) >= 0) {
            mSelectedPoints.remove(position);
        } else {
            mSelectedPoints.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the picked options into a new list in ascending position order, since a SparseArray
     * keeps its keys sorted; it returns an empty list when nothing is picked.
     */
    public List<SubscribeResp.PointConvert> getSelectedPoints() {
        List<SubscribeResp.PointConvert> result = new ArrayList<>();
        for (int i = 0; i < mSelectedPoints.size(); i++) {
            result.add(mSelectedPoints.valueAt(i));
        }
        return result;
    }
}
