/*
 * Response holding a status code and a list of DataBean entries, each pairing an object type with
 * a raw data string whose pipe- and comma-separated segments stay unparsed in this class.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

public class QuotationInfo {

    /**
     * code : 200
     * data : [{"objType":"SP","objData":"XAGUSD,,,,,6145|70000207,296441,276213,276309|20,0215,00000,0216,00000,is|"},{"objType":"SP","objData":"XAUUSD,,,,,6002|70000207,258460,241911,241996|20,0180,00000,0186,00000,is|"}]
     */

    public int code;
    public List< DataBean > data;

    public static class DataBean {
        /**
         * objType : SP
         * objData : XAGUSD,,,,,6145|70000207,296441,276213,276309|20,0215,00000,0216,00000,is|
         */

        public String objType;
        public String objData;
    }
}
