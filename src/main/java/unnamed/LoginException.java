package unnamed;

/**
 * The panel refused the login; the message is the one to show the user (the panel's own
 * message, "Linha <status>.", "Linha recusada." or "Utilizador ou palavra-passe inválidos.").
 */
public final class LoginException extends Exception {
    public LoginException(String message) {
        super(message);
    }
}
