/*
 * Holds one AbstractKeyBoardView for subclasses to share; getKeyBoardView returns null until
 * setKeyBoardView has been called.
 */
package com.lorlelin.metaltrading.bean;

import com.lorlelin.metaltrading.widget.AbstractKeyBoardView;

public abstract class AbstractKeyBoardType {

	private AbstractKeyBoardView mKeyBoardView;

	public void setKeyBoardView(AbstractKeyBoardView keyBoardView) {
		mKeyBoardView = keyBoardView;
	}

	public AbstractKeyBoardView getKeyBoardView() {
		return mKeyBoardView;
	}

}
