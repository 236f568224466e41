package unnamed;

import kotlin.Unit;

/**
 * Result callbacks of update checks that no screen row waits on: CHECK is the background check
 * (AppUpdater.resumePendingInstall), FROM_DIALOG the check run again from an update dialog. The
 * updater shows the offer itself, so these only receive the outcome (the UpdateInfo, null, or
 * the Throwable of a failed check) and keep nothing.
 */
public enum UpdateAction implements SingleArgFunction {
    CHECK,
    FROM_DIALOG;

    @Override
    public Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
