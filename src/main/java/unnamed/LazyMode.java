/*
 * Three modes, SYNCHRONIZED, PUBLICATION and NONE, with no members of their own.
 */
package unnamed;

public enum LazyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE
}
