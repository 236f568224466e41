package unnamed;

/**
 * Details of a film or series from the panel's "info" object (see XtreamClient.parseVodInfo).
 * Every field is a string, "" when the panel gives nothing. duration is already formatted
 * ("45m", "1h 45m"); year is the first four characters of the release date; trailer is a full
 * YouTube address or "".
 */
public final class VodInfo {
    public final String plot;
    public final String cast;
    public final String director;
    public final String genre;
    public final String year;
    public final String rating;
    public final String duration;
    public final String backdrop;
    public final String cover;
    public final String trailer;

    public VodInfo() {
        this("", "", "", "", "", "", "", "", "", "");
    }

    public VodInfo(String plot, String cast, String director, String genre, String year, String rating,
                   String duration, String backdrop, String cover, String trailer) {
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.year = year;
        this.rating = rating;
        this.duration = duration;
        this.backdrop = backdrop;
        this.cover = cover;
        this.trailer = trailer;
    }

    @Override
    public String toString() {
        return "VodInfo(plot=" + plot + ", cast=" + cast + ", director=" + director + ", genre=" + genre + ", year=" + year
                + ", rating=" + rating + ", duration=" + duration + ", backdrop=" + backdrop + ", cover=" + cover + ", trailer=" + trailer + ")";
    }
}
