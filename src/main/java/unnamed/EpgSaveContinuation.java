/*
 * A coroutine body that saves a channel's EPG entries to a gzip-compressed JSON cache file and
 * records them in the cache holder's in-memory map. invoke makes a fresh copy through create and
 * runs invokeSuspend on it directly. The whole save happens while holding the cache holder's
 * monitor, so saves through the same holder run one at a time. The map is updated only after the
 * file is in place.
 */
package unnamed;

import com.brivetor.player.ui.EpgActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgSaveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgActivity activity;
    public final ListItem channel;
    public final List entries;

    public EpgSaveContinuation(EpgActivity epgActivity, ListItem listItem, List list, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.activity = epgActivity;
        this.channel = listItem;
        this.entries = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EpgSaveContinuation epgSaveContinuation = (EpgSaveContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        epgSaveContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpgSaveContinuation(this.activity, this.channel, this.entries, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // If the coroutine was resumed with a failure, that failure is rethrown here before
            // anything is written.
            ResultKt.throwOnFailure(obj);
            TaggedHolder taggedHolder = this.activity.cache;
            if (taggedHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cache");
                throw null;
            }
            String str = this.channel.itemId;
            List list = this.entries;
            synchronized (taggedHolder) {
                Intrinsics.checkNotNullParameter(str, "streamId");
                Intrinsics.checkNotNullParameter(list, "entries");
                long currentTimeMillis = System.currentTimeMillis();
                // The saved shape is {"updated_at": ms, "entries": [{title, description, start,
                // end, archive}, ...]}. An empty entries list still writes a file with an empty
                // array.
                JSONObject put = new JSONObject().put("updated_at", currentTimeMillis);
                JSONArray jSONArray = new JSONArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    EpgEntry epgEntry = (EpgEntry) it.next();
                    jSONArray.put(new JSONObject().put("title", epgEntry.title).put("description", epgEntry.description).put("start", epgEntry.start).put("end", epgEntry.end).put("archive", epgEntry.archive));
                }
                JSONObject put2 = put.put("entries", jSONArray);
                File cacheFile = taggedHolder.cacheFile(str);
                // Written to a temporary file first, then moved over the cache file
                File file = new File(cacheFile.getParentFile(), cacheFile.getName() + ".tmp");
                Object result;
                try {
                    // Bytes go from a FileOutputStream through a GZIPOutputStream to a UTF-8
                    // writer with an 8192-char buffer, so closing the writer also finishes the
                    // gzip stream.
                    Writer writer = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), Charsets.UTF_8), 8192);
                    try {
                        writer.write(put2.toString());
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(writer, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(writer, null);
                    // An existing cache file is deleted first because File.renameTo may fail when
                    // the target exists on some platforms. If the rename still fails, the temp
                    // file is copied over with overwrite on and then removed.
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    if (!file.renameTo(cacheFile)) {
                        FilesKt.copyTo(file, cacheFile, true, 8192);
                        file.delete();
                    }
                    ((LinkedHashMap) taggedHolder.getThird()).put(str, new Snapshot(currentTimeMillis, list));
                    result = Unit.INSTANCE;
                } catch (Throwable th2) {
                    // Any failure in writing, renaming or copying is kept as a failure value
                    // instead of propagating. The temp file is then deleted, the map is left
                    // unchanged, and invokeSuspend still returns Unit.
                    result = ResultKt.createFailure(th2);
                }
                if (result instanceof Result.Failure) {
                    file.delete();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
