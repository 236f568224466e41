package unnamed;

import java.util.Locale;

/**
 * Turns a gate or login reason code into the text the login screen shows. Text that is not a
 * code (already a sentence for the user) is shown as it is.
 */
public final class LoginErrors {
    private LoginErrors() {
    }

    public static String getReasonMessage(String reason) {
        String code = reason == null ? "" : reason.trim();
        if (code.isEmpty()) {
            return "Não foi possível entrar. Tente novamente.";
        }
        switch (code.toLowerCase(Locale.ROOT)) {
            case "stale":
                return "Não foi possível confirmar o acesso deste dispositivo. Ligue-se à Internet e entre novamente.";
            case "not_bound":
                return "Este dispositivo deixou de estar autorizado nesta conta. Entre novamente.";
            case "device_limit":
                return "Esta conta atingiu o limite de dispositivos. Remova um dispositivo ou contacte o fornecedor.";
            case "invalid_line":
                return "A linha já não está ativa ou as credenciais não são válidas.";
            case "clock":
                return "A data e a hora do dispositivo estão erradas. Corrija-as e tente novamente.";
            case "rate_limited":
                return "Demasiadas tentativas. Tente mais tarde.";
            case "replay":
                return "O pedido foi recusado por ser repetido. Tente novamente.";
            case "no_servers":
                return "Não há servidores disponíveis de momento. Tente mais tarde.";
            case "upstream_unavailable":
                return "O serviço do fornecedor não está disponível de momento. Tente mais tarde.";
            case "revoked":
                return "O acesso deste dispositivo foi retirado. Contacte o fornecedor.";
            default:
                // Any other code the gate sends means the access was refused.
                if (code.matches("[a-z0-9_]+")) {
                    return "O acesso deste dispositivo foi recusado (" + code + "). Contacte o fornecedor.";
                }
                return code;
        }
    }
}
