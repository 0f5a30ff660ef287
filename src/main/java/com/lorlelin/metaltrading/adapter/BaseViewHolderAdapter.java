/*
 * Adapts a list of items to list rows: each row view is inflated from layoutId once and given a
 * ViewHolder that caches child views by id. Later uses of a recycled row reuse that holder.
 * getView passes the position, the item, the holder and a reuse flag to the subclass's bindItem,
 * which fills the row.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description: 扩展了ViewHolder的Adapter
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference from the constructor; getCount and getItem treat null as an empty list.
	 */
	protected List<T> items;
	protected Context context;
	int layoutId;
	LayoutInflater inflater;

	/**
	 * 构造函数
	 */
	public BaseViewHolderAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than item identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ViewHolder holder;
		boolean bound;
		if (convertView == null) {// 还没有存储对象再创建
			convertView = inflater.inflate(layoutId, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			bound = false;// 还没有绑定
		} else {
			holder = (ViewHolder) convertView.getTag(); //不用再创建对象了
			// True whenever a recycled view is passed in, whichever position that view showed
			// before.
			bound = true; // 已经绑定
		}

		bindItem(position, items.get(position), holder, bound);

		return convertView;
	}

	public static class ViewHolder {
		SparseArray<View> viewCache = new SparseArray<View>();
		View rootView;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
		}

		public View getRootView() {
			return rootView;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findView(int id) {
			View view = viewCache.get(id);
			// A miss triggers findViewById and caches the result; a null result counts as a miss
			// again on every call.
			if (view == null) {
				view = rootView.findViewById(id);
				viewCache.put(id, view);
			}

			return (T) view;
		}

		@SuppressWarnings("unchecked")
		public <T extends View> T findViewAs(int id, Class<T> type) {
			View view = viewCache.get(id);
			if (view == null) {
				view = rootView.findViewById(id);
				viewCache.put(id, view);
			}

			return (T) view;
		}
	}

	/**
	 * 该方法在getView过程中被调用，在这里把数据与控件绑定.
	 *
	 * @param position
	 * @param item     该位置的数据
	 * @param holder
	 * @param bound    已经绑定过了
	 */
	public abstract void bindItem(int position, T item, ViewHolder holder, boolean bound);
}
