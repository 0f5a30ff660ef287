/*
 * Shows the add stop-profit/stop-loss layout and relabels the single toolbar menu item. Selecting
 * that item is consumed with no further action, and initViews binds no views.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlelin.metaltrading.R;

public class AddStopProfitOrLossEntrust	extends BaseActivity	{

	@Override
	public	void	onCreate(Bundle	savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_profit_loss_add);
		setUp();
	}

	private	void	setUp()	{
		initViews();
	}

	private	void	initViews()	{

	}

	@Override
	public	void	setupMenu(Menu	menu) {
		menu.findItem(R.id.toolbar_menu_item).setTitle("返回交易");
	}

	@Override
	public	boolean	onOptionsItemSelected(MenuItem	item)	{
		// Other menu items fall through to the base handler. The toolbar item returns true, so it
		// counts as handled.
		if (item.getItemId()	!=	R.id.toolbar_menu_item)	{
			return	super.onOptionsItemSelected(item);
		}
		return	true;
	}

}
