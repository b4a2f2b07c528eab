// Stand-in: the video player library's time text helper (obfuscated name kept).
package com.kk.taurus.playerbase.g;

import java.util.Locale;

public class d_2 {
    private static final String HOURS = "%02d:%02d:%02d";
    private static final String MINUTES = "%02d:%02d";

    /** The format for times up to this duration in milliseconds: with hours from one hour on. */
    public static String a(int duration) {
        return duration >= 3600000 ? HOURS : MINUTES;
    }

    /** A time in milliseconds in the given format (chosen from the time itself when null). */
    public static String b(String format, int time) {
        int seconds = Math.max(time, 0) / 1000;
        if (format == null) {
            format = a(time);
        }
        if (HOURS.equals(format)) {
            return String.format(Locale.US, format, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, format, seconds / 60, seconds % 60);
    }
}
