package unnamed;

public final class StateSyncCoroutine extends aH implements Sk {
    public Object scope;
    public final tp owner;

    public StateSyncCoroutine(tp owner, yb continuation) {
        this.owner = owner;
        super(2, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((StateSyncCoroutine) g((Ub) obj, (yb) obj2)).i(wJ.a);
    }

    @Override
    public final yb g(Object obj, yb continuation) {
        StateSyncCoroutine stateSyncCoroutine = new StateSyncCoroutine(this.owner, continuation);
        stateSyncCoroutine.scope = obj;
        return stateSyncCoroutine;
    }

    @Override
    public final Object i(Object obj) {
        Ct.X(obj);
        Ub coroutineScope = (Ub) this.scope;
        tp owner = this.owner;
        // Registers with c only once the state reaches at least INITIALIZED. Otherwise the scope's
        // context goes to qo.l with null.
        if (owner.c.b().compareTo(rp.INITIALIZED) >= 0) {
            owner.c.a(owner);
        } else {
            qo.l(coroutineScope.e(), null);
        }
        return wJ.a;
    }
}
