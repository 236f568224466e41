package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

// Yields the view itself followed by every view below it
suspend inline fun SequenceScope<View>.viewTreeSequence(rootView: View) {
    // The root always comes first. A view that is not a group yields only itself.
    yield(rootView)
    if (rootView is ViewGroup) {
        yieldAll(rootView.descendants)
    }
}
