/*
 * Holds one reward task as received: id, name, reward and progress counts, a status code, a jump
 * type and a link, with plain accessors and no logic.
 */
package com.lorlelin.metaltrading.bean;

public class AwardBean extends BaseBean {
//    {
//        "task_id": "555012200100010000000001",//任务id
//            "task_name": "绑定银行卡",//任务名称
//            "reward_num": 1,//礼物数量
//            "num": 0,//累计数量
//            "status": 0,//状态 0:未完成（什么都不做，显示默认按钮文案,跳转的页面） 1:已完成 但是未领取 当前是上一级的标题的时候就是一键领取 2:已完成 已领取 领取过 按钮置灰
//            "jump_type": 1,//1标识绑定银行卡，绑定行情卡是2
//            "link_address": ""//跳转连接，目前暂为空字符串
//    }
    private String task_id;
    private String task_name;
    /**
     * reward_num and num default to 0 when absent, so a zero here cannot be told apart from a
     * missing value.
     */
    private int reward_num;
    private int num;
    /**
     * status and jump_type are kept as raw ints; mapping each code to a button state or target
     * page is done by whoever reads the bean.
     */
    private int status;
    private int jump_type;
    private String link_address;

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getLink_address() {
        return link_address;
    }

    public void setLink_address(String link_address) {
        this.link_address = link_address;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
