/*
 * A zero-argument deferred action whose behaviour depends on kind. Its three untyped slots are
 * cast to the needed types only when it runs. Kind 0 forwards a row and a list to the main
 * activity's item-click handler and returns Unit. Any other kind reads the items from a ListSource
 * and passes them, with the descriptor's details id, to the binding's handler, returning that
 * handler's result.
 */
package unnamed;

import com.brivetor.player.ui.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction3 extends FunctionLambda implements LeaveTopProvider {
    public final Object argument;
    public final Object receiver;
    public final Object source;
    public final int kind;

    public DeferredAction3(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.kind = i;
        this.receiver = obj;
        this.source = obj2;
        this.argument = obj3;
    }

    @Override
    public final Object leaveTop() {
        Object arg = this.argument;
        Object src = this.source;
        Object obj = this.receiver;

        switch (kind) {
            case 0: {
                int flag = MainActivity.DEFAULT_FLAG;
                MainActivity activity = (MainActivity) obj;
                ContentRow row = (ContentRow) src;
                List items = (List) arg;
                activity.onItemClick(row, items);
                return Unit.INSTANCE;
            }
            default: {
                Binding binding = (Binding) obj;
                ListSource listSource = (ListSource) src;
                Descriptor descriptor = (Descriptor) arg;
                BindingHandler b = binding.handler;
                // The binding's handler must be set by the time this runs, otherwise checkNotNull
                // throws.
                Intrinsics.checkNotNull(b);
                List items = listSource.getItems();
                return b.r(descriptor.details.id, items);
            }
        }
    }
}
