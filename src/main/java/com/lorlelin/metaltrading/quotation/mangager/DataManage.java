/*
 * Keeps the app's quotes and favorites in shared static lists and works on them: quote updates,
 * favorite add, delete and lookup, and joining favorites to their quotes. getSearchList filters
 * quotes by code, name or pinyin of the name, and getSpells, getFirstLetter and convert derive
 * pinyin initials from GBK zone-position codes. Updates match quotes on quotationCode, while every
 * lookup matches on prodCode.
 */
package com.lorlelin.metaltrading.quotation.mangager;

import com.lorlelin.metaltrading.entity.FavoProdsResp;
import com.lorlelin.metaltrading.entity.QuoteData;
import com.lorlelin.metaltrading.utils.PinyinConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataManage {
    private static DataManage searchManage;
    public static List<FavoProdsResp> favoProdsResps=new ArrayList<FavoProdsResp>();
    public static List<QuoteData> quoteDatas=new ArrayList<QuoteData>();
    public static DataManage getInstance(){
        if (searchManage==null){searchManage=new DataManage();}
        return searchManage;
    }
    /**
     * Each incoming quote overwrites, at the same index, the first stored quote with an equal
     * quotationCode. A quote with no match is dropped, so the stored list never grows here, and a
     * null argument does nothing.
     */
    public static void UpdateQuotation(List<QuoteData> quoteDataList){
        if (quoteDataList!=null){
            for (int i = 0; i <quoteDataList.size() ; i++) {
                QuoteData quoteData=quoteDataList.get(i);
                for (int j = 0; j <quoteDatas.size() ; j++) {
                    if (quoteDatas.get(j).quotationCode.equals(quoteData.quotationCode)){
                        quoteDatas.set(j,quoteData);
                        break;
                    }
                }
            }
        }
    }
    public List<QuoteData> getSearchList(List<QuoteData>list, String filterStr, PinyinConverter helper, int searchSzie) {
        List<QuoteData> codeinfos = new ArrayList<>();
        // Matching is a case-insensitive substring test. An empty filterStr is contained in every
        // string, so it selects every non-null entry up to the cap.
        String keyword = filterStr.toLowerCase();
        for (int i = 0; i < list.size(); i++) {
            QuoteData codeInfo = list.get(i);
            if (codeInfo != null) {
                // The cap is checked before each non-null entry, so at most searchSzie results
                // come back; with 0, the first non-null entry ends the search with an empty list.
                if (codeinfos.size()>=searchSzie){return codeinfos;}
                String jcpyName=helper.joinList(helper.getPinyinList(codeInfo.prodName,true)).toLowerCase();
                String qcpyName=helper.joinList(helper.getPinyinList(codeInfo.prodName,false)).toLowerCase();
                if (codeInfo.prodCode.toLowerCase().contains(keyword)
                        ||codeInfo.prodName.toLowerCase().contains(keyword)
                        ||jcpyName.contains(keyword)
                        ||qcpyName.contains(keyword)) {
                    codeinfos.add(codeInfo);
                }
            }
        }
        return codeinfos;
    }
    public static boolean isChineseChar(String str)
    {
        boolean temp = false;
        Pattern p=Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m=p.matcher(str);
        if(m.find()){
            temp =  true;
        }
        return temp;
    }

    static final int GB_SP_DIFF = 160;
    // 存放国标一级汉字不同读音的起始区位码
    final static int[] secPosValueList = { 1601, 1637, 1833, 2078, 2274, 2302,
            2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
            3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600 };
    // 存放国标一级汉字不同读音的起始区位码对应读音
    final static char[] firstLetter = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x',
            'y', 'z' };

    /**
     * 获取拼音首字母
     */
    public static String getSpells(String characters) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < characters.length(); i++) {
            char ch = characters.charAt(i);
            // Characters below 128 are skipped, so digits and Latin letters add nothing. A
            // non-ASCII character outside the table still yields '-' from convert, and that dash
            // is appended.
            if (((int) ch >> 7) != 0) {
                Character spell = getFirstLetter(ch);
                if (spell != null) {
                    buffer.append(String.valueOf(spell));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 取单个字符的首字母
     */
    public static Character getFirstLetter(char ch) {
        byte[] uniCode = null;
        try {
            uniCode = String.valueOf(ch).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (uniCode[0] < 128 && uniCode[0] > 0) {// 非汉字
            return null;
        } else {
            return convert(uniCode);
        }
    }

    /**
     * 获取一个汉字的拼音首字母。 GB码两个字节分别减去160，转换成10进制码组合就可以得到区位码
     * 例如汉字“你”的GB码是0xC4/0xE3，分别减去0xA0（160）就是0x24/0x43
     * 0x24转成10进制就是36，0x43是67，那么它的区位码就是3667，在对照表中读音为‘n’
     */
    static char convert(byte[] bytes) {
        char result = '-';
        int secPosValue = 0;
        int i;
        for (i = 0; i < bytes.length; i++) {
            // The int result is narrowed back to byte, which wraps: 0xC4 is -60 as a byte, -60 -
            // 160 = -220, and adding 256 gives 36. This edits the caller's array in place.
            bytes[i] -= GB_SP_DIFF;
        }
        secPosValue = bytes[0] * 100 + bytes[1];
        // Letter i covers codes from bound i up to, but not including, bound i+1 (24 bounds, 23
        // letters). Codes below 1601 or from 5600 up keep the '-' default.
        for (i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i]
                    && secPosValue < secPosValueList[i + 1]) {
                result = firstLetter[i];
                break;
            }
        }
        return result;
    }
    public static FavoProdsResp isAddOptioanl(String code){
        if(favoProdsResps!=null&&favoProdsResps.size()>0){
            for (int i = 0; i <favoProdsResps.size() ; i++) {
                FavoProdsResp favoProdsResp=favoProdsResps.get(i);
                if (favoProdsResp!=null&&favoProdsResp.prodCode.equals(code)){
                    return favoProdsResp;
                }
            }
        }
        return null;
    }
    /**
     * There is no check for an existing entry, so adding one code twice stores two favorites; it
     * returns null on every path.
     */
    public static FavoProdsResp addOptioanl(String code){
        if(favoProdsResps!=null){
            FavoProdsResp favoProdsResp=new FavoProdsResp();
            favoProdsResp.prodCode=code;
            favoProdsResps.add(favoProdsResp);
        }
    return null;
    }
    /**
     * Removes only the first favorite with that code and returns null either way.
     */
    public static FavoProdsResp delOptioanl(String code){
        if(favoProdsResps!=null&&favoProdsResps.size()>0){
            for (int i = 0; i <favoProdsResps.size() ; i++) {
                if ( favoProdsResps.get(i).prodCode.equals(code)){
                     favoProdsResps.remove(i);
                    return null;
                }
            }
        }
        return null;
    }
    /**
     * Output follows favorite order: each favorite contributes its first quote with the same
     * prodCode, or nothing if none exists. An empty list, never null, comes back when either list
     * is empty.
     */
    public static List<QuoteData> getZxQuoteData(){
        List<QuoteData> datas=new ArrayList<>();
        if (favoProdsResps!=null&&favoProdsResps.size()>0){
            if(quoteDatas!=null&&quoteDatas.size()>0){
                for(int i=0;i< favoProdsResps.size();i++){
                    FavoProdsResp favoProdsResp= favoProdsResps.get(i);
                    if (favoProdsResp!=null){
                        for(int j=0;j< quoteDatas.size();j++){
                            QuoteData data=quoteDatas.get(j);
                            if (data!=null&&data.prodCode.equals(favoProdsResp.prodCode)){
                                datas.add(data);break;
                            }
                        }
                    }
                }
            }

        }
        return datas;
    }
    public static QuoteData getQuoteData(String code){
        if (quoteDatas!=null&&quoteDatas.size()>0){
            for(int j=0;j< quoteDatas.size();j++){
                QuoteData data=quoteDatas.get(j);
                if (data!=null&&data.prodCode.equals(code)){
                   return data;
                }
            }
        }
        return null;
    }
}
