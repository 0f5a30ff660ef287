/*
 * Shows an alphabetically grouped list with a letter header above the first row of each group, and
 * an optional checkbox on each row for multi-selection. Groups come from the first character of
 * each model's sortLetters. getSectionForPosition reads that character, getPositionForSection
 * finds the first row whose upper-cased letters match it, and getView compares the two to decide
 * whether to show the header. Selection lives in selectedItems, separate from the row list, and
 * toggleSelection redraws so the checkboxes follow it.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.PinnedHeaderListItem;
import com.lorlelin.metaltrading.bean.PinnedHeaderListSortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PinnedHeaderListAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<PinnedHeaderListSortModel> sortModels;
	/**
	 * Holds model objects matched by equals. setItems does not clear it, so entries for rows no
	 * longer shown stay selected.
	 */
	private List<PinnedHeaderListSortModel> selectedItems;
	private boolean editable = false;
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isEditable() {
		return editable;
	}
	
	public void setItems(List<PinnedHeaderListSortModel> items) {
		// A null list becomes an empty one, so getCount and getView never see null.
		if (items == null) {
			this.sortModels = new ArrayList<PinnedHeaderListSortModel>();
		} else {
			this.sortModels = items;
		}
		notifyDataSetChanged();
	}

	public PinnedHeaderListAdapter(Context context, List<PinnedHeaderListSortModel> data) {
		this.context = context;
		this.selectedItems = new ArrayList<PinnedHeaderListSortModel>();
		if (data == null) {
            this.sortModels = new ArrayList<PinnedHeaderListSortModel>();
        } else {
            this.sortModels = data;
        }
	}

	public int getCount() {
		return sortModels.size();
	}

	public Object getItem(int position) {
		return sortModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final PinnedHeaderListSortModel mContent = sortModels.get(position);
		ViewHolder viewHolder = null;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.pinned_header_list_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_view);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.summaryView = (TextView) convertView.findViewById(R.id.summary);
			viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbChecked);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!editable) {
			viewHolder.checkBox.setVisibility(View.GONE);
		}else{
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		}
		viewHolder.checkBox.setChecked(isSelected(mContent));
        // A row heads its group when it is the first index with that section. For example,
        // sortLetters A, A, B put headers on positions 0 and 2. Each call scans from the start of
        // the list, so binding cost grows with list length.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(mContent.sortLetters);
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        // The sort model is read through its PinnedHeaderListItem methods for title, summary and
        // image URL.
        PinnedHeaderListItem mainObject = sortModels.get(position);
        viewHolder.titleView.setText(mainObject.getTitle());
        viewHolder.summaryView.setText(mainObject.getSummary());
        if (TextUtils.isEmpty(mainObject.getImgurl())) {
			viewHolder.imageView.setVisibility(View.GONE);
		}else{
			viewHolder.imageView.setVisibility(View.VISIBLE);
			Glide.with(context).load(mainObject.getImgurl()).into(viewHolder.imageView);
		}
		return convertView;
	}

	public int getSectionForPosition(int position) {
		// Returns the first character's char value, e.g. 'A' gives 65. An empty sortLetters throws
		// here.
		return sortModels.get(position).sortLetters.charAt(0);
	}

	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = sortModels.get(i).sortLetters;
			// Only this side is upper-cased, so a row whose stored first character is lowercase
			// never equals its own section, and the loop returns -1 for it.
			char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * No section labels are supplied; headers come from each row's catalog view instead.
	 */
	public Object[] getSections() {
		return null;
	}

	public static class ViewHolder {
		public ImageView imageView;
		public TextView catalogView;
		public CheckBox checkBox;
		public TextView titleView;
		public TextView summaryView;
	}
	
    private boolean isSelected(PinnedHeaderListSortModel model) {
        return selectedItems.contains(model);
    }
    
    /**
     * Flips whether the row's model is selected, then redraws so each checkbox re-reads
     * isSelected.
     */
    public void toggleSelection(int position) {
        if (isSelected(sortModels.get(position))) {
            deselect(position);
        } else {
            select(position);
        }
        notifyDataSetChanged();
    }
    
    private void select(int position) {
        // The contains checks keep selectedItems free of duplicates and make a repeated select or
        // deselect do nothing.
        if(!selectedItems.contains(sortModels.get(position))) {
            selectedItems.add(sortModels.get(position));
        }
    }
    
    private void deselect(int position) {
		if (selectedItems.contains(sortModels.get(position))) {
			selectedItems.remove(sortModels.get(position));
		}
    }
    
	/**
	 * Returns the live list, so any change the caller makes shows in the checkboxes on the next
	 * redraw.
	 */
	public List<PinnedHeaderListSortModel> getSelectedItems(){
		return selectedItems;
	}
}
