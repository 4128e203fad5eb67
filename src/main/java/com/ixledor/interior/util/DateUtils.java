package com.ixledor.interior.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them: epoch seconds (as ResponseParser.parseDate reads them) or a
 * text such as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyy.MM.dd"};

    /** The date, or null when the text is missing or in none of the server's formats. */
    public static Date parseDate(String text) {
        if (text == null) return null;
        if (text.trim().matches("\\d{1,10}")) return new Date(Long.parseLong(text.trim()) * 1000L);
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.KOREA);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (Exception e) {
                // next pattern
            }
        }
        return null;
    }
}
