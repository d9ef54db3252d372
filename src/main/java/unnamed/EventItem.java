package unnamed;

/**
 * One of a contact's events as the CRM app lists it, shown in the overlay's info panel.
 */
public final class EventItem {
    public String id;
    public String text;
    public int status;
    public int payStatus;
    public int color;
    public String dateStr;
    public String timeStr;
}
