/*
 * Callback interface reporting a delete click for the item at a position.
 */
package com.lorlelin.metaltrading.quotation.hqimpl;

public interface HqItemDelClickListener {

	public void onItemDelClick(int position);

}
