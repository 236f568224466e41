package unnamed;

/** Progress callbacks of a step-by-step operation; CompatHolder's forms ignore them. */
public interface StateListener {
    void onStart(int id);

    void onStop(int id);

    void onProgress(int id, float fraction);

    void onSelect(int id);
}
