package com.lorlelin.metaltrading.bean;

/**
 * One day of the check-in task list.
 */
public class CheckInTaskListBean extends BaseBean {
    /**
     * Coins this check-in day gives.
     */
    private String reward_num;
    /**
     * 0 or less: already collected; above 0: still to collect.
     */
    private int status;

    public String getReward_num() {
        return reward_num;
    }

    public int getStatus() {
        return status;
    }
}
