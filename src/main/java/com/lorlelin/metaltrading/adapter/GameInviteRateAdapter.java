/*
 * Builds a two-level list of invites. Each group is a GameInviteItemBean, and the entries of its
 * getTotallist become the children, cast to GameInviteNumberItemBean. A group row shows the
 * nickname and the group's total rate. A child row shows one invite record, or an empty-state
 * message when the record's state is 1. inviteType is fixed in the constructor: types 2 and 3 add
 * a suffix to the group titles, and type 1 hides the success badge on children. Every row is
 * inflated fresh, and group and child ids are plain positions.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameInviteItemBean;
import com.lorlelin.metaltrading.bean.GameInviteNumberItemBean;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

public class GameInviteRateAdapter extends BaseExpandableListAdapter{

	private Context context;
	/**
	 * Held by reference. Counts and lookups read this list live, so a caller that changes it must
	 * then call notifyDataSetChanged for the rows to refresh.
	 */
	private List<GameInviteItemBean> inviteGroups;
	private LayoutInflater inflater;
	//邀请明细类型：1时不显示状态标识；2、3时组名后加“的邀请”
	private int inviteType = 0;

	public GameInviteRateAdapter(Context context, List<GameInviteItemBean> inviteGroups, int type) {
		super();
		this.context = context;
		this.inviteGroups = inviteGroups;
		this.inviteType = type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return inviteGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group needs a non-null total list, which may be empty. A null list throws here.
		return inviteGroups.get(groupPosition).getTotallist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return inviteGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return inviteGroups.get(groupPosition).getTotallist().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within a group.
		// hasStableIds reports false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflated anew with a null parent on every call, so convertView is never reused.
		View view = inflater.inflate(R.layout.layout_game_inviterate_group, null);
		TextView nameTV = (TextView) view.findViewById(R.id.name_tv);
		TextView rateTV = (TextView) view.findViewById(R.id.rate_tv);
		View line = (View)view.findViewById(R.id.line);

		GameInviteItemBean itemBean = inviteGroups.get(groupPosition);

		// Only the first group hides its divider, so dividers sit between groups and not above the
		// list.
		if(groupPosition == 0){
			line.setVisibility(View.GONE);
		}else{
			line.setVisibility(View.VISIBLE);
		}

		if (itemBean != null) {
			// Types 2 and 3 add the suffix to the nickname. Any other type, including the default
			// 0, shows the bare nickname.
			if(inviteType == 2 || inviteType == 3){
				nameTV.setText(itemBean.getNick_name() + "的邀请");
			}else{
				nameTV.setText(itemBean.getNick_name());
			}

			// The rate shown is the group's total, but the first child decides whether to show it.
			// A first child in state 1 is an empty-state placeholder, so the group shows no rate.
			// For example, a total of 12.5 with a first child in state 2 shows "+", then 12.5 as
			// formatted by FormatUtils, then "%".
			if(itemBean.getTotallist().size() > 0){
				// This cast is outside any try. A child of another type throws here.
				GameInviteNumberItemBean itemBean2 = (GameInviteNumberItemBean) itemBean.getTotallist().get(0);
				if(itemBean2.getState() == 1){
					rateTV.setText("");
				}else{
					rateTV.setText("+"+ FormatUtils.getDefaultFormat().format(itemBean.getTotalRate()) + "%");
				}
			}else{
				rateTV.setText("");
			}
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.layout_game_inviterate_child, null);

		TextView emtyTV = (TextView) view.findViewById(R.id.emty_tv);
		TextView nameTV = (TextView) view.findViewById(R.id.name_tv);
		TextView stateTV = (TextView) view.findViewById(R.id.state_tv);
		TextView beginTimeTV = (TextView) view.findViewById(R.id.r_time_tv);
		TextView endTimeTV = (TextView) view.findViewById(R.id.f_time_tv);
		TextView endTimeLabelTV = (TextView) view.findViewById(R.id.f_time);
		TextView rateTV = (TextView) view.findViewById(R.id.rate_tv);
		ImageView headIV = (ImageView) view.findViewById(R.id.game_image);
		RelativeLayout rlContentview = (RelativeLayout) view.findViewById(R.id.content_layout);

		// Any exception while binding, such as a bad cast or a null field, is swallowed. The row
		// then keeps the state its layout file gives it.
		try {
			GameInviteNumberItemBean itemBean = (GameInviteNumberItemBean) inviteGroups.get(groupPosition).getTotallist().get(childPosition);
			// State 1 marks a placeholder child. Only the empty text is shown, and isfinish picks
			// between the two empty messages.
			if(itemBean.getState() == 1){
				emtyTV.setVisibility(View.VISIBLE);

				if(itemBean.isfinish()){
					emtyTV.setText("暂无邀请成功记录");
				}else{
					emtyTV.setText("暂无邀请未成功记录");
				}
				rlContentview.setVisibility(View.GONE);
			}else{
				emtyTV.setVisibility(View.GONE);
				rlContentview.setVisibility(View.VISIBLE);


				// Glide loads the avatar asynchronously into the new ImageView. It shows
				// head_default_pic until the load completes and draws the image through
				// CircleTransform.
				com.bumptech.glide.Glide.with(context).load(itemBean.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(context)}).into(headIV);
				nameTV.setText(itemBean.getNick_name());



				// Finished and unfinished invites each get their own badge background and one
				// colour shared by badge text and rate. Type 1 hides the badge in both branches,
				// but the rate colour still changes.
				if(itemBean.isfinish()){
					stateTV.setBackgroundResource(R.drawable.gold_action_b_bg);
					stateTV.setTextColor(Color.parseColor("#F54445"));
					stateTV.setText("成功");
					//类型1下不显示状态标识
					if(inviteType == 1){
						stateTV.setVisibility(View.GONE);
					}else{
						stateTV.setVisibility(View.VISIBLE);
					}
					rateTV.setTextColor(Color.parseColor("#F54445"));
				}else{
					stateTV.setBackgroundResource(R.drawable.gold_action_flat_bg);
					stateTV.setTextColor(Color.parseColor("#999999"));
					stateTV.setText("未成");
					//类型1下不显示状态标识
					if(inviteType == 1){
						stateTV.setVisibility(View.GONE);
					}else{
						stateTV.setVisibility(View.VISIBLE);
					}
					rateTV.setTextColor(Color.parseColor("#999999"));
				}

				// Every non-placeholder child shows its own rate, whatever its finish state.
				rateTV.setText("+"+FormatUtils.getDefaultFormat().format(itemBean.getRate())+"%");
				beginTimeTV.setText(itemBean.getCreate_date());
				// The close date and its label are shown together only when the value is
				// non-empty. Null or "" hides both.
				if (!TextUtils.isEmpty(itemBean.getFirst_close_date())) {
					endTimeTV.setText(itemBean.getFirst_close_date());
					endTimeTV.setVisibility(View.VISIBLE);
					endTimeLabelTV.setVisibility(View.VISIBLE);
				} else {
					endTimeTV.setVisibility(View.GONE);
					endTimeLabelTV.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
