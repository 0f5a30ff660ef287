package com.lorlelin.metaltrading.common;

/**
 * One row of the popup menu of ViewUtils.showPopupMenu: an icon, a title and the id reported
 * back when the row is tapped.
 */
public class MySimpleMenuItem {

    public interface OnMenuItemActionListener {
        void onMenuItemClick(int id);
    }

    private int id;
    private int iconRes;
    private String title;

    public MySimpleMenuItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
