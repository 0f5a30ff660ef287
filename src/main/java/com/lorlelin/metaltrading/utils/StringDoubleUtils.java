package com.lorlelin.metaltrading.utils;

public class StringDoubleUtils {

    /**
     * 字符串空转0
     *
     * @param empty 空数据
     * @return 数字
     */
    public static String emptto0(String empty) {
        return "".equals(empty) ? "0" : empty;
    }


}
