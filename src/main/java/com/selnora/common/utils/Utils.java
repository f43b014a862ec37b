/*
 * Small text helpers: a count shortened to units of ten thousand, a number of seconds as a clock
 * string, and an asset file read into one string.
 */
package com.selnora.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Utils {

    private Utils() {
    }

    /**
     * 12345 -> "1.2万"; numbers under 10000 are shown as they are.
     */
    public static String formatWan(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Dividing to one decimal with DOWN truncates, so 19999 gives 1.9. stripTrailingZeros
        // drops a ".0", and toPlainString prints 100000 as "10" rather than "1E+1".
        BigDecimal wan = new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatLongToTimeStr(long seconds) {
        long hour = seconds / 3600;
        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed "01:02:05". Minutes stay
        // below 60 because the whole hours are taken out first.
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * The text of an asset file (UTF-8); empty when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined without separators; an error
                // after some lines returns the text read up to then.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
