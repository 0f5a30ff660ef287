package com.lorlelin.metaltrading.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ArticleBean;

import java.util.List;

public class TransactionRequiredAdapter extends CommonAdapter<ArticleBean> {
	public TransactionRequiredAdapter(Context context, int layoutResId, List<ArticleBean> datas) {
		super(context, layoutResId, datas);
	}

	@Override
	protected void convert(ViewHolder helper, ArticleBean bean, int position) {
		// Only the first row hides the date header and divider; this bind makes them visible
		// for other rows.
		helper.setVisible(R.id.ll_date, position != 0);
		helper.setVisible(R.id.line, position != 0);
	}
}
