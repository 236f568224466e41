/*
 * Four content kinds; MainActivity's contentType field holds one of them.
 */
package unnamed;

public enum ContentType {
    LIVE,
    MOVIE,
    SERIES,
    EPISODE
}
