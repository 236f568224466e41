package unnamed

import com.play.player.R

/** Filters for removing tour steps that cannot be shown on this run. */
object StepFilters {
    /** The step about the online-subtitles row (hidden without OpenSubtitles credentials). */
    @JvmField
    val onlineSubtitlesStep: (TutorialStep) -> Boolean = { step -> R.id.online_subtitles_row in step.targetIds }

    /**
     * A step that points only at rows not built this run: their generated id is still 0
     * (View.NO_ID). Steps with no targets at all are plain messages and stay.
     */
    @JvmField
    val unavailableStep: (TutorialStep) -> Boolean = { step -> step.targetIds.isNotEmpty() && step.targetIds.all { it == 0 } }
}
