/*
 * Fills a short summary row for a team membership change. It shows the relative creation date and
 * a remark line made of a four-character reason label followed by the team's name, size and
 * leader, with the first four characters coloured black. Nothing is bound when the item is null.
 */
package com.lorlelin.metaltrading.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.bean.GameRecordCreateItem;
import com.lorlelin.metaltrading.utils.FormatUtils;

import java.util.List;

/**
 * 大赛记录-我创建的
 * 
 *
 */
public class GameRecordCreateSummaryAdapter extends BaseViewHolderAdapter<GameRecordCreateItem> {
	
	public GameRecordCreateSummaryAdapter(Context context, int layoutId, List<GameRecordCreateItem> list) {
		super(context, layoutId, list);
	}

	@Override
	public void bindItem(int position, GameRecordCreateItem item, ViewHolder holder, boolean isScrolling) {
		TextView dateTv = (TextView) holder.findView(R.id.date_tv) ;
		TextView remarkTv = (TextView) holder.findView(R.id.remark_tv) ;
		
		if (item != null) {
			dateTv.setText(FormatUtils.formatRelativeTime(item.getCreate_date()));
			
			// The text starts empty, unlike the detailed adapter, so the reason label is the first
			// thing in the line.
			String content = "";
			if (item.getChange_reason().equals("1")) {
				content += "主动退队";
			} else if (item.getChange_reason().equals("2")) {
				content += "队长踢出";
			} else if (item.getChange_reason().equals("3")) {
				content += "申请入队";
			} else if (item.getChange_reason().equals("4")) {
				content += "被邀入队";
			}
			content += item.getTeam_name() + "(人数：" + item.getTeam_number() + "，队长：" + item.getLeader_nick_name() + ")";
			SpannableString span = new SpannableString(content) ;
			try {
				// The fixed range 0 to 4 fits the four-character labels for reasons "1" to "4".
				// With any other reason it colours the first four characters of the team text
				// instead. If the whole text is shorter than four characters setSpan throws, and
				// the catch leaves the text uncoloured.
				span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 4, 0);
			} catch (Exception e) {
				
			}

			remarkTv.setText(span);
		}
	}

}
