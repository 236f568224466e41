package unnamed;

/**
 * A viewer profile on one line (stored as JSON under "profiles" by PlayerSettings). Each profile
 * has its own favourites and history; a kids profile hides the locked categories.
 */
public final class Profile {
    public final String id;
    public final String name;
    public final boolean kids;
    /** The kids flag under the name CategoryStore reads: category locks are enforced when set. */
    public final boolean enabled;

    public Profile(String id, String name, boolean kids) {
        this.id = id;
        this.name = name;
        this.kids = kids;
        this.enabled = kids;
    }

    public boolean isKids() {
        return kids;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Profile)) return false;
        Profile p = (Profile) other;
        return id.equals(p.id) && name.equals(p.name) && kids == p.kids;
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + name.hashCode()) * 31 + (kids ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Profile(id=" + id + ", name=" + name + ", kids=" + kids + ")";
    }
}
