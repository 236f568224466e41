package unnamed;

/**
 * One OpenSubtitles search result: the file to download (file_id), its label (the release name,
 * or the file name when there is none), the language code (upper case), the download count and
 * whether it is for the hearing impaired.
 */
public final class DeviceSource {
    public final long fileId;
    public final String fileName;
    public final String language;
    public final int downloads;
    public final boolean hearingImpaired;

    // Other names for the label and the download count.
    public final String name;
    public final int rating;

    public DeviceSource(long fileId, String fileName, String language, int downloads, boolean hearingImpaired) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.language = language;
        this.downloads = downloads;
        this.hearingImpaired = hearingImpaired;
        this.name = fileName;
        this.rating = downloads;
    }

    @Override
    public String toString() {
        return "DeviceSource(fileId=" + fileId + ", fileName=" + fileName + ", language=" + language
                + ", downloads=" + downloads + ", hearingImpaired=" + hearingImpaired + ")";
    }
}
