package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told of every server a login tried; records the outcome in the pool's local score.
 */
public final class ServerPickCallback implements Function1<LoginService.Attempt, Unit> {
    public final ServerPool pool;
    public final Context context;

    public ServerPickCallback(ServerPool pool, Context context) {
        this.pool = pool;
        this.context = context;
    }

    @Override
    public Unit invoke(LoginService.Attempt attempt) {
        ServerPool.recordScore(this.context, attempt.host, attempt.ok, attempt.latencyMs);
        return Unit.INSTANCE;
    }
}
