package com.lorlelin.metaltrading.quotation.bean;

/**
 * A choice of the chart menus: a K-line period (by code) or an indicator or option (by number).
 */
public class HqPopTypeData extends HqBaseData {
    /**
     * Text shown for the choice.
     */
    private String name;
    /**
     * The K-line period code, e.g. "DAY" or "MIN05".
     */
    private String typename;
    /**
     * The indicator or option number, e.g. 75 for MA.
     */
    private int type;

    public HqPopTypeData(String name, String typename) {
        this.name = name;
        this.typename = typename;
    }

    public HqPopTypeData(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public int getType() {
        return type;
    }
}
