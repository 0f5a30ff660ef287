/*
 * Holds one collected item's fields, with the constants 1 and 2 declared as the two values for
 * type.
 */
package com.lorlelin.metaltrading.entity;

public class Collect {
    public static final int TYPE_GOLD = 1;
    public static final int TYPE_NEWS = 2;
    public String id;
    public int type;
    public String title;
    public String content;
    public String mainPic;
    public String releaseTme;
}
