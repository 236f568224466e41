package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The custom menu: its title, its top-level nodes, and every node of the tree (depth first). */
public final class CategoryResponse {
    public final String title;
    public final List<Category2> nodes;
    public final List<Category2> categories;

    public CategoryResponse(String title, List<Category2> nodes) {
        this.title = title;
        this.nodes = nodes;
        List<Category2> all = new ArrayList<>();
        addAll(all, nodes);
        this.categories = all;
    }

    private static void addAll(List<Category2> out, List<Category2> nodes) {
        for (Category2 node : nodes) {
            out.add(node);
            addAll(out, node.children);
        }
    }
}
