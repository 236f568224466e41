/*
 * Resolves a local file into a Coil image source, paired with a MIME type taken from the file's
 * extension and marked as read from disk. The source is opened at the file's path through okio's
 * system file system. The MIME type comes from Android's shared MimeTypeMap, using only the file
 * name.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;

import coil.decode.DataSource;
import coil.decode.ImageSource;
import coil.decode.ImageSources;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okio.FileSystem;
import okio.Path;

public final class FileMimeTypeLoader implements ValueResolver {

    public final File file;

    public FileMimeTypeLoader(File file) {
        this.file = file;
    }

    @Override
    public final Object resolve(Continuation continuation) {
        String defaultName = Path.DIRECTORY_SEPARATOR;
        File file = this.file;
        Path directory = Path.get(file);
        FileSystem policy = FileSystem.SYSTEM;
        ImageSource source = ImageSources.create(directory, policy, null, null);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // The extension is the text after the last dot: "photo.jpg" gives "jpg", and a name with
        // no dot gives "", for which the lookup returns null when no type is mapped.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(StringsKt.substringAfterLast(name, '.', ""));
        // mimeType may be null here when the extension is unknown.
        return new TypedKey(source, mimeType, DataSource.DISK);
    }
}
