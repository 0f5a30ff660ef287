/*
 * Binds SpotInfo items into item_tran_spot_padding20 rows showing product name and code, amount,
 * amtUse and cost.
 */
package com.lorlelin.metaltrading.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.entity.SpotInfo;

import java.util.List;

public class TranSpotAdapter extends BaseAdapter<SpotInfo> {

    public TranSpotAdapter(@Nullable List<SpotInfo> data) {
        super(R.layout.item_tran_spot_padding20, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotInfo item) {
        super.convert(helper, item);
        // The view ids match the futures rows, but here tv_dkfx holds amount and tv_cccb holds
        // cost.
        helper.setText(R.id.tv_prod_name, item.prodName)
                .setText(R.id.tv_prod_code, item.prodCode)
                .setText(R.id.tv_dkfx, item.amount)
                .setText(R.id.tv_kpcw, item.amtUse)
                .setText(R.id.tv_cccb, item.cost);
    }
}
