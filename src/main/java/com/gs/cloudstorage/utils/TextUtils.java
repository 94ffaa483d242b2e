/*
 * Formats raw values as display text: bytes as uppercase hex, a byte count as a bracketed size
 * with one unit letter, and epoch milliseconds as a local date-time string.
 */
package com.gs.cloudstorage.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtils {

    // 将字节数组转换为十六进制字符串
    public static String byteArrayToHexString(byte[] data) {
        StringBuilder hexString = new StringBuilder(2 * data.length);
        for (byte b : data) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and prints as "FF".
            // Values below 16 get a leading zero, so 10 prints "0A".
            int intValue = b & 0xFF;
            if (intValue < 0x10)
                hexString.append('0');
            hexString.append(Integer.toHexString(intValue));
        }
        return hexString.toString().toUpperCase(Locale.US);
    }

    public static String bytesSizeToText(long sizeByte) {
        StringBuilder stringBuilder = new StringBuilder();
        // Division truncates to the largest unit that fits, so 1536 gives "(1K)". Negative sizes
        // reach the final branch and print as bytes, e.g. "(-5B)".
        if (sizeByte >= 0 && sizeByte < 1024) {
            stringBuilder.append("(");
            stringBuilder.append(sizeByte);
            stringBuilder.append("B)");

        } else if (sizeByte >= 1024 && sizeByte < 1024 * 1024) {
            stringBuilder.append("(");
            stringBuilder.append(sizeByte / 1024);
            stringBuilder.append("K)");
        } else if (sizeByte >= 1024 * 1024 && sizeByte < 1024 * 1024 * 1024) {
            stringBuilder.append("(");
            stringBuilder.append(sizeByte / (1024 * 1024));
            stringBuilder.append("M)");
        } else if (sizeByte >= 1024 * 1024 * 1024 && sizeByte < 1024 * 1024 * 1024 * 1024l) {
            stringBuilder.append("(");
            stringBuilder.append(sizeByte / (1024 * 1024 * 1024));
            stringBuilder.append("G)");
        } else if (sizeByte >= 1024 * 1024 * 1024 * 1024l) {
            stringBuilder.append("(");
            stringBuilder.append(sizeByte / (1024 * 1024 * 1024 * 1024l));
            stringBuilder.append("T)");
        } else {
            stringBuilder.append("(");
            stringBuilder.append(sizeByte);
            stringBuilder.append("B)");
        }
        return stringBuilder.toString();
    }


    public static String dateToText(long archiveTime) {
        Date date = new Date(archiveTime);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared. It
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

}
