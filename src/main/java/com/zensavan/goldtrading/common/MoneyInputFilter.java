/*
 * Input filter for an amount field that keeps a typed or pasted chunk only if it holds digits and
 * dots and the edited text has at most one dot, at most two decimals, no leading dot, no digit
 * after a lone leading zero, and, when a positive maximum is set, a value no larger than it.
 */
package com.zensavan.goldtrading.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 校验输入框的金额，小数点后多于两位则不能输入
 */
public class MoneyInputFilter implements InputFilter {

    private static final String DOT = ".";
    private static final String ZERO = "0";
    private static final int DECIMAL_LENGTH = 2;

    /**
     * -1, like any value not above zero, turns the maximum check off.
     */
    private double mMaxValue = -1;

    public MoneyInputFilter() {
    }

    public MoneyInputFilter(double max) {
        this.mMaxValue = max;
    }

    /**
     * source 输入的内容
     * start 输入起点位置
     * end 输入结束位置
     * dest 输入框中原内容
     * dstart 原内容起始坐标
     * dend 原内容结束坐标
     *
     * @return return null接受原始内容, empty拒绝输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // Deletions arrive with an empty source, and returning "" for them still lets the deletion
        // happen.
        if (TextUtils.isEmpty(sourceText)) { // 输入的内容为空
            return "";
        }

        // 验证输入的非空字符串是否是数字或小数点
        int sourceLength = sourceText.length();
        for (int i = 0; i < sourceLength; i++) {
            char c = sourceText.charAt(i);
            boolean isPoint = (c == '.');
            boolean isDigital = (c >= '0' && c <= '9');
            if (!(isPoint || isDigital)) {
                return "";
            }
        }


        // 原内容已包含小数点的情况
        if (destText.contains(DOT)) {
            if (DOT.equals(sourceText)) { // 如果已经有点，再输入点，不接受
                return "";
            } else { // 限制输入两位小数
                StringBuffer sb = new StringBuffer(dest);
                // Builds the text as it would be after the edit; e.g. "12.34" plus "5" at the end
                // gives "12.345", three decimals, so it is rejected.
                sb.replace(dstart, dend, sourceText.substring(start, end));

                int index = sb.indexOf(DOT);
                if (index != -1) {
                    int decimalLength = sb.substring(index + 1, sb.length()).length();
                    if (decimalLength > DECIMAL_LENGTH) { // 小数点后多余DECIMAL_LENGTH位
                        return "";
                    }
                }

            }
        } else {
            if (DOT.equals(sourceText) && TextUtils.isEmpty(destText)) { //刚刚开始就输入小数点
                return "";
            }

            // With no dot yet, a text starting with 0 accepts only a dot, so "0" then "5" is
            // refused while "0" then "." gives "0.".
            if (destText.startsWith(ZERO) && !DOT.equals(sourceText)) {
                return "";
            }

            // 粘贴的内容可能带有小数点，校验编辑后的文本
            StringBuffer sb = new StringBuffer(dest);
            sb.replace(dstart, dend, sourceText.substring(start, end));
            int index = sb.indexOf(DOT);
            if (index != -1 && (sb.indexOf(DOT, index + 1) != -1
                    || sb.length() - index - 1 > DECIMAL_LENGTH)) {
                return "";
            }
        }

        if (mMaxValue > 0) { // 判断是否超过最大值
            StringBuffer sb = new StringBuffer(dest);
            sb.replace(dstart, dend, sourceText.substring(start, end));
            // Example: with max 100, "10" plus "5" gives 105 and is dropped, while "10.5" passes.
            double inputValue = Double.parseDouble(sb.toString());
            if (inputValue > mMaxValue) {
                return "";
            }
        }
        return null;
    }
}
