package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * The subtitle choices the players and the settings offer: languages (code, label), text sizes
 * (label, scale), styles (labels) and sync offsets. The index of a size or style is what
 * PlayerSettings stores under subtitle_size / subtitle_style.
 */
public final class PlayerOptions {
    private PlayerOptions() {
    }

    /**
     * Subtitle languages as (code, label). "auto" picks the subtitle of the app's language when
     * there is one, "off" never turns subtitles on by itself.
     */
    public static final List<Pair<String, String>> LANGUAGES = Collections.unmodifiableList(Arrays.asList(
            new Pair<>("auto", "Automático"),
            new Pair<>("off", "Desligadas"),
            new Pair<>("pt", "Português"),
            new Pair<>("pt-BR", "Português (Brasil)"),
            new Pair<>("en", "Inglês"),
            new Pair<>("es", "Espanhol"),
            new Pair<>("fr", "Francês"),
            new Pair<>("de", "Alemão"),
            new Pair<>("it", "Italiano"),
            new Pair<>("nl", "Neerlandês"),
            new Pair<>("ro", "Romeno"),
            new Pair<>("uk", "Ucraniano"),
            new Pair<>("ru", "Russo"),
            new Pair<>("ar", "Árabe"),
            new Pair<>("tr", "Turco"),
            new Pair<>("zh", "Chinês")));

    /** The same list under the names the player screens use. */
    public static final List<Pair<String, String>> languages = LANGUAGES;
    public static final List<Pair<String, String>> subtitleLanguages = LANGUAGES;

    /** Subtitle text sizes as (label, scale against the player's default size). */
    public static final List<Pair<String, Float>> sizes = Collections.unmodifiableList(Arrays.asList(
            new Pair<>("Pequeno", 0.8f),
            new Pair<>("Normal", 1.0f),
            new Pair<>("Grande", 1.3f),
            new Pair<>("Muito grande", 1.6f)));
    public static final List<Pair<String, Float>> subtitleSizes = sizes;

    /** Subtitle looks, by index. */
    public static final List<String> styles = Collections.unmodifiableList(Arrays.asList(
            "Branco com contorno",
            "Amarelo com contorno",
            "Branco sobre fundo escuro",
            "Amarelo sobre fundo escuro"));
    public static final List<String> subtitleStyles = styles;

    /** Subtitle sync offsets offered by the ExoPlayer screen, in seconds. */
    public static final List<Integer> offsets = Collections.unmodifiableList(Arrays.asList(
            -10, -5, -3, -2, -1, 0, 1, 2, 3, 5, 10));

    /** Subtitle sync steps offered by the VLC screen, in milliseconds. */
    public static final List<Integer> syncIntervals = Collections.unmodifiableList(Arrays.asList(
            -5000, -2000, -1000, -500, -250, 0, 250, 500, 1000, 2000, 5000));

    /** Label of a language code; an unknown code is shown as it is. */
    public static String labelFor(String code) {
        for (Pair<String, String> language : LANGUAGES) {
            if (language.getFirst().equals(code)) return language.getSecond();
        }
        return code;
    }

    /** Same as labelFor (the VLC screen's name). */
    public static String languageName(String code) {
        return labelFor(code);
    }

    /** Seconds with a sign: 2 gives "+2 s", 0 gives "0 s". */
    public static String formatOffset(int seconds) {
        return (seconds > 0 ? "+" : "") + seconds + " s";
    }

    /** Milliseconds with a sign, in seconds: 250 gives "+0,25 s", -1000 gives "-1 s". */
    public static String formatDelay(int millis) {
        String text = String.format(Locale.ROOT, "%.2f", millis / 1000.0)
                .replaceAll("0+$", "").replaceAll("\\.$", "").replace('.', ',');
        if (text.equals("-0")) text = "0";
        return (millis > 0 ? "+" : "") + text + " s";
    }

    /** A VLC sync step as shown in its menu. */
    public static String syncLabel(int millis) {
        return millis == 0 ? "Sem atraso" : formatDelay(millis);
    }
}
