/*
 * Fills a row of the "created by me" contest record with a team membership change. bindItem shows
 * the creation date as relative time and loads the member's head picture as a circle. It then
 * builds one line from the nickname, a label for the change reason and the team's name, size and
 * leader. The leading nickname-and-reason part is coloured dark grey with a span.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameRecordCreateItem;
import com.lorlelin.metaltrading.image.transform.CircleTransform;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * 大赛记录-我创建的
 * 
 *
 */
public class GameRecordCreateAdapter extends BaseViewHolderAdapter<GameRecordCreateItem> {

	/**
	 * The context kept for Glide loads with CircleTransform.
	 */
	private Context mContext;

	public GameRecordCreateAdapter(Context context, int layoutId, List<GameRecordCreateItem> list) {
		super(context, layoutId, list);
		this.mContext = context;
	}

	@Override
	public void bindItem(int position, final GameRecordCreateItem item, ViewHolder holder, boolean isScrolling) {
		ImageView iconImageView = (ImageView) holder.findView(R.id.game_image) ;
		TextView nameTv = (TextView) holder.findView(R.id.name_text) ;
		TextView remarkTv = (TextView) holder.findView(R.id.remark_tv) ;
		TextView dateTv = (TextView) holder.findView(R.id.date_tv) ;
		TextView stateTv = (TextView) holder.findView(R.id.state_tv);

	    dateTv.setText(FormatUtils.formatRelativeTime(item.getCreate_date()));

		    com.bumptech.glide.Glide.with(mContext).load(item.getHeadpic_url()).placeholder(R.mipmap.head_default_pic).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(mContext)}).into(iconImageView);

		String content = item.getNick_name();
		// Reason codes "1" to "4" map to leaving by choice, being removed by the leader, applying
		// to join and being invited. Any other code adds no label, so only the nickname precedes
		// the team text.
		if (item.getChange_reason().equals("1")) {
			content += "主动退队";
		} else if (item.getChange_reason().equals("2")) {
			content += "队长踢出";
		} else if (item.getChange_reason().equals("3")) {
			content += "申请入队";
		} else if (item.getChange_reason().equals("4")) {
			content += "被邀入队";
		}
		String fullText = content + " " + item.getTeam_name() + "(人数:" + item.getTeam_number() + ", 队长:" + item.getLeader_nick_name() + ")";
		
		// highlights the nickname together with the change reason
		SpannableString nickNameSpan = new SpannableString(fullText);
		// The span covers exactly the content prefix. For example, a 2-character nickname plus the
		// 4-character label gives a span over characters 0 to 6, and the team part after the space
		// keeps the view's default colour.
		nickNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		nameTv.setText(nickNameSpan);
	}


}
