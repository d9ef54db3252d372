package unnamed;

/**
 * One control of the schedule form with what it edits: the time button (data its Calendar, extra
 * its picker) or the recurrence spinner (data the key-to-position map, extra the option texts).
 */
public final class TimeFieldHolder {
    /** The recurrence modes in the spinner's order: once, daily, weekly, monthly, yearly. */
    public static final String[] RECURRING_KEYS = {"NO", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};

    public Object data;
    public Object view;
    public Object fields;
    public Object activity;
    public Object extra;
}
