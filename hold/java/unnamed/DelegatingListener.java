package unnamed;

/**
 * Forwards every event and its code unchanged to the delegate.
 */
public final class DelegatingListener implements EventCallback {
    public final LifecycleDelegateImpl delegate;

    public DelegatingListener(LifecycleDelegateImpl lifecycleDelegateImpl) {
        this.delegate = lifecycleDelegateImpl;
    }

    @Override // unnamed.EventCallback
    public final void onEvent(EventType eventType, int code) {
        this.delegate.onEvent(eventType, code);
    }
}
