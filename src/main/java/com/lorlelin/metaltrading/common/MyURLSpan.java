/*
 * A link span that keeps URLSpan's click behaviour but draws its text in a fixed color with no
 * underline.
 */
package com.lorlelin.metaltrading.common;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class MyURLSpan extends URLSpan {

	private int mTextColor;

	public MyURLSpan(String url, int textColor) {
		super(url);
		this.mTextColor = textColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(mTextColor);
		ds.setUnderlineText(false);
	}
}
