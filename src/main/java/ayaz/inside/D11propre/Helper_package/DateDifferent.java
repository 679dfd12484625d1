/*
 * Reads the text with a fixed pattern in the device's default time zone, subtracts the current
 * clock, and splits the whole seconds left into days, hours, minutes and seconds with zero-padded
 * fields.
 */
package ayaz.inside.D11propre.Helper_package;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time left until a match starts, from its date and time as the API sends them, joined by a space.
 */
public class DateDifferent {
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Returns "" once the moment has passed or when the text does not parse. */
    public static String getDiffernce(String date_time) {
        Date start;
        try {
            start = new SimpleDateFormat(FORMAT, Locale.US).parse(date_time);
        } catch (ParseException e) {
            return "";
        }
        // Integer division truncates toward zero, so 90061 seconds gives "1d 01h 01m 01s left",
        // while less than one second ahead gives 0 and so the empty string.
        long seconds = (start.getTime() - System.currentTimeMillis()) / 1000;
        if (seconds <= 0) {
            return "";
        }
        return String.format(Locale.US, "%dd %02dh %02dm %02ds left",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }
}
