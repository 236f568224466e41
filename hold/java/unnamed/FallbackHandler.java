/*
 * An empty final subclass of BaseHandler that adds no members.
 */
package unnamed;

public final class FallbackHandler extends BaseHandler {}
