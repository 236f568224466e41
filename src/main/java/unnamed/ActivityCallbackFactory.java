package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.brivetor.player.ui.EpgActivity;
import com.brivetor.player.ui.SplashActivity;

/**
 * Activity-result callbacks picked by id: 17 the splash's VPN consent (completes vpnConsent with
 * the result, so the start-up check resumes), 3 the EPG's notification permission (a granted
 * permission schedules the reminder kept in backgroundScope).
 */
public final class ActivityCallbackFactory implements ActivityResultCallback<Object> {
    public final int id;
    public final Object owner;

    public ActivityCallbackFactory(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.id) {
            case 17: {
                RetryableOperation consent = ((SplashActivity) this.owner).getVpnConsent();
                if (consent != null) {
                    consent.awaitSuccess(result);
                }
                return;
            }
            default: {
                EpgActivity epg = (EpgActivity) this.owner;
                KindLabel pending = epg.backgroundScope;
                epg.backgroundScope = null;
                if (Boolean.TRUE.equals(result) && pending != null) {
                    epg.toggleReminder((ListItem) pending.first, (EpgEntry) pending.second);
                }
                return;
            }
        }
    }
}
