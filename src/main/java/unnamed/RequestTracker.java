package unnamed;

import java.util.ArrayList;

/**
 * The part of fragment's SpecialEffectsController that DispatchTask's completion steps (types 0
 * and other) touch: the operations still pending and those running. The library keeps both
 * lists private.
 */
public final class RequestTracker {
    public final ArrayList<FragmentOperation> pending = new ArrayList<>();
    public final ArrayList<FragmentOperation> active = new ArrayList<>();
}
