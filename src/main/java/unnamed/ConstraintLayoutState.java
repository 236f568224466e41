package unnamed;

import java.util.ArrayList;

/**
 * The root of a constraint layout: its children, padding, layout mode and the flag that asks for
 * the dependency graph to be built again; layout() lays the children out with the current size.
 */
public class ConstraintLayoutState extends Measurable {
    /** Whether the dependency graph must be rebuilt before the next layout. */
    public static final class Graph {
        public boolean dirty;
    }

    public final ArrayList children = new ArrayList();
    public final Graph layoutState = new Graph();
    public int paddingLeft;
    public int paddingTop;
    public int layoutMode;

    /** Lays out the children; the base lays out nothing and clears the rebuild flag. */
    public void layout() {
        layoutState.dirty = false;
    }
}
