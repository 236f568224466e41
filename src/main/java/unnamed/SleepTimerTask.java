package unnamed;


import com.brivetor.player.ui.PlayerActivity;

/**
 * Player timers picked by kind. Kind 8: the sleep timer set from the player's menu ran out, so
 * playback ends by closing the player.
 */
public final class SleepTimerTask implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public SleepTimerTask(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.sleepTimerDeadline = 0L;
        activity.finish();
    }
}
