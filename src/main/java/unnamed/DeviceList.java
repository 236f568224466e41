package unnamed;

import java.util.List;

/**
 * The gate's devices answer: the bound devices, how many are in use, the line's limit and whether
 * the user may remove devices.
 */
public final class DeviceList {
    public final List devices;
    public final int inUse;
    public final int limit;
    public final boolean canManage;

    public DeviceList(List devices, int inUse, int limit, boolean canManage) {
        this.devices = devices;
        this.inUse = inUse;
        this.limit = limit;
        this.canManage = canManage;
    }
}
