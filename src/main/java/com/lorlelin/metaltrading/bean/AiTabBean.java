package com.lorlelin.metaltrading.bean;

/**
 * One tab of the chart tab bar of the quote screens.
 */
public class AiTabBean {
    /**
     * The chart period or indicator the tab switches to.
     */
    private String name;

    public AiTabBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
