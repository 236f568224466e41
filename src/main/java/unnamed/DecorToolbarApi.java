package unnamed;

/** The decor toolbar role ToolbarDecor plays for the action bar (it takes no calls through it). */
public interface DecorToolbarApi {
}
