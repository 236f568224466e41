package unnamed;

/**
 * Declaration order fixes ordinal() and values(); reordering changes both.
 */
public enum LoadState {
   Ready,
   NotReady,
   Done,
   Failed;
}
