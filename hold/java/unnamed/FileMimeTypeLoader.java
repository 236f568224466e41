package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileMimeTypeLoader implements ValueResolver {

    public final File file;

    public FileMimeTypeLoader(File file) {
        this.file = file;
    }

    @Override
    public final Object resolve(Continuation continuation) {
        String defaultName = CacheDirectory.defaultName;
        File file = this.file;
        CacheDirectory directory = PathUtils.fromFile(file);
        EvictionPolicy policy = StoreDefaults.EVICTION_POLICY;
        FileSource source = new FileSource(directory, policy, null, null);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue("getName(...)", name);
        // The extension is the text after the last dot, so "a.tar.gz" gives "gz". A name with no
        // dot gives "", and unknown extensions give a null MIME type.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(StringExtensions.substringAfterLast(name, '.', ""));
        // The result is tagged with Origin.DISK.
        return new TypedKey(source, mimeType, Origin.DISK);
    }
}
