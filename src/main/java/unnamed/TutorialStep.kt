package unnamed

/**
 * One step of a guided tour: the text shown, the views it points at (the first one on screen is
 * highlighted; none means a plain message), whether the user may use the highlighted view during
 * the step, and an optional action run when the step is shown.
 */
data class TutorialStep(
    val text: String,
    val targetIds: List<Int> = emptyList(),
    val interactive: Boolean = false,
    val action: (() -> Unit)? = null,
) {
    /**
     * For Java callers: [defaults] has bit 1 set when [targetIds] is left at its default and bit 2
     * when [interactive] is (bit 0 [text], bit 3 [action]); [action] runs a [LeaveTopProvider].
     */
    constructor(text: String, targetIds: List<Int>?, interactive: Boolean, action: LeaveTopProvider?, defaults: Int) : this(
        text,
        if (defaults and 2 != 0 || targetIds == null) emptyList() else targetIds,
        defaults and 4 == 0 && interactive,
        action?.let { { it.leaveTop(); Unit } },
    )
}
