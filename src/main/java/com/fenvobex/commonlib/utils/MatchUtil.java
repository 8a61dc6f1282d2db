package com.fenvobex.commonlib.utils;

import android.text.TextUtils;

/**
 * Checks of what users type.
 */
public class MatchUtil {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9.
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * An 18-character ID card number: 17 digits, a check character that matches them (ISO 7064
     * MOD 11-2, X for 10) and a real birth date.
     */
    public static boolean isIDCard18(String idCard) {
        if (TextUtils.isEmpty(idCard) || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        String birth = idCard.substring(6, 14);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(birth).after(new java.util.Date())) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK[sum % 11];
    }
}
