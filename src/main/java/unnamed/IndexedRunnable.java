package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.player.ui.CustomMenuActivity;
import com.brivetor.player.ui.DetailActivity;
import com.play.player.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import kotlin.jvm.internal.Ref;

/**
 * Small posted tasks, chosen by index: 10 focuses the first entry of the custom menu grid (TV);
 * 14 focuses the play button of the detail screen (TV); 19 marks a field as ready, so focus
 * changes from then on are the user's; 20 is the accept loop of the local playback proxy.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 10: {
                RecyclerView list = ((CustomMenuActivity) this.target).list;
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    list.requestFocus();
                }
                return;
            }
            case 14: {
                View play = ((DetailActivity) this.target).findViewById(R.id.btn_play);
                if (play != null) {
                    play.requestFocus();
                }
                return;
            }
            case 19:
                ((Ref.BooleanRef) this.target).element = true;
                return;
            case 20: {
                ServerSocket server = (ServerSocket) this.target;
                // Runs until the socket is closed; each client is served on its own pool thread.
                while (!server.isClosed()) {
                    final Socket client;
                    try {
                        client = server.accept();
                    } catch (IOException e) {
                        return;
                    }
                    ProxyServer.sockets.add(client);
                    ProxyServer.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ProxyServer.handleClient(client);
                        }
                    });
                }
                return;
            }
            default:
                return;
        }
    }
}
