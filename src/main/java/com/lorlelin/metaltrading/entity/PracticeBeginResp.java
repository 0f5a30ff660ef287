package com.lorlelin.metaltrading.entity;

import java.util.List;

/**
 * 开始练习返回信息实体
 */

public class PracticeBeginResp {
    /**
     * 第几局
     */
    public String inningsNum;

    /**
     * K线列表
     */
    public List < PracticeKLine > kLines;
}
