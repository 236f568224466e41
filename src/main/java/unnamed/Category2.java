package unnamed;

import java.util.List;

/**
 * One node of the custom menu: a folder (children), and/or content. contentRefs name catalogue
 * categories whose whole content the node shows; categoryRefs name single items (stream ids) of
 * the node's type. type is null when the config gives none.
 */
public final class Category2 {
    public final String id;
    public final String title;
    public final ContentType type;
    public final String icon;
    public final String imageUrl;
    public final String fallbackImageUrl;
    public final List<Category2> children;
    public final List<MenuRef> contentRefs;
    public final List<MenuRef> categoryRefs;

    public Category2(String id, String title, ContentType type, String icon, String imageUrl, String fallbackImageUrl,
                     List<Category2> children, List<MenuRef> contentRefs, List<MenuRef> categoryRefs) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.imageUrl = imageUrl;
        this.fallbackImageUrl = fallbackImageUrl;
        this.children = children;
        this.contentRefs = contentRefs;
        this.categoryRefs = categoryRefs;
    }
}
