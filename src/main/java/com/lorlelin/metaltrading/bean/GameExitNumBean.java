/*
 * Holds how many kicks and team exits remain, as two ints on top of QuoteBaseData with plain
 * accessors.
 */
package com.lorlelin.metaltrading.bean;

/**
 * 退出组队，踢人 剩余次数
 */
public class GameExitNumBean extends QuoteBaseData {

    /**
     * remain_kick_person_num : 5
     * remain_person_out_limit : 3
     */

    private int remain_kick_person_num;
    /**
     * A key missing from the response leaves 0, which reads the same as no uses left.
     */
    private int remain_person_out_limit;

    public int getRemain_kick_person_num() {
        return remain_kick_person_num;
    }

    public void setRemain_kick_person_num(int remain_kick_person_num) {
        this.remain_kick_person_num = remain_kick_person_num;
    }

    public int getRemain_person_out_limit() {
        return remain_person_out_limit;
    }

    public void setRemain_person_out_limit(int remain_person_out_limit) {
        this.remain_person_out_limit = remain_person_out_limit;
    }
}
