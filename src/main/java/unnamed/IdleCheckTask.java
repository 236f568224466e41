package unnamed;

import com.brivetor.player.PlayerApplication;

/**
 * Posted 500 ms after the last activity is destroyed (kind 0). If no activity came back in the
 * meantime the app is idle in the background: it logs that and frees the image memory cache.
 */
public final class IdleCheckTask implements Runnable {
    public final PlayerApplication app;
    public final int kind;

    public IdleCheckTask(PlayerApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.app.getActivityCount() > 0) {
            return;
        }
        PlayLog.info("app idle: no activity left");
        ThemeColors.trimCache(true);
    }
}
