package unnamed;

import com.brivetor.player.ui.PlayerActivity;
import com.brivetor.player.ui.SettingsActivity;

public final class ActivityCallback extends FunctionLambda implements SingleArgFunction {
    public final int mode;
    public final BaseActivity activity;
    public final boolean enabled;

    public ActivityCallback(BaseActivity baseActivity, boolean z, int i) {
        super(1);
        this.mode = i;
        this.activity = baseActivity;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 needs a PlayerActivity and a Number argument; any other mode needs a
        // SettingsActivity and a Boolean, else ClassCastException.
        switch (this.mode) {
            case 0:
                int intValue = ((Number) obj).intValue();
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                // Posted, so the scroll or menu work runs later on the handler's thread.
                playerActivity.handler.post(new ScrollOrMenuRunnable(intValue, playerActivity, this.enabled));
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                // The dialog reference is cleared on every result; finishing also needs enabled.
                settingsActivity.activeDialog = null;
                if (booleanValue && this.enabled) {
                    settingsActivity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
