/*
 * Positions a guideline on one axis by solving a single anchor node in a graph of layout nodes.
 * apply hangs the node off the parent's start or end for the same axis, either with a fixed margin
 * or as a percentage, and makes the guideline's own start and end nodes depend on it. update
 * computes the percentage position once its target has a value, and applyToWidget copies the
 * solved value to x or y. reset clears the node so the wiring and solving can run again.
 */
package unnamed;

public final class DimensionAnchorState extends LayoutRun {
    public DimensionAnchorState(LayoutWidget layoutWidget) {
        super(layoutWidget);
    }

    @Override // unnamed.LayoutRun
    public final void update(NodeDependency dependency) {
        // Runs only for an unresolved node whose inputs are ready, reading the first target that
        // apply added. Adding 0.5 before truncating rounds to the nearest pixel: a target value of
        // 401 with a percent of 0.5 gives 200.5 + 0.5 = 201.
        AnchorNode start = this.start;
        if (start.readyToSolve && !start.resolved) {
            AnchorNode target = (AnchorNode) start.targets.get(0);
            GuideWidget guideline = (GuideWidget) this.widget;
            start.resolve((int) ((target.value * guideline.relativePercent) + 0.5f));
        }
    }

    @Override // unnamed.LayoutRun
    public final void apply() {
        GuideWidget guideline = (GuideWidget) this.widget;
        int relativeBegin = guideline.relativeBegin;
        int relativeEnd = guideline.relativeEnd;
        int orientation = guideline.orientation;
        AnchorNode start = this.start;
        // Orientation 1 uses the horizontal runs and later sets x; any other value uses the
        // vertical runs and y. A value of -1 means the offset is unset, so a begin offset wins
        // over an end offset. With both unset the node falls back to the percentage, flagged by
        // delegateToWidgetRun.
        if (orientation == 1) {
            if (relativeBegin != -1) {
                start.targets.add(this.widget.parent.horizontalRun.start);
                this.widget.parent.horizontalRun.start.dependencies.add(start);
                start.margin = relativeBegin;
            } else if (relativeEnd != -1) {
                start.targets.add(this.widget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(start);
                // The end offset is stored negated because it is measured inward from the parent's
                // end.
                start.margin = -relativeEnd;
            } else {
                start.delegateToWidgetRun = true;
                start.targets.add(this.widget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(start);
            }
            link(this.widget.horizontalRun.start);
            link(this.widget.horizontalRun.end);
            return;
        }
        if (relativeBegin != -1) {
            start.targets.add(this.widget.parent.verticalRun.start);
            this.widget.parent.verticalRun.start.dependencies.add(start);
            start.margin = relativeBegin;
        } else if (relativeEnd != -1) {
            start.targets.add(this.widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(start);
            start.margin = -relativeEnd;
        } else {
            start.delegateToWidgetRun = true;
            start.targets.add(this.widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(start);
        }
        link(this.widget.verticalRun.start);
        link(this.widget.verticalRun.end);
    }

    /**
     * Two-way wiring: node gains start as a target and start gains node as a dependency, the same
     * pattern apply uses with the parent's nodes.
     */
    public final void link(AnchorNode node) {
        AnchorNode start = this.start;
        start.dependencies.add(node);
        node.targets.add(start);
    }

    @Override // unnamed.LayoutRun
    public final void applyToWidget() {
        LayoutWidget widget = this.widget;
        int orientation = ((GuideWidget) widget).orientation;
        AnchorNode start = this.start;
        if (orientation == 1) {
            widget.x = start.value;
        } else {
            widget.y = start.value;
        }
    }

    @Override // unnamed.LayoutRun
    public final void reset() {
        this.start.clear();
    }

    @Override // unnamed.LayoutRun
    public final boolean supportsWrapComputation() {
        return false;
    }
}
