/*
 * Handles clicks on settings rows, choosing its behaviour by the action code given at
 * construction. Most branches toggle or rewrite a stored preference, open a choice or confirmation
 * dialog, or call back into the activity. The branches that change a value then ask the activity
 * to refresh the matching row. Dialog choices are passed on to listener objects that also carry an
 * action code.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.brivetor.player.ui.SettingsActivity

/**
 * Any code from 13 upward, or a negative one, falls through to the else branch.
 */
class SettingsClickListener(val activity: SettingsActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (action) {
            0 -> {
                // Action 0 needs a SwitchCompat view. A compound button has already flipped by the
                // time its click listener runs, so isChecked is the new state.
                val toggle = view as SwitchCompat
                if (toggle.isChecked) {
                    if (a.categoryLocks.hasPin()) {
                        a.updateCategoryLockRow()
                        a.onCategoryLockClicked()
                    } else {
                        // With no PIN stored yet, turning the lock on first asks for a PIN. The
                        // row is refreshed at once so it shows the current lock state.
                        a.showPinSetupDialog(SettingsMenuAction(a, 17))
                        a.updateCategoryLockRow()
                    }
                } else {
                    // The PIN state is read before the row refresh. Confirmation is only asked for
                    // when a PIN existed.
                    val hadPin = a.categoryLocks.hasPin()
                    a.updateCategoryLockRow()
                    if (hadPin) a.showPinConfirmDialog(SettingsMenuAction(a, 16))
                }
            }

            1 -> {
                val dialog = AlertDialog.Builder(a).setTitle("Terminar sess\u00e3o")
                dialog.setMessage(
                    "Vai sair desta conta neste dispositivo. Os favoritos, o hist\u00f3rico e as defini\u00e7\u00f5es ficam guardados para quando voltar a entrar.",
                )
                dialog.setNegativeButton("Cancelar", null)
                // Confirming passes code 5 to the dialog listener. Cancelling just closes the
                // dialog.
                dialog.setPositiveButton("Sair", SettingsDialogListener2(a, 5))
                dialog.show()
            }

            2 -> {
                val url = AppConfig.supportUrl
                // An empty support URL makes this row do nothing. If no app can open the link, the
                // failure is caught and shown as a toast.
                if (!url.isEmpty()) {
                    runCatching { a.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                        .onFailure {
                            Toast.makeText(a, "N\u00e3o foi poss\u00edvel abrir o link", Toast.LENGTH_SHORT).show()
                        }
                }
            }

            3 -> {
                // Cycle to the next available player engine
                @Suppress("UNCHECKED_CAST")
                val rows = PlayerSettings.playerEngines as List<String>
                // Moves to the next engine and wraps around. With three engines and the current
                // one at index 2, (2 + 1) % 3 = 0 picks the first. A stored value not in the list
                // gives indexOf = -1, so the first entry is picked.
                val next = rows[(rows.indexOf(a.prefs.getPlayerEngine()) + 1) % rows.size]
                a.prefs.prefs.edit().putString("player_engine", next).apply()
                a.updateEngineRow()
                // Any engine value other than "exo" or "vlc" is labelled as automatic.
                val label = when (next) {
                    "exo" -> "ExoPlayer"; "vlc" -> "VLC"; else -> "Autom\u00e1tico"
                }
                Toast.makeText(a, "Motor: $label", Toast.LENGTH_SHORT).show()
            }

            4 -> {
                val opts = PlayerOptions.languages
                AlertDialog.Builder(a)
                    .setTitle("Idioma das legendas")
                    .setSingleChoiceItems(
                        opts.map { it.second }.toTypedArray(),
                        opts.indexOfFirst { it.first == a.prefs.getSubtitleLanguage() },
                        SettingsDialogClickListener2(a, opts, 1)
                    )
                    .setNegativeButton("Cancelar", null)
                    .show()
            }

            5 -> {
                val ePrefs = a.prefs.prefs
                // The default is false, so the first tap turns online subtitles on.
                val newVal = !ePrefs.getBoolean("online_subtitles", false)
                ePrefs.edit().putBoolean("online_subtitles", newVal).apply()
                a.updateOnlineSubtitlesRow()
            }

            6 -> {
                AlertDialog.Builder(a)
                    .setTitle("Tamanho dos \u00edcones")
                    .setSingleChoiceItems(
                        arrayOf("Pequeno", "Normal", "Grande"),
                        ThemeColors.iconSizes.indexOf(a.prefs.getIconSize()),
                        SettingsDialogListener2(a, 2)
                    )
                    .setNegativeButton("Cancelar", null)
                    .show()
            }

            7 -> {
                val ePrefs = a.prefs.prefs
                // The default is true, so the first tap turns the preview off.
                val newVal = !ePrefs.getBoolean("live_preview", true)
                ePrefs.edit().putBoolean("live_preview", newVal).apply()
                a.updatePreviewRow()
            }

            8 -> {
                // The boot flag is written to both preference stores
                val p = a.prefs
                // The current value comes from bootPrefs. Both writes use commit, so the toast
                // below reads the value that was just stored.
                val newVal = !p.bootPrefs.getBoolean("start_on_boot", false)
                p.prefs.edit().putBoolean("start_on_boot", newVal).commit()
                p.bootPrefs.edit().putBoolean("start_on_boot", newVal).commit()
                a.updateBootState()
                Toast.makeText(
                    a,
                    if (p.bootPrefs.getBoolean("start_on_boot", false)) "Arranque autom\u00e1tico ativado"
                    else "Arranque autom\u00e1tico desativado",
                    Toast.LENGTH_SHORT
                ).show()
            }

            9 -> {
                // The pending flag stops overlapping update checks. It is set only when a check
                // actually starts.
                if (!a.pending) {
                    val updates = a.updates
                    val cb = SettingsUpdateCallback(a, 1)
                    if (!updates.isUpdateDialogShowing) {
                        updates.checkForUpdate(true, cb)
                        a.pending = true
                        a.updateStateText("A procurar\u2026", false)
                    }
                }
            }

            10 -> {
                // Actions 10 and 11 both toggle the VPN.
                a.toggleVpn()
            }

            11 -> {
                a.toggleVpn()
            }

            12 -> {
                a.finish()
            }

            else -> {
                a.onCategoryLockClicked()
            }
        }
    }
}
