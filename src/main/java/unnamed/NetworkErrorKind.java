/*
 * Lists network failure kinds, each with a code and a category; for example TIMEOUT, REFUSED and
 * RESET all share category 2.
 */
package unnamed;

public enum NetworkErrorKind {
    OTHER(99, 0),
    NO_INTERNET(1, 0),
    CLOCK(2, 0),
    DNS(10, 1),
    TIMEOUT(20, 2),
    REFUSED(21, 2),
    RESET(22, 2),
    TLS(30, 3),
    REPLY(40, 4),
    HTTP(41, 4),
    MEDIA(50, 5);

    public final int code;
    public final int category;

    NetworkErrorKind(int i, int category) {
        this.code = i;
        this.category = category;
    }
}
