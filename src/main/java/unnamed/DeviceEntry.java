package unnamed;

/**
 * One device bound to the line, as the gate lists it. current = this device.
 */
public final class DeviceEntry {
    public final String id;
    public final String name;
    public final boolean current;

    public DeviceEntry(String id, String name, boolean current) {
        this.id = id;
        this.name = name;
        this.current = current;
    }
}
