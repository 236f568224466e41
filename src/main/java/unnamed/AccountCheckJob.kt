package unnamed

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Why the line's devices are being listed. */
enum class CheckKind {
    /** Asked for from the settings ("Os meus dispositivos"): just show them. */
    STANDARD,
}

/**
 * "Os meus dispositivos": loads the devices bound to the line from the gate and lists them
 * ([loadDevices]); a failed load shows a toast.
 */
class AccountCheckJob(
    private val activity: AppCompatActivity,
    private val kind: CheckKind,
    private val user: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AppCompatActivity, kind: CheckKind, user: String, password: String, completion: Continuation<*>?) :
        this(activity, kind, user, password)

    override suspend fun invoke(scope: CoroutineScope) {
        // A standard check has nothing to redo once the list is closed.
        val afterwards = object : LeaveTopProvider {
            override fun leaveTop(): Any = Unit
        }
        loadDevices(activity, afterwards, user, password)
    }
}
