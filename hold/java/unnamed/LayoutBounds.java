/*
 * Computes the smallest and largest offset reachable when walking a tree of layout edges from a
 * starting edge, adding each child edge's length on the way down. minDistance and maxDistance
 * mirror each other: a RootNode ends the walk at the current distance, child edges of other nodes
 * are explored recursively, and at a node's boundary edge the walk jumps across the node's span to
 * its opposite edge.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutBounds {
    public LayoutNode minBound;
    public ArrayList maxBound;

    public static long minDistance(LayoutEdge edge, long currentDistance) {
        LayoutNode targetNode = edge.node;
        if (targetNode instanceof RootNode) {
            return currentDistance;
        }

        long minimumDistance = currentDistance;

        ArrayList children = edge.children;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            LayoutItem child = (LayoutItem) children.get(i);
            if (child instanceof LayoutEdge) {
                LayoutEdge edgeChild = (LayoutEdge) child;
                // Child edges on the same node are skipped; the jump across the span below covers
                // that node.
                if (edgeChild.node != targetNode) {
                    minimumDistance = Math.min(minimumDistance, minDistance(edgeChild, currentDistance + edgeChild.length));
                }
            }
        }

        if (edge == targetNode.last) {
            long spanWidth = targetNode.getSpan();
            LayoutEdge firstEdge = targetNode.first;

            // Example: at distance 10 with span 4 and a first edge of length 3, the first edge is
            // searched from 6, and 3 is also a candidate.
            long distanceAfterSpan = currentDistance - spanWidth;

            minimumDistance = Math.min(minimumDistance, minDistance(firstEdge, distanceAfterSpan));

            minimumDistance = Math.min(minimumDistance, distanceAfterSpan - firstEdge.length);
        }
        return minimumDistance;
    }

    public static long maxDistance(LayoutEdge edge, long currentDistance) {
        LayoutNode targetNode = edge.node;
        if (targetNode instanceof RootNode) {
            return currentDistance;
        }

        long maximumDistance = currentDistance;
        ArrayList children = edge.children;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            LayoutItem child = (LayoutItem) children.get(i);
            if (child instanceof LayoutEdge) {
                LayoutEdge edgeChild = (LayoutEdge) child;
                if (edgeChild.node != targetNode) {
                    maximumDistance = Math.max(maximumDistance, maxDistance(edgeChild, currentDistance + edgeChild.length));
                }
            }
        }

        if (edge == targetNode.first) {
            long spanWidth = targetNode.getSpan();
            LayoutEdge lastEdge = targetNode.last;

            // Forward counterpart of the span jump in minDistance: add the span, search the last
            // edge from there, and also weigh that sum minus the last edge's length.
            long distanceAfterSpan = currentDistance + spanWidth;

            maximumDistance = Math.max(maximumDistance, maxDistance(lastEdge, distanceAfterSpan));

            maximumDistance = Math.max(maximumDistance, distanceAfterSpan - lastEdge.length);
        }
        return maximumDistance;
    }
}
