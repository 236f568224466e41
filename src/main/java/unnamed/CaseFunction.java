/*
 * A one-argument function whose behavior is picked by mode, with value as its captured context. It
 * formats collection elements, finds the list item matching a saved position, flags a journal
 * cache, completes a future from an error, and reads an indexed value. It also resumes a target or
 * cancels a cancellable, cuts a substring, parses one category object from a JSON reader, or
 * builds a season's episode list from a JSON object. Any throwable, checked or not, leaves invoke
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.util.JsonReader;

import com.brivetor.player.ui.DetailActivity;

import androidx.activity.Cancellable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public final class CaseFunction extends FunctionLambda implements SingleArgFunction {
    public final int mode;
    public final Object value;

    public CaseFunction(int i, Object obj) {
        super(1);
        this.mode = i;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Object value = this.value;
            switch (this.mode) {
                case 0:
                    // Avoids recursion when a collection contains itself
                    return obj == (AbstractCollection) value ? "(this Collection)" : String.valueOf(obj);
                case 1: {
                    PlaybackPosition saved = (PlaybackPosition) obj;
                    // Returns the first item in the activity's list whose id equals the saved
                    // item's id, or null if none matches; Intrinsics.areEqual counts two null ids
                    // as equal.
                    Sequence source = CollectionsKt.asSequence(((DetailActivity) value).getItems());
                    Iterator iterator = source.iterator();
                    while (iterator.hasNext()) {
                        ListItem item = (ListItem) iterator.next();
                        if (Intrinsics.areEqual(item.id, saved.item.id)) {
                            return item;
                        }
                    }
                    return null;
                }
                // Only sets the flag; the argument is ignored.
                case 2:
                    ((JournalCache) value).hasErrors = true;
                    return Unit.INSTANCE;
                case 3: {
                    Throwable error = (Throwable) obj;
                    FutureAdapter adapter = (FutureAdapter) value;
                    // A null error means success, which requires the future to be done already;
                    // otherwise "Failed requirement." is thrown.
                    if (error == null) {
                        if (!adapter.future.isDone()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } else if (error instanceof CancellationException) {
                        // Cancellation cancels the future, with interruption allowed, instead of
                        // storing an exception.
                        adapter.future.cancel(true);
                    } else {
                        // Other errors are unwrapped one level: the cause is stored if there is
                        // one, else the error itself.
                        Throwable cause = error.getCause();
                        adapter.future.setException(cause != null ? cause : error);
                    }
                    return Unit.INSTANCE;
                }
                case 4:
                    // obj must be a Number; its int value is the index looked up.
                    return ((IndexedLookup) value).valueAt(((Number) obj).intValue());
                case 5:
                    ((ResumeTargetImpl) value).resume(Unit.INSTANCE);
                    return Unit.INSTANCE;
                case 6:
                    ((Cancellable) value).cancel();
                    return Unit.INSTANCE;
                case 7:
                    // The IntRange end is inclusive, so the range 2..4 on "abcdef" gives "cde".
                    return StringsKt.substring((CharSequence) value, (IntRange) obj);
                case 8: {
                    JsonReader reader = (JsonReader) obj;
                    XtreamClient parser = (XtreamClient) value;
                    // Reads one category object; unknown keys are skipped so the reader stays
                    // aligned on the next name.
                    reader.beginObject();
                    String id = "";
                    String name = "";
                    String logo = "";
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if ("category_id".equals(key)) {
                            id = XtreamClient.readStringOrEmpty(parser, reader);
                        } else if ("category_name".equals(key)) {
                            name = XtreamClient.readStringOrEmpty(parser, reader);
                        } else if ("category_logo".equals(key)) {
                            logo = StringsKt.trim(XtreamClient.readStringOrEmpty(parser, reader)).toString();
                            if (!StringsKt.startsWith(logo, "http", true)) {
                                logo = null;
                            }
                            if (logo == null) {
                                logo = "";
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Gives null only when both id and name are blank; a missing logo, or only one
                    // of id and name set, still builds a category.
                    return StringsKt.isBlank(id) && StringsKt.isBlank(name) ? null : new Category(id, name, logo);
                }
                default: {
                    String seasonKey = (String) obj;
                    // obj names a season key whose value must be a JSON array of episode objects;
                    // getJSONArray throws if the key is absent or not an array.
                    JSONArray jsonArray = ((JSONObject) value).getJSONArray(seasonKey);
                    IntRange range = RangesKt.until(0, jsonArray.length());
                    // The range size is the array length, so the list is presized exactly.
                    ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    IntIterator indices = range.iterator();
                    while (indices.hasNext()) {
                        JSONObject episode = jsonArray.getJSONObject(indices.nextInt());
                        String episodeId = episode.optString("id");
                        // optString gives "" for a missing key: episode_num 3 and title Pilot give
                        // "3. Pilot", and a missing number gives ". Pilot".
                        String title = episode.optString("episode_num") + ". " + episode.optString("title");
                        JSONObject info = episode.optJSONObject("info");
                        String image;
                        if (info != null) {
                            image = info.optString("movie_image");
                        } else {
                            image = null;
                        }
                        // image is null only when info is absent; a missing movie_image already
                        // comes back as "".
                        if (image == null) {
                            image = "";
                        }
                        // Falls back to mp4 when the episode has no container_extension.
                        String extension = episode.optString("container_extension", "mp4");
                        list.add(new ListItem(episodeId, title, image, ContentType.EPISODE, extension, 0, null, 0, 480));
                    }
                    // Pairs the season key with its episodes in array order.
                    return new KindLabel(seasonKey, list);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the JSON readers without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
