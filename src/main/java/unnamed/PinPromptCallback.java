package unnamed;

import com.brivetor.player.ui.LiveActivity;

/**
 * Runs after the PIN of a protected live category was entered correctly: the category stays
 * unlocked while it is selected, and its channels are shown.
 */
public final class PinPromptCallback implements LeaveTopProvider {
    public final LiveActivity activity;
    public final String categoryId;
    public final boolean fromUser;

    public PinPromptCallback(LiveActivity activity, String categoryId, boolean fromUser) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.fromUser = fromUser;
    }

    @Override
    public final Object leaveTop() {
        this.activity.pinUnlockedCategoryId = this.categoryId;
        this.activity.applyCategory(this.categoryId, this.fromUser);
        return kotlin.Unit.INSTANCE;
    }
}
