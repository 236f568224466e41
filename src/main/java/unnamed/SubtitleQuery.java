package unnamed;

/**
 * What to look for on OpenSubtitles: a title, and optionally a year (films) or season and
 * episode (series episodes).
 */
public final class SubtitleQuery {
    public final String title;
    public final Integer year;
    public final Integer season;
    public final Integer episode;

    public SubtitleQuery(String title, Integer year, Integer season, Integer episode) {
        this.title = title;
        this.year = year;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public String toString() {
        return "SubtitleQuery(title=" + title + ", year=" + year + ", season=" + season + ", episode=" + episode + ")";
    }
}
