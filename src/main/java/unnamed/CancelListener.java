/*
 * Handles a dialog being cancelled in one of two ways picked by kind: kinds 0 and 1 cancel the Job
 * held in an XtreamClient's httpClient field, and any other kind resumes an ExoPlayer.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.player.ui.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Must be an XtreamClient for kinds 0 and 1 and an ExoPlayer otherwise, or the cast in
     * onCancel throws ClassCastException.
     */
    public final Object target;

    public CancelListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final Object target = this.target;
        switch (this.kind) {
            case 0:
            case 1: {
                final XtreamClient xtreamClient = (XtreamClient) target;
                Intrinsics.checkNotNullParameter(xtreamClient, "this$0");
                final Job jobHandle = (Job) xtreamClient.httpClient;
                // No stored job means nothing is running, so cancel is skipped.
                if (jobHandle != null) {
                    jobHandle.cancel(null);
                }
                return;
            }
            default: {
                final int default_FLAG = PlayerActivity.DEFAULT_FLAG;
                final Player player = (ExoPlayer) target;
                Intrinsics.checkNotNullParameter(player, "$exo");
                player.play();
                return;
            }
        }
    }
}
