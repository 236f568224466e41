package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the first element that differs from the empty marker, or the marker itself.
suspend fun resolveDevicesJob(
    subtitlePrefs: FlowCollector<Any>,
    devices: Array<Any>
) {
    // An empty array or one holding only EMPTY emits EMPTY, so exactly one value is always
    // emitted.
    val placeholder = devices.firstOrNull { it != DeviceStatus.EMPTY } ?: DeviceStatus.EMPTY
    subtitlePrefs.emit(placeholder)
}
