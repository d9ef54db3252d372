package unnamed;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * The shared calendar and format of list dates; use both under the calendar's lock.
 */
public final class DateFormatter {
    public static final Calendar calendar = Calendar.getInstance();
    public static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
}
