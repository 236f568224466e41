package unnamed;

/**
 * The panel answered the login but refused it; the message is meant for the user.
 */
public final class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
