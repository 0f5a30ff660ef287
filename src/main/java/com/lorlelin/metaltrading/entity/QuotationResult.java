/*
 * Holds a quote response: a status code, the list of QuotationData records and currSeqNo. In the
 * sample in the class comment, currSeqNo repeats the objData of the final data entry word for
 * word, so it is a whole record string rather than a count or number. No field is parsed or split
 * in this class.
 */
package com.lorlelin.metaltrading.entity;

import java.util.List;

public class QuotationResult {

    /**
     * code : 200
     * data : [{"objType":"SP","objData":"JM52,0000392 16:50:02,++++++++++++ 不活跃 ++++++++++++,17623000,115.53,20.02,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"},{"objType":"SP","objData":"JM52,0000392 16:50:03,++++++++++++ 不活跃 ++++++++++++,17623000,115.543,20.09,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"},{"objType":"SP","objData":"JM52,0000392 16:50:04,++++++++++++ 不活跃 ++++++++++++,17623000,115.543,20.5,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"},{"objType":"SP","objData":"JM52,0000392 16:50:05,++++++++++++ 不活跃 ++++++++++++,17623000,115.543,20.51,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"},{"objType":"SP","objData":"JM52,0000392 16:50:06,++++++++++++ 不活跃 ++++++++++++,17623000,115.543,20.51,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"},{"objType":"SP","objData":"JM52,0000392 16:50:08,++++++++++++ 不活跃 ++++++++++++,17623000,115.542,20.28,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"},{"objType":"SP","objData":"JM52,0000392 16:50:09,++++++++++++ 不活跃 ++++++++++++,17623000,115.542,20.72,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|"}]
     * currSeqNo : JM52,0000392 16:50:09,++++++++++++ 不活跃 ++++++++++++,17623000,115.542,20.72,17625,17635,17623,17640,1,TianDiChengJiaoLiang|2,TianDiChengKaiCangLiang|1,TiDengJiaJinRiDiZhongJiChaoGuo|2,TianDiChengJiaoLiang|3,TianDiChengJinLiang|is|
     */

    public int code;
    /**
     * A raw record string, not a numeric sequence; in the sample it matches the last data
     * element's objData exactly, so reading it as a number would fail.
     */
    public String currSeqNo;
    /**
     * Each element is a QuotationData with objType and raw objData; nothing here parses them, so
     * every value read from this list is a string exactly as received.
     */
    public List < QuotationData > data;
}
