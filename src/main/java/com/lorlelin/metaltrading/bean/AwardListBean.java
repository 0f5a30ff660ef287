package com.lorlelin.metaltrading.bean;

import java.util.List;

/**
 * Three task groups. A group sent as [] gives an empty list, but a missing key leaves the field
 * null, so check for null before iterating.
 */
public class AwardListBean extends BaseBean {
//    {
//        "novice_task_result": [{//新手任务的任务列表,通用异常
//            "task_id": "555012200100010000000001",//任务id
//                "task_name": "绑定银行卡",//任务名称
//                "reward_num": 1,//礼物数量
//                "num": 0,//累计数量
//                "status": 0,//状态 0:未完成（什么都不做，显示默认按钮文案,跳转的页面） 1:已完成 但是未领取 当前是上一级的标题的时候就是一键领取 2:已完成 已领取 领取过 按钮置灰
//                "jump_type": 2,//1标识绑定银行卡，绑定行情卡是2
//                "link_address": "xinshouhuodong.html"
//        }, {
//            "task_id": "555012200100010000000002",
//                "task_name": "绑定手机号",
//                "reward_num": 2,
//                "num": 0,
//                "status": 0,
//                "jump_type": 2,
//                "link_address": ""
//        }],
//        "daily_task_result": [],
//    "trading_task_result": []
//    }
    private List<AwardBean> novice_task_result;
    /**
     * The daily and trading groups are empty in the sample, so the UI must handle zero rows.
     */
    private List<AwardBean> daily_task_result;
    private List<AwardBean> trading_task_result;

    public List<AwardBean> getDaily_task_result() {
        return daily_task_result;
    }

    public void setDaily_task_result(List<AwardBean> daily_task_result) {
        this.daily_task_result = daily_task_result;
    }

    public List<AwardBean> getTrading_task_result() {
        return trading_task_result;
    }

    public void setTrading_task_result(List<AwardBean> trading_task_result) {
        this.trading_task_result = trading_task_result;
    }

    public List<AwardBean> getNovice_task_result() {
        return novice_task_result;
    }

    public void setNovice_task_result(List<AwardBean> novice_task_result) {
        this.novice_task_result = novice_task_result;
    }
}
