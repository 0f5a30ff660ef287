package com.lorlelin.metaltrading.entity;

public class ChatInfo {
    /**
     * rcToken : string
     * chatRoomId : string
     */

    public String rcToken;
    public String chatRoomId;

}
