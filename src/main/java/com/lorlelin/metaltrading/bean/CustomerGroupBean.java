package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * A group of the customer list, built from the local IM database.
 */
public class CustomerGroupBean extends BaseBean {
    private String groupId;
    private String groupName;
    /**
     * True for the group of customers pinned to the top.
     */
    private boolean up;
    /**
     * Whether the group is expanded in the list.
     */
    private boolean open;
    private List<User> customers;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<User> getCustomers() {
        return customers;
    }

    public void setCustomers(List<User> customers) {
        this.customers = customers;
    }
}
