package unnamed;

/** Where navigation entries are built: the TV rail, the phone sidebar drawer, or the phone bottom bar. */
public enum NavLayout {
    RAIL,
    SIDE,
    PHONE
}
