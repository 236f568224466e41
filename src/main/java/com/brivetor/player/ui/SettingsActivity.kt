/*
 * Builds and keeps current a settings screen for a player app. onCreate picks a phone or TV
 * layout, then loads PlayerSettings, the category-lock holder, the updater and an XtreamClient. It
 * paints the fixed layout rows and inflates a generated list of tool rows, storing their view ids
 * in the *Row fields. Each update*Row method re-reads stored settings and repaints one row's state
 * text, either in a color that contrasts with the surface or in the disabled color; these methods
 * run again from onResume and after actions. The VPN switch works in two modes chosen by
 * VpnGateClient.isVpnEnabled(), and vpnBusy blocks repeat taps while a coroutine connects or
 * disconnects. PIN dialogs guard the category lock and leaving a kids profile, and a
 * TutorialOverlay walks through the rows while taking back presses and key events first.
 */
package com.brivetor.player.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope

import com.play.player.R

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActionCallback
import unnamed.ActivityCallback
import unnamed.AppUpdater
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.CatalogCache
import unnamed.CategoryItem
import unnamed.CompatHolder
import unnamed.CryptoKeys
import unnamed.DeferredAction
import unnamed.FocusAnimator
import unnamed.LaunchResultContract
import unnamed.LineInfoCoroutine
import unnamed.PendingAction
import unnamed.PinDialogListener
import unnamed.PlayerOptions
import unnamed.PlayerSettings
import unnamed.Profile
import unnamed.SettingsCallback
import unnamed.SettingsClickListener
import unnamed.SettingsMenuAction
import unnamed.StepFilters
import unnamed.ThemeColors
import unnamed.ThemeHelper
import unnamed.TutorialOverlay
import unnamed.TutorialStep
import unnamed.VpnConnectCoroutine
import unnamed.VpnConnection
import unnamed.SettingsActivityCoroutine
import unnamed.VpnDisabler
import unnamed.VpnGateClient
import unnamed.XtreamClient
import unnamed.protectedCategoriesDialog
import unnamed.getVersionCode
import unnamed.CoreUtils
import unnamed.labels
import unnamed.updateNavLabels
import unnamed.wrapWithFontScale

class SettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; updateVpnRow and onResume check isInitialized before touching it.
     */
    lateinit var prefs: PlayerSettings
    /**
     * Rebuilt in onCreate and again on every onResume from the current host, username and
     * password, so credentials changed elsewhere are used after returning here.
     */
    lateinit var sessionInfo: XtreamClient
    /**
     * Built for the current username; holds the parental PIN and the locked category keys that
     * updateCategoryLockRow and the PIN flows read.
     */
    lateinit var categoryLocks: CompatHolder
    /**
     * True while a VPN connect or disconnect is in flight. toggleVpn returns at once while it is
     * set, and updateVpnRow disables and dims the row.
     */
    var vpnBusy = false
    /**
     * Decided once in onCreate, before the layout is chosen. It selects the TV layout, the
     * navigation rail, larger row sizes and the boot row, and it hides the notify row.
     */
    var tvMode = false
    lateinit var updates: AppUpdater
    var pending = false
    /**
     * The tutorial overlay last shown. onBackPressed and dispatchKeyEvent offer input to it first,
     * and onDestroy dismisses it.
     */
    var activeDialog: TutorialOverlay? = null
    /**
     * These hold view ids returned by addRow in onCreate. A row that is not built (tool flag off,
     * TV-only or phone-only) leaves its field at 0. showTutorial uses them as step targets, and
     * setNotifyNew uses notifyRow.
     */
    var guideRow = 0
    var multiScreenRow = 0
    var clearCacheRow = 0
    var clearHistoryRow = 0
    var textSizeRow = 0
    var backupRow = 0
    var profileRow = 0
    var devicesRow = 0
    var diagnosticsRow = 0
    var notifyRow = 0
    var refreshRow = 0
    var categoriesTvRow = 0
    var themeRow = 0
    var whatsNewRow = 0
    var quickSetupRow = 0
    var pendingAction: PendingAction? = null
    /**
     * Every row created by addRow; on TV each one gets its left focus pointed at the settings rail
     * item.
     */
    var rowViews: List<View> = emptyList()

    /**
     * These launchers are registered as field initializers, so registration happens while the
     * activity is constructed, before it starts, as the Activity Result API requires. Each pairs a
     * LaunchResultContract with its own SettingsCallback. vpnLauncher receives the consent intent
     * from VpnService.prepare.
     */
    val permissionLauncher = registerForActivityResult(LaunchResultContract(3), SettingsCallback(this, 0))

    val importLauncher = registerForActivityResult(LaunchResultContract(0), SettingsCallback(this, 1))

    val exportLauncher = registerForActivityResult(LaunchResultContract(1), SettingsCallback(this, 2))

    val vpnLauncher = registerForActivityResult(LaunchResultContract(4), SettingsCallback(this, 3))

    /**
     * Inflates one label/value row into container and appends it. A null color keeps the layout's
     * default value color.
     */
    fun addPairRow(
        container: LinearLayout,
        label: String,
        value: String,
        color: Int?,
    ) {
        val row = LayoutInflater.from(this).inflate(R.layout.row_pair, container, false)
        row.findViewById<TextView>(R.id.pair_label).text = label
        val valueView = row.findViewById<TextView>(R.id.pair_value)
        valueView.text = value
        if (color != null) {
            valueView.setTextColor(color)
        }
        container.addView(row)
    }

    /**
     * With no configured VPN profiles it clears the busy flag and repaints instead of connecting.
     * Otherwise it sets vpnBusy before launching VpnConnectCoroutine, so further taps are ignored
     * until the coroutine clears it.
     */
    fun connectVpnAfterPermission() {
        if (AppConfig.vpnProfiles.isEmpty()) {
            vpnBusy = false
            updateVpnRow()
            return
        }
        vpnBusy = true
        updateVpnRow()
        lifecycleScope.launch(block = VpnConnectCoroutine(this, null))
    }

    /**
     * Both buttons get null listeners here. PinDialogListener is attached in the show listener,
     * because the dialog's buttons exist only after show; onSuccess is passed to it.
     */
    fun showPinSetupDialog(onSuccess: () -> Unit) {
        val input = createPinInput()
        val dialog = AlertDialog.Builder(this)
            .setTitle("Definir PIN")
            .setMessage("Escolha um PIN de 4 dígitos.")
            .setView(input)
            .setNegativeButton("Cancelar", null)
            .setPositiveButton("Seguinte", null)
            .create()
        dialog.setOnShowListener(PinDialogListener(dialog, input, this, onSuccess))
        dialog.show()
    }

    /**
     * The result is truncated, not rounded: 22 dp at density 2.75 gives 60.5, which becomes 60 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Only "movies" and "series" map to a category. For those, if AppUtils.openMenuIfPresent
     * returns true, nothing else happens and this activity stays open. Otherwise MainActivity
     * starts with CLEAR_TOP|SINGLE_TOP, so an instance already on the stack is brought forward and
     * gets the extras; settings then finishes.
     */
    fun openMainDestination(destination: String, openSearch: Boolean) {
        val category = when (destination) {
            "movies" -> CategoryItem.MOVIE
            "series" -> CategoryItem.SERIES
            else -> null
        }
        if (category != null && AppUtils.openMenuIfPresent(this, prefs.getUsername(), category)) return
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("mainDestination", destination)
                .putExtra("openSearch", openSearch)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
        finish()
    }

    /**
     * The toast appears at once, while the dialog is built in lifecycleScope, so that work is
     * cancelled if the activity is destroyed first.
     */
    fun loadCategories() {
        Toast.makeText(this, "A carregar categorias…", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch { protectedCategoriesDialog(this@SettingsActivity) }
    }

    /**
     * A missing "notify_new" key counts as off.
     */
    fun notifyStateText(): String =
        if (prefs.prefs.getBoolean("notify_new", false)) "Ligado" else "Desligado"

    /**
     * Without a PIN, the user must first create one. With a PIN, the existing one must be
     * confirmed before the action runs.
     */
    fun onCategoryLockClicked() {
        if (!categoryLocks.hasPin()) {
            showPinSetupDialog(SettingsMenuAction(this, 18))
            return
        }
        showPinConfirmDialog(SettingsMenuAction(this, 19))
    }

    /**
     * Numeric password input. LengthFilter caps typing at 4 digits but does not require exactly
     * four; any such check happens where the PIN is read. Padding is 18 dp on every side.
     */
    fun createPinInput() = EditText(this).apply {
        inputType = android.text.InputType.TYPE_CLASS_NUMBER or
            android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(4))
        isSingleLine = true
        hint = "PIN de 4 dígitos"
        val padding = (18 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Exactly 1 uses the singular; any other value is interpolated, e.g. 6 gives "A cada 6 horas".
     */
    fun updateIntervalText(): String =
        if (prefs.catalogRefreshHours == 1) {
            "A cada 1 hora"
        } else {
            "A cada ${prefs.catalogRefreshHours} horas"
        }

    /**
     * Returns early until onCreate has set prefs. The section label, description and toggle row
     * show only when PlayerSettings.hasAccess() is true. While busy the row is disabled and drawn
     * at 0.62 alpha.
     */
    fun updateVpnRow() {
        if (!::prefs.isInitialized) return
        val allowed = PlayerSettings.hasAccess()
        findViewById<View>(R.id.vpn_section_label).visibility = if (allowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.vpn_description).visibility = if (allowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.vpn_toggle_row).apply {
            visibility = if (allowed) View.VISIBLE else View.GONE
            isEnabled = allowed && !vpnBusy
            alpha = if (vpnBusy) 0.62f else 1f
        }
        if (!allowed) return
        // Gate mode: the switch follows the stored managed flag, and the row counts as connected
        // only when managed and VpnConnection is also up. Example: managed true with no live
        // connection shows the unavailable text in the disabled color, with the switch still on.
        if (VpnGateClient.isVpnEnabled()) {
            val managed = prefs.isVpnManaged()
            val connected = managed && VpnConnection.isConnected()
            findViewById<TextView>(R.id.vpn_state).apply {
                text = when {
                    vpnBusy -> "A atualizar…"
                    connected -> "Ligada"
                    managed -> "Indisponível. A usar a ligação normal"
                    else -> "Desligada"
                }
                setTextColor(
                    if (connected) {
                        accentTextColor()
                    } else {
                        ThemeColors.getDisabledColor(
                            prefs.getSurfaceColor(),
                        )
                    },
                )
            }
            findViewById<SwitchCompat>(R.id.vpn_switch).apply {
                isEnabled = !vpnBusy
                // Assigns only on a mismatch, so a switch that already matches is left alone.
                if (isChecked != managed) isChecked = managed
            }
            return
        }
        // Outside gate mode, both the text and the switch follow the live VpnConnection state
        // only.
        findViewById<TextView>(R.id.vpn_state).apply {
            text = if (vpnBusy) "A atualizar…" else if (VpnConnection.isConnected()) "Ligada" else "Desligada"
            setTextColor(
                if (VpnConnection.isConnected()) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(prefs.getSurfaceColor())
                },
            )
        }
        findViewById<SwitchCompat>(R.id.vpn_switch).apply {
            // allowed is always true here, because the method returned earlier when it was false,
            // so only vpnBusy matters.
            isEnabled = allowed && !vpnBusy
            if (isChecked != VpnConnection.isConnected()) isChecked = VpnConnection.isConnected()
        }
    }

    /**
     * Reads start_on_boot from bootPrefs, not from the main prefs, and treats a missing key as
     * off.
     */
    fun updateBootState() {
        findViewById<TextView>(R.id.boot_state).apply {
            text = if (prefs.bootPrefs.getBoolean("start_on_boot", false)) {
                "Ligado"
            } else {
                "Desligado"
            }
            setTextColor(
                if (prefs.bootPrefs.getBoolean("start_on_boot", false)) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(prefs.getSurfaceColor())
                },
            )
        }
    }

    /**
     * Returns early before categoryLocks exists. No PIN shows off. A PIN with no locked keys shows
     * on. One key shows "1 categoria", and three keys show "3 categorias". Each case except no PIN
     * uses the accent-contrast color.
     */
    fun updateCategoryLockRow() {
        if (!::categoryLocks.isInitialized) return
        val on = categoryLocks.hasPin()
        findViewById<TextView>(R.id.category_lock_state).apply {
            text = when {
                !on -> "Desligado"
                categoryLocks.getLockedKeys().isEmpty() -> "Ligado"
                categoryLocks.getLockedKeys().size == 1 -> "1 categoria"
                else -> "${categoryLocks.getLockedKeys().size} categorias"
            }
            setTextColor(
                if (on) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(prefs.getSurfaceColor())
                },
            )
        }
        // takeIf skips the assignment when the switch already matches.
        findViewById<SwitchCompat>(R.id.category_lock_switch)
            .takeIf { it.isChecked != on }?.isChecked = on
    }

    /**
     * Any engine value other than "exo" or "vlc", including a missing one, shows the automatic
     * label and hint.
     */
    fun updateEngineRow() {
        findViewById<TextView>(R.id.engine_state).apply {
            text = when (prefs.getPlayerEngine()) {
                "exo" -> "ExoPlayer"
                "vlc" -> "VLC"
                else -> "Automático"
            }
            setTextColor(accentTextColor())
        }
        findViewById<TextView>(R.id.engine_hint).text = when (prefs.getPlayerEngine()) {
            "exo" -> "Sempre ExoPlayer"
            "vlc" -> "Sempre VLC"
            else -> "ExoPlayer, com VLC se o formato falhar"
        }
    }

    /**
     * The color follows size != 0, but the text maps only 1 and 2. So 0 shows "Normal" in the
     * disabled color, 1 and 2 use the contrast color, and any other nonzero value shows "Normal"
     * in the contrast color.
     */
    fun updateIconSizeRow() {
        val on = prefs.getIconSize() != 0
        findViewById<TextView>(R.id.icon_size_state).apply {
            text = when (prefs.getIconSize()) {
                1 -> "Pequeno"
                2 -> "Grande"
                else -> "Normal"
            }
            setTextColor(
                if (on) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(prefs.getSurfaceColor())
                },
            )
        }
    }

    /**
     * The row and its description stay hidden unless AppConfig.hasOsCredentials(), but the state
     * text is still refreshed while hidden.
     */
    fun updateOnlineSubtitlesRow() {
        val visible = if (AppConfig.hasOsCredentials()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.online_subtitles_row).visibility = visible
        findViewById<View>(R.id.online_subtitles_description).visibility = visible
        findViewById<TextView>(R.id.online_subtitles_state).apply {
            val on = prefs.prefs.getBoolean("online_subtitles", false)
            text = if (on) "Ligado" else "Desligado"
            setTextColor(
                if (on) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(prefs.getSurfaceColor())
                },
            )
        }
    }

    /**
     * Uses nullable lookups, so if these views are absent from the inflated layout the method does
     * nothing. live_preview defaults to on, unlike the other toggles here, which default to off.
     */
    fun updatePreviewRow() {
        findViewById<View?>(R.id.preview_row)?.setBackgroundResource(R.drawable.settings_row)
        findViewById<TextView?>(R.id.preview_state)?.apply {
            text = if (prefs.prefs.getBoolean("live_preview", true)) "Ligado" else "Desligado"
            setTextColor(
                if (prefs.prefs.getBoolean("live_preview", true)) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(prefs.getSurfaceColor())
                },
            )
        }
    }

    /**
     * The label comes from PlayerOptions.labelFor and is always drawn in the contrast color.
     */
    fun updateSubtitleRow() {
        findViewById<TextView>(R.id.subtitle_state).apply {
            text = PlayerOptions.labelFor(prefs.getSubtitleLanguage())
            setTextColor(accentTextColor())
        }
    }

    /**
     * Follows the same pattern as showPinSetupDialog: buttons get null listeners and
     * PinDialogListener is attached once the dialog is shown, with onSuccess passed along.
     */
    fun showPinConfirmDialog(onSuccess: () -> Unit) {
        val input = createPinInput()
        val dialog = AlertDialog.Builder(this)
            .setTitle("PIN de controlo parental")
            .setView(input)
            .setNegativeButton("Cancelar", null)
            .setPositiveButton("Confirmar", null)
            .create()
        dialog.setOnShowListener(PinDialogListener(dialog, this, input, onSuccess))
        dialog.show()
    }

    /**
     * Turning notifications on records the current time in epoch seconds as the baseline, e.g.
     * 1_700_000_000_123 ms becomes 1_700_000_000. The hint is repainted through notifyRow with
     * null-safe lookups, so it is skipped when that row was never built, as on TV.
     */
    fun setNotifyNew(on: Boolean) {
        prefs.prefs.edit().putBoolean("notify_new", on).apply()
        if (on) PlayerSettings(this).setNotifyBaseline(System.currentTimeMillis() / 1000)
        findViewById<View?>(notifyRow)?.findViewById<TextView?>(R.id.row_hint)
            ?.text = notifyStateText()
    }

    /**
     * Writes the update row's status text and chooses between the contrast and disabled colors
     * from active.
     */
    fun updateStateText(text: String, active: Boolean) {
        findViewById<TextView>(R.id.update_state).apply {
            this.text = text
            setTextColor(
                if (active) {
                    accentTextColor()
                } else {
                    ThemeColors.getDisabledColor(
                        prefs.getSurfaceColor(),
                    )
                },
            )
        }
    }

    /**
     * The steps follow screen order. Generated rows are targeted through the *Row ids stored by
     * onCreate, fixed rows through layout ids, and the last step has no target. The overlay is
     * kept in activeDialog so back and key events reach it, and finishOnCompletion is handed to
     * its completion callback.
     */
    fun showTutorial(finishOnCompletion: Boolean) {
        val steps = arrayListOf(
            TutorialStep(
                "A minha linha: aqui vê o estado da conta, a validade e quantos ecrãs estão em uso.",
                listOf(R.id.rows),
                interactive = true,
            ),
            TutorialStep(
                "VPN: se estiver bloqueado, ligue-a e tente de novo.",
                listOf(R.id.vpn_toggle_row),
            ),
            TutorialStep(
                "Controlo parental: proteja categorias com um PIN de 4 dígitos.",
                listOf(R.id.category_lock_row),
            ),
            TutorialStep(
                "Motor de reprodução: se um canal não abrir, tente outro motor.",
                listOf(R.id.engine_row),
            ),
            TutorialStep(
                "Idioma das legendas: escolha em que idioma as legendas ligam sozinhas quando existirem.",
                listOf(R.id.subtitle_row),
            ),
            TutorialStep(
                "Legendas online: ligue para poder procurar e descarregar legendas na internet durante um filme ou série.",
                listOf(R.id.online_subtitles_row),
            ),
            TutorialStep(
                "Tamanho dos ícones: escolha Pequeno, Normal ou Grande para os logótipos dos canais e os cartazes dos filmes e séries.",
                listOf(R.id.icon_size_row),
            ),
            TutorialStep(
                "Pré-visualização em direto: mostra o canal em miniatura na lista.",
                listOf(R.id.preview_row),
            ),
            TutorialStep(
                "Tamanho do texto: aumente o texto de toda a app (Normal, Grande ou Muito grande).",
                listOf(textSizeRow),
            ),
            TutorialStep(
                "Cores e tema: escolha as cores da app, por exemplo azul, vermelho ou o tema claro.",
                listOf(themeRow),
            ),
            TutorialStep(
                "Categorias na TV: em Filmes e Séries, escolha entre a lista de categorias à esquerda ou a tira no topo.",
                listOf(categoriesTvRow),
            ),
            TutorialStep(
                "Perfil: várias pessoas podem usar a mesma linha, cada uma com os seus favoritos e histórico. O perfil infantil esconde as categorias bloqueadas.",
                listOf(profileRow),
            ),
            TutorialStep(
                "Os meus dispositivos: veja os aparelhos que usam a sua linha e remova os que já não usa.",
                listOf(devicesRow),
            ),
            TutorialStep(
                "Atualizar a lista: escolha de quanto em quanto tempo os canais, filmes e séries se atualizam sozinhos. A app também atualiza sempre que abre.",
                listOf(refreshRow),
            ),
            TutorialStep(
                "Cópia de segurança: guarde os favoritos, o histórico e as definições num ficheiro, ou restaure-os noutro aparelho.",
                listOf(backupRow),
            ),
            TutorialStep(
                "Avisar de novidades: receba um aviso quando houver filmes ou séries novos.",
                listOf(notifyRow),
            ),
            TutorialStep(
                "Ecrã múltiplo: veja até 4 canais ao mesmo tempo. Cada ecrã usa uma ligação da sua linha, por isso só funciona se a linha permitir 2 ou mais ligações. Se outro aparelho estiver a ver, pode não haver ligação livre.",
                listOf(multiScreenRow),
            ),
            TutorialStep(
                "Limpar cache: se a app estiver lenta ou as listas desatualizadas, limpe aqui.",
                listOf(clearCacheRow),
            ),
            TutorialStep(
                "Limpar histórico: esquece o que viu e o que está a continuar. Os favoritos ficam.",
                listOf(clearHistoryRow),
            ),
            TutorialStep(
                "Diagnóstico: verifica a ligação e deixa copiar um relatório para pedir suporte.",
                listOf(diagnosticsRow),
            ),
            TutorialStep(
                "Novidades: reveja o que há de novo, com atalhos para experimentar cada função.",
                listOf(whatsNewRow),
            ),
            TutorialStep(
                "Configuração rápida: escolha outra vez o tamanho do texto e dos ícones e os avisos.",
                listOf(quickSetupRow),
            ),
            TutorialStep(
                "Guia de utilização: volte aqui sempre que quiser rever o tutorial, tudo ou só uma parte.",
                listOf(guideRow),
            ),
            TutorialStep(
                "Procurar atualizações: instala a versão mais recente da app.",
                listOf(R.id.update_row),
            ),
            TutorialStep(
                "Iniciar com o sistema: abre a app sozinha quando liga a TV.",
                listOf(R.id.boot_row),
            ),
            TutorialStep(
                "Terminar sessão: sai da conta neste dispositivo, por exemplo para entrar com outra conta.",
                listOf(R.id.logout_row),
            ),
            TutorialStep(
                "Tudo pronto! Durante a reprodução pode mudar o áudio, as legendas, o formato da imagem e ligar o temporizador de sono. Bom entretenimento!",
            ),
        )
        // The online subtitles step is dropped when its row is hidden for lack of credentials.
        if (!AppConfig.hasOsCredentials()) {
            steps.removeAll(StepFilters.onlineSubtitlesStep)
        }
        // Any remaining steps matching StepFilters.unavailableStep are removed before the overlay
        // sees the list.
        steps.removeAll(StepFilters.unavailableStep)
        val overlay = TutorialOverlay(
            this,
            tvMode,
            steps,
            "Concluir",
            ActivityCallback(this, finishOnCompletion, 1),
        )
        overlay.show()
        activeDialog = overlay
    }

    /**
     * Choosing the current profile does nothing. Leaving a kids profile while a parental PIN
     * exists requires the PIN first; otherwise the DeferredAction runs at once.
     */
    fun switchProfile(profileId: String?) {
        if (profileId == prefs.getProfileId()) {
            return
        }
        val change = DeferredAction(this, profileId, 4)
        val activeProfile = prefs.getActiveProfile()
        if (activeProfile != null && activeProfile.isKids && categoryLocks.hasPin()) {
            showPinConfirmDialog { change.leaveTop() }
            return
        }
        change.leaveTop()
    }

    // Black or white, whichever reads better on the current theme surface.
    private fun accentTextColor(): Int {
        prefs.getAccentColor()
        val surface = ThemeColors.surfaceColor
        // Weighted brightness with 0.299/0.587/0.114. Example: surface (200,200,200) scores 200,
        // which is above 150, so black. Surface (30,30,60) scores 8.97+17.61+6.84 = 33.4, so
        // white. ThemeColors.surfaceColor must already be set, which onCreate does before any row
        // is painted.
        val weighted = Color.green(surface) * 0.587 + Color.red(surface) * 0.299
        return if (Color.blue(surface) * 0.114 + weighted > 150.0) Color.BLACK else Color.WHITE
    }

    /**
     * The first state set is checked and the second is empty. The first matching set wins, so the
     * empty array acts as the fallback for every unchecked state. The checked track uses the
     * accent adjusted for contrast against the surface.
     */
    fun tintSwitch(view: SwitchCompat) {
        prefs.getAccentColor()
        view.thumbTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(
                ThemeColors.contrastingBaseColor(ThemeColors.surfaceColor),
                ThemeColors.readableTextColor(prefs.getSurfaceColor()),
            ),
        )
        view.trackTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(
                ThemeColors.ensureContrast(prefs.getAccentColor(), prefs.getSurfaceColor()),
                ThemeColors.getDisabledColor(prefs.getSurfaceColor()),
            ),
        )
    }

    /**
     * Turns the gate VPN off: releases the tunnel and the server's lease off the main thread
     * (SettingsActivityCoroutine), clears vpn_managed and restarts from the splash screen, as
     * VpnConnectCoroutine does after turning it on, so every connection is made again without it.
     */
    private suspend fun disableManagedVpn() {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, SettingsActivityCoroutine(this, null) as suspend CoroutineScope.() -> Any?)
        // vpn_managed is cleared only after the IO work returns. The busy flag is reset before the
        // task is restarted.
        prefs.prefs.edit().putBoolean("vpn_managed", false).apply()
        vpnBusy = false
        updateVpnRow()
        Toast.makeText(this, "VPN desligada", Toast.LENGTH_SHORT).show()
        startActivity(
            Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        finish()
    }

    /**
     * Ignores taps while a previous toggle is still in flight.
     */
    fun toggleVpn() {
        if (vpnBusy) return
        // There are two modes. When VpnGateClient.isVpnEnabled() is true, the switch follows
        // prefs.isVpnManaged(). Otherwise it follows the live VpnConnection state.
        val managedByTv = VpnGateClient.isVpnEnabled()
        if (managedByTv) {
            vpnBusy = true
            updateVpnRow()
            if (prefs.isVpnManaged()) {
                lifecycleScope.launch { disableManagedVpn() }
            } else {
                // VpnService.prepare returns an intent when the user still has to grant VPN
                // consent, and null when consent already exists. That decides between asking
                // through vpnLauncher and connecting directly.
                val authorization = VpnService.prepare(this)
                if (authorization != null) {
                    vpnLauncher.launch(authorization)
                } else {
                    lifecycleScope.launch(block = VpnConnectCoroutine(this, null))
                }
            }
            return
        }
        // Without profiles this mode returns silently and never sets vpnBusy.
        if (AppConfig.vpnProfiles.isEmpty()) return
        val connected = VpnConnection.isConnected()
        // Busy is set before either branch, so the row shows the updating text until the coroutine
        // finishes.
        vpnBusy = true
        updateVpnRow()
        if (connected) {
            lifecycleScope.launch(block = VpnDisabler(this, null))
            return
        }
        val authorization = VpnService.prepare(this)
        if (authorization != null) {
            vpnLauncher.launch(authorization)
        } else {
            connectVpnAfterPermission()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val overlay = activeDialog
        if (overlay != null && overlay.isActive) {
            if (overlay.isActive) {
                overlay.dismiss()
                overlay.onFinished(false)
            }
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppConfig must be loaded before any AppConfig value is read below.
        AppConfig.load(this)
        // tvMode must be known before setContentView, because it picks the layout.
        tvMode = ThemeColors.isTelevision(this)
        setContentView(if (tvMode) R.layout.activity_settings_tv else R.layout.activity_settings)
        prefs = PlayerSettings(this)
        categoryLocks = CompatHolder(this, prefs.getUsername())
        updates = AppUpdater(this)
        sessionInfo = XtreamClient(
            prefs.getHost(),
            prefs.getUsername(),
            prefs.getPassword(),
            CatalogCache(this, prefs.getUsername()),
            ThemeColors.makeSafeName(this, AppConfig.appName),
        )
        // Sets the shared surface color that accentTextColor and tintSwitch read, so this must
        // come before the first tint or repaint.
        ThemeColors.surfaceColor = prefs.getSurfaceColor()
        findViewById<View>(R.id.root).setBackgroundColor(prefs.getBackgroundColor())
        findViewById<View>(R.id.settings_panel).setBackgroundColor(
            prefs.getBackgroundColor(),
        )
        findViewById<View>(R.id.back).setBackgroundResource(R.drawable.player_button)
        findViewById<TextView>(R.id.app_name).text = PlayerSettings.getHostOverride()
        ThemeColors.tintProgressBar(
            findViewById<ProgressBar>(R.id.loading),
            prefs.getAccentColor(),
        )
        tintSwitch(findViewById<SwitchCompat>(R.id.vpn_switch))
        tintSwitch(findViewById<SwitchCompat>(R.id.category_lock_switch))
        findViewById<View>(R.id.boot_row).visibility = if (tvMode) View.VISIBLE else View.GONE
        findViewById<View>(R.id.boot_row).setBackgroundResource(R.drawable.settings_row)
        findViewById<View>(R.id.app_section_label).visibility = if (tvMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val vpnAllowed = PlayerSettings.hasAccess()
        findViewById<View>(R.id.vpn_section_label).visibility = if (vpnAllowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.vpn_toggle_row).visibility = if (vpnAllowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.vpn_description).visibility = if (vpnAllowed) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The support button shows only when AppConfig.supportUrl is not blank; it then takes a
        // label and an accent-colored background.
        findViewById<TextView>(R.id.support).apply {
            val phone = AppConfig.supportUrl
            if (!phone.isBlank()) {
                visibility = View.VISIBLE
                text = AppConfig.supportLabel
                setTextColor(ThemeColors.contrastingTextColor(prefs.getAccentColor()))
                background = ThemeColors.createToggleBackground(
                    this@SettingsActivity,
                    prefs.getAccentColor(),
                    true,
                    prefs.getSurfaceColor(),
                )
            } else {
                visibility = View.GONE
            }
        }
        val tools = findViewById<LinearLayout>(R.id.tools_block)
        tools.removeAllViews()
        val rows = ArrayList<View>()
        val tv = tvMode

        // Inflates a tool row with a generated id and returns that id for the *Row fields and
        // tutorial targets. inflate with tools as parent and attach false gives the row
        // LinearLayout params, so the topMargin cast holds. On TV it uses a 22 dp icon, 17/14 sp
        // text and an 8 dp top margin.
        fun addRow(icon: Int, title: String, hint: String, action: () -> Unit): Int {
            val row = LayoutInflater.from(this).inflate(R.layout.item_setting_row, tools, false)
            row.id = View.generateViewId()
            row.setBackgroundResource(R.drawable.settings_row)
            val iconView = row.findViewById<ImageView>(R.id.row_icon)
            iconView.setImageResource(icon)
            if (tv) {
                val params = iconView.layoutParams
                params.width = dpToPx(22)
                params.height = dpToPx(22)
                iconView.layoutParams = params
            }
            val titleView = row.findViewById<TextView>(R.id.row_title)
            titleView.text = title
            if (tv) {
                titleView.textSize = 17f
            }
            val hintView = row.findViewById<TextView>(R.id.row_hint)
            hintView.text = hint
            if (tv) {
                hintView.textSize = 14f
            }
            if (tv) {
                (row.layoutParams as LinearLayout.LayoutParams).topMargin = dpToPx(8)
            }
            row.setOnClickListener { action() }
            tools.addView(row)
            rows.add(row)
            return row.id
        }

        fun addSection(title: String) {
            val label = TextView(this)
            label.text = title
            label.setTextColor(ThemeHelper.resolveColorAttr(this, R.attr.cFaint))
            label.textSize = if (tv) 13f else 11f
            label.letterSpacing = 0.02f
            // -2 is WRAP_CONTENT for both width and height.
            val params = LinearLayout.LayoutParams(-2, -2)
            params.topMargin = dpToPx(20)
            label.layoutParams = params
            tools.addView(label)
        }

        // textScale 1 and 2 map to the larger labels; 0 or any other value shows "Normal".
        textSizeRow = addRow(
            R.drawable.ic_play,
            "Tamanho do texto",
            when (prefs.textScale) {
                1 -> "Grande"
                2 -> "Muito grande"
                else -> "Normal"
            },
            SettingsMenuAction(this, 8),
        )
        themeRow = addRow(
            R.drawable.ic_star,
            "Cores e tema",
            ThemeHelper.findPalette(prefs.getPalette())?.name ?: "Cores da marca",
            SettingsMenuAction(this, 9),
        )
        if (tvMode) {
            categoriesTvRow = addRow(
                R.drawable.ic_guide,
                "Categorias na TV",
                if (prefs.prefs.getBoolean("tv_category_list", true)) {
                    "Lista à esquerda"
                } else {
                    "Tira em cima"
                },
                SettingsMenuAction(this, 10),
            )
        }
        addSection("Conta e dados")
        val activeProfile = prefs.getActiveProfile()
        val profileValue = activeProfile?.let { profileLabel(it) } ?: "Principal"
        profileRow = addRow(
            R.drawable.ic_guide,
            "Perfil",
            profileValue,
            SettingsMenuAction(this, 11),
        )
        if (prefs.hasCredentials()) {
            devicesRow = addRow(
                R.drawable.ic_tv,
                "Os meus dispositivos",
                "Ver e remover os aparelhos desta linha",
                SettingsMenuAction(this, 12),
            )
        }
        // The row's id exists only after addRow returns, so the callback gets a mutable holder
        // that is filled in afterwards.
        val hiddenRow = Ref.IntRef()
        val username = prefs.getUsername()
        // Hidden categories are stored per account and, when a profile is active, per profile.
        val accountKey = Integer.toHexString((packageName + "|" + username.trim()).hashCode())
        val profileId = PlayerSettings(this).getProfileId()
        val hiddenPrefs = applicationContext.getSharedPreferences(
            "category_prefs_" + accountKey + (if (profileId.isBlank()) "" else "_p_" + profileId),
            MODE_PRIVATE,
        )
        val hidden = hiddenPrefs.getStringSet("hidden", emptySet())?.toSet()
        // The restore row appears only when at least one category is hidden; a missing set counts
        // as empty.
        if ((hidden ?: emptySet()).size > 0) {
            hiddenRow.element = addRow(
                R.drawable.ic_replay,
                "Categorias ocultas",
                "Toque para mostrar todas outra vez",
                ActionCallback(this, hiddenRow, 1),
            )
        }
        refreshRow = addRow(
            R.drawable.ic_refresh,
            "Atualizar a lista",
            updateIntervalText(),
            SettingsMenuAction(this, 13),
        )
        backupRow = addRow(
            R.drawable.ic_replay,
            "Cópia de segurança",
            "Guardar ou restaurar favoritos, histórico e definições",
            SettingsMenuAction(this, 14),
        )
        if (!tvMode) {
            notifyRow = addRow(
                R.drawable.ic_refresh,
                "Avisar de novidades",
                notifyStateText(),
                SettingsMenuAction(this, 15),
            )
        }
        addSection("Ferramentas")
        // Uses the same late-filled holder pattern as hiddenRow, so the callback can find its own
        // row.
        val decoderRow = Ref.IntRef()
        decoderRow.element = addRow(
            R.drawable.ic_tv,
            "Descodificador de vídeo",
            if (prefs.isVideoSoftware) "Software. Toque para voltar ao automático"
            else "Automático. Se a imagem aparecer verde, toque para usar software",
            ActionCallback(this, decoderRow, 0),
        )
        if (AppConfig.toolMultiview) {
            multiScreenRow = addRow(
                R.drawable.ic_tv,
                "Ecrã múltiplo",
                "Até 4 canais ao mesmo tempo",
                SettingsMenuAction(this, 0),
            )
        }
        if (AppConfig.toolCleanup) {
            clearCacheRow = addRow(
                R.drawable.ic_close,
                "Limpar cache",
                "Remove listas, guia e imagens guardadas",
                SettingsMenuAction(this, 1),
            )
            clearHistoryRow = addRow(
                R.drawable.ic_replay,
                "Limpar histórico",
                "Esquece o que viu e o que está a continuar",
                SettingsMenuAction(this, 2),
            )
        }
        if (AppConfig.toolDiagnostics) {
            diagnosticsRow = addRow(
                R.drawable.ic_refresh,
                "Diagnóstico",
                "Verifica a ligação e ajuda a pedir suporte",
                SettingsMenuAction(this, 3),
            )
        }
        addSection("Ajuda")
        // The report row is added only when reportPubkey decodes to a key.
        if (CryptoKeys.fromBase64(AppConfig.reportPubkey) != null) {
            addRow(
                R.drawable.ic_guide,
                "Enviar relatório ao suporte",
                "Envia dados técnicos cifrados que só o suporte consegue ler",
                SettingsMenuAction(this, 4),
            )
        }
        whatsNewRow = addRow(
            R.drawable.ic_guide,
            "Novidades",
            "O que há de novo, com atalhos para experimentar",
            SettingsMenuAction(this, 5),
        )
        quickSetupRow = addRow(
            R.drawable.ic_play,
            "Configuração rápida",
            "Tamanho do texto e dos ícones e avisos",
            SettingsMenuAction(this, 6),
        )
        guideRow = addRow(
            R.drawable.ic_guide,
            "Guia de utilização",
            "Como usar a app, passo a passo",
            SettingsMenuAction(this, 7),
        )
        rowViews = rows
        updateBootState()
        updateEngineRow()
        updateSubtitleRow()
        updateOnlineSubtitlesRow()
        updateIconSizeRow()
        updatePreviewRow()
        findViewById<View>(R.id.engine_row).setBackgroundResource(R.drawable.settings_row)
        findViewById<View>(R.id.update_section_label).visibility = View.VISIBLE
        findViewById<View>(R.id.update_row).apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.drawable.settings_row)
        }
        // A lookup failure or a null versionName both become an empty string.
        val versionName = runCatching {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        }.getOrDefault("")
        findViewById<TextView>(R.id.update_hint).text =
            "Versão $versionName" +
                " (${getVersionCode(this)})"
        updateVpnRow()
        updateCategoryLockRow()
        // The fixed rows get their listeners only after their state has been painted above.
        findViewById<View>(R.id.back).setOnClickListener(SettingsClickListener(this, 12))
        findViewById<View>(R.id.engine_row).setOnClickListener(SettingsClickListener(this, 3))
        findViewById<View>(R.id.subtitle_row).setOnClickListener(SettingsClickListener(this, 4))
        findViewById<View>(R.id.online_subtitles_row).setOnClickListener(SettingsClickListener(this, 5))
        findViewById<View>(R.id.icon_size_row).setOnClickListener(SettingsClickListener(this, 6))
        findViewById<View?>(R.id.preview_row)?.setOnClickListener(SettingsClickListener(this, 7))
        findViewById<View>(R.id.boot_row).setOnClickListener(SettingsClickListener(this, 8))
        findViewById<View>(R.id.update_row).setOnClickListener(SettingsClickListener(this, 9))
        findViewById<View>(R.id.vpn_toggle_row).setOnClickListener(SettingsClickListener(this, 10))
        findViewById<SwitchCompat>(R.id.vpn_switch).setOnClickListener(SettingsClickListener(this, 11))
        findViewById<View>(R.id.category_lock_row).setOnClickListener(SettingsClickListener(this, 13))
        findViewById<SwitchCompat>(R.id.category_lock_switch).setOnClickListener(
            SettingsClickListener(this, 0),
        )
        findViewById<View>(R.id.logout_row).setOnClickListener(SettingsClickListener(this, 1))
        findViewById<TextView>(R.id.support).setOnClickListener(SettingsClickListener(this, 2))
        if (tvMode) {
            val loginLanguageRail = findViewById<View>(R.id.nav_rail)
            loginLanguageRail.setBackgroundColor(prefs.getSurfaceColor())
            findViewById<ImageView>(R.id.app_logo).setImageResource(R.drawable.brand_logo)
            findViewById<TextView>(R.id.app_name).text = PlayerSettings.getHostOverride()
            val items = listOf(
                findViewById<View>(R.id.rail_home),
                findViewById<View>(R.id.rail_live),
                findViewById<View>(R.id.rail_movies),
                findViewById<View>(R.id.rail_series),
                findViewById<View>(R.id.rail_favourites),
                findViewById<View>(R.id.rail_recent),
                findViewById<View>(R.id.rail_search),
                findViewById<View>(R.id.rail_settings),
            )
            val icons = listOf(
                R.drawable.ic_home,
                R.drawable.ic_tv,
                R.drawable.ic_movie,
                R.drawable.ic_series,
                R.drawable.ic_star,
                R.drawable.ic_history,
                R.drawable.ic_search,
                R.drawable.ic_settings,
            )
            val labels = listOf(
                R.string.home,
                R.string.live,
                R.string.movies,
                R.string.series,
                R.string.favourites,
                R.string.recent,
                R.string.search,
                R.string.settings,
            )
            val actions: List<() -> Unit> = listOf(
                SettingsMenuAction(this, 20),
                SettingsMenuAction(this, 21),
                SettingsMenuAction(this, 22),
                SettingsMenuAction(this, 23),
                SettingsMenuAction(this, 24),
                SettingsMenuAction(this, 25),
                SettingsMenuAction(this, 26),
                SettingsMenuAction(this, 27),
            )
            // Index 7 is the settings item, which is drawn as selected; the others use the
            // disabled color.
            items.forEachIndexed { index, item ->
                val selected = index == 7
                item.background = getDrawable(R.drawable.nav_tv_item)
                item.isSelected = selected
                val color = if (selected) {
                    val accent = prefs.getAccentColor()
                    val whiteLuminance = ThemeColors.luminance(Color.WHITE)
                    val accentLuminance = ThemeColors.luminance(accent)
                    // White when its contrast ratio against the accent is at least 3:1.
                    if ((maxOf(whiteLuminance, accentLuminance) + 0.05) /
                        (minOf(whiteLuminance, accentLuminance) + 0.05) >= 3.0
                    ) {
                        Color.WHITE
                    } else {
                        Color.BLACK
                    }
                } else {
                    ThemeColors.getDisabledColor(
                        prefs.getSurfaceColor(),
                    )
                }
                item.findViewById<ImageView>(R.id.nav_icon).apply {
                    setImageResource(icons[index])
                    imageTintList = ColorStateList.valueOf(color)
                }
                item.findViewById<TextView>(R.id.nav_label).apply {
                    setText(labels[index])
                    setTextColor(color)
                }
                item.contentDescription = getString(labels[index])
                item.setOnClickListener { actions[index]() }
                item.onFocusChangeListener = FocusAnimator(7)
            }
            // Only the first six items take custom labels from the loaded menu; search and
            // settings keep their string resources.
            updateNavLabels(items.take(6), CoreUtils.loadCustomMenu(this, prefs.getUsername())?.labels.orEmpty())
            val railIds = listOf(
                R.id.rail_home,
                R.id.rail_live,
                R.id.rail_movies,
                R.id.rail_series,
                R.id.rail_favourites,
                R.id.rail_recent,
                R.id.rail_search,
                R.id.rail_settings,
            )
            // Up and down focus are clamped: the first item's up and the last item's down point
            // back to themselves.
            railIds.forEachIndexed { index, id ->
                findViewById<View>(
                    id,
                ).apply {
                    nextFocusUpId = railIds[maxOf(index - 1, 0)]
                    nextFocusDownId = railIds[minOf(index + 1, railIds.lastIndex)]
                }
            }
            // Right from the settings rail lands on the VPN row when it is visible, and otherwise
            // on the category lock row, since the VPN row is GONE without access.
            val firstRow = if (PlayerSettings.hasAccess()) {
                R.id.vpn_toggle_row
            } else {
                R.id.category_lock_row
            }
            findViewById<View>(R.id.rail_settings).nextFocusRightId = firstRow
            // Left from any content row returns to the settings rail item. The nullable lookup
            // skips ids missing from the layout.
            listOf(
                R.id.vpn_toggle_row,
                R.id.category_lock_row,
                R.id.engine_row,
                R.id.subtitle_row,
                R.id.online_subtitles_row,
                R.id.icon_size_row,
                R.id.preview_row,
                R.id.update_row,
                R.id.boot_row,
                R.id.logout_row,
                R.id.support,
            ).forEach { id ->
                findViewById<View?>(
                    id,
                )?.nextFocusLeftId = R.id.rail_settings
            }
            rowViews.forEach { it.nextFocusLeftId = R.id.rail_settings }
        }
        val panel = findViewById<LinearLayout>(R.id.rows)
        val loading = findViewById<ProgressBar>(R.id.loading)
        loading.visibility = View.VISIBLE
        // The spinner is shown before line info is loaded in lifecycleScope; LineInfoCoroutine
        // receives the spinner and the panel.
        lifecycleScope.launch(block = LineInfoCoroutine(loading, panel, this, null))
        updateVpnRow()
        updateCategoryLockRow()
        if (tvMode) {
            // Focus is requested in a posted runnable, so it runs after the first layout pass.
            findViewById<View>(R.id.rail_settings).post { findViewById<View>(R.id.rail_settings).requestFocus() }
        }
        if (intent.getBooleanExtra("tour", false)) {
            // The "tour" extra opens the tutorial after 700 ms, set to finish this screen when it
            // completes.
            findViewById<View>(R.id.root).postDelayed({ showTutorial(true) }, 700L)
        }
    }

    override fun onDestroy() {
        // Dismisses a showing overlay and drops the reference.
        activeDialog?.takeIf { it.isActive }?.dismiss()
        activeDialog = null
        // Guarded because updates is lateinit. Cancels the updater's job and dismisses its dialog
        // before destruction.
        if (::updates.isInitialized) {
            updates.job?.cancel(null)
            updates.dialog?.dismiss()
            updates.dialog = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when onCreate never set prefs. Otherwise it rebuilds the client, repaints the
        // VPN and lock rows, and resumes any pending install.
        if (::prefs.isInitialized) {
            sessionInfo = XtreamClient(
                prefs.getHost(),
                prefs.getUsername(),
                prefs.getPassword(),
                CatalogCache(this, prefs.getUsername()),
                ThemeColors.makeSafeName(this, AppConfig.appName),
            )
            updateVpnRow()
            updateCategoryLockRow()
            updates.resumePendingInstall()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context before it is attached, so every resource this activity loads uses
        // the adjusted font scale.
        super.attachBaseContext(newBase.wrapWithFontScale())
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val overlay = activeDialog
        // The overlay gets each key event first; when it consumes one, normal dispatch is skipped.
        if (overlay != null && overlay.onKeyEvent(event)) return true
        return super.dispatchKeyEvent(event)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun parseColorOr(fallback: Int, value: String): Int =
            runCatching { Color.parseColor(value) }.getOrDefault(fallback)

        @JvmStatic
        fun profileLabel(profile: Profile): String =
            if (profile.isKids) "${profile.name} (infantil)" else profile.name
    }
}
