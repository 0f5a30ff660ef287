/*
 * Converts Chinese text to pinyin strings using a code table loaded from the asset pinyin.txt.
 * Characters in U+4E00–U+9FA5, or U+3007, are looked up by uppercase hex code point, and other
 * characters are copied unchanged. buildCombinations recursively expands every combination of
 * readings for characters that have several. The recursion writes into a buffer and a result list
 * held in fields, so an instance must not be shared between threads, and each call clears the list
 * returned by the previous call.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PinyinConverter {
    // 汉字转换位汉语拼音首字母的封装类
    // 需要的资源
    private Properties pinyinTables;
    private StringBuffer pinyinBuffer;
    private List<String> result;
    private boolean firstLetterOnly;

    // 方法
    // 构造函数
    public PinyinConverter(Context context) {
        pinyinBuffer = new StringBuffer();
        result = new ArrayList<String>();
        pinyinTables = new Properties();
        firstLetterOnly = false;
        loadPinyinTable(context);
    }

    // 载入码表
    public void loadPinyinTable(Context context) {
        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(context
                    .getResources().getAssets().open("pinyin.txt"));
            br = new BufferedReader(isr);
            pinyinTables.load(br);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 获取一个汉字的所有拼音 没有检查c是不是汉字
    public String[] getPinyinOf(char c) {
        // The key is the code point in unpadded uppercase hex, e.g. U+4E2D gives "4E2D"; the
        // stored value is a comma-separated list of readings.
        String pinyin = Integer.toHexString(c).toUpperCase();
        String entry = (String) pinyinTables.get(pinyin);
        if (entry == null) {
            return null;
        }
        String pinyins[] = entry.split(",");
        return pinyins;
    }

    // 取汉字字符串的的拼音排列
    public List<String> getPinyinList(String cnStr, boolean firstLetterOnly) {
        if (cnStr == null || "".equals(cnStr)) {
            return null;
        }
        this.firstLetterOnly = firstLetterOnly;
        result.clear();
        pinyinBuffer.delete(0, pinyinBuffer.length());

        // Returns the field list itself, not a copy; null or empty input returns null instead.
        buildCombinations(0, cnStr);
        return result;
    }

    public String joinList(List<String> pinyinList) {
        StringBuffer pinyins = new StringBuffer();
        if (pinyinList != null && pinyinList.size() > 0) {
            for (int i = 0; i < pinyinList.size(); i++) {
                pinyins.append(pinyinList.get(i));
            }
        }

        return pinyins.toString();
    }

    /**
     * 返回所有首字母简写以及全拼的组合方式
     */
    public List<String> getAllPinyinCombinations(String cnStr) {
        if (cnStr == null || "".equals(cnStr)) {
            return null;
        }

        result.clear();
        pinyinBuffer.delete(0, pinyinBuffer.length());

        // The initials pass runs first and the full-pinyin pass appends to the same list, so when
        // the two spellings differ both appear, initials first. firstLetterOnly is left false
        // afterwards.
        firstLetterOnly = true;
        buildCombinations(0, cnStr);


        pinyinBuffer.delete(0, pinyinBuffer.length());
        firstLetterOnly = false;
        buildCombinations(0, cnStr);

        return result;
    }

    private void buildCombinations(int position, String cnStr) {
        if (position == cnStr.length()) {
            String resultStr = pinyinBuffer.toString();

            // Duplicates arise when two readings share an initial in initials mode, or across the
            // two passes of getAllPinyinCombinations.
            if (!result.contains(resultStr)) {
                result.add(pinyinBuffer.toString());
            }
            return;
        }

        char cnChar = cnStr.charAt(position);
        if ('\u3007' != cnChar
                && ('\u4E00' > cnChar || cnChar > '\u9FA5')) {
            // 非汉字字符
            pinyinBuffer.append(cnChar);
            buildCombinations(position + 1, cnStr);
        } else {
            // 遇到汉字
            //TODO 如果遇到变音字拼音之间应以某个字符隔开
            String[] candinatePinyins = getPinyinOf(cnChar);
            if (candinatePinyins == null) {
                pinyinBuffer.append(cnChar);
                buildCombinations(position + 1, cnStr);
            } else if (candinatePinyins.length == 0) {
                pinyinBuffer.append(cnChar);
                buildCombinations(position + 1, cnStr);
            } else if (candinatePinyins.length == 1) {
                if (firstLetterOnly) {
                    // An empty reading adds nothing in initials mode, since charAt(0) would throw
                    // on it.
                    if (!"".equals(candinatePinyins[0])) {
                        pinyinBuffer.append(candinatePinyins[0].charAt(0));
                    }
                } else {
                    pinyinBuffer.append(candinatePinyins[0]);
                }
                buildCombinations(position + 1, cnStr);
            } else {
                for (int i = 0; i < candinatePinyins.length; i++) {
                    // Backtracking records the buffer length before each reading and restores it
                    // after that reading's recursion. Readings A and B followed by a
                    // single-reading character Z therefore yield "AZ" and then "BZ". The
                    // single-reading branch needs no restore because the enclosing loop, or the
                    // clear before each pass, trims the buffer.
                    int length = pinyinBuffer.length();
                    if (firstLetterOnly) {
                        if (!"".equals(candinatePinyins[i])) {
                            pinyinBuffer.append(candinatePinyins[i].charAt(0));
                        }
                    } else {
                        pinyinBuffer.append(candinatePinyins[i]);
                    }
                    buildCombinations(position + 1, cnStr);
                    pinyinBuffer.delete(length, pinyinBuffer.length());
                }
            }
        }
    }
}
