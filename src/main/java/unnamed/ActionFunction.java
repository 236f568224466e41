/*
 * Bundles several one-argument callbacks into one function object, with caseId picking the branch
 * and owner, data and extra holding that branch's captured values, whose types differ per case.
 * invoke casts its argument and the fields to the types that branch expects, performs the action
 * and returns Unit. The branches add an item to a favourites list, run an undelivered-element
 * handler, set or clear a player sleep timer, append a log line to a shared list and show it, and
 * remove a pre-draw listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetor.player.ui.DetailActivity;
import com.brivetor.player.ui.PlayerActivity;
import com.brivetor.player.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

public final class ActionFunction extends FunctionLambda implements SingleArgFunction {
    // Selects which callback this instance performs.
    public final int caseId;
    public final Object owner;
    public final Object data;
    public final Object extra;

    public ActionFunction(Object owner, Object data, Object extra, int caseId) {
        // The value 1 passed to the superclass is the number of arguments invoke takes.
        super(1);

        this.caseId = caseId;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object o) {
        switch(caseId) {
            case 0: {
                String list = (String) o;
                Intrinsics.checkNotNullParameter(list, "list");
                    final DetailActivity detailActivity = (DetailActivity) owner;
                    final ActivityNavigator library = detailActivity.library;
                    // Either uninitialized property throws before anything changes; otherwise the
                    // item is added to the named list and the favourite button's text and icon are
                    // refreshed.
                    if (library == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("library");
                        throw null;
                    } else {
                        final ListItem item = detailActivity.item;
                        if (item == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        } else {
                            library.addFavourite(item, list);
                            DetailActivity.updateFavouriteButton(detailActivity, (TextView) data, (ImageView) extra);
                            return Unit.INSTANCE;
                        }
                    }
            }
            case 1: {
                Throwable cause = (Throwable) o;
                // The handler in owner runs on the element in data; an exception it throws comes
                // back wrapped instead of thrown and is handed to the coroutine context's
                // exception handler.
                UndeliveredElementException failure = OnUndeliveredElementKt.callUndeliveredElementCatchingException((Function1) owner, data, null);
                if (failure != null) {
                    CoroutineExceptionHandlerKt.handleCoroutineException((CoroutineContext) extra, failure);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                int index = ((Number) o).intValue();
                PlayerActivity playerActivity = (PlayerActivity) owner;
                // Any pending timer task is dropped before the new choice is applied, so at most
                // one timer task is queued.
                playerActivity.handler.removeCallbacksAndMessages(null);
                List list = (List) data;
                String message;
                long duration;
                // data holds minutes per option and extra the matching labels at the same index; a
                // value of 0 turns the timer off.
                if (((Number) list.get(index)).intValue() == 0) {
                    playerActivity.sleepTimerDeadline = 0L;
                    message = "Temporizador de sono desligado";
                    duration = 1500L;
                } else {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // For example 15 minutes at uptime 1,000,000 ms gives a deadline of 1,900,000
                    // ms; uptime is the same clock Handler.postDelayed uses.
                    playerActivity.sleepTimerDeadline = ((Number) list.get(index)).longValue() * 60000L + uptimeMillis;
                    playerActivity.handler.postDelayed(new SleepTimerTask(playerActivity, 8), ((Number) list.get(index)).longValue() * 60000L);
                    message = "A reprodução pára em " + ((List) extra).get(index);
                    duration = 2000L;
                }
                playerActivity.showMessage(duration, message);
                playerActivity.refreshSleepTimer();
                return Unit.INSTANCE;
            }
            case 3: {
                String line = (String) o;
                Intrinsics.checkNotNullParameter(line, "line");
                Collection<String> lines = (List<String>) owner;
                String listCollection;
                // Locking on the shared list covers both the add and the join, so the joined text
                // is a consistent snapshot.
                synchronized (lines) {
                    lines.add(line);
                    listCollection = CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
                }
                Activity activity = (SettingsActivity) extra;
                TextView logView = (TextView) data;
                // TextView updates must run on the UI thread, so the snapshot is handed over
                // through runOnUiThread.
                activity.runOnUiThread(new DispatchRunnable(logView, listCollection, 19));
                return Unit.INSTANCE;
            }
            default: {
                Throwable cause = (Throwable) o;
                ViewTreeObserver observer = (ViewTreeObserver) data;
                boolean alive = observer.isAlive();
                ViewTreeObserver.OnPreDrawListener listener = (ViewTreeObserver.OnPreDrawListener) extra;
                // A ViewTreeObserver that is no longer alive cannot take listener changes, so the
                // view's current observer is used instead.
                ViewTreeObserver target = !alive ? ((ViewPreDrawAwaiter) owner).view.getViewTreeObserver() : observer;
                target.removeOnPreDrawListener(listener);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for the log branch; the view goes into data and the activity into extra, matching
     * what case 3 reads.
     */
    public ActionFunction(ArrayList list, SettingsActivity activity, TextView view) {
        super(1);

        this.caseId = 3;
        this.owner = list;
        this.extra = activity;
        this.data = view;
    }
}
