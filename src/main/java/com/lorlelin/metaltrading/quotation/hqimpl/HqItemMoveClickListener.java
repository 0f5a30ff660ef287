/*
 * Callback interface that passes a full list of QuoteData entries after a move.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

import com.lorlelin.metaltrading.entity.QuoteData;

import java.util.List;

public interface HqItemMoveClickListener {

	/// 传回移动后的行情列表；
	public void onItemMoveClick(List<QuoteData> list);
	
}
