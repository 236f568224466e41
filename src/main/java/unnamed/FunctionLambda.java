/*
 * Base for lambda objects that report a fixed arity through Kotlin's FunctionBase and print
 * themselves with Kotlin reflection's lambda renderer, and that can be serialized.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class FunctionLambda implements FunctionBase<Object>, Serializable {
    /**
     * Parameter count, fixed at construction and returned unchanged by getArity.
     */
    public final int arity;

    public FunctionLambda(int i) {
        this.arity = i;
    }

    @Override // kotlin.jvm.internal.FunctionBase
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // toString renders through kotlin's Reflection and throws if that renderer returns null.
        String renderLambdaToString = Reflection.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
        return renderLambdaToString;
    }
}
