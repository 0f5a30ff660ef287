/*
 * One list entry holding a title, an int xid, an icon name and an int isSelected value, with
 * getter and setter pairs.
 */
package com.lorlelin.metaltrading.bean;

public class ServiceItemBean extends BaseBean {

    private String title;
    private int xid;
    private String iconName;
    private int isSelected;

    /**
     * getId returns xid, the same value as getXid; there is no setId, so change it through setXid.
     */
    public int getId() {
        return xid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getXid() {
        return xid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
