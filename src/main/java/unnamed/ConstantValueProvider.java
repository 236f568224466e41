/*
 * Resolves an image request's size to one fixed Size, returned at once without suspending; two
 * providers are equal when their sizes are.
 */
package unnamed;

import coil.size.Size;
import coil.size.SizeResolver;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ConstantValueProvider implements SizeResolver {
    public final Size value;

    public ConstantValueProvider(Size value) {
        this.value = value;
    }

    @Override
    public final Object size(Continuation<? super Size> bitmapSuspendState) {
        // The value is the result itself, so the continuation is never used.
        return this.value;
    }

    @Override
    public final boolean equals(Object o) {
        boolean b = true;
        if (this != o) {
            if (o instanceof ConstantValueProvider) {
                final ConstantValueProvider constantValueProvider = (ConstantValueProvider) o;
                if (Intrinsics.areEqual(this.value, constantValueProvider.value)) {
                    return b;
                }
            }
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // value must be non-null here, as its hashCode is called directly.
        return this.value.hashCode();
    }
}
