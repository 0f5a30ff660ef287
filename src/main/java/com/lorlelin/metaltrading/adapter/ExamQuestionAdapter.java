/*
 * Drives an expandable list of exam questions, with each question a group and its answer options
 * as children. Selections live in a map from group position to chosen child position.
 * Correct/incorrect hints live in a map from group position to an identify string. select and
 * setIdentifies update these maps and invalidate the list, and getChildView then redraws the
 * highlight, check icon and underline from them. Group and child views are inflated once and
 * reused through view holders kept in their tags.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.ExamQuestion;
import com.lorlelin.metaltrading.bean.ExamQuestionAnswer;
import com.lorlelin.metaltrading.utils.AppUtil;
import com.lorlelin.metaltrading.utils.ColorUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamQuestionAdapter extends SimpleExpandableBeanAdapter<ExamQuestion, ExamQuestionAnswer> {
	/**
	 * The last selected pair, used only to skip repeated select calls for the same option; -1
	 * means none.
	 */
	private int selectedGroup = -1;
	private int selectedChild = -1;
	/**
	 * Maps a group position to the identify of the option that gets underlined.
	 */
	private Map<Integer, String> identifies = new HashMap<>();

	/**
	 * Holds one answer per question: a later select for the same group replaces the earlier child
	 * position.
	 */
	private Map<Integer, Integer> selections = new HashMap<>();

	public ExamQuestionAdapter(Context context) {
		super(context);
	}

	public void select(int groupPos, int childPos) {
		// Selecting the same option again changes nothing and triggers no redraw.
		if(selectedGroup != groupPos || selectedChild != childPos) {
			selectedGroup = groupPos;
			selectedChild = childPos;
			selections.put(groupPos, childPos);
			notifyDataSetInvalidated();
		}
	}

	public void clearSelections() {
		selections.clear();
		selectedGroup = -1;
		selectedChild = -1;
	}

	/**
	 * Returns the live map rather than a copy, so callers see later selections and lose them after
	 * clearSelections.
	 */
	public Map<Integer, Integer> getSelections() {
		return selections;
	}

	/**
	 * 设置正误提示，groupPos和identify的映射
	 * @param identify
	 */
	public void setIdentifies(Map<Integer, String> identify) {
		// Passing the adapter's own map back in would clear it before copying and lose every
		// entry, so the same instance is skipped.
		if(this.identifies != identify) {
			this.identifies.clear();
			this.identifies.putAll(identify);
			notifyDataSetInvalidated();
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new GroupViewHolder();
			convertView = createGroupView();
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.group_item_no);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.group_item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}

		ExamQuestion question = getGroupAt(groupPosition);
		if(!TextUtils.isEmpty(question.getNo())) {
			// Shows the question number against the total number of groups, for example "3/20".
			viewHolder.numberView.setText(question.getNo() + "/" + getGroupCount());
		} else {
			viewHolder.numberView.setText("");
		}

		viewHolder.contentView.setText(question.getContent());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ChildViewHolder();
			convertView = createChildView();
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.child_item_layout);
			viewHolder.identifyView = (TextView) convertView.findViewById(R.id.child_item_identify);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.child_item_content);
			viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.child_item_selected);
			viewHolder.divider =convertView.findViewById(R.id.space);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.layout.getLayoutParams();
		LinearLayout.LayoutParams identifyParams = (LinearLayout.LayoutParams) viewHolder.identifyView
				.getLayoutParams();
		int leftMargin = AppUtil.dpToPx(getContext(), 15);
		int contentLeftMargin = AppUtil.dpToPx(getContext(), 15);
		int identifyLeftMargin = AppUtil.dpToPx(getContext(), 20);
		// Inner options indent the row by 15dp and the label by 20dp. The last option drops the
		// row indent to 0 and moves the label to 15 + 20 = 35dp, so its text lines up with the
		// others while the row spans the full width.
		if(!isLastChild) {
			layoutParams.leftMargin = leftMargin;
			identifyParams.leftMargin = identifyLeftMargin;
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			layoutParams.leftMargin = 0;
			identifyParams.leftMargin = leftMargin + identifyLeftMargin;
			// A divider appears only under the last option of a question that is not the final
			// one.
			if(groupPosition!=getGroupCount()-1){
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.divider.setVisibility(View.GONE);
			}
		}

		final ExamQuestionAnswer answer = getChildAt(groupPosition, childPosition);
		viewHolder.contentView.setText(answer.getContent());

		// The option that matches the stored selection gets the accent color and check icon. All
		// other options are reset to the primary color and no icon because views are reused.
		if(selections.containsKey(groupPosition) && selections.get(groupPosition) == childPosition){
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			int taskColor = ColorUtils.getColor(getContext(), R.color.colorAccent);
			viewHolder.identifyView.setTextColor(taskColor);
			viewHolder.contentView.setTextColor(taskColor);
		}else {
			int taskColor = ColorUtils.getColor(getContext(), R.color.text_primary_color);
			viewHolder.identifyView.setTextColor(taskColor);
			viewHolder.contentView.setTextColor(taskColor);
			viewHolder.selectedIcon.setVisibility(View.GONE);
		}
		// Only the option whose identify equals this question's hint is underlined, using an HTML
		// u tag.
		if(identifies.containsKey(groupPosition) && TextUtils.equals(identifies.get(groupPosition), answer.getIdentify())) {
			viewHolder.identifyView.setText(Html.fromHtml("<u>"+answer.getIdentify()+"</u>"));
		}else {
			viewHolder.identifyView.setText(answer.getIdentify());
		}

		return convertView;
	}

	private View createGroupView() {
		// The view is inflated without a parent, so list LayoutParams are set to fill the width
		// and wrap the height.
		View convertView = getInflater().inflate(R.layout.exam_question_group_item, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return convertView;
	}

	private View createChildView() {
		View convertView = getInflater().inflate(R.layout.exam_answer_child_item, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return convertView;
	}

	static class GroupViewHolder {
		TextView numberView;
		TextView contentView;
	}

	static class ChildViewHolder {
		LinearLayout layout;
		TextView identifyView;
		TextView contentView;
		ImageView selectedIcon;
		View divider;
	}
}
