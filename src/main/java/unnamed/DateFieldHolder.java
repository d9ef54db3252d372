package unnamed;

import java.util.Calendar;

/**
 * The date button of the schedule form, the message it edits and the picker's own calendar.
 */
public final class DateFieldHolder {
    public Object button;
    public Object fields;
    public Object activity;
    public final Calendar calendar = Calendar.getInstance();
}
