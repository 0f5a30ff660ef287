package com.lorlelin.metaltrading.bean;

/**
 * One choice of a selector dialog.
 */
public class DialogSelectorItemBean {
    private String name;
    /**
     * The value the choice stands for.
     */
    private int type;

    public DialogSelectorItemBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
