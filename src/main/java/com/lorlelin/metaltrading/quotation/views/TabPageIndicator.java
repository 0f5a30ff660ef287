package com.lorlelin.metaltrading.quotation.views;

public class TabPageIndicator extends android.widget.LinearLayout {
}
