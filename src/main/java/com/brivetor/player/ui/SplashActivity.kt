/*
 * Runs the startup sequence of the player. It shows a themed splash screen, checks that
 * credentials exist, optionally asks for VPN consent and brings up a VPN, then checks the server.
 * On failure it sends the user to login or to a cached catalogue; on success it saves the host,
 * syncs the catalogue if needed, and opens the main screen. Only startupCheck, launched in a
 * coroutine from onCreate, moves between screens; the helpers below it build each exit intent.
 */
package com.brivetor.player.ui

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.play.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityCallbackFactory
import unnamed.AppConfig
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.CatalogCache
import kotlinx.coroutines.CoroutineScope
import unnamed.SplashLaunchContinuation
import unnamed.CatalogSyncRunnable
import unnamed.ConnectionDiagnostics
import unnamed.DiagnosedException
import unnamed.Diagnosis
import unnamed.DispatchRunnable
import unnamed.InactiveLineException
import unnamed.LaunchResultContract
import unnamed.LoginErrors
import unnamed.PlayerSettings
import unnamed.RecoverableException
import unnamed.RetryClickListener
import unnamed.RetryableOperation
import unnamed.ScreenType
import unnamed.SplashContentCheck
import unnamed.ThemeColors
import unnamed.VpnGateClient

class SplashActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the startup coroutine is launched, so showStatus can always rely
     * on it.
     */
    lateinit var statusView: TextView
    lateinit var prefs: PlayerSettings
    /**
     * Holds the pending consent operation between launching the VPN prompt and its result; startup
     * suspends on it.
     */
    var vpnConsent: RetryableOperation? = null
    /**
     * Step lines gathered during startup; the same list is handed to ServerConnectionChecker, and
     * "Servidor: OK" is appended after a successful check.
     */
    val startupLog = ArrayList<String>()

    companion object {
        const val INITIAL_STEP = 0
    }

    // Recebe a resposta do sistema ao pedido de consentimento para a VPN.
    val vpnLauncher =
        registerForActivityResult(LaunchResultContract(4), ActivityCallbackFactory(17, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.load(this)
        setContentView(R.layout.activity_splash)
        statusView = findViewById(R.id.status)
        prefs = PlayerSettings(this)
        // Stored in a shared ThemeColors field rather than on this screen alone.
        ThemeColors.surfaceColor = prefs.surfaceColor

        val root = findViewById<View>(R.id.root)
        root.setBackgroundColor(prefs.backgroundColor)

        val brandName = findViewById<TextView>(R.id.brand)
        brandName.text = PlayerSettings.getHostOverride()
        brandName.setTextColor(ThemeColors.contrastingBaseColor(prefs.backgroundColor))

        findViewById<ImageView>(R.id.logo).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.brand_logo)
        }

        val spinner = findViewById<ProgressBar>(R.id.spinner)
        ThemeColors.tintProgressBar(spinner, prefs.accentColor)

        val appContext = applicationContext
        // Runs on its own named thread, separate from the startup coroutine below.
        Thread(DispatchRunnable(this, appContext, 22), "report-flush").start()

        // lifecycleScope cancels this coroutine when the activity is destroyed, so startup stops
        // with the screen.
        lifecycleScope.launch { startupCheck(this@SplashActivity, startupLog) }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of this activity goes through the wrapped context.
        super.attachBaseContext(AppUtils.wrapWithFontScale(newBase))
    }

    private suspend fun startupCheck(activity: SplashActivity, log: List<String>) {
        // Without saved credentials nothing else is tried, not even the VPN.
        if (!activity.prefs.hasCredentials()) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
            return
        }

        var vpnRelays: List<VpnGateClient.Endpoint?> = emptyList()

        // Liga a VPN antes de contactar o servidor, quando está ativa.
        if (activity.prefs.isVpnManaged && VpnGateClient.isVpnEnabled()) {
            val vpnFlags = activity.getSharedPreferences("vpn_gate", Context.MODE_PRIVATE)
            // prepare returns null once consent is already granted, so the prompt is needed only
            // if consent is missing and it has never been asked before.
            val needsPrompt = !vpnFlags.getBoolean("asked", false) && VpnService.prepare(activity.applicationContext) != null
            if (needsPrompt) {
                // Só na primeira vez: pede o consentimento ao sistema e espera pela resposta.
                vpnFlags.edit().putBoolean("asked", true).apply()
                val prepareIntent = VpnService.prepare(activity.applicationContext)
                if (prepareIntent != null) {
                    val consentOp = RetryableOperation(true)
                    consentOp.reset(null)
                    activity.vpnConsent = consentOp
                    activity.vpnLauncher.launch(prepareIntent)
                    // Startup suspends here until the stored consent operation is completed.
                    activity.vpnConsent?.await()
                }
            }
            activity.showStatus("A ligar a VPN")
            // A null result is treated as no relays; an empty list makes the server check below
            // use the normal connection.
            vpnRelays = withContext(Dispatchers.IO) { VpnGateClient.connect(activity) ?: emptyList() }
            if (vpnRelays.isEmpty()) {
                activity.showStatus("VPN indisponível. A usar a ligação normal")
            }
        }

        activity.showStatus("A verificar o servidor…")
        val checkResult = withContext(Dispatchers.IO) {
            ServerConnectionChecker(activity, vpnRelays, log).check()
        }
        checkResult.getOrElse { throwable ->
            if (throwable is RecoverableException && throwable.recoverable) {
                // Credentials are wiped only for a recoverable error whose recoverable flag is
                // true; other recoverable errors fall through to the login message below.
                activity.openLoginWithError(throwable.message, clearCredentials = true)
                return
            }
            val blocked = throwable is InactiveLineException
            val diagnosed = throwable as? DiagnosedException
            // Screen falls back to SERVER and code to 0 when the error carries no diagnosis.
            val screen = diagnosed?.screen ?: ScreenType.SERVER
            var message = ConnectionDiagnostics.buildErrorMessage(
                activity,
                screen,
                ConnectionDiagnostics.diagnose(activity, throwable),
                diagnosed?.code ?: 0
            )
            // The host here is still the one saved by an earlier successful start, because it is
            // overwritten only after a successful check. A blocked line never gets the offline
            // fallback.
            val offlineContentReady = !blocked && !activity.prefs.host.isBlank() &&
                withContext(Dispatchers.IO) { SplashContentCheck(activity).invoke() }
            if (offlineContentReady) {
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .putExtra("notice", "A mostrar o último catálogo guardado. $message")
                )
            } else {
                // Clearing the host also rules out the offline fallback on the next start.
                if (blocked) activity.prefs.host = ""
                activity.startActivity(
                    Intent(activity, LoginActivity::class.java).putExtra(
                        "login_error",
                        if (blocked) {
                            "A linha já não está ativa ou as credenciais não são válidas."
                        } else if (throwable is RecoverableException) {
                            LoginErrors.getReasonMessage(throwable.message)
                        } else {
                            message
                        }
                    )
                )
            }
            activity.finish()
            return
        }
        // Cannot throw, since every failure path above has already returned.
        val serverInfo = checkResult.getOrThrow()
        activity.startupLog.add("Servidor: OK")
        activity.prefs.host = serverInfo.host

        // Decide se o catálogo é atualizado em segundo plano ou sincronizado já.
        val otaFresh = withContext(Dispatchers.IO) {
            val at = CatalogCache.ota(activity).updatedAt()
            // A zero timestamp means the cache has never been written and counts as stale;
            // otherwise the cache is fresh while its age is below the configured refresh interval.
            at > 0 && System.currentTimeMillis() - at < AppConfig.catalogRefresh().toLong()
        }
        if (otaFresh) {
            val appContext = activity.applicationContext.applicationContext
            val catalogThread = Thread(CatalogSyncRunnable(appContext, 1), "catalog-bg")
            // A daemon thread, so the catalogue refresh runs without holding up the switch to the
            // main screen.
            catalogThread.isDaemon = true
            catalogThread.start()
        } else {
            activity.showStatus("A sincronizar canais, filmes e séries")
            // With a stale catalogue the splash waits on the IO dispatcher until this block
            // returns, and only then opens the main screen.
            withContext(Dispatchers.IO, SplashLaunchContinuation(activity, null) as suspend CoroutineScope.() -> Any?)
        }

        activity.openMainWithExpiry(serverInfo.expiry)
    }

    /**
     * The host is always cleared; the user name and password are cleared only when asked.
     */
    private fun openLoginWithError(message: String, clearCredentials: Boolean) {
        prefs.host = ""
        if (clearCredentials) {
            prefs.username = ""
            prefs.password = ""
        }
        startActivity(Intent(this, LoginActivity::class.java).putExtra("login_error", LoginErrors.getReasonMessage(message)))
        finish()
    }

    // Abre o ecrã principal, com um aviso quando faltam 7, 3, 1 ou 0 dias para a linha expirar.
    private fun openMainWithExpiry(expiryRaw: String) {
        // A non-numeric, zero or negative value gives null and no notice.
        val expiryTs = expiryRaw.toLongOrNull().takeIf { it != null && it > 0 }
        var notice = ""
        if (expiryTs != null) {
            // The expiry is in seconds; adding 86399999 rounds the remaining milliseconds up to
            // whole days. An expiry 1.5 days away gives (129600000 + 86399999) / 86400000 = 2, and
            // one passed an hour ago gives 82799999 / 86400000 = 0. Two days past gives -86400001
            // / 86400000 = -1, because division truncates toward zero, so no notice is shown.
            val days = (((1000L * expiryTs) - System.currentTimeMillis()) + 86399999L) / 86400000L
            val daysLeft = days.toInt()
            if (listOf(7, 3, 1, 0).contains(daysLeft)) {
                // The key combines the expiry and the threshold, so each threshold is shown once
                // per expiry date, and a new expiry date starts the alerts over.
                val key = "$expiryTs:$daysLeft"
                if (prefs.prefs.getString("expiry_alert_key", "").orEmpty() != key) {
                    prefs.prefs.edit().putString("expiry_alert_key", key).apply()
                    notice = when (daysLeft) {
                        0 -> "A sua linha expira hoje."
                        1 -> "A sua linha expira amanhã."
                        else -> "A sua linha expira dentro de $daysLeft dias."
                    }
                }
            }
        }
        val main = Intent(this, MainActivity::class.java)
        // The extra is added only when a notice was chosen.
        if (!notice.isBlank()) main.putExtra("notice", notice)
        startActivity(main)
        finish()
    }

    // Atualiza o texto de estado na thread da UI.
    private fun showStatus(text: String) =
        runOnUiThread(DispatchRunnable(this, text, 23))

    // Mostra o erro com as ações de repetir e saltar e espera pela escolha do utilizador.
    private suspend fun awaitRetry(activity: SplashActivity, type: ScreenType, diagnosis: Diagnosis): Boolean {
        val retryWait = RetryableOperation(true)
        retryWait.reset(null)
        val pb = activity.findViewById<ProgressBar>(R.id.spinner)
        val notice = activity.findViewById<TextView>(R.id.notice)
        val actions = activity.findViewById<View>(R.id.actions)
        val retryButton = activity.findViewById<Button>(R.id.skip)
        pb.visibility = View.GONE
        notice.text = ConnectionDiagnostics.buildErrorMessage(activity, type, diagnosis, 0)
        listOf(notice, actions).forEach { it.visibility = View.VISIBLE }
        activity.findViewById<Button>(R.id.retry).setOnClickListener(
            RetryClickListener(retryWait, 0)
        )
        retryButton.setOnClickListener(RetryClickListener(retryWait, 1))
        retryButton.requestFocus()
        val manual = retryWait.await() as Boolean
        listOf(notice, actions).forEach { it.visibility = View.GONE }
        pb.visibility = View.VISIBLE
        return manual
    }
}
