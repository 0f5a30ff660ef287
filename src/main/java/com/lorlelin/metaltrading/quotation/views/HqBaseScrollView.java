package com.lorlelin.metaltrading.quotation.views;

public class HqBaseScrollView extends android.widget.ScrollView {
}
