package unnamed;

import android.view.View;

/**
 * Retry/skip buttons of the splash's error screen: kind 0 (retry) completes the wait with true,
 * kind 1 (skip) with false.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final RetryableOperation operation;
    public final int kind;

    public RetryClickListener(RetryableOperation operation, int kind) {
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.operation.awaitSuccess(this.kind == 0 ? Boolean.TRUE : Boolean.FALSE);
    }
}
