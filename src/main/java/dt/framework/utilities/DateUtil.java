package dt.framework.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats the time in milliseconds with the given SimpleDateFormat pattern, in the device's
     * time zone.
     */
    public static String getDate(String format, long millis) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(millis));
    }
}
