/*
 * Lets the user choose the protected categories. Categories are fetched on the IO dispatcher and
 * shown as a checklist pre-checked from the current locks; each toggle edits a local set of locked
 * ids, which is handed to the save listener.
 */
package unnamed

import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brivetor.player.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun protectedCategoriesDialog(activity: SettingsActivity) {
    val cats = withContext(Dispatchers.IO) { fetchCategories(activity) }
    // An empty list is treated as a failed fetch, so no dialog opens.
    if (cats.isEmpty()) {
        Toast.makeText(activity, "Não foi possível obter as categorias", Toast.LENGTH_SHORT).show(); return
    }
    @Suppress("UNCHECKED_CAST")
    val locked = (activity.categoryLocks.getLockedKeys() as Set<String>).toMutableSet()
    val checked = BooleanArray(cats.size) { locked.contains(cats[it].id) }
    val builder = AlertDialog.Builder(activity).setTitle("Categorias protegidas")
    // Multi-choice list of category names, pre-checked with the locked ones
    builder.setMultiChoiceItems(cats.map { it.name }.toTypedArray(), checked, DialogInterface.OnMultiChoiceClickListener { _, which, isChecked ->
        val id = cats[which].id; if (isChecked) locked.add(id) else locked.remove(id)
    })
    builder.setNegativeButton("Cancelar", null)
    // Saving keeps only locks of categories that still exist (SettingsClickListener2's save kind).
    builder.setPositiveButton("Guardar", SettingsClickListener2(activity, locked, cats, 3))
    builder.show()
}
