/*
 * Touch listener for the player screen that passes every event to a GestureDetector and turns
 * drags into channel swipes or brightness and volume changes. Start state lives in shared Ref
 * objects: a down event records position, stream 3 volume and window brightness and clears
 * direction. Move events lock direction to horizontal (1) or vertical (2) after 48 pixels and then
 * preview or adjust. An up event may switch channel; otherwise it resets direction. The return
 * value says whether a gesture claimed the event.
 */
package unnamed;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivetor.player.ui.PlayerActivity;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.IntRef;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final FloatRef startX;
    public final FloatRef startY;
    public final IntRef startVolume;
    public final AudioManager audioManager;
    public final FloatRef startBrightness;
    public final PlayerActivity activity;
    public final IntRef direction;
    public final int maxVolume;

    public GestureTouchListener(GestureDetector gestureDetector, FloatRef floatRef, FloatRef floatRef2, IntRef intRef, AudioManager audioManager, FloatRef floatRef3, PlayerActivity playerActivity, IntRef intRef2, int i) {
        this.detector = gestureDetector;
        this.startX = floatRef;
        this.startY = floatRef2;
        this.startVolume = intRef;
        this.audioManager = audioManager;
        this.startBrightness = floatRef3;
        this.activity = playerActivity;
        this.direction = intRef2;
        this.maxVolume = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = PlayerActivity.DEFAULT_INDEX;
        GestureDetector detector = this.detector;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detector, "$detector");
        FloatRef startX = this.startX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startX, "$startX");
        FloatRef startY = this.startY;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startY, "$startY");
        IntRef startVolume = this.startVolume;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startVolume, "$startVolume");
        AudioManager audioManager = this.audioManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(audioManager, "$audio");
        FloatRef startBrightness = this.startBrightness;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startBrightness, "$startBrightness");
        PlayerActivity playerActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        IntRef direction = this.direction;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(direction, "$direction");
        detector.onTouchEvent(motionEvent);
        boolean z = false;
        int action = motionEvent.getAction();
        if (action == 0) {
            startX.element = motionEvent.getX();
            startY.element = motionEvent.getY();
            startVolume.element = audioManager.getStreamVolume(3);
            Float brightness = Float.valueOf(playerActivity.getWindow().getAttributes().screenBrightness);
            // A negative window brightness counts as unset, and the drag then starts from 0.5.
            if (!(brightness.floatValue() >= 0.0f)) {
                brightness = null;
            }
            startBrightness.element = brightness != null ? brightness.floatValue() : 0.5f;
            direction.element = 0;
        } else if (action != 1) {
            if (action == 2) {
                float x = motionEvent.getX() - startX.element;
                float y = startY.element - motionEvent.getY();
                if (direction.element == 0) {
                    // Under 48 pixels on both axes the gesture is still undecided, and the event
                    // is not claimed.
                    if (Math.abs(x) < 48.0f && Math.abs(y) < 48.0f) {
                        return false;
                    }
                    // 1: horizontal swipe between channels, 2: vertical brightness/volume drag
                    direction.element = Math.abs(x) > Math.abs(y) ? 1 : 2;
                }
                if (direction.element == 1) {
                    if (playerActivity.channelSwipeEnabled && (!playerActivity.channels.isEmpty())) {
                        // Swiping left (dx < 0) previews the next channel and swiping right the
                        // previous one; the index wraps as ((current + step) % size + size) %
                        // size. Example: current 0 of 5, step -1: -1 % 5 = -1, plus 5 is 4, mod 5
                        // is 4.
                        int i2 = x < 0.0f ? 1 : -1;
                        int size = ((playerActivity.currentIndex + i2) % playerActivity.channels.size()) + playerActivity.channels.size();
                        ListItem channel2 = (ListItem) kotlin.collections.CollectionsKt.getOrNull(playerActivity.channels, size % playerActivity.channels.size());
                        if (channel2 != null) {
                            playerActivity.showOverlay((long) 600, channel2.itemName);
                        }
                    }
                } else {
                    View view2 = playerActivity.videoView;
                    if (view2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // dy grows upward, so height is the drag as a fraction of half the view
                    // height: 270 pixels up on a 1080-pixel view gives 0.5.
                    float height = y / (view2.getHeight() / 2.0f);
                    float touchX = motionEvent.getX();
                    View view3 = playerActivity.videoView;
                    if (view3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    // Left half controls brightness, right half controls volume
                    if (touchX < view3.getWidth() / 2.0f) {
                        // Brightness is the start value plus that fraction, kept between 0.05 and
                        // 1, and shown as a whole percent.
                        float coerceIn = kotlin.ranges.RangesKt.coerceIn(startBrightness.element + height, 0.05f, 1.0f);
                        Window window = playerActivity.getWindow();
                        WindowManager.LayoutParams attributes = playerActivity.getWindow().getAttributes();
                        attributes.screenBrightness = coerceIn;
                        window.setAttributes(attributes);
                        playerActivity.showOverlay((long) 600, "Brilho " + (int) (coerceIn * 100) + "%");
                    } else {
                        int i3 = this.maxVolume;
                        // Volume adds the fraction times the maximum, truncated, and clamps to
                        // 0..max. Example: max 15, start 5, fraction 0.5 gives 5 + 7 = 12, shown
                        // as 12 * 100 / 15 = 80%.
                        int coerceIn2 = kotlin.ranges.RangesKt.coerceIn(startVolume.element + ((int) (height * i3)), 0, i3);
                        audioManager.setStreamVolume(3, coerceIn2, 0);
                        playerActivity.showOverlay((long) 600, "Volume " + (coerceIn2 * 100) / this.maxVolume + "%");
                    }
                }
                z = true;
            }
        } else {
            // On up, a horizontal gesture longer than a sixth of the view width plays the
            // neighbouring channel, found with the same wrap as the preview, and returns true at
            // once, leaving direction as it was.
            if (direction.element == 1 && playerActivity.channelSwipeEnabled) {
                if (!playerActivity.channels.isEmpty()) {
                    float x2 = motionEvent.getX() - startX.element;
                    float abs = Math.abs(x2);
                    View view3 = playerActivity.videoView;
                    if (view3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    if (abs > view3.getWidth() / 6.0f) {
                        int i4 = x2 < 0.0f ? 1 : -1;
                        int size2 = ((playerActivity.currentIndex + i4) % playerActivity.channels.size()) + playerActivity.channels.size();
                        ListItem channel22 = (ListItem) kotlin.collections.CollectionsKt.getOrNull(playerActivity.channels, size2 % playerActivity.channels.size());
                        if (channel22 != null) {
                            playerActivity.playChannel(channel22);
                            return true;
                        }
                    }
                }
            }
            // Otherwise the event is claimed only if a direction was chosen, and direction is
            // cleared for the next touch. Actions other than down, move and up return false and
            // leave the Ref state untouched.
            if (direction.element != 0) {
                z = true;
            }
            direction.element = 0;
        }
        return z;
    }
}
