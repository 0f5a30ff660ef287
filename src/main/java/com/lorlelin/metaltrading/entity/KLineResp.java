/*
 * Raw K-line response; Gson's SerializedName maps the server's capitalized JSON keys onto these
 * fields, and the data list stays one unparsed string.
 */
package com.lorlelin.metaltrading.entity;

import com.google.gson.annotations.SerializedName;

/**
 * K线的返回数据 内容为JSON解析之前的数据。无法区分 日线，分钟线，1分钟
 */

public class KLineResp {
    @SerializedName("UpdateDate")
    public String updateDate;
    @SerializedName("DataType")
    public String dataType;
    @SerializedName("BreedCode")
    public String breedCode;
    @SerializedName("DataListStr")
    public String dataListStr;
}
