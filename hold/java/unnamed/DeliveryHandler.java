/*
 * Passes each setSlot event's payload to Sender.send, together with the inherited builder and the
 * slot mapped through TypeMapper.toWireType.
 */
package unnamed;

public final class DeliveryHandler extends BaseHandler {
    public DeliveryHandler() {}

    @Override // unnamed.BaseHandler
    public void setSlot(int slot, Event moveSingle) {
        Sender.send(this.builder, TypeMapper.toWireType(slot), moveSingle.getPayload());
    }

    public DeliveryHandler(HandlerContext context) {
        super(context);
    }
}
