/*
 * Looks up Throwable.addSuppressed by reflection once, when the class loads, and publishes the
 * result for callers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedExceptionHelper {
   // Throwable.addSuppressed(Throwable), or null where it is missing
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      Intrinsics.checkNotNull(methods);
      int count = methods.length;
      int index = 0;

      Method method;
      // The scan stops at the first public method named addSuppressed whose only parameter type is
      // Throwable. A name match with other parameters is skipped, and running past the end leaves
      // null.
      while (true) {
         if (index >= count) {
            method = null;
            break;
         }

         method = methods[index];
         if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
            Class[] parameterTypes = method.getParameterTypes();
            Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
            Class parameterType;
            if (parameterTypes.length == 1) {
               parameterType = parameterTypes[0];
            } else {
               parameterType = null;
            }

            if (Intrinsics.areEqual(parameterType, Throwable.class)) {
               break;
            }
         }

         ++index;
      }

      // Null here means Throwable has no such method, so callers must check it before invoking.
      addSuppressedMethod = method;
      int lookupCount = methods.length;

      for (index = 0; index < lookupCount; index++) {
         if (Intrinsics.areEqual(methods[index].getName(), "getSuppressed")) {
            break;
         }
      }
   }
}
