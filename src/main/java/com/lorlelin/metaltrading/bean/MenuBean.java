/*
 * Describes one menu entry with an id, caption, URL, leaf flag, a p_menu_id and an icon, all
 * Strings mapped from snake_case keys by @JsonProperty.
 */
package com.lorlelin.metaltrading.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class MenuBean extends BaseBean{
    /**
     * Every field starts null and keeps that value when its key is missing.
     */
    @JsonProperty("menu_id")
    private String menuId;

    @JsonProperty("menu_caption")
    private String menuCaption;

    @JsonProperty("url_address")
    private String urlAddress;

    /**
     * leaf_flag is a String, not a boolean, so it is compared as text.
     */
    @JsonProperty("leaf_flag")
    private String leafFlag;

    @JsonProperty("p_menu_id")
    private String pMenuId;

    @JsonProperty("icon")
    private String icon;


    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * The lower-case p after get keeps the field's pMenuId spelling.
     */
    public String getpMenuId() {
        return pMenuId;
    }

    public void setpMenuId(String pMenuId) {
        this.pMenuId = pMenuId;
    }

    public String getLeafFlag() {
        return leafFlag;
    }

    public void setLeafFlag(String leafFlag) {
        this.leafFlag = leafFlag;
    }

    public String getMenuCaption() {
        return menuCaption;
    }

    public void setMenuCaption(String menuCaption) {
        this.menuCaption = menuCaption;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
