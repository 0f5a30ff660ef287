/*
 * Four public header fields with no accessors: two int message types and two Strings.
 */
package com.lorlelin.metaltrading.bean;

public class MQTTHeader{
	public int msg_type;
	public int term_noti_msg_type;
	public String msg_channel_id;
	public String synckey;
}
