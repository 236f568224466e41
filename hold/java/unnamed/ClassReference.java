package unnamed;

public final class ClassReference implements F8 {
    public final Class jClass;

    public ClassReference(Class cls) {
        qo.q("jClass", cls);
        this.jClass = cls;
    }

    @Override
    public final Class a() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash depend only on the wrapped Class, so two references to one class are
        // equal.
        return (obj instanceof ClassReference) && qo.g(this.jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
