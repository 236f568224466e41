package unnamed;

/**
 * Keeps up to nine optional Insets2 values, indexed by single-bit type flags, and passes them to
 * subclass callbacks. setSlot stores a value under every bit set in its mask and creates the
 * nine-slot array on first use. applySelection then sends the sum of slots 0 and 1 to onSecondary,
 * filling an empty one from sharedState, and gives slots 4, 5 and 6 to their optional hooks when
 * they are set. applySelection does nothing until setSlot has been called at least once.
 */
public abstract class SelectionHolder {
    /**
     * Supplies the fallback values for slots 0 and 1. The no-argument constructor passes a fresh
     * instance.
     */
    public final xM sharedState;
    public Insets2[] trackSlots;

    public abstract xM getState();

    public abstract void onPrimary(Insets2 stack);

    public abstract void onSecondary(Insets2 request);

    public void onSlotFour(Insets2 delegate) {
    }

    public void onSlotOne(Insets2 pair) {
    }

    public void onSlotSix(Insets2 straight) {
    }

    public SelectionHolder(xM state) {
        this.sharedState = state;
    }

    public SelectionHolder() {
        this(new xM());
    }

    public final void applySelection() {
        Insets2[] startSlots = this.trackSlots;
        if (startSlots != null) {
            Insets2 primarySlot = startSlots[0];
            Insets2 secondarySlot = startSlots[1];
            // An empty slot 1 falls back to sharedState.a.f(2) and an empty slot 0 to
            // sharedState.a.f(1), so onSecondary receives a combined value even when only one
            // slot, or neither, was set.
            Insets2 inset = secondarySlot == null ? this.sharedState.a.f(2) : secondarySlot;
            Insets2 prefix = primarySlot == null ? this.sharedState.a.f(1) : primarySlot;
            onSecondary(Insets2.add(prefix, inset));
            Insets2 slot4 = this.trackSlots[4];
            if (slot4 != null) {
                onSlotFour(slot4);
            }
            // Index 5, filled by the 32 bit, is delivered through onSlotOne.
            Insets2 slot1 = this.trackSlots[5];
            if (slot1 != null) {
                onSlotOne(slot1);
            }
            Insets2 slot6 = this.trackSlots[6];
            if (slot6 != null) {
                onSlotSix(slot6);
            }
        }
    }

    /**
     * For each bit from 1 to 256 that is set in cam, stores loc at the matching index from 0 to 8.
     * A mask of 17 (bits 1 and 16) puts the same value in slots 0 and 4, and bits above 256 are
     * ignored. A later call overwrites only the slots its mask selects.
     */
    public void setSlot(int cam, Insets2 loc) {
        if (this.trackSlots == null) {
            this.trackSlots = new Insets2[9];
        }
        // Each single-bit type in the mask maps to its own slot index.
        for (int i = 1; i <= 256; i <<= 1) {
            if ((cam & i) != 0) {
                int index;
                switch (i) {
                    case 1:
                        index = 0;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 4:
                        index = 2;
                        break;
                    case 8:
                        index = 3;
                        break;
                    case 16:
                        index = 4;
                        break;
                    case 32:
                        index = 5;
                        break;
                    case 64:
                        index = 6;
                        break;
                    case 128:
                        index = 7;
                        break;
                    case 256:
                        index = 8;
                        break;
                    default:
                        throw new IllegalArgumentException(ErrorMessages.join(i, "type needs to be >= FIRST and <= LAST, type="));
                }
                this.trackSlots[index] = loc;
            }
        }
    }
}
