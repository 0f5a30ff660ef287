/*
 * Base expandable-list adapter, meant to be extended, that keeps two parallel lists: groups, and
 * children where children.get(i) holds the children of group i. The add, insert and remove methods
 * change both lists at the same index so that pairing holds, then call notifyDataSetChanged().
 * getGroupView() and getChildView() return null, so a subclass must build the views. Group and
 * child ids are their positions.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorlelin.metaltrading.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleExpandableBeanAdapter<TGroup extends BaseBean, TChild extends BaseBean> extends
		BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TGroup> groups;
	/**
	 * One child list per group at the same index; getChildrenCount() and getChildAt() read
	 * children by group position.
	 */
	private List<List<TChild>> children;

	public SimpleExpandableBeanAdapter(Context context) {
		super();
		this.groups = new ArrayList<TGroup>();
		this.children = new ArrayList<List<TChild>>();
		this.context = context;
	}

	protected Context getContext() {
		return context;
	}

	protected LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		return inflater;
	}

	/**
	 * Replaces only the group list; the caller must keep children the same length and order.
	 */
	public void setGroups(List<TGroup> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	/**
	 * A children list shorter than groups makes the groups past its end report no children.
	 */
	public void setChildren(List<List<TChild>> children) {
		this.children = children;
		notifyDataSetChanged();
	}

	public List<TGroup> getGroups() {
		if (groups == null) {
			groups = new ArrayList<TGroup>();
		}
		return groups;
	}

	public List<List<TChild>> getChildren() {
		if (children == null) {
			children = new ArrayList<List<TChild>>();
		}
		return children;
	}

	public void addGroups(List<TGroup> groups) {
		if (this.groups != null && groups != null && !groups.isEmpty()) {
			this.groups.addAll(groups);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends both lists independently and always signals a change, so the two arguments must be
	 * the same length to keep groups and children paired.
	 */
	public void addGroupsWithChildren(List<TGroup> groups, List<List<TChild>> children) {
		if (this.groups != null && groups != null && !groups.isEmpty()) {
			this.groups.addAll(groups);
		}
		if (this.children != null && children != null && !children.isEmpty()) {
			this.children.addAll(children);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds an empty children entry, so later groups keep their own children.
	 */
	public void addGroup(TGroup group) {
		if (groups != null) {
			groups.add(group);
			getChildren().add(new ArrayList<TChild>());
			notifyDataSetChanged();
		}
	}

	public void addGroup(TGroup group, List<TChild> children) {
		if (groups != null) {
			groups.add(group);
		}
		// A null child list is stored as an empty one, so getChildrenCount() never meets a null
		// entry.
		getChildren().add(children != null ? children : new ArrayList<TChild>());
		notifyDataSetChanged();
	}

	/**
	 * Inserts an empty children entry at index, so each group keeps its own children.
	 */
	public void insertGroup(int index, TGroup group) {
		if (groups != null) {
			groups.add(index, group);
			// List.add(index, ...) throws when index is past the end, so the empty child entry is
			// only inserted while children reaches index, e.g. with two child lists index 3 is
			// skipped.
			if (getChildren().size() >= index) {
				children.add(index, new ArrayList<TChild>());
			}
			notifyDataSetChanged();
		}
	}

	public void insertGroup(int index, TGroup group, List<TChild> children) {
		if (groups != null) {
			groups.add(index, group);
		}
		// Throws IndexOutOfBoundsException when index is greater than the number of child lists.
		getChildren().add(index, children != null ? children : new ArrayList<TChild>());
		notifyDataSetChanged();
	}

	public void removeGroup(TGroup group) {
		if (groups != null) {
			// Look up the index before removing so the matching children go too
			int index = groups.indexOf(group);
			groups.remove(group);
			if (index >= 0) {
				children.remove(index);
			}
			notifyDataSetChanged();
		}
	}

	public void removeGroupAt(int index) {
		if (groups != null && groups.size() > index) {
			groups.remove(index);
			// Removes the child list at the same index so the groups after it keep their own
			// children.
			children.remove(index);
			notifyDataSetChanged();
		}
	}

	public void clearAll() {
		if (groups != null) {
			groups.clear();
			children.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (children == null) {
			return 0;
		}
		// A group position past the end of children reports 0 children rather than throwing.
		if (children.size() > groupPosition) {
			return children.get(groupPosition).size();
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupAt(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildAt(groupPosition, childPosition);
	}

	public TGroup getGroupAt(int position) {
		if (groups != null && groups.size() > position) {
			return groups.get(position);
		}
		return null;
	}

	public TChild getChildAt(int groupPosition, int childPosition) {
		if (children == null) {
			return null;
		}
		if (children.size() > groupPosition) {
			// Only groupPosition is range-checked; an out-of-range childPosition throws from the
			// inner list.
			return children.get(groupPosition).get(childPosition);
		}

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Returns childPosition alone, so children at the same index in different groups get the
		// same id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself as selectable, so the list delivers child clicks for all of
		// them.
		return true;
	}

}
