package unnamed

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.FlowCollector

// Emits the first element that differs from the empty marker, or the marker itself.
// (WorkManager's WorkConstraintsTracker.track: the combine step over the controllers' states; the
// marker is ConstraintsState.ConstraintsMet.)
suspend fun resolveDevicesJob(
    subtitlePrefs: FlowCollector<Any>,
    devices: Array<Any>
) {
    // An empty array or one holding only EMPTY emits EMPTY, so exactly one value is always
    // emitted.
    val placeholder = devices.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
    subtitlePrefs.emit(placeholder)
}
