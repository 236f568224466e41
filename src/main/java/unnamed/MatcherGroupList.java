/*
 * A read-only list view of the groups of the Matcher held in RegexMatch. Index 0 is the whole
 * match and index n is group n. Non-String elements get false or -1 before the search is deferred
 * to AbstractList.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatcherGroupList extends kotlin.collections.AbstractList {
   public final RegexMatch match;

   public MatcherGroupList(RegexMatch match) {
      this.match = match;
   }

   @Override
   public final int getSize() {
      // For example, the pattern (a)(b)? has groupCount 2, so the list size is 3.
      return ((Matcher)this.match.matcher).groupCount() + 1;
   }

   @Override
   public final boolean contains(Object element) {
      boolean found;
      if (!(element instanceof String)) {
         found = false;
      } else {
         found = super.contains((String)element);
      }

      return found;
   }

   @Override
   public final Object get(int index) {
      String group = ((Matcher)this.match.matcher).group(index);
      String value = group;
      if (group == null) {
         // A group that took no part in the match becomes an empty string. For example, (a)(b)?
         // matched against "a" gives "" at index 2.
         value = "";
      }

      return value;
   }

   @Override
   public final int indexOf(Object element) {
      int index;
      if (!(element instanceof String)) {
         index = -1;
      } else {
         index = super.indexOf((String)element);
      }

      return index;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int index;
      if (!(element instanceof String)) {
         index = -1;
      } else {
         index = super.lastIndexOf((String)element);
      }

      return index;
   }
}
