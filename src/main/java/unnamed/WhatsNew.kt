@file:JvmName("ChannelKt")

package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * "Novidades": shows the what's-new text of config.json (whats_new), with a shortcut to try the
 * multi-screen view when that tool is on ([tryIt]). Closing the dialog marks this text as seen
 * (whats_new_seen), so it is not offered again on its own.
 */
fun showSettingsChoice(activity: AppCompatActivity, prefs: PlayerSettings, tryIt: () -> Unit) {
    val text = AppConfig.whatsNew.trim().ifEmpty {
        "Perfis com favoritos próprios, controlo parental por categoria, ecrã múltiplo, cópia de segurança e avisos de novidades."
    }
    val builder = AlertDialog.Builder(activity)
        .setTitle("Novidades")
        .setMessage(text)
        .setNegativeButton("Fechar", null)
    if (AppConfig.toolMultiview) {
        builder.setPositiveButton("Experimentar o ecrã múltiplo") { _, _ -> tryIt() }
    }
    builder.setOnDismissListener(DismissListener(1, prefs))
    builder.show()
}
