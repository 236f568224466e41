/*
 * Names two image fit choices, FILL and FIT, with no other data.
 */
package unnamed;

public enum ImageFitMode {
    FILL,
    FIT
}
