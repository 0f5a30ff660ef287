/*
 * Plain holder for an item's id, time string and title.
 */
package com.lorlelin.metaltrading.entity;

public class ShortInfo {
    public String id;
    public String ftime;
    public String title;
}
