/*
 * Three send outcomes, SENT, RATE_LIMITED and REFUSED, with no members.
 */
package unnamed;

public enum SendStatus {
    SENT,
    RATE_LIMITED,
    REFUSED
}
