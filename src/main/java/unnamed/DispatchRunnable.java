package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.brivetor.player.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Small jobs picked by kind: 9 focus a grid row once laid out, 11 retry a multi-view tile's stream, 14 write a play-log line,
 * 19 set a TextView's text, 22 flush crash reports left by CrashHandler into the play log,
 * 23 show a splash status line, 24 build, seal and send the support report.
 */
public final class DispatchRunnable implements Runnable {
    /** Play-log lines the support report carries. */
    public static final int REPORT_LOG_LINES = 120;

    public final Object owner;
    public final Object arg;
    public final int kind;

    public DispatchRunnable(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 11: {
                // The tile still plays this player: prepare again from the current item.
                Tile tile = (Tile) this.owner;
                ExoPlayer player = (ExoPlayer) this.arg;
                if (tile.retryRunnable == this) {
                    tile.retryRunnable = null;
                }
                if (tile.player == player && tile.channel != null) {
                    player.prepare();
                    player.setPlayWhenReady(true);
                }
                return;
            }
            case 9: {
                // GridFocusKeyListener scrolled to a row that had no view: focus it once laid out.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = ((androidx.recyclerview.widget.RecyclerView) this.owner)
                        .findViewHolderForAdapterPosition(((kotlin.jvm.internal.Ref.IntRef) this.arg).element);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                return;
            }
            case 14:
                PlayLog.writeToFile((String) this.arg);
                return;
            case 19:
                ((TextView) this.owner).setText((String) this.arg);
                return;
            case 22:
                flushCrashReports((Context) this.arg);
                return;
            case 23:
                ((SplashActivity) this.owner).getStatusView().setText((String) this.arg);
                return;
            default:
                sendSupportReport((Context) this.owner, (Activity) this.arg);
                return;
        }
    }

    /** Moves the pending crash lines into the play log and deletes them. */
    private static void flushCrashReports(Context context) {
        File pending = new File(context.getFilesDir(), CrashHandler.PENDING_FILE);
        if (!pending.exists()) {
            return;
        }
        for (String line : readLines(pending)) {
            if (!line.isEmpty()) {
                PlayLog.log("previous run: " + line);
            }
        }
        pending.delete();
    }

    private static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Throwable ignored) {
            // An unreadable file gives what was read so far.
        }
        return lines;
    }

    /**
     * Builds the technical report (app, device, last play-log lines) without the password,
     * user name or any address, seals it and sends it to the gate; a toast tells the outcome.
     */
    private static void sendSupportReport(Context appContext, Activity activity) {
        PlayerSettings settings = new PlayerSettings(appContext);
        StringBuilder report = new StringBuilder("Relatório técnico\n");
        String version = "?";
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            version = info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (Throwable ignored) {
            // Unknown version is reported as "?".
        }
        report.append("App: ").append(AppConfig.appName).append(' ').append(version).append('\n');
        report.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        report.append("Dispositivo: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        report.append("TV: ").append(ThemeColors.isTelevision(appContext)).append('\n');
        report.append("Motor: ").append(settings.getPlayerEngine()).append('\n');
        report.append("VPN gerida: ").append(settings.isVpnManaged()).append("\n\nRegisto:\n");
        List<String> lines = readLines(new File(appContext.getFilesDir(), "playlog.txt"));
        int from = Math.max(0, lines.size() - REPORT_LOG_LINES);
        for (String line : lines.subList(from, lines.size())) {
            report.append(scrub(line, settings)).append('\n');
        }
        // Sealed with config.json's report_pubkey (the row is offered only when it parses), so
        // only support can read it, and handed to the gate.
        String outcome;
        try {
            DeviceGate.INSTANCE.sendReport(appContext, CryptoKeys.seal(CryptoKeys.fromBase64(AppConfig.reportPubkey), report.toString()));
            outcome = "Relatório enviado ao suporte.";
        } catch (Throwable e) {
            PlayLog.log("support report failed: " + e.getClass().getSimpleName());
            outcome = "Não foi possível enviar o relatório. Verifique a ligação.";
        }
        String shown = outcome;
        activity.runOnUiThread(() -> Toast.makeText(activity, shown, Toast.LENGTH_LONG).show());
    }

    /** Removes the saved credentials, URLs and IP addresses from a log line. */
    private static String scrub(String line, PlayerSettings settings) {
        String out = line;
        for (String secret : new String[]{settings.getPassword(), settings.getUsername(), settings.getHost()}) {
            if (secret != null && secret.length() > 2) {
                out = out.replace(secret, "***");
            }
        }
        out = out.replaceAll("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+", "<endereço>");
        return out.replaceAll("\\b\\d{1,3}(\\.\\d{1,3}){3}(:\\d+)?\\b", "<endereço>");
    }
}
