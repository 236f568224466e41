package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetor.player.ui.SettingsActivity;
import com.play.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Click action of a settings tool row whose view id is only known after the row is built (held in
 * rowId). kind 0: "Descodificador de vídeo" switches between software and automatic decoding;
 * kind 1: "Categorias ocultas" shows every hidden category again and removes the row.
 */
public final class ActionCallback extends Lambda<Unit> implements Function0<Unit> {
    public final SettingsActivity activity;
    public final Ref.IntRef rowId;
    public final int kind;

    public ActionCallback(SettingsActivity activity, Ref.IntRef rowId, int kind) {
        super(0);
        this.activity = activity;
        this.rowId = rowId;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        View row = activity.findViewById(rowId.element);
        if (kind == 0) {
            PlayerSettings settings = activity.prefs;
            boolean software = !settings.isVideoSoftware();
            settings.prefs.edit().putBoolean("video_software", software).apply();
            if (row != null) {
                TextView hint = row.findViewById(R.id.row_hint);
                hint.setText(software ? "Software. Toque para voltar ao automático"
                        : "Automático. Se a imagem aparecer verde, toque para usar software");
            }
            Toast.makeText(activity, software ? "Descodificação por software" : "Descodificação automática",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Same file as the one the row was read from: per account and, with a profile, per
            // profile.
            String username = activity.prefs.getUsername();
            String accountKey = Integer.toHexString((activity.getPackageName() + "|" + username.trim()).hashCode());
            String profileId = activity.prefs.getProfileId();
            SharedPreferences hidden = activity.getApplicationContext().getSharedPreferences(
                    "category_prefs_" + accountKey + (profileId.trim().isEmpty() ? "" : "_p_" + profileId),
                    Context.MODE_PRIVATE);
            hidden.edit().remove("hidden").apply();
            if (row != null) row.setVisibility(View.GONE);
            Toast.makeText(activity, "Todas as categorias estão visíveis outra vez", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
