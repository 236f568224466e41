package unnamed;

import java.util.Objects;

/**
 * One catalogue category as the panel lists it: id ("category_id"), name ("category_name") and
 * logo ("category_logo", kept only when it is an http(s) address, otherwise "").
 */
public final class Category {
    public final String id;
    public final String name;
    public final String logo;

    // Other names callers use for the same values.
    public final String title;
    public final String icon;

    public Category(String id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.title = name;
        this.icon = logo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Category)) {
            return false;
        }
        Category category = (Category) other;
        return Objects.equals(id, category.id) && Objects.equals(name, category.name) && Objects.equals(logo, category.logo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, logo);
    }

    @Override
    public String toString() {
        return "Category(id=" + id + ", name=" + name + ", logo=" + logo + ")";
    }
}
