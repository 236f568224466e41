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
)
