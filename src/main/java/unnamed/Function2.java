/*
 * One-argument function from Object to Object; equals is redeclared so that its argument is marked
 * as possibly null.
 */
package unnamed;

import javax.annotation.CheckForNull;

public interface Function2
{
    Object apply(final Object p0);
    
    @Override
    boolean equals(@CheckForNull final Object p0);
}
