package unnamed;

/** What SingletonKey.create returns: the scope and provider it was made with. */
public final class SingletonBinding {
    public final Scope scope;
    public final FnProvider provider;

    public SingletonBinding(Scope scope, FnProvider provider) {
        this.scope = scope;
        this.provider = provider;
    }
}
