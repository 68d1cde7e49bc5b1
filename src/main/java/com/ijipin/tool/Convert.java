package com.ijipin.tool;

import java.io.UnsupportedEncodingException;

/**
 * Conversions of request parameters.
 */
public class Convert {

    /** "0" for null or "", else s */
    public static String toZeroStr(String s) {
        return s == null || s.equals("") ? "0" : s;
    }

    /** "" for null, else the string's ISO-8859-1 bytes read as GBK */
    public static String toGBK(String s) throws UnsupportedEncodingException {
        // Recovers the text only when the parameter was decoded as ISO-8859-1 before reaching
        // here.
        return s == null ? "" : new String(s.getBytes("ISO-8859-1"), "GBK");
    }
}
