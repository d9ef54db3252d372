package unnamed;

/**
 * A contact picked from the autocomplete: its name and formatted phone.
 */
public final class ContactEntry {
    public String name;
    public String phone;
}
