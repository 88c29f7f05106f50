/*
 * Formats a Calendar's time as two-digit day, month, four-digit year and 24-hour time to the
 * second, using one shared formatter.
 */
package de.calritra.standardapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateFormatter {

    static SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    public static String format(Calendar calendar) {
        return formatter.format(calendar.getTime());
    }
}
