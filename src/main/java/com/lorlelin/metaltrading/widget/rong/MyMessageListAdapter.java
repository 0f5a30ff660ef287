package com.lorlelin.metaltrading.widget.rong;

public class MyMessageListAdapter extends io.rong.imkit.widget.adapter.MessageListAdapter {
}
