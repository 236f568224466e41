/*
 * Pairs a filterInput check over a range of a CharSequence, made with an InputFilterContext, with
 * a getValue accessor.
 */
package unnamed;

public interface InputValueFilter {
    boolean filterInput(CharSequence source, int start, int end, InputFilterContext context);

    Object getValue();
}
