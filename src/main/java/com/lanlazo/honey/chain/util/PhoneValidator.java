/*
 * Checks that a string is an 11-digit number starting with one of the listed three-digit prefixes.
 */
package com.lanlazo.honey.chain.util;

public class PhoneValidator {
    public static boolean isPhoneNumber(String phone) {
        // For example, "13812345678" matches. matches() requires the whole string to match.
        String regex = "(^(13\\d|14[56789]|15[0-35-9]|16[56]|17[0-8]|18\\d|19[89])\\d{8})$";
        return phone.matches(regex);
    }
}
