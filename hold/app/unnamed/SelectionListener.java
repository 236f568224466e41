package unnamed;

/**
 * A pair of callbacks on a Tt: one reports a change in selection, and the other asks for the
 * current state.
 */
public interface SelectionListener {
    void onSelectionChanged(Tt menuBuilder, boolean selected);

    boolean isSelected(Tt menuBuilder);
}
