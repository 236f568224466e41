/*
 * Chooses the Main coroutine dispatcher once, in the static initializer. It gathers the
 * MainDispatcherFactory instances, picks the one with the highest load priority and asks it to
 * create the dispatcher, which mainDispatcher then holds. If no dispatcher can be built, class
 * initialization ends with an exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        Object best = null;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // reading the property is optional
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            // The factory list is fixed to a single AndroidDispatcherFactory; any error while
            // building it becomes a ServiceConfigurationError.
            iterator = Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence sequence = SequencesKt.asSequence(iterator);
        // constrainOnce allows only one pass over the sequence, and toList stores the result so
        // the whole list can also go to createDispatcher.
        List factories = SequencesKt.toList(SequencesKt.constrainOnce(sequence));
        // pick the factory with the highest load priority
        Iterator factoryIterator = factories.iterator();
        if (factoryIterator.hasNext()) {
            best = factoryIterator.next();
            if (factoryIterator.hasNext()) {
                int bestPriority = ((MainDispatcherFactory) best).getLoadPriority();
                do {
                    Object candidate = factoryIterator.next();
                    int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                    // The strict comparison keeps the earlier factory when priorities are equal;
                    // for example, priorities 2, 5, 5 choose the first 5.
                    if (bestPriority < priority) {
                        best = candidate;
                        bestPriority = priority;
                    }
                } while (factoryIterator.hasNext());
            }
        }
        MainDispatcherFactory factory = (MainDispatcherFactory) best;
        MainCoroutineDispatcher dispatcher = null;
        if (factory != null) {
            try {
                dispatcher = factory.createDispatcher(factories);
            } catch (Throwable e) {
                // hintOnError lets the chosen factory react to the failure before the same
                // exception is rethrown.
                factory.hintOnError();
                throw e;
            }
        }
        // An empty factory list also ends up here and throws.
        if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
