/*
 * Base type that pairs a work id with its WorkSpec and tag set, and throws at construction if any
 * of the three is null.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;
import java.util.UUID;

public abstract class WorkSpecTagged
{
    public final UUID id;
    public final Set tags;
    public final WorkSpec workSpec;
    
    public WorkSpecTagged(final UUID id, final WorkSpec workSpec, final Set tags) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.id = id;
        this.workSpec = workSpec;
        // The tag set is stored by reference, so later changes the caller makes to it are seen
        // through this field.
        this.tags = tags;
    }
}
