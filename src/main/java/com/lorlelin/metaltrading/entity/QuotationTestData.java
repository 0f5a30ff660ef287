/*
 * Pairs an integer action type with a display name; the constants 0 to 13 each carry a distinct
 * value, so a switch on type can tell every quotation action apart.
 */
package com.lorlelin.metaltrading.entity;

public class QuotationTestData {
    public int type;
    public String name;


    public QuotationTestData(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static final int INIT_QUTOE_CACHE = 0;//初始化缓存
    /**
     * GET_STOCK_DATA (1) sits between the cache initialization code 0 and the favourite-list code
     * 2.
     */
    public static final int GET_STOCK_DATA = 1;
    public static final int LIST_FAVO_PRODS = 2;//查询自选商品
    public static final int ADD_FAVO_PROD = 3;//添加自选商品
    public static final int DEL_FAVO_PROD = 4;//删除自选商品
    public static final int LIST_WARN = 5;//查询预警
    public static final int ADD_OR_UPDATE_WARN = 6;//添加或修改预警
    public static final int DEL_WARN = 7;//删除预警
    public static final int UP_FAVO_PROD = 8;//修改自选商品
    public static final int GET_MIN_DATA = 9;//获取分时数据
    public static final int TEST_INFO = 10;//测试
    public static final int FEN_SHI = 11;//分时
    public static final int HANGQING_SHIJIANDUAN = 12;//行情时间段
    /**
     * Carries the same label as FEN_SHI (11) but is a separate value, so a switch on type treats
     * them as different cases.
     */
    public static final int FEN_SHI_NEW = 13;//分时
}
