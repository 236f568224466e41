package unnamed;

import java.io.Serializable;

/**
 * Arity is fixed at construction.
 */
public abstract class FunctionLambda implements FunctionBase, Serializable {
    public final int arity;

    public FunctionLambda(int i) {
        this.arity = i;
    }

    @Override // unnamed.FunctionBase
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // toString renders through LambdaRenderer and throws if that renderer returns null.
        ReflectionAccess.factory.getClass();
        String renderLambdaToString = LambdaRenderer.renderLambdaToString(this);
        RuntimeChecks.checkNotNullExpressionValue("renderLambdaToString(...)", renderLambdaToString);
        return renderLambdaToString;
    }
}
