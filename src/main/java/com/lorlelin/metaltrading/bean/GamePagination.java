/*
 * Holds paging figures for a result list as stored ints plus one boolean. None is computed from
 * another: setting total_item_num or page_size leaves total_page_num, start_index and end_index
 * unchanged. GameRecordMyApplyBean and GameRecordMyCreateBean each pair one of these with their
 * result_list.
 */
package com.lorlelin.metaltrading.bean;

public class GamePagination {

    private int page_size;
    private int total_item_num;
    private int total_page_num;
    private int page_no;
    private int start_index;
    private int end_index;
    private int cur_page_item_num;
    /**
     * correctInRange is camelCase, unlike the other fields, and its getter is isCorrectInRange, so
     * a bean-property mapper sees it as correctInRange; unset, it reads as false.
     */
    private boolean correctInRange;
    private int offset;

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal_item_num() {
        return total_item_num;
    }

    public void setTotal_item_num(int total_item_num) {
        this.total_item_num = total_item_num;
    }

    public int getTotal_page_num() {
        return total_page_num;
    }

    public void setTotal_page_num(int total_page_num) {
        this.total_page_num = total_page_num;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getStart_index() {
        return start_index;
    }

    public void setStart_index(int start_index) {
        this.start_index = start_index;
    }

    public int getEnd_index() {
        return end_index;
    }

    public void setEnd_index(int end_index) {
        this.end_index = end_index;
    }

    public int getCur_page_item_num() {
        return cur_page_item_num;
    }

    public void setCur_page_item_num(int cur_page_item_num) {
        this.cur_page_item_num = cur_page_item_num;
    }

    public boolean isCorrectInRange() {
        return correctInRange;
    }

    public void setCorrectInRange(boolean correctInRange) {
        this.correctInRange = correctInRange;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * offset is stored independently of start_index and page_no; the bean never compares or
     * derives them.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
