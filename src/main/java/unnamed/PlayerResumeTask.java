/*
 * Delayed playback retry for one activity that acts only if it still matches the activity's
 * current retry. Mode 0 and every other mode run the same steps.
 */
package unnamed;

import com.brivetor.player.ui.PlayerActivity;

public final class PlayerResumeTask implements Runnable {
    public final int mode;
    public final int token;
    public final PlayerActivity activity;

    public PlayerResumeTask(int token, PlayerActivity activity, int mode) {
        this.mode = mode;
        this.token = token;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                int i = this.token;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // A task whose token no longer equals retryToken, or that runs after retryPending
                // is cleared, does nothing. For example, a task built with token 3 is ignored if
                // retryToken is 4 when it runs.
                if (i == playerActivity.retryToken && playerActivity.retryPending) {
                    // A saved position above 0 ms resumes from there; 0 or less restarts playback
                    // instead.
                    if (playerActivity.resumePositionMs > 0) {
                        playerActivity.resumePlayback();
                        return;
                    } else {
                        playerActivity.restartPlayback();
                        return;
                    }
                }
                return;
            }
            default: {
                PlayerActivity playerActivity2 = this.activity;
                int i2 = this.token;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity2, "this$0");
                if (i2 == playerActivity2.retryToken && playerActivity2.retryPending) {
                    if (playerActivity2.resumePositionMs > 0) {
                        playerActivity2.resumePlayback();
                        return;
                    } else {
                        playerActivity2.restartPlayback();
                        return;
                    }
                }
                return;
            }
        }
    }
}
