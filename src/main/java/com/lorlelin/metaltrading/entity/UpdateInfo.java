/*
 * Version record: name, int versionNo, int force-update flag, description, time, download URL and
 * client type.
 */
package com.lorlelin.metaltrading.entity;

public class UpdateInfo {
    public String id;
    public String versionName;
    public int versionNo;
    public int isForceUpdate;
    public String updateDesc;
    public String updateTime;
    public String updateUrl;
    public String clientType;
}
