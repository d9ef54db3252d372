package unnamed;

/**
 * Shows a Telegram login prompt. type says what is asked (1 phone, 2 code, 3 the other-device
 * link, 5 and 6 first and last name, 7 password, 8 email); link is only set for type 3, which
 * takes no answer, so handler is null there.
 */
public interface AuthListener {
    void requestInput(int type, String title, String link, ErrorCallback handler);
}
