/*
 * Stores one product's real-time quote as a row of the xUtils table tb_quotation, keyed by
 * prodCode. toQuotationDetail builds an instance from one comma-separated record by fixed column
 * positions, and toFloat shields the two numeric columns from bad text. Every other column stays a
 * string as received.
 */
package com.lorlelin.metaltrading.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Maps to table tb_quotation, each annotated field becoming a column of the same name.
 */
@Table(name = "tb_quotation") public class QuotationDetail {
    public static final int TYPE_QUOTATION = 0;
    public static final int TYPE_MORE = 1;
    /**
     * 实时数据 ————————————————————————————————————————————————————————————————————————————————————————————————————
     */
    @Column(name = "prodCode", isId = true, autoGen = false) public String prodCode;
    /**
     * 序列号 FFFFFFFF
     */
    @Column(name = "qSeq") public String qSeq;// 序列号
    /**
     * 市场代码 SP00000150
     */
    @Column(name = "mar") public String mar;//市场代码
    @Column(name = "yesp") public String yesp;//昨收价
    /**
     * 开盘价
     */
    @Column(name = "open") public String open;//开盘
    /**
     * 最高价
     */
    @Column(name = "high") public String high;//最高
    /**
     * 最低价
     */
    @Column(name = "low") public String low;//最低
    /**
     * 最新价
     */
    @Column(name = "tradep") public String tradep;//当前价

    /**
     * 现量
     */
    @Column(name = "tc") public String tc;
    /**
     * 总量
     */
    @Column(name = "tav") public String tav;
    /**
     * 内盘外盘现量
     */
    @Column(name = "atc") public String atc;

    @Column(name = "atav") public String atav;//内盘外盘总量
    @Column(name = "setp") public String setp;
    @Column(name = "avgp") public String avgp;//均价
    @Column(name = "tradedt") public String tradedt;
    @Column(name = "b1") public String b1;
    @Column(name = "b1c") public String b1c;
    @Column(name = "b2") public String b2;
    @Column(name = "b2c") public String b2c;
    @Column(name = "b3") public String b3;
    @Column(name = "b3c") public String b3c;
    @Column(name = "b4") public String b4;
    @Column(name = "b4c") public String b4c;
    @Column(name = "b5") public String b5;
    @Column(name = "b5c") public String b5c;
    @Column(name = "s1") public String s1;
    @Column(name = "s1c") public String s1c;
    @Column(name = "s2") public String s2;
    @Column(name = "s2c") public String s2c;
    @Column(name = "s3") public String s3;
    @Column(name = "s3c") public String s3c;
    @Column(name = "s4") public String s4;
    @Column(name = "s4c") public String s4c;
    @Column(name = "s5") public String s5;
    @Column(name = "s5c") public String s5c;
    /**
     * udv and udp are the only numeric columns; both pass through toFloat, so a blank or malformed
     * value becomes 0 instead of throwing.
     */
    @Column(name = "udv") public float udv;//增仓
    @Column(name = "udp") public float udp;//涨跌幅
    /**
     * 品种代码
     */
    @Column(name = "quotationCode") public String quotationCode;//品种代码
    /**
     * 品种名称
     */
    @Column(name = "prodName") public String prodName;
    /**
     * Optional; stays null when the record has only 39 columns.
     */
    @Column(name = "lastSettlePrice") public String lastSettlePrice;//昨结算

    /**
     * 把逗号分隔的行情字符串解析为行情对象，第40项昨结算价可缺省
     */
    public static QuotationDetail toQuotationDetail(String data) {
        QuotationDetail quotation = new QuotationDetail();
        // Limit -1 keeps trailing empty strings, so a record ending in commas still yields every
        // column; for example "a,b,," splits into four entries, not two.
        String[] src = data.split(",", -1);
        // Columns are read by fixed position with no length check up to index 38, so a record with
        // fewer than 39 columns throws ArrayIndexOutOfBoundsException at the first missing index,
        // and a null data throws NullPointerException at the split.
        quotation.qSeq = src[0];
        quotation.mar = src[1];
        // Position 2 supplies prodCode, the table key, so records with the same code there map to
        // the same row.
        quotation.prodCode = src[2];
        quotation.yesp = src[3];
        quotation.open = src[4];
        quotation.high = src[5];
        quotation.low = src[6];
        quotation.tradep = src[7];
        quotation.tc = src[8];
        quotation.tav = src[9];
        quotation.atc = src[10];
        quotation.atav = src[11];
        quotation.setp = src[12];
        quotation.avgp = src[13];
        quotation.tradedt = src[14];
        // Positions 15 to 24 fill b1 through b5c in pairs, and 25 to 34 fill s1 through s5c the
        // same way.
        quotation.b1 = src[15];
        quotation.b1c = src[16];
        quotation.b2 = src[17];
        quotation.b2c = src[18];
        quotation.b3 = src[19];
        quotation.b3c = src[20];
        quotation.b4 = src[21];
        quotation.b4c = src[22];
        quotation.b5 = src[23];
        quotation.b5c = src[24];
        quotation.s1 = src[25];
        quotation.s1c = src[26];
        quotation.s2 = src[27];
        quotation.s2c = src[28];
        quotation.s3 = src[29];
        quotation.s3c = src[30];
        quotation.s4 = src[31];
        quotation.s4c = src[32];
        quotation.s5 = src[33];
        quotation.s5c = src[34];
        // Positions 35 and 36 become floats; text such as "1.5" gives 1.5f, and an empty string
        // gives 0.
        quotation.udv = toFloat(src[35]);
        quotation.udp = toFloat(src[36]);
        // Positions 37 and 38 carry the variety code and product name, the last columns required.
        quotation.quotationCode = src[37];
        quotation.prodName = src[38];
        // Index 39 is read only when present; any columns past it are ignored.
        if (src.length > 39) quotation.lastSettlePrice = src[39];
        return quotation;
    }

    /**
     * Returns 0 when parsing fails: Float.valueOf throws NumberFormatException on empty or
     * non-numeric text and NullPointerException on null, and the catch swallows both.
     */
    private static float toFloat(String content) {
        float result = 0;
        try {
            result = Float.valueOf(content);
        } catch (Exception ex) {
        }
        return result;
    }
}
