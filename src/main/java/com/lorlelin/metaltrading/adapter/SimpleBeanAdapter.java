/*
 * Base ListView adapter over a list of BaseBean items, meant to be extended: getView() returns
 * null, so a subclass must supply row views. Each mutator edits the backing list in place and then
 * calls notifyDataSetChanged(), so the list must only be changed through them. A selected position
 * is stored for subclasses but not applied to any view here.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlelin.metaltrading.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleBeanAdapter<T extends BaseBean> extends BaseAdapter {
	/**
	 * Marks that no row is selected; selectedPosition starts at this value.
	 */
	public final static int INVALID_POSITION = -1;

	private Context context;
	private LayoutInflater inflater;
	private List<T> items;
	private int selectedPosition = INVALID_POSITION;

	public SimpleBeanAdapter(Context context) {
		super();
		this.items = new ArrayList<T>();
		this.context = context;
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	protected LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		return inflater;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a row's id changes when items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Positions past the end return null, but a negative position passes the check and List.get
	 * throws IndexOutOfBoundsException.
	 */
	public T getItemAt(int position) {
		if (items != null && items.size() > position) {
			return items.get(position);
		}
		return null;
	}

	/**
	 * Keeps the caller's list itself; passing null makes getCount() return 0 and the add and
	 * remove methods do nothing until getItems() makes a new list.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		if (items == null) {
			items = new ArrayList<T>();
		}
		return items;
	}

	/**
	 * A null or empty argument is ignored and no change is signalled.
	 */
	public void addItems(List<T> items) {
		if (this.items != null && items != null && !items.isEmpty()) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void addItem(T item) {
		if (items != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	public void insertItem(int index, T item) {
		if (items != null) {
			items.add(index, item);
			notifyDataSetChanged();
		}
	}

	public void removeItem(T item) {
		if (items != null) {
			// Removes only the first element equal to item, and still signals a change when
			// nothing matched.
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	public void removeItemAt(int index) {
		// An index past the end is ignored, while a negative index reaches List.remove and throws.
		if (items != null && items.size() > index) {
			items.remove(index);
			notifyDataSetChanged();
		}
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	public void setSelectedPosition(int pos) {
		this.selectedPosition = pos;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

}
