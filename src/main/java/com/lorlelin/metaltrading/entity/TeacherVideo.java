/*
 * Video record: id, title, cover picture, playback path and overTime.
 */
package com.lorlelin.metaltrading.entity;

public class TeacherVideo {

    public String id;
    public String title;
    public String mainPic;
    public String videoPath;
    public String overTime;
}
