/*
 * Checks an 18-character ID: 17 digits plus a digit or uppercase X. The last character must equal
 * the check code picked by the weighted digit sum modulo 11.
 */
package com.lorlelin.metaltrading.utils;

/**
 * 身份证验证特定规则
 */
public class IdCardValidator {

    /**
     * 验证身份证是否合法
     *
     * @param idCard
     * @return
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || idCard.length() != 18 || !idCard.matches("\\d{17}[0-9X]")) {
            return false;
        }

        // 身份证的校验码算法
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = "10X98765432".toCharArray();

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += Character.getNumericValue(idCard.charAt(i)) * weights[i];
        }

        // A remainder of 2 expects X. A lowercase x is already rejected by the pattern test above.
        return checkCodes[sum % 11] == idCard.charAt(17);
    }


}
