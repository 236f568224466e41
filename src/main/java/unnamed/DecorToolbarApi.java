package unnamed;

/** The decor toolbar role ToolbarDecor plays for the action bar (appcompat's DecorToolbar, whose ~50 methods ToolbarDecor, a part of ToolbarWidgetWrapper, lacks); it takes no calls through it. */
public interface DecorToolbarApi {
}
