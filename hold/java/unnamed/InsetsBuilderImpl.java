/*
 * Collects window insets in a platform WindowInsets.Builder and turns them into a
 * WindowInsetsCompat. Each on... override converts the Insets2 it receives to platform insets. It
 * then passes them, with the shared builder, to a ViewCompat2 setter, and getState builds the
 * result from that builder.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderImpl extends SelectionHolder {
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl() {
        builder = ViewCompat2.newInsetsBuilder();
    }

    @Override
    public WindowInsetsCompat getState() {
        // applySelection is called before builder.build(), so anything it puts on the builder is
        // part of the built insets.
        applySelection();
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.g(null, builder.build());
        windowInsetsCompat.a.o(mTrackSlots);
        return windowInsetsCompat;
    }

    @Override
    public void onSlotOne(Insets2 insets2) {
        ViewCompat2.setSlotOneInsets(builder, insets2.toPlatformInsets());
    }

    @Override
    public void onPrimary(Insets2 insets2) {
        ViewCompat2.setPrimaryInsets(builder, insets2.toPlatformInsets());
    }

    @Override
    public void onSlotFour(Insets2 insets2) {
        ViewCompat2.setSlotFourInsets(builder, insets2.toPlatformInsets());
    }

    @Override
    public void onSecondary(Insets2 insets2) {
        ViewCompat2.setSecondaryInsets(builder, insets2.toPlatformInsets());
    }

    @Override
    public void onSlotSix(Insets2 insets2) {
        ViewCompat2.setSlotSixInsets(builder, insets2.toPlatformInsets());
    }

    public InsetsBuilderImpl(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        WindowInsets windowInsets = windowInsetsCompat.f();
        // When there are no platform insets to start from, an empty builder is made instead of one
        // built from the existing insets.
        builder = windowInsets != null ? ViewCompat2.copyInsetsBuilder(windowInsets) : ViewCompat2.newInsetsBuilder();
    }
}
