package unnamed;

/** A yes/no test on a value (the shape of Guava's Predicate). */
public interface Predicate {
    boolean apply(Object input);
}
